package com.EvveTix;

import android.database.Cursor;

import java.io.Serializable;

public class CityData implements Serializable {
	  private static final long serialVersionUID = 1L;
	    public String transection_id;
	    public String city_name;
	    public String transection_desc;
	    public String transection_balance;
	    public String transection_a_id;

	    /**
	     * Fills only city_name, from column City_name; a failed read leaves it empty, and
	     * transection_a_id stays null.
	     */
	    public  CityData(Cursor cr) {
	        city_name="";
	    	transection_desc="";
	        transection_balance="";
	        transection_id="";
	        try {
	        	city_name=cr.getString(cr.getColumnIndex("City_name"));
	        } catch (Exception e)    {
	        	e.printStackTrace();
	        }
	        
	    }
	}
