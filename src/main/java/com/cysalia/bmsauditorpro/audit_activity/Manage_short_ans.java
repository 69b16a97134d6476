/*
 * Lists the stored short-answer sets and lets the user open, add or delete them, seeding two
 * default sets when the table is empty. onCreate fills the list from GetSearchResults, which turns
 * each row into a SafetySearchResults carrying the title as type and the answer_master_id as temp
 * name. Tapping a row sends that id and title to Manage_short_second. The edit button flips
 * is_editmode and rebuilds the adapter so delete buttons show or hide. The add button opens
 * Manage_short_ans_add and closes this screen, and the adapter deletes a set by re-reading the ids
 * and picking the one at the row's position.
 */
package com.cysalia.bmsauditorpro.audit_activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.cysalia.bmsauditorpro.R;
import com.cysalia.bmsauditorpro.db.ia_Auditor;
import com.cysalia.bmsauditorpro.model.SafetySearchResults;

import java.util.ArrayList;

public class Manage_short_ans extends Activity{
	ArrayAdapter<String> adapterForList;
	Cursor c;
	ListView lv;
	ImageButton add,edit;
	boolean is_editmode=false;
	int i=0;
	ArrayList<String> title = new ArrayList<String>();
	ArrayList<String> short_id = new ArrayList<String>();
	ArrayList<String> short_ans_id = new ArrayList<String>();
	/**
	 * Built at field initialisation with this activity as context; each reader in this class opens
	 * it before querying and closes it afterwards.
	 */
	ia_Auditor db1 = new ia_Auditor(this,null,null,0);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_manage_short_ans);
		lv = (ListView) findViewById(R.id.Temp_list);
		add = (ImageButton) findViewById(R.id.long_ans_addbtn);
		edit = (ImageButton) findViewById(R.id.long_ans_editbtn);
		ArrayList<SafetySearchResults> searchResults=GetSearchResults();
        lv.setAdapter(new new_auditing_adpt_2(Manage_short_ans.this,searchResults));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		        public void onItemClick(AdapterView<?> parent, View view,int position, long rowId) {
		                  Object obj=lv.getItemAtPosition(position);
		                  SafetySearchResults full_obj=(SafetySearchResults) obj;
		                  // The temp name holds the answer_master_id and the type holds the title,
		                  // as GetSearchResults sets them.
		                  String id = full_obj.getTempName();
		                  String ttl = full_obj.getType();
		                  Intent intent = new Intent(Manage_short_ans.this,Manage_short_second.class);
		                  intent.putExtra("answer_id", id);
		                  intent.putExtra("title", ttl);
	                      startActivity(intent);
		          }
		    });
		edit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Flipping the flag alone changes no row that is already built, because dlt1's
				// visibility is set only when a row is inflated; adptcall installs a new adapter
				// so every row is inflated again with the new flag.
				is_editmode=!is_editmode;
				adptcall();
			}
		});
		add.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Manage_short_ans.this,Manage_short_ans_add.class);
				startActivity(intent);
				// After saving, the add screen starts a fresh Manage_short_ans, so this instance
				// is finished instead of left under it.
				finish();
				
			}
		});
	}
	/**
	 * Re-queries the database and replaces the adapter; GetSearchResults appends to title and
	 * short_ans_id each time without clearing them.
	 */
	protected void adptcall() {
		ArrayList<SafetySearchResults> searchResults=GetSearchResults();
        lv.setAdapter(new new_auditing_adpt_2(Manage_short_ans.this,searchResults));
    }
    /**
     * Adapter over the loaded sets that recycles rows through ViewHolder and deletes in two taps:
     * dlt1 reveals dlt2, and dlt2 removes the set from the database and from the list.
     */
    public class new_auditing_adpt_2 extends BaseAdapter {
        private LayoutInflater mInflater;
        Context context;
        private final ArrayList<SafetySearchResults> searchArrayList;
        public new_auditing_adpt_2(Context c,ArrayList<SafetySearchResults> results){
            this.searchArrayList = results;
            mInflater = LayoutInflater.from(c);
            context = c;
        }
        @Override
        public int getCount() {
            return searchArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return searchArrayList.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.answer_list_adpt, null);
                holder = new ViewHolder();
                holder.txtType = (TextView)convertView.findViewById(R.id.Longer_list_text);
                holder.dlt1 = (ImageButton) convertView.findViewById(R.id.longer_delete1);   
                holder.dlt2 = (ImageButton) convertView.findViewById(R.id.longer_delete2);
                holder.txtType.setFocusable(false);
                // Set only for newly inflated rows; a recycled row keeps the visibility it was
                // built with.
                holder.dlt1.setVisibility(is_editmode?View.VISIBLE: View.GONE);
                holder.dlt2 .setFocusable(false);
                holder.dlt1.setFocusable(false);
                convertView.setTag(holder);
                // Listeners are attached once per inflated view and read holder1.position at click
                // time, so a recycled row acts on whatever item it currently shows.
                final ViewHolder holder1 = holder;  
                holder.dlt1.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                    	if(holder1.dlt2.getVisibility() == View.GONE){
                    		holder1.dlt2.setVisibility(View.VISIBLE);
                    	}
                    	else{
                    		holder1.dlt2.setVisibility(View.GONE);
                    	}
                    }
                });
                holder.dlt2.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View arg0) {
                    	holder1.dlt2.setVisibility(View.GONE);
                    	// Reloads every master id in query order so that short_id.get(position)
                    	// maps a row to its id; for example tapping delete on row 1 picks the
                    	// second id returned, which holds only while the list order matches the
                    	// query order.
                    	Cursor c1 = db1.selectShortAnsListName();
                		int short_id_1 = c1.getColumnIndexOrThrow("answer_master_id");
                		if (c1.moveToFirst()) {
                			do {
			                   short_id.add(c1.getString(short_id_1));
                            } while (c1.moveToNext());
                		 if (db1 != null) {
                	            db1.close();
                	        }
                		}               	
                    	String temp_id = short_id.get(holder1.position);
                		db1.deleteShortAnsListITem(temp_id);
                		
                		// Removing the item from the in-memory list lets notifyDataSetChanged
                		// redraw without a new query; short_id is cleared so the next delete
                		// starts from an empty list.
                		searchArrayList.remove(holder1.position);
                		short_id.clear();
                        new_auditing_adpt_2.this.notifyDataSetChanged();
                    }
                });
            }
            else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Updated on every bind, including recycled views, so the delete listener sees the
            // current position.
            holder.position = position;
            holder.txtType.setText((searchArrayList.get(position).getType()));
            return convertView;
        }
        class ViewHolder{
            TextView txtType;
            ImageButton dlt1,dlt2;;
            int position;
        }
    }
	/**
	 * Opens the database, reads each set's title and master id into results and into the title and
	 * short_ans_id lists, or seeds the defaults when no row exists, then closes the database.
	 */
	private ArrayList<SafetySearchResults> GetSearchResults(){
		ArrayList<SafetySearchResults> results = new ArrayList<>();
		long masterid;
		long masterid1;
		db1.open();
		Cursor c1 = db1.selectShortAnsListName();
		// A count of zero sends control to the seeding branch.
		if(c1.getCount() > 0){
		int short_title = c1.getColumnIndexOrThrow("answer_title");
		int short_value_id = c1.getColumnIndexOrThrow("answer_master_id");
		if (c1.moveToFirst()) {
			do {
	            short_ans_id.add(c1.getString(short_value_id));
	            title.add(c1.getString(short_title));
	            SafetySearchResults sr = new SafetySearchResults();
	            sr.setType(c1.getString(short_title));
	            sr.setTempName(c1.getString(short_value_id));
	            results.add(sr);  
         } while (c1.moveToNext());
		 if (db1 != null) {
	            db1.close();
	        }
		}
		}
		else{
			   // No answer sets stored yet: seed the default ones
			   masterid = db1.saveShortAnsAdd("Safe/Risk");
			   // Each option is tied to its set by passing the new master id, as a string, in the
			   // last argument.
			   db1.saveShortAnsValue("Safe","003366","Safe",Long.toString(masterid));
			   db1.saveShortAnsValue("Risk","FF0000","Risk",Long.toString(masterid));
			   // Seeded sets are also added to the in-memory lists and results, so the first
			   // screen shows them without a second query.
			   short_ans_id.add(Long.toString(masterid));
	    	   title.add("Safe/Risk");
	    	   SafetySearchResults sr = new SafetySearchResults();
	           sr.setType("Safe/Risk");
	           sr.setTempName(Long.toString(masterid));
	           results.add(sr); 
	           
	           masterid1 = db1.saveShortAnsAdd("Yes/No/NA");
			   db1.saveShortAnsValue("Yes","005392","Yes",Long.toString(masterid1));
			   db1.saveShortAnsValue("No","1EFF1C","No",Long.toString(masterid1));
			   db1.saveShortAnsValue("NA","FF3D0B","NotApplicable",Long.toString(masterid1));
			   short_ans_id.add(Long.toString(masterid1));
	    	   title.add("Yes/No/NA");
	    	   SafetySearchResults sr1 = new SafetySearchResults();
	           sr1.setType("Yes/No/NA");
	           sr1.setTempName(Long.toString(masterid1));
	           results.add(sr1);
		};
		// Reached after either branch, so the database is closed whether rows were read or seeded.
		if (db1 != null) {
	         db1.close();
	    }
		return results;
	}
}
