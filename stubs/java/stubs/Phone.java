/*
 * Stand-in for the phone: Robolectric is the device. The start command runs this; the tests use its
 * device actions. It starts the web-service stand-in, gives the device a last known location
 * (London, or the latitude and longitude given), launches the launcher activity Splesh, follows
 * each activity it starts, waits until the replies have arrived and prints what the weather screen
 * shows. It does the phone's part only; the app's own classes do the rest.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.EvveTix.R;
import com.EvveTix.Splesh;
import com.EvveTix.WeatherActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

public class Phone {

    public static void main(String[] args) throws Exception {
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null)
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        if (args.length == 2) {
            System.setProperty("phone.latitude", args[0]);
            System.setProperty("phone.longitude", args[1]);
        }
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Gives the device's GPS a last known location. */
    public static void locate(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Lets the device run until the condition holds; false after ten seconds. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return true;
    }

    /** Starts the activity that the given one asked for, as the device does; null when it asked for none. */
    public static Activity follow(Activity from) throws ClassNotFoundException {
        // Unlike a device's real-time clock, the main looper is advanced three seconds at once
        // before the pending start is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) return null;
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // The activity left behind is neither paused nor stopped here, unlike on a device, where
        // starting another activity pauses the current one.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    public static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void run() throws Exception {
            WebServices.start();
            locate(Double.parseDouble(System.getProperty("phone.latitude", "51.51")),
                    Double.parseDouble(System.getProperty("phone.longitude", "-0.13")));
            Activity screen = Robolectric.buildActivity(Splesh.class).setup().get();
            while (screen != null && !(screen instanceof WeatherActivity)) screen = follow(screen);
            Activity weather = screen;
            if (weather == null || !waitFor(() -> !text(weather, R.id.txt_max_5).isEmpty())) {
                System.out.println("The weather screen did not fill in.");
                return;
            }
            System.out.println("City:        " + text(weather, R.id.tv_city));
            System.out.println("Now:         " + text(weather, R.id.txt_temp_c) + " / " + text(weather, R.id.txt_temp_F)
                    + ", " + text(weather, R.id.txt_rainn) + " (observed " + text(weather, R.id.txt_observation_time) + ")");
            System.out.println("Humidity:    " + text(weather, R.id.txt_humidity) + ", rain " + text(weather, R.id.txt_rain)
                    + ", cloud cover " + text(weather, R.id.txt_cloudcover));
            System.out.println("Wind:        " + text(weather, R.id.txt_windspeedKmph) + " / " + text(weather, R.id.txt_windspeedMiles));
            System.out.println("Pressure:    " + text(weather, R.id.txt_pressure) + ", visibility " + text(weather, R.id.txt_visibility));
            int[][] days = {{R.id.txt_date_1, R.id.txt_min_1, R.id.txt_max_1}, {R.id.txt_date_2, R.id.txt_min_2, R.id.txt_max_2},
                    {R.id.txt_date_3, R.id.txt_min_3, R.id.txt_max_3}, {R.id.txt_date_4, R.id.txt_min_4, R.id.txt_max_4},
                    {R.id.txt_date_5, R.id.txt_min_5, R.id.txt_max_5}};
            for (int[] day : days)
                System.out.println("Day " + text(weather, day[0]) + ":   " + text(weather, day[1]) + text(weather, day[2]));
        }
    }
}
