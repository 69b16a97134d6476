/*
 * Shows a form for creating or editing a template record and passes it on to the next screen.
 * onCreate reads a record id, a category id and name, and a mode flag from the launching intent.
 * It then loads any stored record into the fields and sets up three pop-up pickers: one for the
 * type, filled from the type table, and two offering Yes/No. Pressing Next checks the name, then
 * updates the record if an id was given or inserts a new one under the category. Finally it starts
 * the next screen with the ids and the category name and finishes. The fields idd, cat_id,
 * Cat_Name, edtCheck and tempid carry state from onCreate into the Next listener.
 */
package com.cysalia.bmsauditorpro.audit_activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListPopupWindow;
import android.widget.Toast;

import com.cysalia.bmsauditorpro.R;
import com.cysalia.bmsauditorpro.db.ia_Auditor;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class add_S extends Activity implements AdapterView.OnItemClickListener{

	 EditText typeEdit,name,stndrd_sign,legal_clause;
	 EditText spin_name;
	 EditText notes;
	 ImageButton name_spiner,stndrd_spiner,legal_spiner;
	 ImageButton next;

	 /**
	  * Set to the id returned by the insert in saveTemplateMaster, and sent on as "tempid" when no
	  * record id came in.
	  */
	 String tempid;
	 /**
	  * typeCount counts the rows read from the type table, and is set only when that table has at
	  * least one row.
	  */
	 int id,typeCount;
	 ListPopupWindow listPopupWindow;
	 String[] m_arry,m_arry1;
	 ArrayList<String> mArrayList = new ArrayList<String>();
	 ArrayList<String> mArrayList1 = new ArrayList<String>();
	 /**
	  * idd is the record id from the intent: an empty string means a new record, and any other
	  * value is treated as an existing one. edtCheck is the mode flag; "Edit_Mode" and "Null"
	  * choose the next screen.
	  */
	 String idd,cat_id,Cat_Name,edtCheck;
	 String selectedCategoryId;
	 ArrayAdapter<String> spinner_adapter;
	 ArrayAdapter<String> spinner_adapter1;
	 
	 ListPopupWindow listPopupWindow1,listPopupWindow2,listPopupWindow3;
	 /**
	  * Choices shared by the two Yes/No pickers; the chosen text itself is what gets written into
	  * the field and saved.
	  */
	 String[]items={"No","Yes"};
	 ia_Auditor db = new ia_Auditor(this, null, null,0);
	 
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_add__s);
        
        typeEdit=(EditText)findViewById(R.id.add_spin_name);
        name=(EditText)findViewById(R.id.add_edit_name);
        notes=(EditText)findViewById(R.id.add_Edit_userNotes);
        stndrd_sign=(EditText)findViewById(R.id.add_spin_Standard_sign);
        legal_clause=(EditText)findViewById(R.id.add_spin_legal_clause);
        
        name_spiner=(ImageButton)findViewById(R.id.add_spin_name_img);
        stndrd_spiner=(ImageButton)findViewById(R.id.add_spin_Standardsign_img);
        legal_spiner=(ImageButton)findViewById(R.id.add_spin_Legalsign_img);
        
        next=(ImageButton)findViewById(R.id.Next);
 		Bundle extras = getIntent().getExtras();
		// The intent must carry extras, and "id" and "Edit_Mode" must be non-null, because
		// length() and equals() are called on them below.
		idd = extras.getString("id"); 
		cat_id= extras.getString("cat_id"); 
		Cat_Name= extras.getString("cat_name");  
		edtCheck = extras.getString("Edit_Mode");
		// checkCheck runs before checkOperation; fields made read-only can still be filled by
		// setText, so stored values still appear.
		checkCheck();
		// An empty id marks a new record, so the type field starts as "Audit"; checkOperation
		// loads nothing in that case.
		if(idd.length()==0)
  		{
			typeEdit.setText("Audit");
		}
		checkOperation();
		selectedCategoryId=cat_id;
		
		//Inserting Industry Master and Type Master
		db.open();
		// Seeds the industry and type tables before they are read below.
		db.InsertIndustryMaster();
		db.InsertTypeMaster();
		db.close();
		
		//********************Load type Master**********************
				db.open();
				Cursor c = db.SelectTypeMaster();	
				int SecondColumn = c.getColumnIndexOrThrow("type");	
				// With no rows the list stays empty, m_arry becomes a zero-length array and the
				// type popup shows nothing.
				if(c.moveToFirst()){
				typeCount=0;	
				do { 
					
					mArrayList.add(c.getString(SecondColumn));	
					typeCount++;
				}while (c.moveToNext());
				if (db != null) db.close();
				}
				m_arry = mArrayList.toArray(new String[mArrayList.size()]);

				listPopupWindow = new ListPopupWindow(this);
				listPopupWindow.setAdapter(new ArrayAdapter(this, R.layout.list_item1, m_arry));
			    listPopupWindow.setAnchorView(name_spiner);
			    listPopupWindow.setWidth(250);
			    listPopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
			    listPopupWindow.setModal(true);
			    listPopupWindow.setOnItemClickListener(this);
			    
			    name_spiner.setOnClickListener(new View.OnClickListener() {
		            
		            @Override
		            public void onClick(View view) {
		                    listPopupWindow.show();      
		                
		            }
		        });
			    
			    // A ListPopupWindow keeps one item listener, so this replaces the activity set
			    // above, and the activity's empty onItemClick never runs for this popup.
			    listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		            
		            @Override
		            public void onItemClick(AdapterView<?> parent, View view,
		            int position, long id) {

		                    // position indexes m_arry directly because the popup's adapter was
		                    // built from the same array.
		                    String item = m_arry[position];
	                  typeEdit.setText(item);
		                listPopupWindow.dismiss();
		            }
		        });
			    
			    
			    //**Industry_Master
			    
			    db.open();
				Cursor c1 = db.SelectIndustryMaster();	
				int SecondColumn1 = c1.getColumnIndexOrThrow("industry_name");	
				if(c1.moveToFirst()){
					
				do { 
					mArrayList1.add(c1.getString(SecondColumn1));	
				}while (c1.moveToNext());
				if (db != null) db.close();
				}
			    m_arry1 = mArrayList1.toArray(new String[mArrayList1.size()]);
			    
			    //Standard_sign
			    
			    listPopupWindow2 = new ListPopupWindow(this);
				// Both Yes/No popups use items, so position 0 gives "No" and position 1 gives
				// "Yes".
				listPopupWindow2.setAdapter(new ArrayAdapter(this, R.layout.list_item1, items));
			    listPopupWindow2.setAnchorView(stndrd_spiner);
			    listPopupWindow2.setWidth(250);
			    listPopupWindow2.setHeight(ListPopupWindow.WRAP_CONTENT);
			    listPopupWindow2.setModal(true);
			    listPopupWindow2.setOnItemClickListener(this);
			    
			    stndrd_spiner.setOnClickListener(new View.OnClickListener() {
		            
		            @Override
		            public void onClick(View view) {
		                    listPopupWindow2.show();      
		                
		            }
		        });
			    
			    listPopupWindow2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		            
		            @Override
		            public void onItemClick(AdapterView<?> parent, View view,
		            int position, long id) {

		                    String item = items[position];
		             stndrd_sign.setText(item);
		                listPopupWindow2.dismiss();
		            }
		        }); 
			    
			    //Legal_Clause
			    
			    listPopupWindow3 = new ListPopupWindow(this);
				listPopupWindow3.setAdapter(new ArrayAdapter(this, R.layout.list_item1, items));
			    listPopupWindow3.setAnchorView(legal_spiner);
			    listPopupWindow3.setWidth(250);
			    listPopupWindow3.setHeight(ListPopupWindow.WRAP_CONTENT);
			    listPopupWindow3.setModal(true);
			    listPopupWindow3.setOnItemClickListener(this);
			    
			    legal_spiner.setOnClickListener(new View.OnClickListener() {
		            
		            @Override
		            public void onClick(View view) {
		                    listPopupWindow3.show();      
		                
		            }
		        });
			    
			    listPopupWindow3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		            
		            @Override
		            public void onItemClick(AdapterView<?> parent, View view,
		            int position, long id) {

		                    String item = items[position];
		             legal_clause.setText(item);
		                listPopupWindow3.dismiss();
		            }
		        });
			    
               
        next.setOnClickListener(new View.OnClickListener() 
        {

             @Override
             public void onClick(View v) 
             {
				// The name must be non-empty and then match the allowed-character pattern; either
				// failure shows a toast and keeps the user on this screen.
				if(!name.getText().toString().equals(""))
				{
					// only letters, digits, spaces and a few punctuation marks are allowed
					if(name.getText().toString().matches("[-a-zA-Z0-9_&,.!@#$%*()\\\\+//\\? ]*"))
					{
						 
						 // Saving runs before any navigation, so in insert mode tempid already
						 // holds the new id when it is put into the intent at the else branch.
						 saveTemplateMaster();
						 if(idd.length()>0)
						 {
							 // With an existing id, "Edit_Mode" opens the question-editing screen
							 // with the category id, and "Null" opens the list screen without it.
							 // Any other flag value saves the record but leaves the user on this
							 // screen.
							 if(edtCheck.equals("Edit_Mode"))
							 {
								 Intent i = new Intent(add_S.this, Catg_Edit_Qst.class);
			            		 i.putExtra("cat_id",cat_id);
			            		 i.putExtra("cat_name",Cat_Name);
			            		 i.putExtra("tempid",idd);
			            		 startActivity(i);
								 finish();
							 }
							 else if(edtCheck.equals("Null"))
							 {
								 Intent i = new Intent(add_S.this, Catg_List.class);
			            		 i.putExtra("cat_name",Cat_Name);
			            		 i.putExtra("tempid",idd);
			            		 startActivity(i);
								 finish();
							 }
							 
						 }
						 else
						 {
						 // New record: the id from the insert goes on as a string; for example, an
						 // insert returning 7 sends "7".
						 Intent i = new Intent(add_S.this, Catgman_Qst.class);
						 i.putExtra("cat_id",cat_id);
		        		 i.putExtra("cat_name",Cat_Name);
		        		 i.putExtra("tempid",tempid);
		        		 startActivity(i);
						 finish();
						 }
					}
					else
					{
						Toast.makeText(getBaseContext(),"Special characters are not allowed in name !", Toast.LENGTH_SHORT).show();
					}
			     } 
				 else 
				{
					Toast.makeText(getBaseContext(), "Name should not be Blank !", Toast.LENGTH_SHORT).show();
				}
             }

			// Updates the record named by idd when one was given, otherwise inserts a new one
			// under cat_id. The industry value is always an empty string, and the type and Yes/No
			// fields are stored as the text shown.
			private void saveTemplateMaster() 
			{
				if(idd.length()>0)
                {
                	String notess = notes.getText().toString();
                	 db.open();
       				 // idd must be a decimal integer here, since parseInt throws
       				 // NumberFormatException otherwise.
       				 int lid = Integer.parseInt(idd);
       				 String namee = name.getText().toString();
       				 String selected_type = typeEdit.getText().toString();
       				 String selected_industry = "";
                	 String stnadrd_sign = stndrd_sign.getText().toString();
              		 String legl_clause = legal_clause.getText().toString();
       				db.UpdateTemplateMaster(idd, namee, selected_type, selected_industry,notess,stnadrd_sign,legl_clause);
       	            db.close();
                }
                else
                {
                	 // cat_id must be a decimal integer string; for example "3" becomes 3 and
                	 // links the new template to that category.
                	 int cat_idd = Integer.parseInt(cat_id);
            		 String namee = name.getText().toString(); 
            		 String notess = notes.getText().toString();
            		 String selected_type = typeEdit.getText().toString(); 
            		 
            		 String selected_industry = ""; 
                	 
            		 String stnadrd_sign = stndrd_sign.getText().toString();
            		 String legl_clause = legal_clause.getText().toString();
            		 db.open();
            	     long tempId = db.InsertTemplateMaster(namee, selected_type, selected_industry, notess, "",stnadrd_sign,legl_clause,cat_idd);
            	     tempid=String.valueOf(tempId);
                }
			}
        });
    }

	/**
	 * In "Null" mode, removing the key listeners stops typing in the name, type and Yes/No fields.
	 * The notes field stays editable, and the picker buttons can still set the type and Yes/No
	 * text.
	 */
	private void checkCheck() 
	{
		if(edtCheck.equals("Null"))
		{
			name.setKeyListener(null);
			typeEdit.setKeyListener(null);
			stndrd_sign.setKeyListener(null);
			legal_clause.setKeyListener(null);
		}
	}
	
	/**
	 * Loads the stored record for idd into the form. If several rows come back, each one
	 * overwrites the fields, so the last row is what shows. The type field receives the stored
	 * type_id value.
	 */
	private void checkOperation() 
	{
		if(idd.length()>0)
		{
			db.open();
			String temp_id = idd;
			Cursor cur = db.EditTemplateMaster(temp_id);
			String template_name,type_id,indust_id,flogo,showLeg,note;
			if ((cur != null) && (cur.moveToFirst())) 
			{
				do {
					template_name = cur.getString(cur.getColumnIndex("name"));
					type_id = cur.getString(cur.getColumnIndex("type_id"));
					indust_id = cur.getString(cur.getColumnIndex("industry_id"));
					flogo = cur.getString(cur.getColumnIndex("show_footer"));
					showLeg = cur.getString(cur.getColumnIndex("show_legal"));
					note = cur.getString(cur.getColumnIndex("notes"));
					name.setText(template_name);
					typeEdit.setText(type_id);
					stndrd_sign.setText(flogo);
					legal_clause.setText(showLeg);
					notes.setText(note);
		   		 }while(cur.moveToNext());
			   }
		}
	
	}
	
	/**
	 * Required by the implemented interface; it does nothing, because each popup is given its own
	 * listener.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}
}
