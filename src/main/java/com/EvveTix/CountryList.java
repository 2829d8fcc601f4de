/*
 * Shows a screen of ten region buttons and a back button. Each region button opens the Setelite
 * activity and passes it a fixed satellite-image page address. Every click handler first writes
 * its address into the shared field data and then calls selectData, which reads that field. The
 * field must therefore be set before selectData runs. The back button starts WeatherActivity. The
 * lists arrycountry and urll are filled in matching order, so each region label lines up with its
 * address.
 */
package com.EvveTix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public class CountryList extends Activity {

	ListView lv_country;
	/**
	 * Index i here matches index i in urll, and button n matches index n-1; for example, btn_1 is
	 * index 0 ("india") and btn_10 is index 9.
	 */
	ArrayList<String> arrycountry=new ArrayList<String>();
	ArrayList<String> urll=new ArrayList<String>();
	ListAdapter adepter;
	Button btn_1,btn_2,btn_3,btn_4,btn_5,
			btn_6,btn_7,btn_8,btn_9,btn_10,
			btn_cl_back;
	/**
	 * Holds the address chosen by the most recent button tap; it is null until some button has
	 * been tapped.
	 */
	String data;
	
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
			
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.countery_list);
		
		
		btn_1=(Button)findViewById(R.id.button1);
		btn_2=(Button)findViewById(R.id.button2);
		btn_3=(Button)findViewById(R.id.button3);
		btn_4=(Button)findViewById(R.id.button4);
		btn_5=(Button)findViewById(R.id.button5);
		btn_6=(Button)findViewById(R.id.button6);
		btn_7=(Button)findViewById(R.id.button7);
		btn_8=(Button)findViewById(R.id.button8);
		btn_9=(Button)findViewById(R.id.button9);
		btn_10=(Button)findViewById(R.id.button10);
		
		btn_cl_back=(Button)findViewById(R.id.btn_country_back);
		
		// This starts a new WeatherActivity rather than finishing this one, so this screen stays
		// on the back stack beneath it.
		btn_cl_back.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intback=new Intent(CountryList.this,WeatherActivity.class);
				startActivity(intback);
			}
		});
		
		
		arrycountry.add("india");
		arrycountry.add("Africa");
		arrycountry.add("UK");
		arrycountry.add("europe");
		arrycountry.add("north america");
		arrycountry.add("central america");
		arrycountry.add("south america");
		arrycountry.add("china");
		arrycountry.add("japan");
		arrycountry.add("austrailia");
		

		// Entries are added in the same order as arrycountry, one address per region; the trailing
		// comments give the region.
		urll.add("http://www.imd.gov.in/section/satmet/dynamic/insatsector-ir.htm");//india
		urll.add("http://www.weatheronline.co.uk/cgi-app/satellite?LANG=en&STRUCTUR=_&CONT=afri&ZEIT=201207250445&CREG=afri&BIG=1"); //africa
		urll.add("http://www.weatheronline.co.uk/cgi-app/satellite?LANG=en&STRUCTUR=_&CONT=ukuk&ZEIT=201207250445&CREG=im01&BIG=1"); //uk
		urll.add("http://www.weatheronline.co.uk/cgi-app/satellite?LANG=en&STRUCTUR=_&CONT=euro&ZEIT=201207250445&CREG=im00&BIG=1"); //europe
		
		
		
		urll.add("http://www.weatheronline.co.uk/cgi-app/satellite?LANG=en&STRUCTUR=_&CONT=namk&ZEIT=201207250400&CREG=namk&BIG=1"); //north 
		urll.add("http://www.weatheronline.co.uk/cgi-app/satellite?LANG=en&STRUCTUR=_&CONT=mamk&ZEIT=201207250400&CREG=mamk&BIG=1"); //central
		
		urll.add("http://www.weatheronline.co.uk/cgi-app/satellite?LANG=en&STRUCTUR=_&CONT=samk&ZEIT=201207250400&CREG=samk&BIG=1"); //south
		
		urll.add("http://www.weather.com.cn/static/en_product.php"); //china
		urll.add("http://www.jma.go.jp/en/gms/index.html?area=0&element=0&mode=UTC"); //japan
		urll.add("http://www.bom.gov.au/australia/satellite/?tz=AEST&unit=p23&domain=1&view=05&satSubmit=Refresh+View"); //australia
		
		
		// Each button handler below assigns the same address as the urll entry at its own index,
		// then calls selectData.
		btn_1.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				data="http://www.imd.gov.in/section/satmet/dynamic/insatsector-ir.htm";
				selectData();
			}
			
		});
		

		btn_2.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				data="http://www.weatheronline.co.uk/cgi-app/satellite?LANG=en&STRUCTUR=_&CONT=afri&ZEIT=201207250445&CREG=afri&BIG=1";
				selectData();
			}
		});
		
		btn_3.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				data="http://www.weatheronline.co.uk/cgi-app/satellite?LANG=en&STRUCTUR=_&CONT=ukuk&ZEIT=201207250445&CREG=im01&BIG=1";
				selectData();
			}
		});
		

		btn_4.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				data="http://www.weatheronline.co.uk/cgi-app/satellite?LANG=en&STRUCTUR=_&CONT=euro&ZEIT=201207250445&CREG=im00&BIG=1";
				selectData();
			}
		});
		

		btn_5.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				data="http://www.weatheronline.co.uk/cgi-app/satellite?LANG=en&STRUCTUR=_&CONT=namk&ZEIT=201207250400&CREG=namk&BIG=1";
				selectData();
			}
		});
		

		btn_6.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				data="http://www.weatheronline.co.uk/cgi-app/satellite?LANG=en&STRUCTUR=_&CONT=mamk&ZEIT=201207250400&CREG=mamk&BIG=1";
				selectData();
			}
		});
		

		btn_7.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				data="http://www.weatheronline.co.uk/cgi-app/satellite?LANG=en&STRUCTUR=_&CONT=samk&ZEIT=201207250400&CREG=samk&BIG=1";
				selectData();
			}
		});
		

		btn_8.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				data="http://www.weather.com.cn/static/en_product.php";
				selectData();
			}
		});
		

		btn_9.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				data="http://www.jma.go.jp/en/gms/index.html?area=0&element=0&mode=UTC";
				selectData();
			}
		});
		

		btn_10.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				data="http://www.bom.gov.au/australia/satellite/?tz=AEST&unit=p23&domain=1&view=05&satSubmit=Refresh+View";
				selectData();
			}
		});
		
		
	}
	
	
	
	/**
	 * Sends whatever data holds at call time under the extra key "urlval". If it were called
	 * before any button set data, the extra would be null.
	 */
	public void selectData(){
			Intent intnext=new Intent(this,Setelite.class);
			intnext.putExtra("urlval", data);
			startActivity(intnext);
	}
	
	
}
