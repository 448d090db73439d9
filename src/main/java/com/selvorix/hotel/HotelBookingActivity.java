/*
 * Hands the string "Hotels" to MenuActivity's constructor and adds no behaviour of its own.
 */
package com.selvorix.hotel;

import com.selvorix.bodhgaya.MenuActivity;

public class HotelBookingActivity extends MenuActivity {
	public HotelBookingActivity() {
		super("Hotels");
	}
}
