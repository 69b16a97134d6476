/*
 * Edits the email subject kept in the settings row with app id "1" through ia_Auditor.
 * checkPreviousData pre-fills the field and sets flag to 1 when that row exists. Done then either
 * inserts a new row, holding placeholder heading and paragraph plus the fixed type, key,
 * subscription and version strings, or updates only the subject; both paths close the screen.
 */
package com.cysalia.bmsauditorpro.audit_activity;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.cysalia.bmsauditorpro.R;
import com.cysalia.bmsauditorpro.db.ia_Auditor;

public class Email_Subject extends Activity
{
	ia_Auditor db= new ia_Auditor(this,null, null, 0 );

	EditText email_subject;
	Button done;

	String email_sub;
    
	/**
	 * 0 means checkPreviousData found no row and Done should insert; 1 means it should update.
	 */
	int flag=0;

	public String type="a";
	public String key="key";
	public String is_subscribed="koni";
	public String email_sbject="Subject";
	public String version="durso";

	public String heding,para;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_email__subject);

		email_subject=(EditText) findViewById(R.id.email_subject);
		
		done=(Button) findViewById(R.id.Email_Done);

		checkPreviousData();

		done.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				email_sub=email_subject.getText().toString();
			
				
				// The insert path depends on the database that checkPreviousData opened and left
				// open.
				if(flag==0)
				{
					heding="Heading";
					para="Paragraph";

					db.insertVersion1(heding, para, type, key, is_subscribed,email_sub, version);
					db.close();
					finish();

				}
				else
				{
					db.open();
					db.editInsertVersion(email_sub);
					db.close();
					finish();

				}

			}
		});
	}

	private void checkPreviousData() 
	{
		db.open();
		String app_id="1";
									
		Cursor c1 = db.selectVersion1(app_id);
		if (c1.moveToFirst()) 
		{
			do 
			{
				// String.valueOf turns a null subject into the text "null", which then shows in
				// the field.
				String rc1 = String.valueOf(c1.getString(c1.getColumnIndex("email_subject")));
				;

				
				email_subject.setText(rc1);
				

				flag=1;
			} 
			while (c1.moveToNext());
		}
		else
		{
			// With no row found, flag stays 0 and the first Done inserts one.
			Toast.makeText(getApplicationContext(), "No data", Toast.LENGTH_LONG).show();
		}

	}
}
