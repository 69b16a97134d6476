/*
 * Entry screen for offline documents, with one button for sites (type "project") and one for
 * registers (type "register"). Each button checks the local ia_Auditor database for downloaded
 * documents of that type. When some exist it opens Document_Offline_Categorylist with that type,
 * four empty path filters and flag 0; otherwise it shows a toast.
 */
package com.cysalia.bmsauditorpro.audit_activity.documents_activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Toast;

import com.cysalia.bmsauditorpro.R;
import com.cysalia.bmsauditorpro.db.ia_Auditor;

public class Document_Offline_Register_Proj extends Activity {

	
	Button projects,register;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_document__offline__register__proj);
		
		register = (Button) findViewById(R.id.Register);
		projects= (Button) findViewById(R.id.Project);
		
		projects.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// A new database helper is made on each click and closed with its cursor
						// after the count check, so nothing stays open between clicks.
						ia_Auditor db = new ia_Auditor(Document_Offline_Register_Proj.this, null, null, 0);
						Cursor cr = db.selectOffline_documentationList1("project");
						if(cr.getCount()>0){
							
							Intent intent = new Intent(
									Document_Offline_Register_Proj.this,
									Document_Offline_Categorylist.class);
							intent.putExtra("type", "project");
							// The four path filters start empty and flag starts at 0;
							// Document_Offline_Categorylist reads these extras.
							intent.putExtra("document_path0", "");
							intent.putExtra("document_path1", "");
							intent.putExtra("document_path2", "");
							intent.putExtra("document_path3", "");
							intent.putExtra("flag", 0);
							startActivity(intent);
						}else{
							Toast.makeText(getBaseContext(),"No Downloaded Documents in Sites !",
									Toast.LENGTH_LONG).show();
						}
						cr.close();
						db.close();
						
					}
				});
		
		register.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ia_Auditor db = new ia_Auditor(Document_Offline_Register_Proj.this, null, null, 0);
				// Same count check as the projects button, but for documents stored with type
				// "register".
				Cursor cr = db.selectOffline_documentationList1("register");
				if(cr.getCount()>0){
					
					Intent intent = new Intent(
							Document_Offline_Register_Proj.this,
							Document_Offline_Categorylist.class);
					intent.putExtra("type", "register");
					intent.putExtra("document_path0", "");
					intent.putExtra("document_path1", "");
					intent.putExtra("document_path2", "");
					intent.putExtra("document_path3", "");
					intent.putExtra("flag", 0);
					startActivity(intent);
				}
					
				else{
					Toast.makeText(getBaseContext(),"No Downloaded Documents in Registers !",
							Toast.LENGTH_LONG).show();
				}
				cr.close();
				db.close();
				
			}
		});
		
		

	}

	
}
