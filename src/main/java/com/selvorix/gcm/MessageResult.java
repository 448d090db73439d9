/*
 * Gson fills these fields by name from the reply's status and message keys.
 */
package com.selvorix.gcm;

/**
 * The backend's answer: "success" or "error", and what it did.
 */
public class MessageResult {
	public String status;
	public String message;
}
