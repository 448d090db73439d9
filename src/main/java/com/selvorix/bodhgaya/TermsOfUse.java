/*
 * Shows a fixed terms-of-use text in a screen with a custom title bar. The HTML string is
 * converted with Html.fromHtml into styled text for a TextView, and the back key closes the
 * screen.
 */
package com.selvorix.bodhgaya;

import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import customactivity.BaseActivity;

public class TermsOfUse extends BaseActivity{
	
	TextView txtTerms;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView, and setFeatureInt must
		// follow it; in any other order the title layout is not applied.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.terms_of_use);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_layout);
		// txt_title_bar comes from BaseActivity and is bound here, so initComponents must run
		// before the title text is set.
		initComponents();
		addListener();
		txt_title_bar.setText("Terms of Use");
		// Each <BR/> becomes a line break after Html.fromHtml, so a pair of them leaves a blank
		// line between paragraphs.
		String data="<HTML>This City Guide App for Bodh Gaya has information as provided and found through Free Internet sources.<BR/><BR/>"+
					" Though all efforts have been made to ensure the accuracy of the content in this App, the same should not be"+
					" construed as a statement of law or used for any legal purposes. Content uploaded in this App is as on publish"+
					" date and you need to verify the same before using it in any means. There are third party links given in this App"+
					" which have been placed for your convenience. We are not responsible for the contents and reliability of the linked"+
					" websites and do not necessarily endorse the views expressed in them. Mere presence of the link or its listing "+
					"in this App should not be assumed as endorsement of any kind. We cannot guarantee that these links will work all the time"+
					" and we have no control over availability of such links.<BR/><BR/> The App also sports a Hotel Booking feature which is"+ 
					" through Integrations with Expedia.com and in no way is Acme Apps responsible for any Booking, Cancellation or Hotel Information"+
					" as stated in the App. All information comes directly from Expedia.com and is placed fro your convenience.<BR/><BR/>In no event will"+
					" Acme Apps Inc, will be liable for any expense, loss or damage including, without limitation,"+ 
					" indirect or consequential whatsoever arising from use, or loss of use, of data, arising out of or in connection " +
					"with the use of this App.<BR/><BR/></HTML>";
		txtTerms.setText(Html.fromHtml(data));
	}

	@Override
	public void initComponents() {
		txt_title_bar = findViewById(R.id.txt_title_bar);
		txtTerms=findViewById(R.id.txtTermsOfUse);
	}
	/**
	 * Required override of BaseActivity; this screen has no controls to wire.
	 */
	@Override
	public void addListener() {
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// finish() is called first, and the key event still goes on to the default handling
		// afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
