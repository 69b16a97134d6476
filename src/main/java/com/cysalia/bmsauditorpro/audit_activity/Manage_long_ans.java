/*
 * Lists the long-answer titles returned by selectLongAnsListName, rebuilding the list from the
 * database in onResume and whenever edit mode is toggled. When the query returns no rows,
 * GetSearchResults first stores an "Audit findings" list with five answers and shows it. Tapping a
 * row opens Manage_long_second with that list's longer_id and title; the add button opens
 * Manage_long_ans_add and finishes this screen. In edit mode each row shows a toggle that reveals
 * a delete button, which deletes the list by its longer_id and drops it from the adapter.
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

 /**
  * 
  * Manage Temp title List and Listt Delete
  * 
  *
  */



public class Manage_long_ans extends Activity {
	ListView lv;
	ImageButton add,edit;
	String[] items={"available","not avail"};
	Cursor c;
	/**
	 * Read when rows are inflated, to show or hide each row's dlt1 toggle.
	 */
	boolean is_editmode = false;
	int i = 0;
	ArrayAdapter<String> adapterForList;
	/**
	 * Filled by GetSearchResults in row order and never cleared there, so repeated loads keep
	 * appending to it.
	 */
	ArrayList<String> title = new ArrayList<String>();
	/**
	 * GetSearchResults and the delete handler both append to this list, and the delete handler
	 * clears it after each delete.
	 */
	ArrayList<String> longr_id = new ArrayList<String>();
	ia_Auditor db1 = new ia_Auditor(this, null, null, 0);
	ArrayList<String> longer_ans_ids = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		android.view.Window window = getWindow();
        // ADJUST_PAN shifts the window content when the keyboard opens, instead of resizing the
        // layout.
        window.setSoftInputMode(WindowManager.LayoutParams. SOFT_INPUT_ADJUST_PAN );
		
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_manage_long_ans);

		
		lv = (ListView) findViewById(R.id.Temp_list);
		add=(ImageButton) findViewById(R.id.long_ans_addbtn);
		edit = (ImageButton) findViewById(R.id.long_ans_editbtn);
		
		
		edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Flipping the flag alone changes nothing on screen. adptcall queries again and
				// creates a new adapter, so each newly inflated row reads the new value.
				is_editmode = !is_editmode;
				adptcall();
			}
		});
		
		
		
		
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

		
			
				Object o = lv.getItemAtPosition(position);
				SafetySearchResults fullObject = (SafetySearchResults) o;
				
				// tempName holds the longer_id column and type holds the title, as set in
				// GetSearchResults.
				String id = fullObject.getTempName();
				String ttl = fullObject.getType();
				
				Intent intent = new Intent(Manage_long_ans.this,Manage_long_second.class);
				intent.putExtra("longer_id", id);
				intent.putExtra("title", ttl);
				// This screen is not finished here, so it stays on the back stack and onResume
				// reloads the list on return.
				startActivity(intent);
				

			}
		});
		
		
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				
				Intent intent = new Intent(Manage_long_ans.this,Manage_long_ans_add.class);
				startActivity(intent);
				finish();
				
			}
		});
		
		
		
	}

	protected void adptcall() {
		
		 ArrayList<SafetySearchResults> SavedReport_results = GetSearchResults();
		 lv.setAdapter(new new_auditing_adpt_1( Manage_long_ans.this , SavedReport_results));
		
		
	}

	/**
	 * Runs after onCreate and on every return to this screen, so the list is loaded both at start
	 * and after another screen changes the data.
	 */
	@Override
	public void onResume(){
		
		super.onResume();
		adptcall();
	}

	/**
	 * Builds one SafetySearchResults per list row, with title in type and longer_id in tempName.
	 * It also appends the same two values to the title and longr_id fields.
	 */
	private ArrayList<SafetySearchResults> GetSearchResults() {

		ArrayList<SafetySearchResults> results = new ArrayList<SafetySearchResults>();
		
		db1.open();
		Cursor c1 = db1.selectLongAnsListName();
		
		
		if(c1.getCount() > 0 )
		{
		
		
		// Column lookups happen only when there are rows, so an empty result never reaches
		// getColumnIndexOrThrow.
		int firstColumn = c1.getColumnIndexOrThrow("title");
		int secondColumn = c1.getColumnIndexOrThrow("longer_id");
		
		
		
		

		 if (c1.moveToFirst()) {
             do {
            	 
            	 longr_id.add(c1.getString(secondColumn));
           	 	 title.add(c1.getString(firstColumn));
               

                 SafetySearchResults sr = new SafetySearchResults();

                 
                 sr.setType(c1.getString(firstColumn));
                 sr.setTempName(c1.getString(secondColumn));
               
             
                 results.add(sr);
             } while (c1.moveToNext());
			
             if (db1 != null) {
					db1.close();
				}
         }

		 
		}
		else
		{
			// No lists yet: seed the default "Audit findings" list with its answers
			long masterid =  db1.saveLongAAnsAdd("Audit findings");
			// The value returned by saveLongAAnsAdd is passed as text to each answer save. The row
			// shown afterwards carries that same value as its longer_id.
			db1.saveLongerValueupld("No obvious intent to address the requirements. Corrective Action required." , Long.toString(masterid));
			db1.saveLongerValueupld("Intent is evident but implementation poor. Corrective Action required.",Long.toString(masterid));
			db1.saveLongerValueupld("General compliance however opportunity for improvement. Observation raised",Long.toString(masterid));
			db1.saveLongerValueupld("Compliance to standards and Management System",Long.toString(masterid));
			db1.saveLongerValueupld("Exceeds requirements of standards. Innovative approach. Industry Best Practice",Long.toString(masterid));
			
			longr_id.add(Long.toString(masterid));
			title.add("Audit findings");
			SafetySearchResults sr = new SafetySearchResults();
			 sr.setType("Audit findings");
			 sr.setTempName(Long.toString(masterid));
			   
             
             results.add(sr);
		}
		
		
		 
		 // Closes the helper on both branches. In the non-empty branch it was already closed once
		 // above.
		 if (db1 != null) {
				db1.close();
			}
	
		return results;

		
	} 
	
	 /**
	  * Adapter over the list titles. Each row has a text view, a dlt1 toggle shown only in edit
	  * mode, and a dlt2 delete button that dlt1 shows or hides.
	  */
	 public class new_auditing_adpt_1 extends BaseAdapter {
			
			private final ArrayList<SafetySearchResults> searchArrayList;
			private LayoutInflater mInflater;
			Context context;

			public new_auditing_adpt_1(Context context,
					ArrayList<SafetySearchResults> searchResults) {
				searchArrayList = searchResults;
				mInflater = LayoutInflater.from(context);
				
				this.context = context;
				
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
				 final ViewHolder holder;
			
				 if (convertView == null) {
					convertView = mInflater.inflate(R.layout.answer_list_adpt, null);

			holder = new ViewHolder();
			holder.txtType = (TextView) convertView.findViewById(R.id.Longer_list_text);
			holder.dlt1 = (ImageButton) convertView.findViewById(R.id.longer_delete1);
			holder.dlt2 = (ImageButton) convertView.findViewById(R.id.longer_delete2);
		
		
			// Focusable children in a ListView row take the touch, which would stop the list's
			// item click from firing. Clearing their focusability keeps row taps working.
			holder.txtType.setFocusable(false);
			holder.dlt2.setFocusable(false);
			holder.dlt1.setFocusable(false);


				// Visibility is fixed at inflate time, which is why toggling edit mode rebuilds
				// the adapter.
				holder.dlt1.setVisibility(is_editmode ? View.VISIBLE : View.GONE);
				
				convertView.setTag(holder);

				
				holder.dlt1.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Two-state switch: the first press reveals dlt2 and the second press
						// hides it.
						if(holder.dlt2.getVisibility() == View.GONE)
						{
							holder.dlt2.setVisibility(View.VISIBLE);
						}
						else
						{
							holder.dlt2.setVisibility(View.GONE);
						}

					}
				});
				
				holder.dlt2.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {

					
						// Hidden first, so a recycled view does not show the delete button for the
						// next row it displays.
						holder.dlt2.setVisibility(View.GONE);
						// Queries the longer_id values again and appends them to longr_id. The
						// value at this row's position is then used as the id to delete.
						Cursor c1 = db1.selectLongAnsListName();
		
		
						int secondColumn = c1.getColumnIndexOrThrow("longer_id");
						 if (c1.moveToFirst()) {
				             do {
				            	 
				            	
				            	 longr_id.add(c1.getString(secondColumn));
				                	 
				             } while (c1.moveToNext());
							
				             if (db1 != null) {
									db1.close();
								}
				         }
						
						String temp_id = longr_id.get(holder.position);
						db1.deletelongAnsListITem(temp_id);
						// Removing by index from the list that getCount reads, then notifying,
						// redraws without a new query. Rows after this one shift up by one.
						searchArrayList.remove(holder.position);
						// Emptied after the delete; a later GetSearchResults or delete appends to
						// it again.
						longr_id.clear();
						
						notifyDataSetChanged();
						
						
					}
				});
			} 
			else 
			{
				holder = (ViewHolder) convertView.getTag();
			}
			// Set on every bind, so both button handlers act on the row this view shows now.
			holder.position = position;

			holder.txtType.setText(searchArrayList.get(position).getType());
			return convertView;
		}

			/**
			 * Keeps the row's views and current position in the view's tag for reuse by recycled
			 * views.
			 */
			class ViewHolder {

				TextView txtType;
				ImageButton dlt1,dlt2;
				int position;
			
			}
		}
}
