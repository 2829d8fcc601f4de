/*
 * Drives a home-screen widget showing temperature, forecast, city, a main icon and a five-day
 * strip. onUpdate gives each widget instance the base layout plus a tap that opens Splesh.
 * onReceive handles every broadcast this provider gets. After the superclass dispatch, it reads
 * the weather values from the intent extras, builds new views and pushes them to all instances at
 * once. Any exception, including absent extras or a short list, ends the update before anything is
 * pushed, so the widget keeps its previous look.
 */
package com.EvveTix;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import java.util.ArrayList;

public class ExampleAppWidgetProvider extends AppWidgetProvider {
	Context con;
	public RemoteViews remoteViews;

	private static final String LOG_TAG              = "ExampleWidget";
	public  static       String CLOCK_WIDGET_UPDATE  =
			"com.example.widget.CLOCK_WIDGET_UPDATE";

	String w_tem;
	String w_forcast;
	String w_city;
	int w_icon1;
	int w_icon2;
	int w_icon3;
	int w_icon4;
	int w_icon5;
	int w_mainicon;
	/**
	 * Filled from the extra "arrybotom". It must hold at least 15 strings, three per day in the
	 * order date, minimum, maximum.
	 */
	ArrayList<String> wiggetbottom=new ArrayList<String>(); 

	@Override
	public void onReceive(Context context, Intent intent)
	{

		super.onReceive(context, intent);
		
		try{
			ComponentName thisAppWidget = new ComponentName(context.getPackageName(), getClass().getName());
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidget);

			// updateAppWidget has an empty body, so this loop changes nothing on screen.
			for (int appWidgetID : appWidgetIds) {
				updateAppWidget(context, appWidgetManager, appWidgetID);
			}
			// getString yields null for an absent key, and getInt yields 0. If getExtras itself
			// returns null, the exception jumps straight to the catch.
			w_tem = intent.getExtras().getString("INTENT_EXTRA_WIDGET TEXT");
			w_forcast = intent.getExtras().getString("INTENT_EXTRA_WIDGET TEXT FORCAST");
			w_city = intent.getExtras().getString("INTENT_EXTRA_WIDGET TEXT FORCAST CITY");
			w_mainicon= intent.getExtras().getInt("INTENT_EXTRA_WIDGET TEXT FORCAST MAINICON");
			w_icon1= intent.getExtras().getInt("img1");
			w_icon2= intent.getExtras().getInt("img2");
			w_icon3= intent.getExtras().getInt("img3");
			w_icon4= intent.getExtras().getInt("img4");
			w_icon5= intent.getExtras().getInt("img5");
			// The cast is unchecked. A value that is not a list of strings fails here, or at a
			// later get, and aborts the update.
			wiggetbottom=(ArrayList<String>)intent.getExtras().getSerializable("arrybotom");

			remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget);
			// These views replace the widget's, so they carry the tap that opens Splesh too.
			remoteViews.setOnClickPendingIntent(R.id.relative_root, PendingIntent.getActivity(context, 0, new Intent(context, Splesh.class), 0));
			remoteViews.setTextViewText(R.id.txt_temp_val, w_tem);
			remoteViews.setTextViewText(R.id.txt_forcast_val, w_forcast);
			remoteViews.setTextViewText(R.id.txt_w_city, w_city);

			// Day 1 reads entries 0 to 2, and each later day shifts by three, so day 5 reads 12 to
			// 14. substring(5) drops the first five characters, so "abcdeXY" shows as "XY". A date
			// shorter than five characters throws and aborts the update. With a minimum of "18"
			// and a maximum of "27", the labels read "18°-" and "27°".
			remoteViews.setTextViewText(R.id.txt_w_date_1, wiggetbottom.get(0).substring(5));
			remoteViews.setTextViewText(R.id.txt_w_min_1, wiggetbottom.get(1)+"°"+"-");
			remoteViews.setTextViewText(R.id.txt_w_max_1, wiggetbottom.get(2)+"°");

			remoteViews.setTextViewText(R.id.txt_w_date_2, wiggetbottom.get(3).substring(5));
			remoteViews.setTextViewText(R.id.txt_w_min_2, wiggetbottom.get(4)+"°"+"-");
			remoteViews.setTextViewText(R.id.txt_w_max_2, wiggetbottom.get(5)+"°");

			remoteViews.setTextViewText(R.id.txt_w_date_3, wiggetbottom.get(6).substring(5));
			remoteViews.setTextViewText(R.id.txt_w_min_3, wiggetbottom.get(7)+"°"+"-");
			remoteViews.setTextViewText(R.id.txt_w_max_3, wiggetbottom.get(8)+"°");

			remoteViews.setTextViewText(R.id.txt_w_date_4, wiggetbottom.get(9).substring(5));
			remoteViews.setTextViewText(R.id.txt_w_min_4, wiggetbottom.get(10)+"°"+"-");
			remoteViews.setTextViewText(R.id.txt_w_max_4, wiggetbottom.get(11)+"°");

			remoteViews.setTextViewText(R.id.txt_w_date_5, wiggetbottom.get(12).substring(5));
			remoteViews.setTextViewText(R.id.txt_w_min_5, wiggetbottom.get(13)+"°"+"-");
			remoteViews.setTextViewText(R.id.txt_w_max_5, wiggetbottom.get(14)+"°");

			remoteViews.setTextViewText(R.id.txt_w_temp, "Temp");
			remoteViews.setTextViewText(R.id.txt_w_forcast, "Forcast");

			remoteViews.setImageViewResource(R.id.img_w_imgval, w_mainicon);
			remoteViews.setImageViewResource(R.id.img_w_1,w_icon1);
			remoteViews.setImageViewResource(R.id.img_w_2,w_icon2);
			remoteViews.setImageViewResource(R.id.img_w_3,w_icon3);
			remoteViews.setImageViewResource(R.id.img_w_4,w_icon4);
			remoteViews.setImageViewResource(R.id.img_w_5,w_icon5);
			// Updating by provider replaces the views of every instance of this widget with the
			// same RemoteViews.
			ComponentName provider = new ComponentName(context, ExampleAppWidgetProvider.class);

			AppWidgetManager.getInstance(context).updateAppWidget(provider, remoteViews);

		} catch (Exception e) {
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		final int N = appWidgetIds.length;

		// Perform this loop procedure for each App Widget that belongs to this provider
		for (int i=0; i<N; i++) {
			int appWidgetId = appWidgetIds[i];

			// Create an Intent to launch Splesh
			Intent intent = new Intent(context, Splesh.class);

			// Request code 0 and flags 0 are used for every instance, so all instances get an
			// identical tap target.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

			// Get the layout for the App Widget and attach an on-click listener
			// to its root view
			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);

			views.setOnClickPendingIntent(R.id.relative_root, pendingIntent);

			// Tell the AppWidgetManager to perform an update on the current app widget
			appWidgetManager.updateAppWidget(appWidgetId, views);


			
			updateAppWidget(context, appWidgetManager, appWidgetId);
			
		}
	}
	
	/**
	 * The body is empty, so calls from onReceive and onUpdate have no effect.
	 */
	public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
			int appWidgetId) {

	}
	

}
