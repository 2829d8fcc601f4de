/*
 * Runs each app job under Robolectric as a user would: tests build activities, click their views
 * and follow the intents they start through Phone.follow, while WebServices answers the feed,
 * geocoding and image requests through the JVM's HTTP proxy. Replies come from background threads,
 * so checks poll with waitFor, which idles the main looper between tries. Robolectric gives every
 * test a fresh application, so cities and widgets made in one test never reach another.
 */
package com.EvveTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.Phone.text;
import static stubs.Phone.waitFor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.TextView;

import java.time.LocalDate;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.Phone;
import stubs.WebServices;

/** The app's jobs, each started as a user starts it, against the web-service stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WeatherAppTest.WidgetHost.class)
public class WeatherAppTest {

    /** The home screen's part, which Robolectric lacks: an update by provider updates each of its widgets. */
    @Implements(AppWidgetManager.class)
    public static class WidgetHost extends ShadowAppWidgetManager {
        /**
         * Forwards a provider-wide update to the per-id overload for every id createWidget made
         * for that provider; when there are none, nothing is updated.
         */
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    /**
     * Used as the Context for DataBaseHelper in save(), so the tests write to the same weather.db
     * the activities open.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServices() throws Exception {
        // Every call after the first returns at once, so one server and one city table serve every
        // test in the JVM.
        WebServices.start();
    }

    /**
     * Gives MM-dd of the n-th forecast day: LocalDate prints yyyy-MM-dd and substring(5) drops the
     * year and its dash, so n = 1 is today and n = 5 is four days on, matching the feed's
     * plusDays(0) to plusDays(4).
     */
    private static String day(int n) {
        return LocalDate.now().plusDays(n - 1).toString().substring(5);
    }

    /**
     * Takes day five's maximum being non-empty as the sign that the reply reached the screen, and
     * fails after waitFor's ten seconds.
     */
    private static WeatherActivity shown(WeatherActivity screen) throws Exception {
        assertTrue(waitFor(() -> !text(screen, R.id.txt_max_5).isEmpty()));
        return screen;
    }

    /**
     * The fix is set before setup(), so it is already the last known location when create, start
     * and resume run.
     */
    private WeatherActivity weatherAt(double latitude, double longitude) throws Exception {
        Phone.locate(latitude, longitude);
        return shown(Robolectric.buildActivity(WeatherActivity.class).setup().get());
    }

    /**
     * Inserts rows directly, without the feed check SettingActivity makes, so any name can be
     * stored.
     */
    private void save(String... cities) throws Exception {
        DataBaseHelper db = new DataBaseHelper(app);
        db.createDataBase();
        db.openDataBase();
        for (String city : cities) db.insertdata(city);
    }

    /**
     * Returns an empty string while no alert dialog exists, so startsWith checks inside waitFor
     * keep polling instead of throwing.
     */
    private static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
    }

    @Test
    public void launcherOpensTheWeatherScreen() throws Exception {
        // follow idles three seconds, past the splash's 2000 ms delay, so the delayed start and
        // finish() have both run.
        Activity splash = Robolectric.buildActivity(Splesh.class).setup().get();
        assertTrue(Phone.follow(splash) instanceof WeatherActivity);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void weatherWhereIAm() throws Exception {
        // Every expected figure comes from the cities.txt line nearest this point; Fahrenheit is
        // derived, 14 times 9/5 plus 32 is 57.2, rounded to 57.
        WeatherActivity screen = weatherAt(48.9, 2.3);
        assertEquals("Paris", text(screen, R.id.tv_city));
        assertEquals("14C", text(screen, R.id.txt_temp_c));
        assertEquals("57F", text(screen, R.id.txt_temp_F));
        assertEquals("Partly Cloudy", text(screen, R.id.txt_rainn));
        assertEquals("68%", text(screen, R.id.txt_humidity));
        assertEquals("7Miles", text(screen, R.id.txt_windspeedMiles));
        assertEquals("1014", text(screen, R.id.txt_pressure));
        assertEquals("40", text(screen, R.id.txt_cloudcover));
        assertEquals(day(1), text(screen, R.id.txt_date_1));
        assertEquals("48F-", text(screen, R.id.txt_min_1));
        assertEquals("61F", text(screen, R.id.txt_max_1));
        assertEquals(day(5), text(screen, R.id.txt_date_5));
        assertEquals("45F-", text(screen, R.id.txt_min_5));
        assertEquals("55F", text(screen, R.id.txt_max_5));
        assertTrue(screen.findViewById(R.id.imgview_sun).getBackground() != null);
        assertTrue(screen.findViewById(R.id.imageView5).getBackground() != null);
        ImageView background = screen.findViewById(R.id.imageView6);
        assertTrue(waitFor(() -> background.getDrawable() != null));

        WeatherActivity newYork = weatherAt(40.7, -74.0);
        assertEquals("New York", text(newYork, R.id.tv_city));
        assertEquals("5C", text(newYork, R.id.txt_temp_c));

        // The test expects no listed city within the geocode's ten-degree limit, so the reply is
        // ZERO_RESULTS; the progress dialog must close and the city stay blank. getLatestDialog
        // gives null unless setup showed a dialog, and then the check throws.
        Phone.locate(30.0, -40.0);
        WeatherActivity atSea = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertEquals("", text(atSea, R.id.tv_city));
    }

    @Test
    public void savedCityButtonShowsThatCitysWeather() throws Exception {
        // Saved before the screen is built, so its top bar holds one child per stored city, here
        // one.
        save("Tokyo");
        WeatherActivity screen = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        LinearLayout bar = screen.findViewById(R.id.linear_topbar);
        assertEquals(1, bar.getChildCount());
        bar.getChildAt(0).performClick();
        shown(screen);
        assertEquals("Tokyo", text(screen, R.id.tv_city));
        assertEquals("9C", text(screen, R.id.txt_temp_c));
        assertEquals("Sunny", text(screen, R.id.txt_rainn));
    }

    /** Each day icon reads its own day from the positional forecast list. */
    @Test
    public void dayIconShowsThatDaysFigures() throws Exception {
        // Tapping a day icon before any reply has arrived must leave the fields empty, not fail.
        WeatherActivity empty = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        empty.findViewById(R.id.imageView1).performClick();
        assertEquals("", text(empty, R.id.txt_temp_c));
        WeatherActivity screen = weatherAt(-33.9, 151.2);
        int[] icons = {R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4, R.id.imageView5};
        // Rows follow the icons and columns follow views; derived columns use WebServices'
        // rounding: 21 C gives round(69.8) = 70 F, 31 km/h over 1.609344 gives round(19.26) = 19
        // miles, and the last column is that day's precipMM.
        String[][] days = {{"19C", "66F", "Sunny", "26Kmph", "16Miles", "0.0"},
                {"21C", "70F", "Partly Cloudy", "20Kmph", "12Miles", "0.0"},
                {"18C", "64F", "Light rain shower", "31Kmph", "19Miles", "5.5"},
                {"17C", "63F", "Cloudy", "22Kmph", "14Miles", "0.2"},
                {"19C", "66F", "Sunny", "18Kmph", "11Miles", "0.0"}};
        int[] views = {R.id.txt_temp_c, R.id.txt_temp_F, R.id.txt_rainn, R.id.txt_windspeedKmph,
                R.id.txt_windspeedMiles, R.id.txt_rain};
        for (int d = 0; d < 5; d++) {
            screen.findViewById(icons[d]).performClick();
            for (int v = 0; v < views.length; v++) assertEquals("day " + (d + 1), days[d][v], text(screen, views[v]));
        }
    }

    @Test
    public void unknownPlaceAndNoNetworkBringTheirMessages() throws Exception {
        // Atlantis is missing from the city table, so the feed returns its error element and the
        // screen is expected to show a No Location Found dialog.
        Intent unknown = new Intent(app, WeatherActivity.class).putExtra("cityname", "Atlantis");
        Robolectric.buildActivity(WeatherActivity.class, unknown).setup();
        assertTrue(waitFor(() -> dialogMessage().startsWith("No Location Found")));

        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the connection dialog must already be showing when setup returns,
        // since it is read without waitFor; the location is set so only the network is missing.
        shadowOf(network).setActiveNetworkInfo(null);
        Phone.locate(51.5, -0.1);
        Robolectric.buildActivity(WeatherActivity.class).setup();
        assertEquals("Check Your Internet Connection ?", dialogMessage());
    }

    @Test
    public void satelliteButtonOpensEachRegionsPage() throws Exception {
        WeatherActivity screen = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        screen.findViewById(R.id.btn_settelite).performClick();
        Activity regions = Phone.follow(screen);
        assertTrue(regions instanceof CountryList);

        // button3 is expected to open the third entry of urll, index 2, and button9 a fixed
        // address, each read from the WebView's last loaded URL.
        regions.findViewById(R.id.button3).performClick();
        Setelite uk = (Setelite) Phone.follow(regions);
        assertEquals(((CountryList) regions).urll.get(2), shadowOf(uk.webview).getLastLoadedUrl());
        regions.findViewById(R.id.button9).performClick();
        Setelite japan = (Setelite) Phone.follow(regions);
        assertEquals("http://www.jma.go.jp/en/gms/index.html?area=0&element=0&mode=UTC", shadowOf(japan.webview).getLastLoadedUrl());

        regions.findViewById(R.id.btn_country_back).performClick();
        assertTrue(Phone.follow(regions) instanceof WeatherActivity);
    }

    /**
     * The click starts a feed request whose reply arrives later, so callers wait for its effect.
     */
    private static void add(SettingActivity settings, String city) {
        ((EditText) settings.findViewById(R.id.edt_city)).setText(city);
        settings.findViewById(R.id.btn_addcity).performClick();
    }

    @Test
    public void addingACitySavesOnlyOneTheFeedKnows() throws Exception {
        WeatherActivity start = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        start.findViewById(R.id.btn_settingg).performClick();
        SettingActivity settings = (SettingActivity) Phone.follow(start);
        add(settings, "Atlantis");
        assertTrue(waitFor(() -> "No Location Found,Please Enter Correct Location".equals(ShadowToast.getTextOfLatestToast())));
        // peekNextStartedActivity leaves the intent queued, unlike getNextStartedActivity, so a
        // later follow still finds it.
        assertNull(shadowOf(settings).peekNextStartedActivity());
        // cairo is lower case: the feed matches names ignoring case, yet the screen is expected to
        // show the name as typed.
        for (String city : new String[] {"cairo", "London"}) {
            add(settings, city);
            assertTrue(waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null));
            WeatherActivity screen = shown((WeatherActivity) Phone.follow(settings));
            assertEquals(city, text(screen, R.id.tv_city));
            assertEquals(city.equals("cairo") ? "22C" : "11C", text(screen, R.id.txt_temp_c));
        }
        LinearLayout bar = Robolectric.buildActivity(WeatherActivity.class).setup().get().findViewById(R.id.linear_topbar);
        assertEquals(2, bar.getChildCount());
        assertEquals("cairo", ((TextView) bar.getChildAt(0)).getText().toString());
        assertEquals("London", ((TextView) bar.getChildAt(1)).getText().toString());
    }

    @Test
    public void deletingACityRemovesItFromTheListAndTheDatabase() throws Exception {
        save("London", "Paris");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ListView list = settings.findViewById(R.id.list_city);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("London", ((TextView) row.findViewById(R.id.txt_city)).getText().toString());
        // The adapter must shrink at once, and the new screen's bar below shows the row left the
        // table too.
        row.findViewById(R.id.btn_delate).performClick();

        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Paris", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txt_city)).getText().toString());
        LinearLayout bar = Robolectric.buildActivity(WeatherActivity.class).setup().get().findViewById(R.id.linear_topbar);
        assertEquals(1, bar.getChildCount());
        assertEquals("Paris", ((TextView) bar.getChildAt(0)).getText().toString());
    }

    @Test
    public void widgetShowsTheWeatherAndATapOpensTheApp() throws Exception {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // Tapping relative_root must launch Splesh even before any weather has reached the widget.
        int id = shadowOf(manager).createWidget(ExampleAppWidgetProvider.class, R.layout.widget);
        shadowOf(manager).getViewFor(id).findViewById(R.id.relative_root).performClick();
        assertEquals(Splesh.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        Phone.locate(40.7, -74.0);
        ActivityController<WeatherActivity> weather = Robolectric.buildActivity(WeatherActivity.class).setup();
        WeatherActivity screen = shown(weather.get());
        // Polled because the widget changes only after the feed replies; the provider-wide update
        // reaches this id through WidgetHost.
        assertTrue(waitFor(() -> "New York".equals(text(shadowOf(manager).getViewFor(id), R.id.txt_w_city))));
        View widget = shadowOf(manager).getViewFor(id);
        assertEquals("5\u00b0", text(widget, R.id.txt_temp_val));
        assertEquals("Cloudy", text(widget, R.id.txt_forcast_val));
        assertEquals(day(1), text(widget, R.id.txt_w_date_1));
        assertEquals("1\u00b0-", text(widget, R.id.txt_w_min_1));
        assertEquals("7\u00b0", text(widget, R.id.txt_w_max_1));
        assertEquals(day(5), text(widget, R.id.txt_w_date_5));
        assertEquals("3\u00b0-", text(widget, R.id.txt_w_min_5));
        assertEquals("8\u00b0", text(widget, R.id.txt_w_max_5));
        assertTrue(((ImageView) widget.findViewById(R.id.img_w_imgval)).getDrawable() != null);
        assertTrue(((ImageView) widget.findViewById(R.id.img_w_5)).getDrawable() != null);
        // The home screen builds the widget again from its last views when it turns.
        shadowOf(manager).reconstructWidgetViewAsIfPhoneWasRotated(id);
        // The rebuilt view comes only from the last RemoteViews, so this tap proves the click
        // intent travels inside them.
        shadowOf(manager).getViewFor(id).findViewById(R.id.relative_root).performClick();
        assertEquals(Splesh.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A refresh that the feed cannot answer leaves the widget as it was.
        WebAPIHelper refresh = new WebAPIHelper(55, screen, "");
        refresh.execute("http://free.worldweatheronline.com/feed/weather.ashx?q=Atlantis&format=xml&num_of_days=5&key=YOUR_API_KEY");
        // get() blocks until the background work ends, then idle() runs the result step on the
        // main looper, so the assertion below sees the finished refresh.
        refresh.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("New York", text(shadowOf(manager).getViewFor(id), R.id.txt_w_city));

        weather.destroy();
        // Destroying the screen is expected to cancel its timer; java.util.Timer throws
        // IllegalStateException when a cancelled timer is asked to schedule.
        assertThrows(IllegalStateException.class, () -> screen.timer.schedule(new TimerTask() {
            public void run() {
            }
        }, 60000));
    }

    /** A picture is fetched once: asked for again, it comes back at once. */
    @Test
    public void loadedPictureComesBackAtOnce() throws Exception {
        ImageThreadLoader loader = new ImageThreadLoader();
        String url = "http://images.example/bg/BG_0001_sunny.png";
        AtomicReference<Bitmap> loaded = new AtomicReference<>();
        // A first request always misses and returns null; the picture reaches the listener on the
        // main looper, which waitFor idles.
        assertNull(loader.loadImage(url, loaded::set));
        assertTrue(waitFor(() -> loaded.get() != null));
        // assertSame proves the second call returned the cached Bitmap itself rather than null.
        assertSame(loaded.get(), loader.loadImage(url, bitmap -> { throw new AssertionError("fetched twice"); }));
    }
}
