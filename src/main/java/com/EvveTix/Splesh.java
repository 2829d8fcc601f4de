/*
 * Posts a start of WeatherActivity to the main looper 2000 ms later, then finishes so that Back
 * does not return to the splash. The runnable is not removed anywhere, so it fires even if the
 * user leaves first.
 */
package com.EvveTix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

/**
 * The launcher: shows the splash picture for two seconds, then the weather screen.
 */
public class Splesh extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splesh);

		new Handler().postDelayed(new Runnable() {
			public void run() {
				startActivity(new Intent(Splesh.this, WeatherActivity.class));
				finish();
			}
		}, 2000);
	}
}
