/*
 * Feeds a list of CityData rows to a list view, with one row per city showing its name and a
 * delete button. Tapping delete first stores the row's name in the static deletedcity. It then
 * removes the row from the shared list and refreshes the view. Finally, removeData opens the
 * database through DataBaseHelper and runs deletedata and then selectData.
 */
package com.EvveTix;

import android.app.Activity;
import android.content.Context;
import android.database.SQLException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

public class EventBaseAdapter extends BaseAdapter {
   
    public Activity activity;
    LayoutInflater mInflater;
    /**
     * Every getView call overwrites this, so it holds the position of the last row drawn, not of a
     * chosen row.
     */
    static int Pos;
    ArrayList<CityData> data;
	
    DataBaseHelper myDbHelper;
    public static String deletedcity;
WeatherActivity mweather;
BaseAdapter mbadepter;
Activity aa;

    /**
     * The list is kept by reference, so removals made here also change the caller's list.
     */
    EventBaseAdapter(Activity activity, ArrayList<CityData> data) {
        this.activity = activity;
        this.data=data;
        mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public int getCount() {

        return data.size();
    }

    /**
     * Returns null for every position; code that needs a row must read data directly.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        Pos=position;
        final ViewHolder item=new ViewHolder();
         // A fresh row is inflated on every call and convertView is never reused.
         View vi = mInflater.inflate(R.layout.setting_lyt, null);
        
        item.tv_cityname = (TextView) vi.findViewById(R.id.txt_city);
        item.btn_delete = (Button) vi.findViewById(R.id.btn_delate);
        
       
        // The handler captures this call's position, and that position indexes data at the moment
        // of the tap.
        item.btn_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				System.out.println("djfhsdkfjhkf"+data.get(position).city_name);
				// The name is copied to deletedcity before the row leaves data, because position no
				// longer points at it afterwards.
				deletedcity=data.get(position).city_name;
				data.remove(position);
				notifyDataSetChanged();
				removeData();
			}
		});
       
        item.tv_cityname.setText(data.get(position).city_name);
        
        


        return vi;
    }

	class ViewHolder {
        public TextView  tv_cityname;
        public ImageView img_view;
        public Button btn_delete;
         
       
    }

/**
 * An IOException from createDataBase becomes an Error, and a failed open is rethrown. Only after a
 * successful open do deletedata and selectData run, and then the helper is closed.
 */
public void removeData() {

	try {
		myDbHelper = new DataBaseHelper(activity);
		myDbHelper.createDataBase();
	} 
	catch (IOException ioe) {
		throw new Error("Unable to create database");
	}
	try {
		myDbHelper.openDataBase();
	}
	catch(SQLException sqle){
		throw sqle;
	}
	
	
	
	myDbHelper.deletedata();
	myDbHelper.selectData();
	myDbHelper.close();
    
	
}


}
