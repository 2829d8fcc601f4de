/*
 * Lets the user add and remove saved cities. On create it opens the city database, loads the saved
 * names and hands that list to EventBaseAdapter. Tapping add keeps the typed text in city and
 * sends it to the weather feed through WebAPIHelper as request 54. The reply comes back through
 * request(), which saves the name and opens WeatherActivity only when the feed returned an
 * observation time.
 */
package com.EvveTix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.io.IOException;
import java.net.URLEncoder;

/**
 * Adds a city, once the weather feed knows it, and lists the saved cities with a delete button
 * each.
 */
public class SettingActivity extends Activity {
	EditText edt_city;
	Button btn_addcity;
	ListView list_city;
	DataBaseHelper myDbHelper;
	String city;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting);

		edt_city = (EditText) findViewById(R.id.edt_city);
		btn_addcity = (Button) findViewById(R.id.btn_addcity);
		list_city = (ListView) findViewById(R.id.list_city);

		myDbHelper = new DataBaseHelper(this);
		try {
			myDbHelper.createDataBase();
		} catch (IOException ioe) {
			// createDataBase declares IOException; rethrowing it as an Error stops the activity
			// instead of going on without a table.
			throw new Error("Unable to create database");
		}
		// Must come before selectData, which queries through the database this opens.
		myDbHelper.openDataBase();
		myDbHelper.selectData();
		list_city.setAdapter(new EventBaseAdapter(this, myDbHelper.arrCity));

		btn_addcity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Kept in a field because request() runs only after the reply and saves this
				// value; a second tap before then overwrites it, so the later name is the one
				// saved.
				city = edt_city.getText().toString();
				WebAPIHelper request = new WebAPIHelper(54, SettingActivity.this, 0,
						"Please Wait....");
				// The one-argument URLEncoder.encode turns spaces into +, so "New York" is sent as
				// q=New+York.
				String url = "http://free.worldweatheronline.com/feed/weather.ashx?q="
						+ URLEncoder.encode(city)
						+ "&format=xml&num_of_days=5&key=YOUR_API_KEY";
				request.execute(url);
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Closed here because the helper stays open for the activity's whole life.
		myDbHelper.close();
		super.onDestroy();
	}

	/**
	 * Request 54 hands back the feed's observation time for the city typed, null or empty when the
	 * feed does not know it. A known city is saved and its weather shown.
	 */
	public void request(int requestNumber, String observationTime) {
		if (observationTime == null || observationTime.equals("")) {
			Toast.makeText(this, "No Location Found,Please Enter Correct Location",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Only the table changes; arrCity and the adapter keep their old contents until selectData
		// runs again.
		myDbHelper.insertdata(city);
		Intent intweather = new Intent(this, WeatherActivity.class);
		intweather.putExtra("cityname", city);
		startActivity(intweather);
	}
}
