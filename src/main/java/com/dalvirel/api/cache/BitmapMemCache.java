/*
 * Memory cache for bitmaps that measures each entry in bytes. A bitmap of one eighth of the cache
 * size or more is never held in memory and goes only to the parent cache, if one is set.
 */
package com.dalvirel.api.cache;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;

public class BitmapMemCache extends MemCache {

	private final int mMaxBitmapSize;

	public BitmapMemCache(final int maxSize, final Cache parentCache) {
		super(maxSize, parentCache);
		mMaxBitmapSize = maxSize / 8;
	}

	public BitmapMemCache(final int maxSize) {
		super(maxSize);
		mMaxBitmapSize = maxSize / 8;
	}

	// Bitmaps too large for memory go only to the parent cache
	public <T> void putData(String key, T bitmap) {
		int newBitmapSize = sizeOf(key, bitmap);
		// With maxSize 8388608, the limit is 1048576, so a bitmap of exactly 1048576 bytes is sent
		// only to the parent. A smaller one goes through MemCache.putData, which also writes it
		// through to the parent.
		if (newBitmapSize < mMaxBitmapSize) {
			super.putData(key, bitmap);
		} else {
			if (mParentCache != null) {
				putToParent(key, bitmap);
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	@Override
	protected int sizeOf(String key, Object item) {
		Bitmap bitmap = (Bitmap) item;
		// The check is strictly greater than, so on HONEYCOMB_MR1 itself the size still comes from
		// row bytes times height.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR1) {
			return bitmap.getByteCount();
		}
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
