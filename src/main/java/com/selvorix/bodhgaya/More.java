/*
 * The base menu screen plus a Terms of Use button added at runtime to R.id.screen.
 */
package com.selvorix.bodhgaya;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * The More screen: the menu, and a button that opens the Terms of Use.
 */
public class More extends MenuActivity {
	public More() {
		super("More");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate must run first so that setContentView has built R.id.screen before the
		// button is added; the button goes last, which TermsAndUpdateTest relies on.
		super.onCreate(savedInstanceState);
		Button terms = new Button(this);
		terms.setText("Terms of Use");
		terms.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(More.this, TermsOfUse.class));
			}
		});
		((ViewGroup) findViewById(R.id.screen)).addView(terms);
	}
}
