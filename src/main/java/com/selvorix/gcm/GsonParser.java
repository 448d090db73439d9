/*
 * Sends a form-encoded POST and turns the JSON reply into a new object of the same class as the
 * result argument, which also serves as the fallback value.
 */
package com.selvorix.gcm;

import android.util.Log;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts form data to the backend and parses its JSON answer with Gson.
 */
public class GsonParser {

	/**
	 * POSTs parameters (form-encoded) to url and parses the answer into result's class. On any
	 * failure it logs and hands back result as it was.
	 */
	public Object PostRequest(String url, String parameters, Object result, int timeout) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// timeout is in milliseconds and applies separately to connecting and to each read.
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			// parameters must already be URL-encoded key=value pairs; they are sent as-is in
			// UTF-8.
			out.write(parameters.getBytes("UTF-8"));
			out.close();
			// Codes of 400 and above are read from the error stream, so an error reply with a JSON
			// body is still parsed rather than thrown.
			InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream()
					: connection.getErrorStream();
			InputStreamReader reader = new InputStreamReader(in, "UTF-8");
			// result is used only for its class; Gson builds a fresh instance, and an empty body
			// makes fromJson return null.
			Object parsed = new Gson().fromJson(reader, result.getClass());
			reader.close();
			return parsed;
		} catch (Exception e) {
			Log.e("GsonParser", "POST " + url + " failed", e);
			return result;
		}
	}
}
