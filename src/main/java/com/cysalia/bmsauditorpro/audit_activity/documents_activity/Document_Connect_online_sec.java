/*
 * Second sign-in screen: it prefills saved credentials and opens the project register after a
 * successful login. onCreate calls fatch_record, which reads the stored connection rows, puts the
 * last row's email and password into the fields, and sets isLogin when any row exists. Each tap
 * fetches records for the typed credentials, and a returned email counts as success. The
 * credentials and the fetched id are written through ia_Auditor only when nothing was stored at
 * startup. Then Document_Online_Register_Proj starts with that id as "user_id".
 */
package com.cysalia.bmsauditorpro.audit_activity.documents_activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.cysalia.bmsauditorpro.R;
import com.cysalia.bmsauditorpro.db.ia_Auditor;
import com.cysalia.bmsauditorpro.util.Fatch_online_data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class Document_Connect_online_sec extends Activity {

	ia_Auditor db = new ia_Auditor(this, null, null, 0);
	EditText user_name;
	EditText password;
	Button done;

	String user;
	String pass;
	String TAG_User_Name = "username";
	String TAG_Email = "email";
	String online_User;
	String online_Email;
	String ID;
	ArrayList<HashMap<String, String>> get_online_data = new ArrayList<HashMap<String, String>>();
	Iterator get_iterator;
	String Base_Url = "http://audit-server.example/api/index.php?action=login&username=demo&password=PASSWORD_PLACEHOLDER";
	/**
	 * Set to true only by fatch_record when at least one stored row exists. Nothing resets it
	 * later, so every successful tap on this instance then skips the local write.
	 */
	Boolean isLogin = false;
	String user_nam;
	String saved_pass;
	String id_;

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_document__connect_online_sec);

		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		user_name = (EditText) findViewById(R.id.connect_username);
		password = (EditText) findViewById(R.id.connect_password);
		done = (Button) findViewById(R.id.connect);
		fatch_record();

		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				user = user_name.getText().toString();
				pass = password.getText().toString();
				// Cleared per tap, so an earlier good login does not count for this one.
				online_Email = null;
				ID = null;
				get_online_data = Fatch_online_data.fetch_online_data(user,
						pass);
				get_iterator = get_online_data.iterator();
				// Last record wins, as in the first sign-in screen. With an empty list,
				// online_Email and ID stay null and the tap reports failure.
				while (get_iterator.hasNext()) {
					HashMap<String, String> session = (HashMap<String, String>) get_iterator
							.next();
					online_User = session.get(TAG_User_Name);
					online_Email = session.get(TAG_Email);
					ID = session.get("id");
				}
				if (online_Email != null) {
					if (!isLogin) {
					// A new ia_Auditor is built because fatch_record already closed the one
					// created with the activity.
					db = new ia_Auditor(Document_Connect_online_sec.this, null, null, 0);
					db.open();
					
					db.CreateWeb_Connect();
					 // Uses the same create, drop, create order as the first sign-in screen, then
					 // the insert, then close.
					 db.DropWebConnect(); db.CreateWeb_Connect();
					 
					db.insert_connect_online(user, pass, ID);
					db.close();
					}
					Intent intent = new Intent(
							Document_Connect_online_sec.this,
							Document_Online_Register_Proj.class);
					// The id passed on comes from this fetch, not from the row read at startup.
					// The next screen opens even when isLogin skipped the write.
					intent.putExtra("user_id", ID);
					startActivity(intent);

					Toast.makeText(getApplicationContext(), "Success",
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getApplicationContext(), "failed",
							Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * Reads every row returned by selectOnlineData and keeps the values of the last one. The
	 * "email" column fills the username field. getColumnIndexOrThrow throws
	 * IllegalArgumentException for a missing column before any row is read.
	 */
	private void fatch_record() {

		db.open();
		Cursor cur = db.selectOnlineData();
		int user = cur
				.getColumnIndexOrThrow("email");
		int pwd = cur
				.getColumnIndexOrThrow("password");
		int id = cur.getColumnIndexOrThrow("connect_id");
		// Example: with two stored rows, the loop reads both, and the second row's email and
		// password end up in the fields with isLogin true. With no rows, the fields stay as laid
		// out and isLogin is false.
		if (cur.moveToFirst()) {
			do {
				user_nam = cur.getString(user);
				saved_pass = cur.getString(pwd);
				id_ = cur.getString(id);
			} while (cur.moveToNext());
			user_name.setText(user_nam);
			password.setText(saved_pass);
			isLogin = true;
		} else {
			isLogin = false;
		}
		// Cursor and database are both closed before any click can happen, which is why onClick
		// opens a fresh ia_Auditor.
		cur.close();
		db.close();

	}

}
