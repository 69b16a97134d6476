/*
 * Shows the categories stored in the local database as a list and opens temp_Second_PrivateLib for
 * the one tapped. GetSearchResults reads category_name from every row returned by SelectCat into
 * SafetySearchResults objects, which safety_qlt_adpt displays. The libid and libname received in
 * the intent are forwarded unchanged with each launch, together with a category id and name chosen
 * from the tapped row's text.
 */
package com.cysalia.bmsauditorpro.audit_activity.library_activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cysalia.bmsauditorpro.R;
import com.cysalia.bmsauditorpro.adapter.safety_qlt_adpt;
import com.cysalia.bmsauditorpro.db.ia_Auditor;
import com.cysalia.bmsauditorpro.model.SafetySearchResults;

import java.util.ArrayList;

public class temp_PrivateLib extends Activity {

	ListView lv;
	Cursor c;
	ArrayAdapter<String> adapterForList;
	String[] items  = {"Safety","Quality","Environmental","Other"};
	/**
	 * Constructed at field initialization with the activity itself as the context argument; it is
	 * opened and closed inside GetSearchResults.
	 */
	ia_Auditor db = new ia_Auditor(this, null, null, 0);
	int libid = 0;
	String libname = "";
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_temp__private_lib);
		
		lv = (ListView) findViewById(R.id.Temp_Privatelist);
	    
	    Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Bundle.getInt yields 0 and getString yields null when the key is absent, so missing
			// extras are forwarded as 0 and null.
			libid = extras.getInt("libid");
			libname = extras.getString("libname");
		}
	    
	    ArrayList<SafetySearchResults> searchResults = GetSearchResults(); 
	    lv.setAdapter(new safety_qlt_adpt(temp_PrivateLib.this,searchResults));
	   
	    
					lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
							Object o = lv.getItemAtPosition(position);
							SafetySearchResults fullObject = (SafetySearchResults)o;
							String catg = fullObject.getType();
								try {
									// The category text is mapped to a fixed id string, and any
									// name other than these four starts nothing. Tapping
									// "Quality", for example, sends cat_id "13" with cat_name
									// "Quality".
									if (catg.equals("Safety")) {
										
										Intent intent = new Intent(temp_PrivateLib.this, temp_Second_PrivateLib.class);
										
										intent.putExtra("cat_id", "12");
										intent.putExtra("cat_name", "Safety");
										intent.putExtra("libid", libid);
										intent.putExtra("libname", libname);
										
										startActivity(intent);
									} else if (catg.equals("Quality")) {
										
										Intent intent = new Intent(temp_PrivateLib.this, temp_Second_PrivateLib.class);
										
										intent.putExtra("cat_id", "13");
										intent.putExtra("cat_name", "Quality");
										intent.putExtra("libid", libid);
										intent.putExtra("libname", libname);
										
										startActivity(intent);
									} else if (catg.equals("Environmental")) {
										
										Intent intent = new Intent(temp_PrivateLib.this, temp_Second_PrivateLib.class);
										
										intent.putExtra("cat_id", "14");
										intent.putExtra("cat_name", "Environmental");
										intent.putExtra("libid", libid);
										intent.putExtra("libname", libname);
										
										startActivity(intent);
									} else if (catg.equals("Other")) {
										
										Intent intent = new Intent(temp_PrivateLib.this, temp_Second_PrivateLib.class);
										
										intent.putExtra("cat_id", "32");
										intent.putExtra("cat_name", "Other");
										intent.putExtra("libid", libid);
										intent.putExtra("libname", libname);
										
										startActivity(intent);
									}
								} catch (Exception ea) { 
									ea.printStackTrace();
								}
						}});
		}
	
	private ArrayList<SafetySearchResults> GetSearchResults() {
		ArrayList<SafetySearchResults> results = new ArrayList<SafetySearchResults>();
		
		SafetySearchResults sr = null;
		
		 db.open();
		 c = db.SelectCat();
			 		 
		 // getColumnIndexOrThrow throws IllegalArgumentException if the query result lacks a
		 // category_name column.
		 final int SecondColumn = c.getColumnIndexOrThrow("category_name");
			 
		 // An empty cursor skips the loop and returns an empty list. The database close sits
		 // inside this branch, so it happens only when at least one row was read.
		 if (c.moveToFirst())
		        {
		        
		            do
		            {
		                sr = new SafetySearchResults();
		                
		                // Only the category name is copied, giving one list entry per row in
		                // cursor order.
		                sr.setType(c.getString(SecondColumn));
		                
		                results.add(sr);
		            }
		            while (c.moveToNext());
		            
		            if (db != null)
		               db.close();
		    }
		    return results;
	}

	
	static class ViewHolder {
		TextView text;
	}

}
