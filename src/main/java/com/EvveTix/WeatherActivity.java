/*
 * Shows current weather and a five-day forecast for one city, drawn from lists of strings that
 * come back from WebAPIHelper requests, each of which is given this activity and a request number.
 * The city comes from an intent extra, from a tapped saved-city button, or from the last known
 * device position, which a geocoding request turns into a place name. Once a place name is stored,
 * a timer asks for its forecast every thirty minutes, and widgetrequest turns that result into a
 * broadcast for a widget. The current-conditions, forecast and icon lists are shared state that
 * setData and the SetdayData methods read at fixed positions. A background picture, named in the
 * weather response, is fetched separately and drawn into image6.
 */
package com.EvveTix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class WeatherActivity extends Activity implements
		View.OnClickListener {
	private static final String APP_PNAME = "com.EvveTix";

	private static final int DAYS_UNTIL_PROMPT = 1;
	private static final int LAUNCHES_UNTIL_PROMPT = 2;
	private static final String APP_TITLE = "WeatherDescription";
	/**
	 * Used by setbg; its cache can hand back a bitmap at once instead of through the listener.
	 */
	public ImageThreadLoader imageLoader = new ImageThreadLoader();
	/**
	 * Current conditions by position: 0 observation time, 1 Celsius, 2 Fahrenheit, 4 description,
	 * 5 wind in miles, 6 wind in kmph, 8 rain, 9 humidity, 10 visibility, 11 pressure, 12 cloud
	 * cover.
	 */
	ArrayList<String> arrdata = new ArrayList<String>();
	/**
	 * Forecast, nine strings per day starting at 0, 9, 18, 27 and 36; setData reads the date at
	 * +1, the low at +2 and the high at +3.
	 */
	ArrayList<String> arrdata2 = new ArrayList<String>();
	/**
	 * Icon file names: 0 to 4 for the five forecast days, 5 for current conditions.
	 */
	ArrayList<String> arrIcon = new ArrayList<String>();
	/**
	 * Read by sendTextToWidget: 0 temperature, 1 forecast text, 2 main icon file name.
	 */
	ArrayList<String> arrwidget = new ArrayList<String>();
	ArrayList<String> arrwidgeticon = new ArrayList<String>();

	TextView tv_pressure, tv_visibility, tv_temp_f, tv_hyumidity, tv_rain,
			tv_windspeed_mile, tv_cloudcover, tv_temp_c, tv_observation_time,
			tv_windspeed_kmph, tv_weatherDes, tv_date1, tv_date2, tv_date3,
			tv_date4, tv_date5, tv_min1, tv_min2, tv_min3, tv_min4, tv_min5,
			tv_max1, tv_max2, tv_max3, tv_max4, tv_max5, tv_city;
	/**
	 * Holds only the last button built in onCreate; each saved city gets its own button with id
	 * index + 1.
	 */
	public Button btn,btn_settelite,btn_setting;
	public LinearLayout linear_top;
	public LinearLayout lyt_addmob;
	public RelativeLayout l1;
	ImageView iv_sun, iv_1, iv_2, iv_3, iv_4, iv_5, img1,image6;
	/**
	 * Opened in onCreate and closed in onDestroy, so it lives exactly as long as the screen.
	 */
	DataBaseHelper myDbHelper;
	public View v1;

	RelativeLayout ll;

	final int maxResult = 10;
	ArrayList<String> dd = new ArrayList<String>();

	String temp, city;
	/**
	 * finallocation is the trimmed place name from locationrequest, reused by the first weather
	 * query, every timer refresh and the widget label; finalurl is the picture address for setbg.
	 */
	String finallocation, finalurl;
	private LayoutInflater mInflater;
	String iname;
	Geocoder geocoder;
	ArrayList<String> arrwidgetbotom;

	String imgpath, imgpath1, imgpath2, imgpath3, imgpath4, imgpath5;
	/**
	 * Stays empty unless the intent carries a city; while it holds a name, setcurrentcity will not
	 * replace the shown city with the located one.
	 */
	public String m_cityval = "";

	String imagefinalurl;
	private LocationManager locationManager;
	/**
	 * Filled from the last known location and joined as "lat,lng" into the geocoding query.
	 */
	public double lat;
	public double lng;
	private String provider;
	/**
	 * Set by dataforwidget and cancelled in onDestroy so the refresh stops with the screen.
	 */
	public Timer timer = null;
	private AdView myAdView;

	

	/**
	 * Keeps the three lists by reference, not as copies; requestNumber is not read. The background
	 * request goes out before the fields are filled, and a null current list skips both.
	 */
	public void setResponseFromRequest(int requestNumber, ArrayList<String> current,
			ArrayList<String> forecast, ArrayList<String> icons, String i_name) {
		arrdata = current;
		arrdata2 = forecast;
		arrIcon = icons;
		iname = i_name;
		if (arrdata != null) {
			getbg();
			setData();
		}
		// An empty current or forecast list is treated as an unknown place, so the user is asked
		// for another.
		if ((arrdata2.isEmpty()) || (arrdata.isEmpty())) {

			ShowMessage();

		}
	}

	/**
	 * An empty address means no picture; anything thrown while loading is dropped and the old
	 * background stays.
	 */
	public void imagerequest(String url) {
		finalurl = url;
		try {
			if (finalurl.equals("")) {

			} else {
				setbg();
			}
		} catch (Exception e) {

		}

	}

	/**
	 * finallocation must be set before setcurrentcity and dataforwidget, which both query by it;
	 * an exception in setcurrentcity ends the method before the refresh timer is started.
	 */
	public void locationrequest(int requestNumber, String location) {

		try {
			finallocation = location.trim();

			setcurrentcity();
			dataforwidget();

		} catch (Exception e) {

		}

	}

	/**
	 * sendTextToWidget reads icon positions 0 to 4, so with fewer than five icons the lists are
	 * still stored but nothing is broadcast.
	 */
	public void widgetrequest(int requestNumber, ArrayList<String> widgetdata,
			ArrayList<String> widgeticon, ArrayList<String> widgetbottom) {
		arrwidget = widgetdata;
		arrwidgeticon = widgeticon;
		arrwidgetbotom = widgetbottom;
		if (arrwidgeticon.size() >= 5) {
			sendTextToWidget(WeatherActivity.this);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.main);

		btn_settelite = (Button) findViewById(R.id.btn_settelite);
		btn_settelite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intsetelite = new Intent(WeatherActivity.this,
						CountryList.class);
				startActivity(intsetelite);
			}
		});

		tv_city = (TextView) findViewById(R.id.tv_city);
		// Create the banner ad and add it to the layout
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout_addmob);
		// A banner ad is added to layout_addmob and loaded each time the screen is created.
		AdView adView = new AdView(this, AdSize.BANNER,
				"YOUR_AD_UNIT_ID");

		layout.addView(adView);
		AdRequest adrequest = new AdRequest();
		adView.loadAd(adrequest);

		try {
			// Location lookup runs only online, because the place name comes from a network
			// geocoding request. getBestProvider with false may also pick a disabled provider, and
			// without a stored fix nothing is requested and the city label stays as it is.
			if (isOnline()) {
				locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

				// Find the Best Provider
				Criteria criteria = new Criteria();
				provider = locationManager.getBestProvider(criteria, false);

				Location location = locationManager
						.getLastKnownLocation(provider);

				if (location != null) {
					lat = location.getLatitude();
					lng = location.getLongitude();
					getlocation();

				}

			} else {
				check_internet();
			}
		} catch (Exception e) {
		}

		try {
			// With no extras this call throws and the catch leaves m_cityval empty; a non-empty
			// name is fetched at once through c_addcity.
			m_cityval = this.getIntent().getExtras().getString("cityname");
			if (m_cityval.equals("")) {

			} else {
				c_addcity();
			}
		} catch (Exception e) {

		}

		ll = (RelativeLayout) findViewById(R.id.ll);
		linear_top = (LinearLayout) findViewById(R.id.linear_topbar);
		btn_setting = (Button) findViewById(R.id.btn_settingg);
		btn_setting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intsetting = new Intent(WeatherActivity.this,
						SettingActivity.class);
				startActivity(intsetting);
			}
		});

		tv_pressure = (TextView) findViewById(R.id.txt_pressure);
		tv_visibility = (TextView) findViewById(R.id.txt_visibility);
		tv_temp_f = (TextView) findViewById(R.id.txt_temp_F);
		tv_hyumidity = (TextView) findViewById(R.id.txt_humidity);
		tv_rain = (TextView) findViewById(R.id.txt_rain);
		tv_windspeed_mile = (TextView) findViewById(R.id.txt_windspeedMiles);
		tv_cloudcover = (TextView) findViewById(R.id.txt_cloudcover);
		tv_temp_c = (TextView) findViewById(R.id.txt_temp_c);
		tv_observation_time = (TextView) findViewById(R.id.txt_observation_time);
		tv_windspeed_kmph = (TextView) findViewById(R.id.txt_windspeedKmph);
		tv_weatherDes = (TextView) findViewById(R.id.txt_rainn);

		tv_date1 = (TextView) findViewById(R.id.txt_date_1);
		tv_date2 = (TextView) findViewById(R.id.txt_date_2);
		tv_date3 = (TextView) findViewById(R.id.txt_date_3);
		tv_date4 = (TextView) findViewById(R.id.txt_date_4);
		tv_date5 = (TextView) findViewById(R.id.txt_date_5);

		tv_min1 = (TextView) findViewById(R.id.txt_min_1);
		tv_min2 = (TextView) findViewById(R.id.txt_min_2);
		tv_min3 = (TextView) findViewById(R.id.txt_min_3);
		tv_min4 = (TextView) findViewById(R.id.txt_min_4);
		tv_min5 = (TextView) findViewById(R.id.txt_min_5);

		tv_max1 = (TextView) findViewById(R.id.txt_max_1);
		tv_max2 = (TextView) findViewById(R.id.txt_max_2);
		tv_max3 = (TextView) findViewById(R.id.txt_max_3);
		tv_max4 = (TextView) findViewById(R.id.txt_max_4);
		tv_max5 = (TextView) findViewById(R.id.txt_max_5);

		iv_sun = (ImageView) findViewById(R.id.imgview_sun);
		iv_1 = (ImageView) findViewById(R.id.imageView1);
		iv_2 = (ImageView) findViewById(R.id.imageView2);
		iv_3 = (ImageView) findViewById(R.id.imageView3);
		iv_4 = (ImageView) findViewById(R.id.imageView4);
		iv_5 = (ImageView) findViewById(R.id.imageView5);
		image6 = (ImageView) findViewById(R.id.imageView6);
		// Each of the five forecast icons copies its day's values into the main fields; see
		// SetdayData1 for the layout.
		iv_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SetdayData1();
			}
		});

		iv_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SetdayData2();
			}
		});

		iv_3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SetdayData3();
			}
		});

		iv_4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SetdayData4();
			}
		});

		iv_5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SetdayData5();
			}
		});

		// A failed copy of the database ends the app with an Error, and a failed open rethrows.
		// selectData fills arrCity, which then yields one button per saved city, all handled by
		// this activity's onClick.
		myDbHelper = new DataBaseHelper(this);
		try {
			myDbHelper.createDataBase();
		} catch (IOException ioe) {
			throw new Error("Unable to create database");
		}

		try {
			myDbHelper.openDataBase();

		} catch (SQLException sqle) {
			throw sqle;
		}

		myDbHelper.selectData();

		for (int i = 0; i < myDbHelper.arrCity.size(); i++) {

			btn = new Button(this);
			// Ids start at 1, so the first city button gets id 1.
			btn.setId(i + 1);
			btn.setText(myDbHelper.arrCity.get(i).city_name);
			btn.setTextColor(Color.WHITE);
			btn.setBackgroundResource(R.drawable.digu_03);
			btn.setOnClickListener(this);
			linear_top.addView(btn);
		}

	}

	/**
	 * The widget timer and the saved cities' database live as long as this screen.
	 */
	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		myDbHelper.close();
		super.onDestroy();
	}

	/**
	 * The picture is requested by the iname value from the weather response. Encoding lets spaces
	 * and symbols in that name fit into the query string, and offline the user gets the connection
	 * dialog.
	 */
	public void getbg() {
		try {
			if (isOnline()) {
				WebAPIHelper request = new WebAPIHelper(this,
						"Please Wait....");
				String url = "http://images.example/iphone/romantic_apps/Weatherimage.php?image="
						+ URLEncoder.encode(iname) + "&cat=android";

				request.execute(url);
			} else {
				check_internet();
			}
		} catch (Exception e) {
			System.out.println("!!!!!!!");
		}
	}

	/**
	 * Each value gets its unit appended, e.g. arrdata.get(2) "68" becomes "68F". Any exception,
	 * such as a list shorter than expected, stops the update there and leaves the fields already
	 * set in place.
	 */
	public void setData() {
		try {
			tv_pressure.setText(arrdata.get(11));
			tv_visibility.setText(arrdata.get(10));

			tv_temp_f.setText(arrdata.get(2) + "F");

			tv_hyumidity.setText(arrdata.get(9) + "%");

			tv_rain.setText(arrdata.get(8));
			tv_windspeed_mile.setText(arrdata.get(5) + "Miles");
			tv_cloudcover.setText(arrdata.get(12));
			tv_temp_c.setText(arrdata.get(1) + "C");
			tv_observation_time.setText(arrdata.get(0));
			tv_windspeed_kmph.setText(arrdata.get(6) + "Kmph");
			tv_weatherDes.setText(arrdata.get(4));

			// Day n's date is at 9(n-1)+1, so day 3 reads index 19; substring(5) drops the first
			// five characters.
			tv_date1.setText(arrdata2.get(1).substring(5));

			tv_date2.setText(arrdata2.get(10).substring(5));
			tv_date3.setText(arrdata2.get(19).substring(5));
			tv_date4.setText(arrdata2.get(28).substring(5));
			tv_date5.setText(arrdata2.get(37).substring(5));

			tv_min1.setText(arrdata2.get(2) + "F-");
			tv_min2.setText(arrdata2.get(11) + "F-");
			tv_min3.setText(arrdata2.get(20) + "F-");
			tv_min4.setText(arrdata2.get(29) + "F-");
			tv_min5.setText(arrdata2.get(38) + "F-");
			tv_max1.setText(arrdata2.get(3) + "F");
			tv_max2.setText(arrdata2.get(12) + "F");
			tv_max3.setText(arrdata2.get(21) + "F");
			tv_max4.setText(arrdata2.get(30) + "F");
			tv_max5.setText(arrdata2.get(39) + "F");

			// ".png" is stripped so the name can be looked up as a raw resource, e.g. "sunny.png"
			// becomes "sunny". getIdentifier returns 0 for an unknown name, and a background
			// resource of 0 clears the view's background.
			String mainicon = arrIcon.get(5);
			mainicon = mainicon.replace(".png", "");
			Context mContext = getApplicationContext();
			int mainid = mContext.getResources().getIdentifier(mainicon, "raw",
					mContext.getPackageName());
			iv_sun.setBackgroundResource(mainid);

			String icon1 = arrIcon.get(0);
			icon1 = icon1.replace(".png", "");
			int id1 = mContext.getResources().getIdentifier(icon1, "raw",
					mContext.getPackageName());
			iv_1.setBackgroundResource(id1);

			String icon2 = arrIcon.get(1);
			icon2 = icon2.replace(".png", "");

			int id2 = mContext.getResources().getIdentifier(icon2, "raw",
					mContext.getPackageName());
			iv_2.setBackgroundResource(id2);

			String icon3 = arrIcon.get(2);
			icon3 = icon3.replace(".png", "");

			int id3 = mContext.getResources().getIdentifier(icon3, "raw",
					mContext.getPackageName());
			iv_3.setBackgroundResource(id3);

			String icon4 = arrIcon.get(3);
			icon4 = icon4.replace(".png", "");

			int id4 = mContext.getResources().getIdentifier(icon4, "raw",
					mContext.getPackageName());
			iv_4.setBackgroundResource(id4);

			String icon5 = arrIcon.get(4);
			icon5 = icon5.replace(".png", "");

			int id5 = mContext.getResources().getIdentifier(icon5, "raw",
					mContext.getPackageName());
			iv_5.setBackgroundResource(id5);

		} catch (Exception e) {

		}
	}

	@Override
	public void onClick(View v) {
		city = ((TextView) v).getText().toString();
		tv_city.setText(city);

		if (isOnline()) {
			WebAPIHelper request = new WebAPIHelper(51, this,
					"Please Wait....");
			String url = "http://free.worldweatheronline.com/feed/weather.ashx?q="
					+ URLEncoder.encode(city)
					+ "&format=xml&num_of_days=5&key=YOUR_API_KEY";
			request.execute(url);
		} else {
			check_internet();
		}
	}

	/**
	 * setCancelable(false) makes Ok the only way to close this dialog.
	 */
	public void ShowMessage() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("No Location Found,Please Enter Correct Location" + " ?")
				.setCancelable(false)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog,
							final int id) {
						dialog.dismiss();
					}
				});
		final AlertDialog alert = builder.create();
		alert.show();

	}

	/**
	 * Day offsets match setData: base 0 here, then 9, 18, 27, 36. Fahrenheit is at +2, Celsius at
	 * +4, description at +5, wind in miles at +6, kmph at +7 and rain at +8. A day that arrdata2
	 * does not hold yet leaves the screen as it is.
	 */
	public void SetdayData1() {
		if (arrdata2.size() < 9) {
			return;
		}

		tv_temp_f.setText(arrdata2.get(2) + "F");

		tv_weatherDes.setText(arrdata2.get(5));

		tv_temp_c.setText(arrdata2.get(4) + "C");
		tv_windspeed_kmph.setText(arrdata2.get(7) + "Kmph");
		tv_windspeed_mile.setText(arrdata2.get(6) + "Miles");
		tv_rain.setText(arrdata2.get(8));
	}

	/**
	 * Base 9: Fahrenheit 11, Celsius 13, description 14, miles 15, kmph 16, rain 17; size 18 is
	 * the least that holds index 17.
	 */
	public void SetdayData2() {
		if (arrdata2.size() < 18) {
			return;
		}

		tv_temp_f.setText(arrdata2.get(11) + "F");

		tv_weatherDes.setText(arrdata2.get(14));

		tv_temp_c.setText(arrdata2.get(13) + "C");
		tv_windspeed_kmph.setText(arrdata2.get(16) + "Kmph");
		tv_windspeed_mile.setText(arrdata2.get(15) + "Miles");
		tv_rain.setText(arrdata2.get(17));
	}

	/**
	 * Base 18: reads indexes 20 to 26, so at least 27 entries are needed.
	 */
	public void SetdayData3() {
		if (arrdata2.size() < 27) {
			return;
		}

		tv_temp_f.setText(arrdata2.get(20) + "F");
		tv_weatherDes.setText(arrdata2.get(23));

		tv_temp_c.setText(arrdata2.get(22) + "C");
		tv_windspeed_kmph.setText(arrdata2.get(25) + "Kmph");
		tv_windspeed_mile.setText(arrdata2.get(24) + "Miles");
		tv_rain.setText(arrdata2.get(26));
	}

	/**
	 * Base 27: reads indexes 29 to 35, so at least 36 entries are needed.
	 */
	public void SetdayData4() {
		if (arrdata2.size() < 36) {
			return;
		}

		tv_temp_f.setText(arrdata2.get(29) + "F");

		tv_weatherDes.setText(arrdata2.get(32));

		tv_temp_c.setText(arrdata2.get(31) + "C");

		tv_windspeed_kmph.setText(arrdata2.get(34) + "Kmph");
		tv_windspeed_mile.setText(arrdata2.get(33) + "Miles");
		tv_rain.setText(arrdata2.get(35));
	}

	/**
	 * Base 36: the last read is rain at 36 + 8 = 44, hence the check against 45.
	 */
	public void SetdayData5() {
		if (arrdata2.size() < 45) {
			return;
		}

		tv_temp_f.setText(arrdata2.get(38) + "F");
		tv_weatherDes.setText(arrdata2.get(41));

		tv_temp_c.setText(arrdata2.get(40) + "C");
		tv_windspeed_kmph.setText(arrdata2.get(43) + "Kmph");
		tv_windspeed_mile.setText(arrdata2.get(42) + "Miles");
		tv_rain.setText(arrdata2.get(44));
	}

	/**
	 * loadImage either returns a cached bitmap at once or returns null and later calls
	 * imageLoaded, so both paths set image6. A malformed address leaves the image as it is.
	 */
	public void setbg() {
		Bitmap cachedImage = null;
		try {
			cachedImage = imageLoader.loadImage(finalurl,
					new ImageThreadLoader.ImageLoadedListener() {
						public void imageLoaded(Bitmap imageBitmap) {
							image6.setImageBitmap(imageBitmap);
						}
					});
		} catch (MalformedURLException e1) {

		}
		if (cachedImage != null) {
			image6.setImageBitmap(cachedImage);
		}
	}

	/**
	 * The coordinates are added to the query with Java's default double formatting and sent as
	 * request 53.
	 */
	public void getlocation() {
		if (isOnline()) {

			WebAPIHelper request = new WebAPIHelper(53, this, 10,
					"Please Wait....");
			String url = "http://maps.googleapis.com/maps/api/geocode/xml?latlng="
					+ lat + "," + lng + "&sensor=true";
			request.execute(url);
		} else {
			check_internet();
		}
	}

	/**
	 * Does nothing while an intent city is set, so the picked city keeps precedence, and does
	 * nothing offline, with no dialog.
	 */
	public void setcurrentcity() {
		if (isOnline()) {
			if (m_cityval.equals("")) {
				tv_city.setText(finallocation);
				WebAPIHelper request = new WebAPIHelper(51, this,
						"Please Wait....");
				String url = "http://free.worldweatheronline.com/feed/weather.ashx?q="
						+ URLEncoder.encode(finallocation)
						+ "&format=xml&num_of_days=5&key=YOUR_API_KEY";
				request.execute(url);

			}
		}

	}

	/**
	 * Connecting is not enough: the active network must also be available and fully connected for
	 * this to return true.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()
				&& cm.getActiveNetworkInfo().isAvailable()
				&& cm.getActiveNetworkInfo().isConnected()) {
			return true;
		}
		return false;
	}

	public void check_internet() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Check Your Internet Connection" + " ?")
				.setCancelable(false)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog,
							final int id) {
						dialog.dismiss();
					}
				});
		final AlertDialog alert = builder.create();
		alert.show();

	}

	/**
	 * Shows the intent's city and asks for its five-day forecast as request 51, the same query a
	 * city button sends.
	 */
	public void c_addcity() {
		tv_city.setText(m_cityval);

		WebAPIHelper request = new WebAPIHelper(51, this,
				"Please Wait....");
		String url = "http://free.worldweatheronline.com/feed/weather.ashx?q="
				+ URLEncoder.encode(m_cityval)
				+ "&format=xml&num_of_days=5&key=YOUR_API_KEY";
		request.execute(url);
	}

	public void dataforwidget() {
		// The Handler binds to the looper of the calling thread, so the Timer's background thread
		// posts the request back to that thread.
		final Handler mHandler = new Handler();

		// Create runnable for posting
		final Runnable mUpdateResult = new Runnable() {
			public void run() {
				WebAPIHelper request = new WebAPIHelper(55, WeatherActivity.this, "");
				// finallocation is read at each run, so a later place name is picked up by the
				// next refresh.
				String url = "http://free.worldweatheronline.com/feed/weather.ashx?q="
						+ URLEncoder.encode(finallocation)
						+ "&format=xml&num_of_days=5&key=YOUR_API_KEY";
				request.execute(url);

			}

		};

		// Start after 2 ms, then repeat every 1,800,000 ms, which is thirty minutes.
		int delay = 2;
		int period = 1800000;

		timer = new Timer();

		timer.scheduleAtFixedRate(new TimerTask() {
			public void run() {

				mHandler.post(mUpdateResult);
			}
		}, delay, period);

	}

	/**
	 * Each icon name loses ".png" and becomes a raw resource id, 0 if unknown.
	 */
	private void sendTextToWidget(Context context) {

		String i = arrwidget.get(2);
		i = (i.replace(".png", ""));

		String i1 = arrwidgeticon.get(0);
		i1 = i1.replace(".png", "");

		String i2 = arrwidgeticon.get(1);
		i2 = (i2.replace(".png", ""));

		String i3 = arrwidgeticon.get(2);
		i3 = (i3.replace(".png", ""));

		String i4 = arrwidgeticon.get(3);
		i4 = (i4.replace(".png", ""));

		String i5 = arrwidgeticon.get(4);
		i5 = (i5.replace(".png", ""));

		System.out.println("mmmmmmmmmmmmmmm" + i);
		System.out.println("nnnnnnnnnnnnnnnn" + arrwidget.get(2));

		Context mContext = getApplicationContext();

		int ii = mContext.getResources().getIdentifier(i, "raw",
				mContext.getPackageName());

		int ii1 = mContext.getResources().getIdentifier(i1, "raw",
				mContext.getPackageName());

		int ii2 = mContext.getResources().getIdentifier(i2, "raw",
				mContext.getPackageName());

		int ii3 = mContext.getResources().getIdentifier(i3, "raw",
				mContext.getPackageName());

		int ii4 = mContext.getResources().getIdentifier(i4, "raw",
				mContext.getPackageName());

		int ii5 = mContext.getResources().getIdentifier(i5, "raw",
				mContext.getPackageName());

		// The action and extra keys, spaces included, must match what the broadcast's receiver
		// reads, so renaming any of them breaks the widget update.
		Intent uiIntent2 = new Intent("ACTION_WIDGET_UPDATE_FROM_ACTIVITY");
		// Appends the degree sign, so a temperature of "21" becomes "21°".
		uiIntent2.putExtra("INTENT_EXTRA_WIDGET TEXT",
				(arrwidget.get(0)) + "" + (char) 0x00B0);
		uiIntent2.putExtra("INTENT_EXTRA_WIDGET TEXT FORCAST",
				arrwidget.get(1));
		uiIntent2.putExtra("INTENT_EXTRA_WIDGET TEXT FORCAST CITY",
				finallocation);
		uiIntent2.putExtra("INTENT_EXTRA_WIDGET TEXT FORCAST MAINICON", ii);
		uiIntent2.putExtra("img1", ii1);
		uiIntent2.putExtra("img2", ii2);
		uiIntent2.putExtra("img3", ii3);
		uiIntent2.putExtra("img4", ii4);
		uiIntent2.putExtra("img5", ii5);
		uiIntent2.putExtra("arrybotom", arrwidgetbotom);
		context.sendBroadcast(uiIntent2);

	}

}
