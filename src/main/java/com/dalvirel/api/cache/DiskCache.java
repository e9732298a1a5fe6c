/*
 * Base for caches that keep each entry in one file under a cache directory, where the key is a
 * relative path that may contain slashes. Subclasses provide only the encoding through the
 * stream-level getData and putData. Read and write failures are logged and turn into null or a
 * skipped save.
 */
package com.dalvirel.api.cache;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class DiskCache implements Cache {

	private static final String TAG = "DiskCache";

	private File mCacheDir;

	public DiskCache(File cacheDir) {
		mCacheDir = cacheDir;
	}

	@Override
	public <T> T getData(String key) {
		File f = new File(mCacheDir, key);
		// A missing or unreadable file is a cache miss and returns null.
		if (!f.canRead()) {
			return null;
		}
		FileInputStream in = null;
		try {
			in = new FileInputStream(f);
			return getData(in);
		} catch (IOException e) {
			Log.w(TAG, "Data " + key + " can not be readed from cache", e);
		} finally {

			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {

				}
			}
		}
		return null;
	}

	@Override
	public <T> void putData(String key, T data) {
		File f = new File(mCacheDir, key);
		// Keys with slashes, such as those from BitmapDiskCache.filenameFromURL, need their
		// directories created first.
		f.getParentFile().mkdirs();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(f);

			putData(out, data);
			out.flush();
		} catch (IOException e) {
			Log.w(TAG, "Data can not be saved into disk", e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	protected abstract <T> T getData(final FileInputStream input) throws IOException;

	protected abstract <T> void putData(final FileOutputStream output, T data)
			throws IOException;

	public void trim() {
		clearDir(mCacheDir, false);
	}

	/**
	 * Files at every level are deleted. The top-level call passes false, so direct subdirectories
	 * of the cache dir are emptied but kept, while deeper ones are deleted once they are emptied.
	 */
	private void clearDir(final File dir, boolean removeEmptyDirs) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (!f.exists()) {
				continue;
			}
			if (f.isDirectory()) {
				clearDir(f, true);
				if (removeEmptyDirs)
					f.delete();
			} else {
				f.delete();
			}
		}
	}

	/**
	 * The size is ignored, so any trim empties the whole cache.
	 */
	@Override
	public void trimToSize(int size) {
		trim();
	}

	/**
	 * Only checks that the file exists; getData may still return null if it cannot be read or
	 * decoded.
	 */
	@Override
	public boolean hasInCache(String key) {
		File f = new File(mCacheDir, key);
		return f.exists();
	}
}
