/*
 * Static Android helpers: stripping accents from text, reading the screen size, great-circle
 * distance between two coordinates, an MD5 hex string and a connectivity check. Methods needing
 * newer platform APIs check the SDK level at runtime and fall back or return input unchanged on
 * older devices.
 */
package com.dalvirel.api.helpers;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.Normalizer;

public class Utils {
	
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public static CharSequence removeDiacriticts(CharSequence sequence) {
		// Below this level the input comes back unchanged.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			return sequence;
		}
		// NFD splits "č" into "c" plus a combining mark, and removing all non-ASCII drops the
		// mark, giving "c"; characters with no ASCII base, such as "ß", vanish entirely.
		return Normalizer.normalize(sequence, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	public static Point getDisplaySize(Context context) {
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		Point point;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			 point = new Point();
			 display.getSize(point);
		} else {
			 // Older platforms lack getSize, so the separate width and height getters are used.
			 point = new Point(display.getWidth(), display.getHeight());
		}
		return point;
	}
	
	/**
	 * Haversine formula; the result is the central angle times R, so its unit follows R, and
	 * identical points give deltas of zero, a of zero and distance zero.
	 */
	public static double distance(double lat1, double lon1, double lat2, double lon2) {
		final double R = 6367445;
		
		double latDelta = Math.toRadians(lat2 - lat1);
		double lonDelta = Math.toRadians(lon2 - lon1);
		
		// Converted only after the deltas, which were taken from the degree values.
		lat1 = Math.toRadians(lat1);
		lat2 = Math.toRadians(lat2);
		
		double a = Math.pow(Math.sin(latDelta / 2), 2)
				+ Math.pow(Math.sin(lonDelta / 2), 2) * Math.cos(lat1) * Math.cos(lat2);
		
		double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
		
		return R * c;
		
	}
	
	public static String MD5(String str) {
		 try {
			 MessageDigest md5 = MessageDigest.getInstance("MD5");
			 // getBytes uses the platform default charset, so non-ASCII input hashes according to
			 // it.
			 byte[] bytes = str.getBytes();
		     md5.update(bytes, 0, bytes.length);
		     byte[] digest = md5.digest();
		     // create hex string
		     BigInteger bigInt = new BigInteger(1, digest);
		     // Two hex digits per byte: 16 bytes give "%032x", which restores leading zeros
		     // BigInteger drops.
		     return String.format("%0" + (digest.length << 1) + "x", bigInt);
         } catch (NoSuchAlgorithmException e) {
        	 // will never occur
        	 throw new RuntimeException(e);
         } 
	}
	
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network gives null info and so false.
		return (info != null && info.isConnected());
	}

}
