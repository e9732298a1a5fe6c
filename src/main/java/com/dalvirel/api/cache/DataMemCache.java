/*
 * Memory cache that wraps each value in Data with an expiry ttl seconds ahead of the time of the
 * put. Expired entries are dropped lazily when they are read, and all at once before trimToSize.
 * No parent cache is set here, and sizeOf is not overridden, so maxSize counts entries.
 */
package com.dalvirel.api.cache;

import java.util.Calendar;
import java.util.Map;

public class DataMemCache extends MemCache {
	private int mTTL;

	public DataMemCache(final int maxSize, final int ttl) {
		super(maxSize);
		mTTL = ttl;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T getData(final String key) {
		Data d = super.getData(key);
		if (d != null) {
			if (d.isDataValid()) {
				return d.getData();
			} else {
				d.clearData();
				// The expired entry is removed at once, so its slot is freed and the next read of
				// this key simply misses.
				remove(key);
				return null;
			}

		} else {
			return null;
		}
	}

	@Override
	public <T> void putData(final String key, final T data) {
		put(key, new Data(data, mTTL));
	}

	private void removeOldData() {
		// Loops over a snapshot so that remove() does not change the map being iterated.
		Map<String, Object> snapshot = super.snapshot();
		long currentTime = Calendar.getInstance().getTimeInMillis();
		for (Map.Entry<String, Object> entry : snapshot.entrySet()) {
			Data d = (Data) entry.getValue();

			if (!d.isDataValid(currentTime)) {
				d.clearData();
				remove(entry.getKey());
			}
		}
	}

	@Override
	public void trimToSize(int size) {
		removeOldData();
		super.trimToSize(size);
	}
}
