/*
 * Lets the user create a new long-answer entry made of a title and a list of option rows that grow
 * and shrink on screen. The add button appends an empty row. The edit button toggles delete
 * buttons on every row. Each row copies its text into its list item as the user types, so the
 * items always hold the current text. Save needs a title and at least one row. It stores the title
 * through the database helper, stores the collected option names with the returned id, opens
 * Manage_long_ans and closes this screen.
 */
package com.cysalia.bmsauditorpro.audit_activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cysalia.bmsauditorpro.R;
import com.cysalia.bmsauditorpro.db.ia_Auditor;
import com.cysalia.bmsauditorpro.model.AtomPayment;

import java.util.ArrayList;
import java.util.List;

public class Manage_long_ans_add extends Activity{
EditText txt_ans;
TextView txt_title;
ImageButton add,edit,save;
private Manage_ans_adpt_addd adapter;
String ans;
long last_id;
boolean is_editmode = false;
ListView lv;
/**
 * Index for the next inserted row. Add raises it and a confirmed delete lowers it, so it stays
 * equal to the row count and new rows land at the end. Example: after two adds it is 2, so the
 * third row goes in at index 2.
 */
int i = 0;
/**
 * Passed to saveLongAnsAdd as is; it is set to 1 here and never changed.
 */
int is_custom = 1;
String ad = "";
ArrayList<String> answers = new ArrayList<String>();
/**
 * Built as a field initializer with the activity as its context; it is opened only in the save
 * handler.
 */
ia_Auditor db =  new ia_Auditor(this, null, null, 0);
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.activity_manage_long_ans_add);
            lv = (ListView) findViewById(R.id.Temp_list);
            lv.smoothScrollToPosition(lv.getCount());
            add = (ImageButton) findViewById(R.id.add);
            edit = (ImageButton) findViewById(R.id.long_ans_editbtn);
           txt_ans = (EditText) findViewById(R.id.ans);
            save = (ImageButton) findViewById(R.id.save);
            // The list starts empty, and rows appear only through the add button.
            setupListViewAdapter();
          add.setOnClickListener(new OnClickListener() {

          			@Override
        			public void onClick(View v) {
        					adapter.insert(new AtomPayment("", i), i);
        					i++;
         				
        			}
          });
          
          edit.setOnClickListener(new OnClickListener(){
      	        public void onClick(View v) {
      	        	// Flipping the flag alone changes nothing on screen. Each item gets the new
      	        	// mode, and notifyDataSetChanged rebuilds every row, where getView reads
      	        	// is_editmode to show or hide the first delete button.
      	        	is_editmode = ! is_editmode;
              		for(int i = 0; i < lv.getCount(); i++){
              			Object o = lv.getItemAtPosition(i);
              	    	 AtomPayment obj = (AtomPayment)  o;
              	    	 obj.setEditMode(is_editmode);	
              		}  			
              		adapter.notifyDataSetChanged(); 	       
      	        }
      	    });
          
          
          // The 100 ms delay lets the selection and scroll run after the list has been laid out.
          lv.postDelayed(new Runnable() {
              @Override
              public void run() {
            	  lv.setSelection(lv.getCount());
            	  lv.smoothScrollToPosition(lv.getCount());
              }
          }, 100L);
          

          save.setOnClickListener(new OnClickListener(){
        	        public void onClick(View v) {
        	        	// Only the title is checked for emptiness; option rows are collected as
        	        	// they are, including empty names.
        	        	if(!txt_ans.getText().toString().equals("") && lv.getCount()>0){
        	        		 db.open();
        	        		 
        		
        		 ans = txt_ans.getText().toString();
        		 
        		 // The returned id is passed to saveLongerValue along with the option names and
        		 // the title.
        		 last_id = db.saveLongAnsAdd(ans,is_custom);
        		 // Names are read from the list items, not from the row views. This works because
        		 // each row's TextWatcher copies typed text into its item.
        		 for(int i = 0; i < lv.getCount(); i++){
        			 Object o = lv.getItemAtPosition(i);
        	    	 AtomPayment obj = (AtomPayment)  o;
        	    	 
        	    	 answers.add(obj.getName());
        	    	 
        	 		}
        		db.saveLongerValue(answers,ans,last_id);
        			
        		 // Calling finish() after starting the list screen takes this form off the back
        		 // stack.
        		 Intent i_ans = new Intent(Manage_long_ans_add.this,Manage_long_ans.class);
        		 startActivity(i_ans);
        		 finish();
        	        } else {
						Toast.makeText(getApplicationContext(),"Enter Name and minimum one answer option", Toast.LENGTH_LONG).show();
					}
        	    }
        	});
          
          
        }
        /**
         * The adapter is backed by a fresh list. Rows added with adapter.insert go into that same
         * list, which the adapter also keeps as items.
         */
        private void setupListViewAdapter() {		
    		adapter = new Manage_ans_adpt_addd(  
    		   this,  
    		   R.layout.manage_ans_adpt_second,
    		   new ArrayList<AtomPayment>());  
    		// Set the ListView adapter  			
    		lv.setAdapter(adapter);  		
    		
    	}
        

    /**
     * Inflates a new row for every position, ignoring convertView. It wires that row's text field
     * and its two delete buttons to the item at that position.
     */
    public class Manage_ans_adpt_addd extends ArrayAdapter<AtomPayment> {
        private Context context;  
        private int layoutResourceId;  
        private List<AtomPayment> items;
        public Manage_ans_adpt_addd(Context context, int layoutResourceId,
                List<AtomPayment> objects) {
            super(context, layoutResourceId, objects);
            this.layoutResourceId = layoutResourceId;
            this.context = context;
            this.items = objects;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
         
        	AtomPaymentHolder holder = new AtomPaymentHolder();  
    		  
    		LayoutInflater inflater = ((Activity) context)  
    		                        .getLayoutInflater();  
    			View row = inflater.inflate(layoutResourceId, parent, false);  
    			holder.atomPayment = items.get(position);  
    			
    			holder.name = (EditText) row.findViewById(R.id.atomPay_name);
    			holder.name.setText(holder.atomPayment.getName());
    			holder.name.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    			
    			holder.dlt1 = (ImageButton) row.findViewById(R.id.delete_btn1);
    			// Non-focusable buttons leave focus handling to the list row. dlt1 is visible only
    			// in edit mode.
    			holder.dlt1.setFocusable(false);
    			holder.dlt1.setVisibility(is_editmode ? View.VISIBLE : View.GONE);
    			
    			holder.dlt2 = (ImageButton) row.findViewById(R.id.delete_btn2);
    			holder.dlt2.setFocusable(false);
    			
    			

    			// The watcher is attached after the first setText, so that call does not fire it.
    			// setupItem sets the same text again later, which does fire it and writes the
    			// unchanged name back.
    			setNameTextChangeListener(holder);
    			
    			row.setTag(holder);
    			
    			holder.dlt1.setOnClickListener(new OnClickListener() {
	                @Override
	                    public void onClick(View view) {
	                    	// The first tap on dlt1 shows dlt2 as a confirm button, and a second
	                    	// tap hides it again.
	                    	if(holder.dlt2.getVisibility()==View.GONE){
	                    		holder.dlt2.setVisibility(View.VISIBLE);
	                    	}else{
	                    		holder.dlt2.setVisibility(View.GONE);
	                    	}
	                    	
	                    }
	                    });
    			
    			holder.dlt2.setOnClickListener(new OnClickListener() {
	                @Override
	                    public void onClick(View view) {
	                    		//remove current position
	                    	items.remove(position);
	                    	// items is the adapter's own list, so removing from it drops the row.
	                    	// i goes down by one so the next add still inserts at the end.
	                    	// notifyDataSetChanged rebuilds every row, so each row gets its new
	                    	// position.
	                    	i--;
	                    	adapter.notifyDataSetChanged();
	                    	
	                    	notifyDataSetChanged();
	                    	
	                    }
	                    });
    			
    			
    		  
    			    
    			    setupItem(holder);  
    			  
    			    return row;
        
        }
        /**
         * Copies text from holder.value into the item through setdd. holder.value must be set
         * first, because getView leaves it null.
         */
        private void setValueTextChangeListeners(final AtomPaymentHolder holder) {
        	holder.value.addTextChangedListener(new TextWatcher() {  
                  
            
   			@Override  
                public void onTextChanged(CharSequence s, int start, int before, int count) {  
        		
        		holder.atomPayment.setdd(s.toString());  
                    
            }  
   			 
   			@Override  
                public void afterTextChanged(Editable s) {  
   			}
   			  
   			@Override  
   			public void beforeTextChanged(CharSequence s, int start,  
                        int count, int after) {  
                        }  
   			  
   			});  
        	}

        /**
         * Sets the name again after the watcher is attached.
         */
        private void setupItem(AtomPaymentHolder holder) { 
        	holder.name.setText(holder.atomPayment.getName());  
    			
    	}

        
        private void setNameTextChangeListener(final AtomPaymentHolder holder) {
        	holder.name.addTextChangedListener(new TextWatcher() {  
                  
            
   			@Override  
                public void onTextChanged(CharSequence s, int start, int before, int count) {  
        		
        		holder.atomPayment.setName(s.toString());  
                    
            }  
   			  
   			@Override  
   			public void beforeTextChanged(CharSequence s, int start,  
                        int count, int after) {  
                        }  

   			  
   			@Override  
   			public void afterTextChanged(Editable s) {  
   			}
   			  
   			});  
        	}
        /**
         * Per-row holder kept as the row's tag; getView does not assign value.
         */
        public class AtomPaymentHolder {  
       
        	AtomPayment atomPayment;
        	TextView value;
        	EditText name;
        	ImageButton dlt1,dlt2;

    		}  
        }
 }
