/*
 * Signs a user in to the online document service and saves the credentials locally. onCreate binds
 * the username and password fields and the connect button, and reads a "flag" extra. Each tap
 * fetches records for the typed credentials through Fatch_online_data and keeps the username,
 * email and id from the last record. When an email came back, it writes user, password and id
 * through ia_Auditor. A toast reports success or failure, and when flag is 0 the screen then moves
 * on to Document_Connect_online_sec whether or not sign-in worked.
 */
package com.cysalia.bmsauditorpro.audit_activity.documents_activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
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

public class Document_Connect_Online extends Activity {

	ia_Auditor db = new ia_Auditor(this, null, null, 0);
	EditText user_name;
	EditText password;
	Button done;
	
	String user ;
	String pass;
	String TAG_User_Name = "username";
    String TAG_Email = "email";
    String online_User;
    String online_Email;
    String get_id;
    String TAG_id = "id";
    /**
     * Starts at 1, so a tap stays on this screen unless the launching intent sets "flag" to 0.
     */
    int flag = 1;
    ArrayList<HashMap<String, String>> get_online_data = new ArrayList<HashMap<String, String>>();
	Iterator get_iterator;
	String Base_Url = "http://audit-server.example/api/index.php?action=login&username=demo&password=PASSWORD_PLACEHOLDER";
    
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_document__connect__online);
        
        // permitAll lifts the StrictMode thread checks, which lets the blocking network fetch
        // inside onClick run on the UI thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        
        user_name = (EditText)findViewById(R.id.connect_username);
        password = (EditText)findViewById(R.id.connect_password);
        done = (Button)findViewById(R.id.connect);
        Bundle extras = getIntent().getExtras();
        // With no extras at all, extras is null, getInt throws and the empty catch leaves flag at
        // 1. If extras exist but have no "flag" key, Bundle.getInt returns 0 and a tap will
        // navigate.
        try {
        	flag = extras.getInt("flag");
		} catch (Exception e) {
		}
        
        done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				user = user_name.getText().toString();
				pass = password.getText().toString();
				get_online_data = Fatch_online_data.fetch_online_data(user, pass);
				get_iterator = get_online_data.iterator();
				// With several records, each pass overwrites the three fields, so the last record
				// wins. An empty list leaves them as they were before the tap.
				while (get_iterator.hasNext()) {
						HashMap<String, String> session = (HashMap<String, String>) get_iterator.next();
						online_User = session.get(TAG_User_Name);
						online_Email = session.get(TAG_Email);
						get_id = session.get(TAG_id);
				}
				// A returned email is the only success test; the username and id are not checked.
				if (online_Email != null) {
					db.open();
					
					// The insert below runs only after this create, drop, create sequence has
					// finished. db is opened here and is not closed in this handler.
					db.CreateWeb_Connect();
					db.DropWebConnect();
					db.CreateWeb_Connect();
					
					db.insert_connect_online(user, pass, get_id);
					Toast.makeText(getApplicationContext(),"Success", Toast.LENGTH_LONG).show();
				}else {
					Toast.makeText(getApplicationContext(),"failed", Toast.LENGTH_LONG).show();
				}
				// This runs after either toast, so a failed sign-in also moves on when flag is 0.
				// finish removes this screen, so back from the next screen does not return here.
				if (flag == 0) {
				Intent intent = new Intent(Document_Connect_Online.this,Document_Connect_online_sec.class);
				startActivity(intent);
				finish();
				}
			}
		});
    }
}
