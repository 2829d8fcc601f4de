/*
 * Stand-in for the ad service's banner view (the ad SDK is not rebuilt here): a View that shows no
 * ad and asks no server for one.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	/**
	 * Size and ad unit id are ignored, unlike the SDK's AdView.
	 */
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest adRequest) {
	}
}
