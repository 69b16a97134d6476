/*
 * Displays a question's heading and paragraph text passed in by the caller, with a single button
 * that closes the screen.
 */
package com.cysalia.bmsauditorpro.audit_activity.complete_records_activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cysalia.bmsauditorpro.R;

/**
 * Shows a heading-and-paragraph question read-only: the "heading" and "value" extras. Close
 * finishes the screen.
 */
public class myPopupParagraph extends Activity {

	TextView txt_heading, txt_paragraph;
	Button close;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_popup_paragraph);

		txt_heading = (TextView) findViewById(R.id.popup_paragraph_heading);
		txt_paragraph = (TextView) findViewById(R.id.popup_paragraph_value);
		close = (Button) findViewById(R.id.popup_paragraph_close);

		Bundle extras = getIntent().getExtras();
		// Without extras the layout's own text stays. A missing key gives null, which TextView
		// shows as empty.
		if (extras != null) {
			txt_heading.setText(extras.getString("heading"));
			txt_paragraph.setText(extras.getString("value"));
		}

		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing returns to the screen that opened this one; nothing is sent back.
				finish();
			}
		});
	}
}
