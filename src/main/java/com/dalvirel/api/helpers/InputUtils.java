/*
 * Checks strings against regular expressions compiled on first use and kept in static fields for
 * later calls.
 */
package com.dalvirel.api.helpers;

import java.util.regex.Pattern;

public class InputUtils {
	
	private static Pattern sEmailPattern = null;
	private static Pattern sPhonePattern = null;
	
	public static boolean isEmail(String email) {
		if (sEmailPattern == null) {
			sEmailPattern = Pattern.compile("^[\\w_\\-\\.]+@[\\w\\.\\-_]+\\.[a-z]{2,4}$");
		}
		return sEmailPattern.matcher(email).matches();
	}
	
	public static boolean isPhone(String phone) {
		if (sPhonePattern == null) {
			// An optional fixed prefix, then exactly nine digits: "123456789" passes, "12345678"
			// fails.
			sPhonePattern = Pattern.compile("^(\\+420)?\\d{9}$");
		}
		return sPhonePattern.matcher(phone).matches();
	}

}
