/*
 * Fills the window with a WebView and loads the address from the starting intent's urlval extra;
 * an intent with no extras makes getExtras() null and onCreate throws.
 */
package com.EvveTix;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

/**
 * Shows the satellite page whose address CountryList sends under urlval.
 */
public class Setelite extends Activity {
	WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		webview = new WebView(this);
		setContentView(webview);
		webview.loadUrl(getIntent().getExtras().getString("urlval"));
	}
}
