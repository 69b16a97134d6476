/*
 * Shows the stored push notifications in a list and lets the user clear them all. onCreate wires
 * the clear button and then calls fillData. fillData reads rows with SelectPushNofications(0),
 * copies columns 1, 3 and 4 of each row into three parallel lists and hands them to the
 * CustomNotification adapter. The clear button deletes the stored notifications through a fresh
 * database handle and closes the screen.
 */
package com.cysalia.bmsauditorpro.audit_activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.cysalia.bmsauditorpro.R;
import com.cysalia.bmsauditorpro.adapter.CustomNotification;
import com.cysalia.bmsauditorpro.db.ia_Auditor;

import java.util.ArrayList;

public class Notification_list extends Activity {

	ListView lv;
	Button btnclear;
	ia_Auditor db = new ia_Auditor(this, null,null, 0);
	private ArrayList<String> collist_1 ; 
	private ArrayList<String> collist_2 ;
	private ArrayList<String> collist_3;

	@Override
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_notification_list);

		collist_1 = new ArrayList<String>();
		collist_2 = new ArrayList<String>();
		collist_3 = new ArrayList<String>();

		lv = (ListView) findViewById(R.id.notification_list);
		btnclear = (Button) findViewById(R.id.btn_clearnotifications);

		btnclear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				db = new ia_Auditor(Notification_list.this, null,
						null, 0);
				db.open();
				db.deletePushNofications();
				db.close();
				Notification_list.this.finish();
			}
		});
		fillData();
	}

	private void setDataIntoList() {
		CustomNotification adapter = new CustomNotification(Notification_list.this, collist_1, collist_2,collist_3);
		lv.setAdapter(adapter);
	}

	private void fillData() {

		db.open();
		Cursor cr=db.SelectPushNofications(0);

		// The adapter is set only when rows exist, so with none the list has no adapter and shows
		// nothing.
		if(cr.getCount()>0){
			if (cr.moveToFirst()) {
				do {
					collist_1.add(cr.getString(1));
					collist_2.add(cr.getString(3));
					collist_3.add(cr.getString(4));



				} while (cr.moveToNext());
			}
			setDataIntoList();
		}
		// The cursor and database are released right after the lists are copied; the adapter
		// receives only the copied strings.
		cr.deactivate();
		cr.close();
		db.close();
	}
}
