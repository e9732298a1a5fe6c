/*
 * Loads a bitmap by URL in the background through AbstractLoader, first from an optional cache
 * keyed by a filename derived from the URL, then by download on a miss, storing fresh results
 * back.
 */
package com.dalvirel.api.images;

import android.graphics.Bitmap;

import com.dalvirel.api.AbstractLoader;
import com.dalvirel.api.cache.BitmapDiskCache;
import com.dalvirel.api.cache.Cache;

import java.net.URL;
import java.util.concurrent.Executor;

public abstract class BitmapLoader extends AbstractLoader<Object, Void, Bitmap> {
	
	private Cache mCache = null;

	public BitmapLoader() {
	}
	
	public BitmapLoader(Cache cache) {
		mCache = cache;
	}
	
	public void load(URL location) {
		load(null, location);
	}
	
	public void load(Executor executor, URL location) {
		// Parameters are packed as URL then filename, the order run unpacks them by index.
		start(executor, new Object[]{location, BitmapDiskCache.filenameFromURL(location)});
	}

	@Override
	protected Bitmap run(Object ... params) throws Exception {

		URL location = (URL) params[0];
		String filename = (String) params[1];
		
		if (mCache != null) {
			Bitmap bitmap = mCache.getData(filename);
			if (bitmap != null) {
				return bitmap;
			}
		}
		
		Bitmap bitmap = new BitmapDownloader().getBitmap(location);
		// A null decode result is not cached, so a failed image is fetched again on the next load.
		if (mCache != null && bitmap != null) {
			mCache.putData(filename, bitmap);
		}
		
		return bitmap;
	}

}
