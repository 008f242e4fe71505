package com.elreza.utils;

/**
 * The last located position as text, for screens that send it as "longitude,latitude".
 */
public class LocationCache {
	public static String latitude;
	public static String longitude;
}
