package com.dalvirel.api.dm;

/**
 * Custom exception for the data miner package
 * 
 */
public class DMException extends Exception {

	private static final long serialVersionUID = 1L;

	public DMException(String message) {
		super(message);
	}
	
	/**
	 * The message becomes the cause's toString, as Exception(Throwable) sets it.
	 */
	public DMException(Throwable throwable) {
		super(throwable);
	}
}
