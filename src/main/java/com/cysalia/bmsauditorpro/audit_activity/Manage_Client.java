/*
 * Edits one client record. onCreate reads the "id" extra, and when that id is non-empty CheckData
 * fills the form from the stored row. Saving requires a company name and an email id. It then
 * updates the row keyed by id when id is non-empty, or inserts a new client otherwise. After
 * either write it opens Manage_client_list and finishes, and the database helper is opened before
 * each write and closed after it.
 */
package com.cysalia.bmsauditorpro.audit_activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.cysalia.bmsauditorpro.R;
import com.cysalia.bmsauditorpro.db.ia_Auditor;

/**
 * 
 * Manage Client Details 
 * you can detail, address , email etc.
 * 
 *
 */

public class Manage_Client extends Activity  {

	ImageButton save;
	EditText comp_name , address , email_id , email_cc , phone , mobile , contact_person , client_id;
	/**
	 * Client key sent by the list screen. An empty string means a new client; it decides both
	 * whether CheckData loads a row and which save call runs.
	 */
	String id ;
	ia_Auditor db =  new ia_Auditor(this, null, null, 0);
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_manage__client);
		comp_name = (EditText) findViewById(R.id.comp_name);
		address = (EditText) findViewById(R.id.address);
		email_id = (EditText) findViewById(R.id.email_id);
		email_cc = (EditText) findViewById(R.id.email_cc);
		phone =  (EditText) findViewById(R.id.phone_no);
		mobile = (EditText) findViewById(R.id.mobile_no);
		contact_person = (EditText) findViewById(R.id.contact_person);
		client_id = (EditText) findViewById(R.id.client_id);
		save= (ImageButton) findViewById(R.id.save);
	
		// The launching intent must carry an "id" extra. Manage_client_list sends "" from its add
		// button and the tapped row's client_id from a row click.
		id = getIntent().getExtras().getString("id");
		// Runs after every field is bound, because it writes into them.
		CheckData();
		save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// Only the company name and the email id are checked, so every other field may be
				// saved empty. The test compares the exact text, so a value of only spaces passes.
				if(comp_name.getText().toString().equals("") || email_id.getText().toString().equals(""))
				{
					
					Toast.makeText(getApplicationContext(), "Name and Email id is required", Toast.LENGTH_SHORT).show();
				}
				else
				{
				
					// A non-empty id means the form came from an existing row, so that record is
					// updated by id instead of a second one being added.
					if(id.length()>0)
					{
					
					db.open();
						db.InsertEditClientMaster(id,comp_name.getText().toString() , address.getText().toString() ,
								email_id.getText().toString() , email_cc.getText().toString()
								, phone.getText().toString() , mobile.getText().toString()
								, contact_person.getText().toString() ,client_id.getText().toString());
					db.close();
					// Starting a fresh list and finishing this screen makes the list run its query
					// again in onCreate, so the saved change is shown.
					Intent i = new Intent(Manage_Client.this,Manage_client_list.class);
					startActivity(i);
					finish();
					}
					else
					{
						// Blank id: the values are inserted as a new client, with no key argument
						// passed.
						db.open();
						db.InsertClientMaster(comp_name.getText().toString() , address.getText().toString() ,
								email_id.getText().toString() , email_cc.getText().toString()
								, phone.getText().toString() , mobile.getText().toString()
								, contact_person.getText().toString() ,client_id.getText().toString());
				     db.close();
				     
					Intent i = new Intent(Manage_Client.this,Manage_client_list.class);
					startActivity(i);
					finish();
					}
				}
			}
		});
	}

	/**
	 * Copies the first row returned for id into the form fields, column by column. With an empty
	 * id nothing is read, and the form stays blank for a new entry.
	 */
	private void CheckData() {
		
		
		
		if(id.length()>0)
		{
			db.open();	
			// Parsing throws NumberFormatException when id is not a whole number, so a non-numeric
			// id stops here before the query runs.
			Integer.parseInt(id);
			Cursor cur= db.SelectAllClientMaster(id);
			if (cur != null) {
	
				// Only the first row is used. An empty cursor leaves every field blank.
				if (cur.moveToFirst()) {
				
					String name = cur.getString(cur
							.getColumnIndex("company_name"));
					String add = cur.getString(cur
							.getColumnIndex("address"));
					String emailid = cur.getString(cur
							.getColumnIndex("email_id"));
					String cc = cur.getString(cur
							.getColumnIndex("cc"));
					String phonee = cur.getString(cur
							.getColumnIndex("phone_no"));
					String mobilee = cur.getString(cur
							.getColumnIndex("mobile_no"));
					String contctper = cur.getString(cur
							.getColumnIndex("contact_person"));
					// The client_id field shows the client_id_other column. That column is
					// separate from the client_id key that the list passes in as id.
					String other_id = cur.getString(cur
							.getColumnIndex("client_id_other"));
					comp_name.setText(name);
					address.setText(add);
					email_id.setText(emailid);
					email_cc.setText(cc);
					phone.setText(phonee);
					mobile.setText(mobilee);
					contact_person.setText(contctper);
					client_id.setText(other_id);
				}
			}
			
		}
		
		
		
		
	}

	
	

}
