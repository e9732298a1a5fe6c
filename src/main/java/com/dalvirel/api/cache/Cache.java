/*
 * Common contract for the memory and disk caches: keyed get and put, trimming and presence checks.
 */
package com.dalvirel.api.cache;

public interface Cache {
	public <T> T getData(final String key);

	public <T> void putData(final String key, final T data);

	public void trim();

	public void trimToSize(final int size);

	public boolean hasInCache(final String key);
}
