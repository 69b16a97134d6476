/*
 * Edits one heading and paragraph entry of a template, identified by sr_no and temp_id from the
 * intent. checkstatus loads the stored description and reference text into the two fields. Done
 * writes both values back, returns them to the caller as "Go1" and "Go2" with RESULT_OK, and
 * finishes.
 */
package com.cysalia.bmsauditorpro.audit_activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.cysalia.bmsauditorpro.R;
import com.cysalia.bmsauditorpro.db.ia_Auditor;

public class legal_disc_edit extends Activity{


	EditText heading;
	EditText paragraph;
	
	Button done;
	public String heding;
	public String para;
	public String prgf;
	String headng;
	String sr_no;
	String temp_id;
	Cursor cur;
	/**
	 * Set to 1 once a stored row has been loaded into the fields.
	 */
	int flag=0;
	 ia_Auditor db = new ia_Auditor(this, null, null,0);
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_legal_disc_edit);
        
        heading = (EditText) findViewById(R.id.Term_condition);
        paragraph = (EditText) findViewById(R.id.Paragraph);
        done = (Button) findViewById(R.id.Terms_Done);
        
        Bundle extras = getIntent().getExtras();
		sr_no = extras.getString("sr_no");
		headng = extras.getString("heading");
		temp_id = extras.getString("temp_id");
		checkstatus();
		// Runs after checkstatus, so the heading passed in the intent replaces the stored
		// description shown there.
		heading.setText(headng);
		
		db.open();
		
		done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {         	
            	heding = heading.getText().toString();       	
            	para = paragraph.getText().toString();      		        	
            	
            		db.open();
            		// Saves the edited heading and paragraph for this sr_no and temp_id before the
            		// result is handed back.
            		db.UpdateSaveLongAnsRef(sr_no, heding, para, temp_id); 
            	Intent intent = new Intent();
            	intent.putExtra("Go1",heding);	
            	intent.putExtra("Go2",para);	
            	setResult(RESULT_OK,intent);	
            	finish();
            }
        });
    }
    
    private void checkstatus() {
        db.open();
        cur = db.SelectHeadPara(temp_id,sr_no);
        if (cur.moveToFirst()) {
            do {                      
                // String.valueOf turns a null column value into the text "null", which is then
                // shown as is.
                String Text=String.valueOf(cur.getString(cur.getColumnIndex("description")));
                String Notes=String.valueOf(cur.getString(cur.getColumnIndex("answer_type_ref")));
               
                heading.setText(Text);
                // A stored "0" is shown as an empty paragraph; for example, "0" displays as ""
                // while "Terms apply" displays unchanged.
                if(Notes.equals("0"))
				{
                		Notes="";
                		
				}
                paragraph.setText(Notes);
                flag=1;
            } while (cur.moveToNext());
        } else {
        	// No stored row: only a toast is shown, and the fields keep the intent heading and an
        	// empty paragraph.
        	Toast.makeText(getApplicationContext(), "No data", Toast.LENGTH_LONG).show();
		}
    }
}
