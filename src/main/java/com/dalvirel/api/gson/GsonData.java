/*
 * Turns JSON read from an input stream into an object of a given Class or generic Type using Gson,
 * and turns objects back into JSON text. Every public reader funnels into one shared body that
 * builds a Gson from a builder, reads through a buffered reader, wraps parse errors in DMException
 * and closes the stream. The static sBuilder is the default for both directions, so settings made
 * on it apply to every later call that does not pass its own builder.
 */
package com.dalvirel.api.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.dalvirel.api.dm.DMException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.lang.reflect.Type;

public class GsonData {
	
	public static GsonBuilder sBuilder = new GsonBuilder();
	
	public static <T> T createFromInputStream(InputStream in, Class<T> clazz) throws DMException {
		return createFromInputStreamImpl(in, clazz, sBuilder);
	}
	
	public static <T> T createFromInputStream(InputStream in, Class<T> clazz, GsonBuilder builder) throws DMException {
		return createFromInputStreamImpl(in, clazz, builder);
	}
	
	public static <T> T createFromInputStream(InputStream in, Type type) throws DMException {
		return createFromInputStreamImpl(in, type, sBuilder);
	}
	
	public static <T> T createFromInputStream(InputStream in, Type type, GsonBuilder builder) throws DMException {
		return createFromInputStreamImpl(in, type, builder);
	}
	
	/**
	 * dataType is Object so Class and Type callers share one body; Class is tested first because a
	 * Class is also a Type, and a null class or type matches neither test and ends in the
	 * DMException below.
	 */
	private static <T> T createFromInputStreamImpl(InputStream in, Object dataType, GsonBuilder builder) throws DMException {
		
		if (in == null) {
			throw new DMException(new NullPointerException("null input stream"));
		}
		BufferedReader buffer = null;
		// A fresh Gson is created per call, so changes made to the builder show up on the next
		// read.
		Gson gson = builder.create();
		
		try {
			buffer = new BufferedReader(new InputStreamReader(in));
			if (dataType instanceof Class<?>) {
				return gson.fromJson(buffer, (Class<T>) dataType);
			} else if (dataType instanceof Type) {
				return gson.fromJson(buffer, (Type) dataType); 
			} else 
				throw new DMException(new InvalidClassException("Data type arg must be class or type"));						
			
		} catch (JsonParseException e) {
			// Only JSON parse failures are wrapped here; other runtime errors pass through
			// unchanged.
			throw new DMException(e);
		} finally {
			// Closing the BufferedReader also closes the wrapped reader and the caller's stream.
			if (buffer != null) {
				try {
					buffer.close();
				} catch (IOException e) {
					// ignore
				}
			}
		}
	}

	public static String toString(Object obj) {
		return sBuilder.create().toJson(obj);
	}
	
}
