/*
 * Opens an HttpURLConnection, parses the body with a default DOM builder, and closes the stream
 * and connection in finally whether or not the parse succeeds. Any exception, including the
 * IOException that getInputStream throws on an HTTP error status, yields null instead.
 */
package com.EvveTix;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Performs the HTTP requests of WebAPIHelper and parses their XML replies.
 */
public class WebAPIRequest
{
	/**
	 * GETs the URL and parses the reply as XML. Gives null when the request or the parse fails.
	 */
	public Document performGet(String url)
	{
		try
		{
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = connection.getInputStream();
			try
			{
				return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
			}
			finally
			{
				in.close();
				connection.disconnect();
			}
		}
		catch (Exception e)
		{
			return null;
		}
	}
}
