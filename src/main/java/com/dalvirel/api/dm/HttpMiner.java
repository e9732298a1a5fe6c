package com.dalvirel.api.dm;

import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Generic handler for Http request. The function needs an URL, method and an optional out data
 * only for POST request. In the case of POST request, the <code>MIME</code> type of out data needs
 * to be provided.
 * 
 * Class contains generic methods to open connection to http server target and returns the URL
 * inputstream. This class does not parse any data. See {@link #createData(InputStream)}
 * 
 * @param <T> Type of the result expected/parsable
 * 
 */
public abstract class HttpMiner<T> {

	/**
	 * 20 * 1000 = 20 seconds. It is used only as the connect timeout; no read timeout is set.
	 */
	private static final int CONNECTION_TIMEOUT = 20 * 1000; // Delay in milliseconds
	/** MIME type for JSON string as out data. Format Charset: UTF-8 */
	public static final String CONTENT_TYPE_JSON = "application/json; charset=utf-8"; //$NON-NLS-1$
	protected URL mUrl;
	protected Method mMethod;
	protected String mOutData;
	protected HashMap<String, String> mHeaders;
	protected String mContentType;
	protected int mConnTimeout = CONNECTION_TIMEOUT;
	
	static private final String TAG = HttpMiner.class.getSimpleName();
	
	public enum Method {
		Get, Post
	};

    static {
        // Disable keep-alive connections on platforms older than Froyo
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
        	// The property is set once at class load and applies to every HttpURLConnection in the
        	// process.
        	System.setProperty("http.keepAlive", "false");
        }
    }
	
	/**
	 * Construct a basic http request handler with optional out data
	 * 
	 * @param url Remote target
	 * @param method The http method to use (GET or POST)
	 * @param outData Optional out data (String) only valid for POST method
	 * @param outDataMime MIME type of the given outData
	 */
	public HttpMiner(URL url, HttpMiner.Method method, String outData, String outDataMime) {
		mUrl = url;
		mMethod = method;
		mOutData = outData;
		mContentType = outDataMime;
		//Construct the header container
		mHeaders = new HashMap<String, String>();
	}

	/**
	 * Construct a basic http request handler. Wrapped out data parameters default: <code>null</code>
	 * 
	 * @param url Remote target
	 * @param method The http method to use (GET or POST)
	 */
	public HttpMiner(URL url, HttpMiner.Method method) {
		this(url, method, null, null);
	}

	/**
	 * Set the out data
	 * 
	 * @param data POST Out data to post
	 * @param contentType MIME Content-Type
	 */
	public void setOutData(String data, String contentType) {
		mOutData = data;
		mContentType = contentType;
	}
	
	/**
	 * Try the get the data and analyze then using {@link #createData(InputStream)}
	 * 
	 * @throws DMException
	 * @return an instance of {@link T}
	 */
	public T getData() throws DMException {
	
		T resultData = null;
		HttpURLConnection connection = null;
		
		try {
			connection = (HttpURLConnection) mUrl.openConnection();
			switch (mMethod) {
			case Get:
				connection.setRequestMethod("GET");
				break;
			case Post:
				connection.setRequestMethod("POST");
				break;
			default:
				throw new RuntimeException("Invalid method type");
			}
			
			connection.setConnectTimeout(mConnTimeout);
			// Set the header(s) if any
			for(Map.Entry<String, String> entry : mHeaders.entrySet()) {
				// addRequestProperty appends rather than replaces. A Content-Type set below with
				// setRequestProperty replaces any Content-Type header added here.
				connection.addRequestProperty(entry.getKey(), entry.getValue());
			}
		
			// A body is sent whenever mOutData is non-null, whatever mMethod is.
			if (mOutData == null) {
				connection.setDoOutput(false);
			} else {
				connection.setDoOutput(true);
				
				// getBytes uses the platform default charset. The fixed length must be this byte
				// count, not the string length: "é" is one char but two bytes in UTF-8.
				byte[] outDataBuffer = mOutData.getBytes();
				
				connection.setRequestProperty("Content-Type", mContentType);
				// This must be set before getOutputStream, and exactly this many bytes must then
				// be written.
				connection.setFixedLengthStreamingMode(outDataBuffer.length);
				connection.getOutputStream().write(outDataBuffer);
			}
			// Once getOutputStream has opened the connection, this call has no further effect.
			connection.connect();

			// Any status of 300 or above raises DMException with code and message, and the error
			// body is never read.
			if (connection.getResponseCode() >= 300) {
				Log.w(TAG, "Response error: " + connection.getResponseCode());
				String responseMsg = connection.getResponseCode() + " " +
						connection.getResponseMessage();
				throw new DMException(responseMsg); 
			}
			
			resultData = createData(connection.getInputStream());
			Log.i(TAG, connection.getURL().toExternalForm() + " : "
					+ connection.getResponseMessage());
		} catch (IOException e) {
			// Only IOException is wrapped here. A DMException from the status check or from
			// createData passes through unchanged.
			throw new DMException(e);
		} finally {
			if (connection != null) {
				Log.i(TAG, connection.getURL().toExternalForm() + " : done");
				// The connection is disconnected on every path, so createData must finish reading
				// before it returns.
				connection.disconnect();
			}
		}
		
		return resultData;
	}
	
	/**
	 * Create {@link T} instance from {@link InputStream} parsing.
	 * This class does not close the <code>stream</code>.
	 * 
	 * @param stream Parsable input stream
	 * @return the {@link T} instance on created
	 * @throws DMException
	 */
	public abstract T createData(InputStream stream) throws DMException;
	
	/**
	 * Add given header to the miner
	 * 
	 * @param name header name
	 * @param value header value
	 */
	public void addHeader(String name, String value) {
		mHeaders.put(name, value);
	}
	
	/**
	 * Remove header on miner 
	 * 
	 * @param name Header name to remove
	 */
	public void removeHeader(String name) {
		mHeaders.remove(name);
	}
	
	/**
	 * Overriden equals method 
	 */
	@Override
	public boolean equals(Object object) {
		// Only URL and method are compared; body, headers, content type and timeout are ignored.
		// Any other object falls back to identity.
		if (object instanceof HttpMiner<?>) {
			HttpMiner<?> comp = (HttpMiner<?>) object;
			return comp.mUrl.equals(mUrl) && comp.mMethod.equals(mMethod);
		}
		
		return super.equals(object);
	}
}
