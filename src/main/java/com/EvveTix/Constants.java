/*
 * Holds one static pressure string, null until some code assigns it.
 */
package com.EvveTix;

/**
 * Values shared between the screens.
 */
public class Constants {
	public static String pressure;
}
