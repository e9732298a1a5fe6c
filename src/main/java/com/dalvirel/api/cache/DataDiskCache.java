/*
 * Disk cache that writes each entry to its own file with Java serialization. The value passed to
 * putData must be Serializable, and getData casts whatever object it reads back to the caller's
 * type.
 */
package com.dalvirel.api.cache;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class DataDiskCache extends DiskCache {

	private static final String TAG = "DataDiskCache";

	public DataDiskCache(final File cacheDir) {
		super(cacheDir);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected <T> T getData(final FileInputStream in) throws IOException {
		try {
			final ObjectInputStream ois = new ObjectInputStream(in);
			return (T) ois.readObject();
		} catch (final ClassNotFoundException e) {
			// A class that can no longer be loaded is reported as null, just like a missing entry.
			Log.e(TAG, "Class not found", e);
			return null;
		}
	}

	@Override
	protected <T> void putData(final FileOutputStream out, final T item) throws IOException {
		// Each file holds a fresh object stream with its own header, which the fresh
		// ObjectInputStream in getData expects.
		final ObjectOutputStream oos = new ObjectOutputStream(out);
		oos.writeObject(item);
		// The object stream buffers its output, so it is flushed here. DiskCache closes the
		// underlying file afterwards.
		oos.flush();
	}

}
