/*
 * Edits the heading and paragraph of the settings row with app id "1" through ia_Auditor.
 * checkPreviousData fills both fields and sets flag to 1 when that row exists. Done then either
 * inserts a row with the typed texts plus fixed values for type, key, subscription, subject and
 * version, or updates both texts through updateVersion1. Either way the database is closed and the
 * screen finishes.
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

public class Legal_Disclaimer extends Activity
{
	ia_Auditor db=new ia_Auditor(this,null, null, 0 );

	EditText heading,paragraph;
	Button done;


	public String heding,para;

	public String type="a";
	public String key="key";
	public String is_subscribed="koni";
	public String email_subject="Subject";
	public String version="durso";
	/**
	 * 0 means checkPreviousData found no row, so Done inserts; 1 means Done updates.
	 */
	int flag=0;


	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_legal__disclaimer);

		heading=(EditText) findViewById(R.id.Term_condition);
		paragraph=(EditText) findViewById(R.id.Paragraph);

		done=(Button) findViewById(R.id.Terms_Done);


		checkPreviousData();
		
		// checkPreviousData has already opened the database, so this is a second open before any
		// Done click.
		db.open();

		done.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if(flag==0)
				{
					heding=heading.getText().toString();
					para=paragraph.getText().toString();

					db.insertVersion1(heding, para, type, key, is_subscribed,email_subject, version);
					db.close();
					finish();

				}
				else
				{
					heding=heading.getText().toString();
					para=paragraph.getText().toString();
					// Updates the same id "1" that checkPreviousData reads, so reopening the
					// screen shows these texts.
					db.updateVersion1("1",heding, para);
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
				String rc1 = String.valueOf(c1.getString(c1.getColumnIndex("heading")));
				String rc2 = String.valueOf(c1.getString(c1.getColumnIndex("paragraph")));
				
				heading.setText(rc1);
				paragraph.setText(rc2);
				 
				

				// Every row sets the fields again, so the last row returned is the one shown.
				flag=1;
			} 
			while (c1.moveToNext());
		}
		else
		{
			Toast.makeText(getApplicationContext(), "No data", Toast.LENGTH_LONG).show();
		}

	}
}
