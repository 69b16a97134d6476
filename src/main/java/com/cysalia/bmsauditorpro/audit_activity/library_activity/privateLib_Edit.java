/*
 * Edits the two username/password pairs of an existing private library whose name and id arrive in
 * the starting intent's extras. The name field is shown but locked and the other fields are
 * pre-filled. The save click checks that all five are filled, normalizes them into the g_ fields
 * and passes them with the parsed id to editLibrary. editLibrary runs the HTTP update on a worker
 * thread, which stores the reply in strresult and posts message 1 to handler on the main thread.
 * On a confirmed update handler rewrites the matching local row and starts sendmail, whose status
 * goes to handler1.
 */
package com.cysalia.bmsauditorpro.audit_activity.library_activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.cysalia.bmsauditorpro.R;
import com.cysalia.bmsauditorpro.db.ia_Auditor;
import com.cysalia.bmsauditorpro.model.Mail;

import java.io.IOException;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class privateLib_Edit extends Activity {
	
	EditText name,username1,password1,username2,password2;
	Button btnsave;
	ProgressDialog progressDialog = null;
	String insertURL = "http://api.example/api/index.php?action=saveprivatelib&libname=";
	/**
	 * Filled by the editLibrary worker thread and read by handler; stays empty when no response
	 * body was obtained.
	 */
	String strresult ="";
	/**
	 * Kept as the string from the extras and converted with Integer.parseInt only at save time; if
	 * it stays at the empty default, that conversion throws NumberFormatException.
	 */
	String libid = "";
	/**
	 * Normalized values captured on save, so handler can write them locally and mail them after
	 * the request returns.
	 */
	String g_libname,g_uname1,g_pass1,g_uname2,g_pass2;
	
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_private_lib__edit);

		name = (EditText)findViewById(R.id.add_edit_libname);
		// Removing the key listener and disabling the field keep the name fixed, because handler
		// finds the local row by this name after the update.
		name.setKeyListener(null);
		name.setEnabled(false);
		
		username1 = (EditText)findViewById(R.id.add_edit_username1);
		password1 = (EditText)findViewById(R.id.add_edit_password1);
		username2 = (EditText)findViewById(R.id.add_edit_username2);
		password2 = (EditText)findViewById(R.id.add_edit_password2);
		
		btnsave = (Button)findViewById(R.id.saveprivatelib);

		// Each extra is copied only when present; an absent one leaves the layout's default text,
		// and an absent libid leaves the empty string.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			
			if (extras.getString("libname") != null) {
				name.setText(extras.getString("libname"));
			}
			
			if (extras.getString("username1") != null) {
				username1.setText(extras.getString("username1"));	
			}
			
			if (extras.getString("password1") != null) {
				password1.setText(extras.getString("password1"));
			}
			
			if (extras.getString("username2") != null) {
				username2.setText(extras.getString("username2"));	
			}
			
			if (extras.getString("password2") != null) {
				password2.setText(extras.getString("password2"));
			}
			
			if (extras.getString("libid") != null) {
				libid = extras.getString("libid");
			}
		}

		
		btnsave.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
				// All five fields must be non-empty before anything is stored; otherwise the early
				// return skips the rest of the method. A field of only spaces passes and is sent
				// as an empty value.
				if ((!name.getText().toString().equals("")) && (!username1.getText().toString().equals("")) && (!password1.getText().toString().equals("")) && (!username2.getText().toString().equals("")) && (!password2.getText().toString().equals(""))) {
					// Example: "Site A" becomes "sitea". Unlike the add screen, no character check
					// is made on the name, which cannot be edited here.
					g_libname = name.getText().toString().replaceAll(" ", "").toLowerCase();
				} else {
					Toast.makeText(getBaseContext(),"All values must be filled.",Toast.LENGTH_SHORT).show();
					return;
				}
					g_uname1 = username1.getText().toString().replaceAll(" ", "").toLowerCase();
					g_pass1 = password1.getText().toString().replaceAll(" ", "").toLowerCase();
					g_uname2 = username2.getText().toString().replaceAll(" ", "").toLowerCase();
					g_pass2 = password2.getText().toString().replaceAll(" ", "").toLowerCase();
					// Requires libid to hold a decimal integer; otherwise parseInt throws
					// NumberFormatException before any request starts. The recomputed strings
					// equal the g_ fields.
					editLibrary(Integer.parseInt(libid),name.getText().toString().replaceAll(" ", "").toLowerCase(),username1.getText().toString().replaceAll(" ", "").toLowerCase(),password1.getText().toString().replaceAll(" ", "").toLowerCase(),username2.getText().toString().replaceAll(" ", "").toLowerCase(),password2.getText().toString().replaceAll(" ", "").toLowerCase());
			}
 		});
	}

	Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Dismissed first so that the empty-reply and parse-error paths do not leave the
            // dialog showing.
            if (progressDialog != null && progressDialog.isShowing()) {
               progressDialog.dismiss();
            }
            switch (msg.what) {
                case 1:
                	// With no reply body the method returns before finish, so the edit screen
                	// stays open.
                	if (strresult.equals("")){
                		return;
                	}
                	try {
	                	JSONObject json = new JSONObject(strresult.toString());
	                    // The outcome text is read from the "error" key; a missing key throws
	                    // JSONException, which is only logged and leaves the screen open.
	                    String errorResult =  json.getString("error").toString();
	                    if (errorResult.contains("Private library updated")) {
		                    ia_Auditor db = new ia_Auditor(privateLib_Edit.this, null, null, 0); 
		            		db.open();
		            		
		            		// The local update runs only when a row with the normalized name
		            		// already exists; otherwise the server change is not mirrored locally.
		            		Cursor cr = db.SelectPrivateLibrarybyName(g_libname);
		            		if (cr.getCount() > 0) {
		            			db.updatePrivateLibrary(g_libname,g_uname1,g_pass1,g_uname2,g_pass2);
		            		}
		            		
		            		Cursor cr1 = db.selectUser_Email();
		        			String uemail = "";
		        			// Column index 1 supplies the address when the cursor has any row;
		        			// otherwise the address stays empty and no mail is sent.
		        			if (cr1.getCount() > 0) {
		        				uemail = cr1.getString(1);
		        			}
		        			
		        			if(!uemail.equals("")){
		            			// sendmail only starts a thread, so closing the cursors and
		            			// database right after it does not affect the mail.
		            			sendmail(g_libname,g_uname1,g_pass1,g_uname2,g_pass2,uemail);
		            		}else{
		            			Toast.makeText(getBaseContext(), "Email address is not supplied. Please set email under Profile area to receive updates", Toast.LENGTH_LONG).show();
		            		}
		            		
		            		cr.close();
		            		cr1.close();
		            		db.close();
		            		
		            		Toast.makeText(getBaseContext(), "Privated Library has been updated",Toast.LENGTH_SHORT).show();
                    	}  else {
                    		// Any other reply, such as a server error, is shown verbatim and no
                    		// local change is made.
                    		Toast.makeText(getBaseContext(), errorResult,Toast.LENGTH_SHORT).show();
                    	}
                    	// Runs for every parsed reply, success or not, closing the screen.
                    	finish();
                    	
                	} catch (JSONException e) {
                	      e.printStackTrace();
                    }

                    break;
            }
        }
    };
    
    /**
     * Shows the progress dialog, then performs the update request on a worker thread. Unlike the
     * add request it uses the editeprivatelib action and appends the numeric id, which needs no
     * encoding because an int's decimal form holds only digits and an optional minus sign.
     */
    private void editLibrary(final int libid,final String name,final String uname1,final String pass1,final String uname2,final String pass2) {
		progressDialog=ProgressDialog.show(this,"","Updating Private Library");
		Thread thread = new Thread() {
        @Override
        public void run() {
            super.run();
            try {

                HttpClient httpClient = new DefaultHttpClient();
                // query values are URL-encoded so user input cannot add or alter parameters
                HttpPost httpost = new HttpPost("http://api.example/api/index.php?action=editeprivatelib&libname=" + URLEncoder.encode(name, "UTF-8") +"&username1="+URLEncoder.encode(uname1, "UTF-8")+""+"&password1="+URLEncoder.encode(pass1, "UTF-8")+""+"&username2="+URLEncoder.encode(uname2, "UTF-8")+""+"&password2="+URLEncoder.encode(pass2, "UTF-8")+""+"&id="+libid);
                HttpResponse response = httpClient.execute(httpost);
                HttpEntity resEntity = response.getEntity();
                if (resEntity != null) {
                	// Trimmed so a whitespace-only body counts as empty in handler.
                	strresult = EntityUtils.toString(resEntity).trim();

                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Sent even after a caught exception so handler can still dismiss the dialog.
            Message msg = handler.obtainMessage();
            msg.what = 1;
            handler.sendMessage(msg);
        }
    	};
    	thread.start();
	}
    
    /**
     * Same mail flow as on the add screen, with wording for an update. It posts status 3 when send
     * returns true, 4 when it returns false and 0 when it throws, to handler1.
     */
    private void sendmail(final String libname,final String uname1,final String pass1,final String uname2,final String pass2,final String email) {
		Thread thread = new Thread() {
		    @Override
		    public void run() {
		        super.run();
		        int flag = 0;
		        
		        Mail m = new Mail("notifications@mailer.example", "MAIL_PASSWORD"); 
		        
		        String[] toArr = {email}; // This is an array, so you can add more than one recipient.
		        m.setTo(toArr); 
		        m.setFrom("notifications@mailer.example"); 
		        m.setSubject("Private Library Detail"); 
		        m.setBody("Dear User,\n\nThanks for updating Private library in Audit Manager.\n\nHere below find the updated Library details\n\nLibrary name :"+libname+"\nAdmin name :"+uname1+"\nAdmin password :"+pass1+"\nUser name :"+uname2+"\nUser password :"+pass2+"\n\nNote - Please save this email in case you forget your access details.\n\n\n\nPlease do not respond to this message as it is automatically generated and is for information purposes only.\n\nKind Regards,\nThe Support Team"); 
		        try { 
		        	    if(m.send()) { 
		        	      flag = 3;
		        	    } else { 
		        	      flag = 4;
		        	    } 
		        	  } catch(Exception e) { 
		        	    // On an exception flag stays 0 and is still posted.
		        	    Log.e("MailApp", "Could not send email", e); 
		        	  }
		        
		        Message msg = handler1.obtainMessage();
		        msg.what = flag;
		        handler1.sendMessage(msg);
		    }
		    

		};
		thread.start();
	}
    
   /**
    * Every status code is accepted and ignored, so the mail result has no visible effect.
    */
   Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            
            switch (msg.what) {
                case 0:
                    break;
                case 3:
                	break;
                case 4:
                	break;
            }
        }
    };
}
