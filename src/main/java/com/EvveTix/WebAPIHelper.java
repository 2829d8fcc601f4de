/*
 * Fetches an XML document over HTTP on a background thread, then picks fields out of it on the UI
 * thread and hands them to an activity callback. The request number given at construction selects
 * the branch in onPostExecute: 51 for current and daily weather, 54 for a city check, 53 for a
 * geocoded place name, 55 for widget data, and any other value for an image path. doInBackground
 * stores the parsed document in response, which onPostExecute reads afterwards. A progress dialog
 * is shown before the fetch and dismissed after the callback when a loading message was given.
 */
package com.EvveTix;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class WebAPIHelper extends AsyncTask<String, Integer, Long>
{
	private WebAPIRequest webAPIRequest = new WebAPIRequest();
	/**
	 * Written by doInBackground and read by onPostExecute; null when the fetch yields no document.
	 */
	private Document response;
	private ProgressDialog progressDlg;
	private String loadingMessage = ""; 
	/**
	 * Stays 0 when a constructor does not set it, which sends onPostExecute to the image branch.
	 */
	private int requestNumber;
	ArrayList<String> arryData = new ArrayList<String>();
	ArrayList<String> arryData2 = new ArrayList<String>();
	ArrayList<String> arrayIcon = new ArrayList<String>();
	ArrayList<String> arrayIconwidget = new ArrayList<String>();
   ArrayList<String> arraywidget = new ArrayList<String>();
    ArrayList<String> arraywidgetbottom = new ArrayList<String>();
 ArrayList<String> tt= new ArrayList<String>();
 ArrayList<String> lo= new ArrayList<String>();
	public String iname;
	String location,imageurl;
	String chkcity,currentcity;
	int k=0;
	private WeatherActivity mWeatherActivity; 
	private SettingActivity msetting; 
	private ExampleAppWidgetProvider mwidget;
	Context con;
	public WebAPIHelper(int reqNumber, WeatherActivity weatherActivity, int res, String loadingMessage)
	{
		this.mWeatherActivity = weatherActivity;
		progressDlg = new ProgressDialog(mWeatherActivity);
		this.requestNumber = reqNumber;	
		this.loadingMessage = loadingMessage;
	}
	
	public WebAPIHelper(int reqNumber, WeatherActivity weatherActivity, String loadingMessage)
	{
		this.mWeatherActivity = weatherActivity;
		progressDlg = new ProgressDialog(mWeatherActivity);
		this.requestNumber = reqNumber;	
		this.loadingMessage = loadingMessage;
	}
	
	/**
	 * requestNumber is left at 0 and loadingMessage is set to "", so this task takes the image
	 * branch and shows no dialog.
	 */
	public WebAPIHelper(WeatherActivity weatherActivity, String loadingMessage)
	{
		this.mWeatherActivity = weatherActivity;
		progressDlg = new ProgressDialog(mWeatherActivity);
		this.loadingMessage = "";
	}
	
	public WebAPIHelper(int reqNumber, SettingActivity settingActivity, int res, String loadingMessage)
	{
		this.msetting = settingActivity;
		progressDlg = new ProgressDialog(msetting);
		this.requestNumber = reqNumber;	
		this.loadingMessage = loadingMessage;
	}
	public WebAPIHelper()
	{
		
	}

	@Override
	protected void onPreExecute()
	{
		// Uses the same test as the dismiss at the end of onPostExecute, so the dialog is only
		// dismissed when it was shown here.
		if(loadingMessage != "") {
			progressDlg.setMessage(loadingMessage);
			progressDlg.show();
		}
	}

	@Override
	protected Long doInBackground(String... params)
	{
		// Only the first parameter is used as the URL; the null return value is ignored, and the
		// result travels through response instead.
		response = webAPIRequest.performGet(params[0]);
		return null;
	}

	@Override
	protected void onPostExecute(Long result)
	{
		// 51: current conditions and daily forecast
		if(requestNumber== 51)
		{
			
			if (response != null)
			{
				// If parsing fails part way, the lists keep the entries already added and the
				// callback below still runs with them.
				try
				{
					Element node = (Element)response.getElementsByTagName("data").item(0);
					// The callback reads arryData by position: 0 observation_time, 1 temp_C, 2
					// temp_F, 3 icon URL, 4 weatherDesc, through 12 cloudcover, 13 entries in all.
					arryData.add(getValueFromNode(node, "observation_time") );
					arryData.add(getValueFromNode(node, "temp_C") );
					arryData.add(getValueFromNode(node, "temp_F") );
					arryData.add(getValueFromNode(node, "weatherIconUrl") );
					String iconurl=getValueFromNode(node, "weatherIconUrl");
					// Removes a fixed URL prefix that ends in "wsymbol" and prepends "BG"; a URL
					// of that prefix plus "X.png" gives "BGX.png", and a URL without the prefix is
					// kept whole after "BG".
					iname="BG"+iconurl.replace("http://www.worldweatheronline.com/images/wsymbols01_png_64/wsymbol", "");
					System.out.println("kkkkkkkkkkkkkkkkkkkkkkkkk"+iname);
					// Keeps only the icon file name, which is added to arrayIcon after the loop.
					String iconfile = iconurl.replace("http://www.worldweatheronline.com/images/wsymbols01_png_64/", "");
					arryData.add(getValueFromNode(node, "weatherDesc") );
					arryData.add(getValueFromNode(node, "windspeedMiles") );
					arryData.add(getValueFromNode(node, "windspeedKmph") );
					arryData.add(getValueFromNode(node, "winddirDegree") );
					arryData.add(getValueFromNode(node, "precipMM") );
					arryData.add(getValueFromNode(node, "humidity") );
					arryData.add(getValueFromNode(node, "visibility") );
					arryData.add(getValueFromNode(node, "pressure") );
					
					
					arryData.add(getValueFromNode(node, "cloudcover") );
					System.out.println("dddddddd"+Constants.pressure);
					NodeList nlist = node.getElementsByTagName("weather");
					// Each weather element adds 9 entries to arryData2, so day j starts at index
					// 9*j, with its icon URL first and precipMM last.
					for (int j=0; j<nlist.getLength(); j++)
					{
						Element childNode = (Element)nlist.item(j);
						
						arryData2.add(getValueFromNode(childNode, "weatherIconUrl") );
						String dayiconurl = getValueFromNode(childNode, "weatherIconUrl");
						 arrayIcon.add(j,dayiconurl.replace("http://www.worldweatheronline.com/images/wsymbols01_png_64/", ""));
						arryData2.add(getValueFromNode(childNode, "date") );
						arryData2.add(getValueFromNode(childNode, "tempMinF") );
						arryData2.add(getValueFromNode(childNode, "tempMaxF") );
						arryData2.add(getValueFromNode(childNode, "tempMinC") );
						arryData2.add(getValueFromNode(childNode, "weatherDesc") );
						arryData2.add(getValueFromNode(childNode, "windspeedMiles") );
						arryData2.add(getValueFromNode(childNode, "windspeedKmph") );
						arryData2.add(getValueFromNode(childNode, "precipMM") );
						
					}
                     // Added after the per-day icons, so with five days the current icon sits at
                     // index 5.
                     arrayIcon.add(iconfile);
					 System.out.println("rrrrrrrrrrrrrrrrrrrrrrrrrr"+arrayIcon);
					
					System.out.println("qqqqqqqqqqqqqqq"+arryData2);
	
					
				}
				catch (Exception e)
				{
					System.out.println("~~~~~~~~~");
					
				}
				
			}
			
			// Runs even when response is null, passing empty lists and iname as last set.
			mWeatherActivity.setResponseFromRequest(requestNumber, arryData, arryData2, arrayIcon,iname);
		}	
		// 54: city check from the settings screen
		else if(requestNumber== 54)
		{
			System.out.println("ffffffffffffffffffffffff");
			if (response != null)
			{
				Element node = (Element)response.getElementsByTagName("data").item(0);
				chkcity = getValueFromNode(node, "observation_time") ;
				System.out.println("yyyyyy"+chkcity);
				
			}
			// chkcity is null without a response and "" when the element is missing.
			msetting.request(requestNumber, chkcity);
		}
		// 53: city name from a geocode response
		else if(requestNumber== 53)
		{
			// At least two result elements are needed because the second one, index 1, is read.
			if (response != null && response.getElementsByTagName("result").getLength() > 1)
			{
				Element rt = (Element)response.getElementsByTagName("GeocodeResponse").item(0);
				NodeList nlist = ((Element) rt
						.getElementsByTagName("result").item(1))
						.getElementsByTagName("address_component");
				// Runs once and takes long_name from the first address_component only; an empty
				// list gives "" because getValueFromNode absorbs the failure.
				for (int jj = 0; jj < 1; jj++) {
					
				
					try{
					Element childNode = (Element) nlist.item(jj);
					location = getValueFromNode(childNode, "long_name");
					
					System.out.println("ttttttt"+location);
					}
					catch(Exception  e){
					System.out.println("wewewewewew"+e);break;
					
					}
					
		
				}
			}
			// location stays null when there was no response or fewer than two results.
			mWeatherActivity.locationrequest(requestNumber, location);
		}
		
		
		
	
	
	// 55: data for the home screen widget
	else if(requestNumber== 55)
	{
		System.out.println("ffffffffffffffffffffffff");
		if (response != null)
		{
			Element node = (Element)response.getElementsByTagName("data").item(0);
			// arraywidget gets three entries: temp_C, weatherDesc, then the icon file name.
			arraywidget.add(getValueFromNode(node, "temp_C") );
			arraywidget.add(getValueFromNode(node, "weatherDesc") );
			
			String iconurl=getValueFromNode(node, "weatherIconUrl");
			String iconfile = iconurl.replace("http://www.worldweatheronline.com/images/wsymbols01_png_64/", "");System.out.println("jjjjjjjjjjjjjjjjjjj"+iconfile);
			
			
			arraywidget.add(iconfile);
			NodeList nlist = node.getElementsByTagName("weather");
			for (int j=0; j<nlist.getLength(); j++)
			{
				Element childNode = (Element)nlist.item(j);
				
				
				String dayiconurl=getValueFromNode(childNode, "weatherIconUrl");
				arrayIconwidget.add(j,dayiconurl.replace("http://www.worldweatheronline.com/images/wsymbols01_png_64/", ""));
				// Three entries per day (date, tempMinC, tempMaxC), so day j starts at index 3*j;
				// arrayIconwidget holds one icon name per day.
				arraywidgetbottom.add(getValueFromNode(childNode, "date") );
				arraywidgetbottom.add(getValueFromNode(childNode, "tempMinC") );
				arraywidgetbottom.add(getValueFromNode(childNode, "tempMaxC") );
				
				
			}System.out.println("tttt"+arraywidgetbottom);
		}
		mWeatherActivity.widgetrequest(requestNumber, arraywidget, 	arrayIconwidget,arraywidgetbottom);
		
	}
		else
		{if (response != null)
		{
			// Any other request number reads the image text under the first root element; imageurl
			// stays null without a response.
			Element node = (Element)response.getElementsByTagName("root").item(0);
			imageurl = getValueFromNode(node, "image") ;
			System.out.println("path"+imageurl);
		}
		mWeatherActivity.imagerequest(imageurl);
	}
		if(loadingMessage != "")
			progressDlg.dismiss();
	}

	/**
	 * Util method to retrieve the text value of an XML element
	 */
	String getValueFromNode(Element node, String elementName)
	{
		// A missing element makes item(0) null, the resulting exception is caught, and "" is
		// returned.
		String returnStr = "";
		try 
		{
			Element value = (Element)node.getElementsByTagName(elementName).item(0);
			for (int j=0; j<value.getChildNodes().getLength(); j++)
			{
				// Joins the values of all child nodes, so text split across several text nodes
				// comes back whole; a child with a null value throws, and the text joined so far
				// is returned.
				returnStr = returnStr.concat(value.getChildNodes().item(j).getNodeValue());
			}
		}
		catch (Exception e) 
		{
		}
		return returnStr;
	}

	
	
	

	/**
	 * Utility method to parse integer value
	 */
	int parseIntValue(String passedStr)
	{
		// Null, empty or non-numeric input gives 0; "12" gives 12, while "12.5" fails to parse and
		// gives 0.
		int intValue = 0;
		if(passedStr != null && passedStr.length() > 0) {
			try {
				intValue = Integer.parseInt(passedStr);
			}
			catch (Exception e) {
			System.out.println("ggg");}
		}
		return intValue;
	}

	/**
	 * Utility method to parse double value
	 */
	double parseDoubleValue(String passedStr)
	{
		// Null or empty input gives 0.0; other unparsable text throws NumberFormatException to the
		// caller, since nothing catches it here.
		double doubleValue = 0;
		if(passedStr != null && passedStr.length() > 0)
			doubleValue = Double.parseDouble(passedStr);
		return doubleValue;
	}
}
