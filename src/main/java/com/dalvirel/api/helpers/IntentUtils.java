package com.dalvirel.api.helpers;

import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

public class IntentUtils {

	public static Intent showURL(String url) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	}

	/**
	 * Opens the dialer with the number filled in; nothing is called without the user.
	 */
	public static Intent call(String phone) {
		return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
	}

	/**
	 * A geo: URI centred on the position with the address as the search query, e.g.
	 * geo:50.1,14.4?q=50.1,14.4(Name Street City).
	 */
	public static Intent maps(Double lat, Double lng, String address) {
		String position = String.format(Locale.US, "%f,%f", lat, lng);
		String uri = "geo:" + position + "?q=" + Uri.encode(position + "(" + address + ")");
		return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
	}
}
