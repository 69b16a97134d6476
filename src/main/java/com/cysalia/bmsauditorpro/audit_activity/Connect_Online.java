/*
 * Login screen that checks the entered user name and password against the records returned by
 * Fatch_online_data.fetch_online_data. When the last record carries an email, it stores the typed
 * credentials and the returned id in the web-connect table through ia_Auditor. The optional extra
 * "flag" decides what follows: only when it is 0 does the screen forward "Online_Edit_id" and
 * "pdfname" to Connect_online_sec and finish. The StrictMode policy permits all operations on the
 * main thread, where the click handler runs the fetch.
 */
package com.cysalia.bmsauditorpro.audit_activity;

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

@SuppressWarnings("deprecation")
public class Connect_Online extends Activity
{
	EditText user_name;
	EditText password;
	Button done;
	

	String user;
	String pass;
	
	ia_Auditor db=new ia_Auditor(this,null, null, 0 );
	String TAG_User_Name = "username";
	String TAG_Email = "email";
	String TAG_id="id";
	
	Iterator get_iterator;
	
	int flag=1;
	
	
	String pdfname="";
	ArrayList<HashMap<String, String>> get_online_data = new ArrayList<HashMap<String, String>>();
	String Base_Url = "http://auditor.example/api/index.php?action=login&username=demo&password=PASSWORD_PLACEHOLDER";
	String online_User,get_id,Audit_id_Online;
	String online_Email;
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_connect__online);
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		user_name=(EditText) findViewById(R.id.connect_username);
		password=(EditText) findViewById(R.id.connect_password);

		done=(Button) findViewById(R.id.connect);

		Bundle getdata = getIntent().getExtras();

		// Without extras, getInt throws NullPointerException, which is caught, so flag stays 1 and
		// pdfname stays "". Extras that lack "flag" give 0, because Bundle.getInt defaults to 0.
		try
		{
			flag=getdata.getInt("flag");
			Audit_id_Online=getdata.getString("Online_Edit_id");
			pdfname=getdata.getString("pdfname");

		}
		catch(Exception e)
		{

		}


		done.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				user=user_name.getText().toString();
				pass=password.getText().toString();
				get_online_data=Fatch_online_data.fetch_online_data(user,pass);
				get_iterator =get_online_data.iterator();
				// Cleared on each click so that values from an earlier attempt cannot make this
				// one count as a success.
				online_Email = null;
				get_id = null;
				
				 // Each map overwrites the fields, so the last record wins; an empty list leaves
				 // online_Email null and the attempt fails.
				 while(get_iterator.hasNext())
				 {
					 HashMap<String, String> user = (HashMap<String, String>) get_iterator.next();
					        
                                    online_User =user.get(TAG_User_Name);          
                                    online_Email =user.get(TAG_Email);
                                    get_id=user.get(TAG_id);          
                       }
                 if(online_Email!=null)
                 {
                	 db.open();
					db.CreateWeb_Connect();
					db.DropWebConnect();
					db.CreateWeb_Connect();
					// user here is the typed String field, because the loop's map variable went
					// out of scope when the loop ended.
					db.insert_connect_online(user,pass,get_id);
				    
                 	 Toast.makeText(getApplicationContext(), "Success", Toast.LENGTH_LONG).show();
                 }
                 else
                 {
                	 Toast.makeText(getApplicationContext(), "failed", Toast.LENGTH_LONG).show();
                 }
                 
                 
                 
                 
                 
                 // This runs after both outcomes, so with flag 0 the screen moves on even when the
                 // login failed.
                 if(flag == 0)
     			{
                	 Intent i1 = new Intent(Connect_Online.this, Connect_online_sec.class);
     				i1.putExtra("Online_Edit_id", Audit_id_Online);
     				i1.putExtra("pdfname", pdfname);
     				startActivity(i1);

     				finish();
     			}
                
			}
		});
	}

}
