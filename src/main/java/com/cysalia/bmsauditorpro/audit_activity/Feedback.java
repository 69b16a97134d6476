/*
 * Collects recipient, cc, subject and message and hands them to an email app the user picks
 * through an ACTION_SEND chooser; the cancel button just closes the screen. The app itself stores
 * and sends nothing.
 */
package com.cysalia.bmsauditorpro.audit_activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;

import com.cysalia.bmsauditorpro.R;

public class Feedback extends Activity
{

	ImageButton send,cancle;
	EditText to,cc,bcc,from,subject,message;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_feedback);

		send=(ImageButton) findViewById(R.id.feedback_sendMail);
		cancle=(ImageButton) findViewById(R.id.feedback_cancelmail);
		
		to=(EditText) findViewById(R.id.feedback_edit_to);
		cc=(EditText) findViewById(R.id.feedback_edit_cc);
		
		
		subject=(EditText) findViewById(R.id.feedback_edit_subj);
		message=(EditText) findViewById(R.id.feedback_edit_subjfeedback);

		send.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				
				
				String To=to.getText().toString();
				String Msg=message.getText().toString();
				String subj=subject.getText().toString();
				String CC=cc.getText().toString();
				
				Intent email = new Intent(Intent.ACTION_SEND);
				// Each field becomes a single-element array, so several addresses typed into one
				// field are passed as one string; an empty field passes an empty string.
				email.putExtra(Intent.EXTRA_EMAIL, new String[]{To});

				email.putExtra(Intent.EXTRA_SUBJECT, subj);
				email.putExtra(Intent.EXTRA_TEXT, Msg);
				
				email.putExtra(Intent.EXTRA_CC, new String[]{CC});
				
				// With this MIME type, the chooser offers apps that declare they handle
				// message/rfc822 content.
				email.setType("message/rfc822");

				// The screen stays open behind the chooser, so the user returns here afterwards.
				startActivity(Intent.createChooser(email, "choose an email client"));
				
				
				
			}
		});
		cancle.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				finish();
			}
		});
		
		
	}

}
