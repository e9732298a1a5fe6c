/*
 * Builds a URL query string of name=value pairs joined by "&", each part encoded as UTF-8.
 */
package com.dalvirel.api.helpers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class QueryBuilder {
	
	private StringBuilder mQuery = new StringBuilder();
	
	public void add(String name, String value) {
		// The first pair gets no separator, so "a"/"1" then "b"/"2" yields "a=1&b=2".
		if(mQuery.length() > 0) {
			mQuery.append("&");
		} else {
			mQuery = new StringBuilder();
		}
		encode(name, value);
	}
	
	/**
	 * URLEncoder turns spaces into "+" and reserved characters into percent escapes: "a b"/"x&y"
	 * becomes "a+b=x%26y".
	 */
	private void encode(String name, String value) {
		try {
			mQuery.append(URLEncoder.encode(name, "UTF-8"));
			mQuery.append("=");
			mQuery.append(URLEncoder.encode(value, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Unsupported encoding UTF-8", e);
		}
	}
	
	public String getQuery() {
		return mQuery.toString();
	}
	
	@Override
	public String toString() {
		return getQuery();
	}

}
