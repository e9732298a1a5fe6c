/*
 * Fetches an image over a URL and decodes it, closing the stream whether decoding succeeds or
 * fails; errors opening the stream propagate as IOException.
 */
package com.dalvirel.api.images;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class BitmapDownloader {
	
	private static final String TAG = BitmapDownloader.class.getSimpleName();
	
	public Bitmap getBitmap(URL url) throws IOException {
		
		InputStream in = null;
		try {		
			Log.i(TAG, "Fetch bitmap: " + url.toExternalForm());
			
			in = url.openStream();
			// BitmapFactory returns null rather than throwing when the bytes cannot be decoded, so
			// callers may get null.
			return BitmapFactory.decodeStream(in);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// ignore
				}
			}
		}
		
	}

}
