/*
 * Stores bitmaps as PNG files under the disk cache directory and decodes them back with
 * BitmapFactory. Its static helpers build a relative cache key from a URL.
 */
package com.dalvirel.api.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

public class BitmapDiskCache extends DiskCache {

	public BitmapDiskCache(final File cacheDir) {
		super(cacheDir);
	}

	public static String filenameFromURL(final URL url) {
		final String hostname = url.getHost();
		return hostname.replace(".", "/") + url.getFile();
	}

	public static String filenameFromURL(final URL url, final String prefix) {
		return prefix + url.getFile();
	}

	@Override
	protected Bitmap getData(final FileInputStream in) throws IOException {
		return BitmapFactory.decodeStream(in);
	}

	/**
	 * PNG is lossless, so the quality of 100 has no effect on the output.
	 */
	@Override
	protected void putData(final FileOutputStream out, final Object item) throws IOException {
		((Bitmap) item).compress(Bitmap.CompressFormat.PNG, 100, out);
	}

}
