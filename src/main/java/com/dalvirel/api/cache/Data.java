package com.dalvirel.api.cache;

import java.io.Serializable;
import java.util.Calendar;

public class Data implements Serializable {
	private static final long serialVersionUID = -3038459556007149218L;
	private long mTTL;
	private Object mData;

	public Data(final Object data, final int ttl) {
		// Stores an absolute expiry in ms: ttl seconds times 1000, e.g. 60 gives now + 60000. The
		// product is a long, so a ttl of a month or more does not overflow.
		mTTL = Calendar.getInstance().getTimeInMillis() + (ttl * 1000L);
		mData = data;
	}

	public void clearData() {
		mData = null;
	}

	public boolean isDataValid(long currentTime) {
		return mTTL > currentTime;
	}

	public boolean isDataValid() {
		return isDataValid(Calendar.getInstance().getTimeInMillis());
	}

	@SuppressWarnings("unchecked")
	public <T> T getData() {
		return (T) mData;
	}

}
