/*
 * Shows the templates of one category, taken from FatchData.fetch_Temp_Lib with the cat_id passed
 * in the Intent, and lets the user sort them by type or by name by tapping the column headers.
 * Tapping a template rebuilds local ia_Auditor tables, writes the template's master row and its
 * questions into them, and then opens import_add with that template's id. The activity and its
 * Safety_Adapterr share one searchResults list, so sorting or deleting a row changes what both
 * see. On each click, temp_unq_id must be set before FetchQuestionData reads it, and the questions
 * are inserted before the next screen starts.
 */
package com.cysalia.bmsauditorpro.audit_activity.library_activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cysalia.bmsauditorpro.R;
import com.cysalia.bmsauditorpro.audit_activity.add_S;
import com.cysalia.bmsauditorpro.db.ia_Auditor;
import com.cysalia.bmsauditorpro.model.FatchData;
import com.cysalia.bmsauditorpro.model.SafetySearchResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class temp_Second extends Activity {
	ArrayList<SafetySearchResults> searchResults;
	ListView lv;
	TextView txt_title, txt_type, txt_name;
	/**
	 * Keys into each HashMap row from FatchData.fetch_Temp_Lib; they must match that map's keys
	 * exactly, or map.get returns null for that field.
	 */
	String TAG_DATA1 = "data";
	String TAG_Id = "id";
	String TAG_Name = "name";
	String TAG_Type = "type";
	String TAG_Industry = "industry";
	String TAG_Notes = "notes";
	String TAG_Uniqueid = "uniqueid";
	String TAG_ShowFooter = "show_footer";
	String TAG_Category_id =  "category_id";
	String TAG_legalclauses = "temp_legalclauses";
		// JSON Que

		String TAG_Temp_Id = "templateid";
		/**
		 * Keys into each question row from FatchData.fetch_Temp_que; TAG_heading_title is read
		 * only for question type "10".
		 */
		String TAG_Category_id1 = "categoryid";
		String TAG_que = "question";
		String TAG_que_type = "questiontype";
		String TAG_sr_no = "srno";
		String TAG_answer =  "answers";
		String TAG_ans_title = "title";
		String TAG_ans_descrtion = "description";
		String TAG_ans_color = "color";
		String TAG_ans_value = "values";
		String TAG_is_custom = "is_custom";
		String TAG_lans_title = "title1";
		String TAG_lans_descrtion = "description1";
		String TAG_lans_value = "values1";
		String TAG_heading_title = "title3";
	Iterator itr;
	ImageButton edit;
	/**
	 * Built with this Activity as its Context; the click handlers call open() again before each
	 * batch of work because the answer-id readers may close it.
	 */
	ia_Auditor db = new ia_Auditor(this, null, null, 0);
	ArrayList<HashMap<String, String>> Temp_lib;
	ArrayList<HashMap<String, String>> Temp_que;
	/**
	 * Filled by GetSearchResults with one uniqueid per template, in fetch order; sorting
	 * searchResults does not reorder this list.
	 */
	ArrayList<String> unique_id;
	ArrayList<String> namee_Arrayy;
	ArrayList<String> clrr_Arrayy;
	ArrayList<String> Desc_arrayy;
	ArrayList<String> longAnsId;
	ArrayList<String> shortAnsId;
	ArrayList<String> title;
	/**
	 * Set from the clicked row before FetchQuestionData runs, which reads it as the template id to
	 * fetch.
	 */
	String temp_unq_id;
	List<String> ans_val_array ,clrr_array , descript_array, titl_array;
	Iterator itr2;
	String cat_id, Cat_Name;
	@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; requesting a window feature after content is set
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		
		setContentView(R.layout.activity_temp__second);
		namee_Arrayy = new ArrayList<String>();
		clrr_Arrayy = new ArrayList<String>();
		Desc_arrayy = new ArrayList<String>();
		longAnsId = new ArrayList<String>();
		shortAnsId = new ArrayList<String>();
		title = new ArrayList<String>();
		unique_id = new ArrayList<String>();
		Temp_lib = new ArrayList<HashMap<String, String>>();
		Temp_que = new ArrayList<HashMap<String, String>>();
		
		
		// permitAll lifts every StrictMode check on the main thread, so the blocking fetch and
		// database calls made directly in onCreate and the item click are not flagged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		
		txt_title = (TextView) findViewById(R.id.TextView1);
		txt_type = (TextView) findViewById(R.id.type);
		txt_name = (TextView) findViewById(R.id.temp_name);
		
		Bundle extras = getIntent().getExtras();
		// The launching Intent must carry extras; getExtras() returns null otherwise and this line
		// throws before the screen is built.
		cat_id = extras.getString("cat_id");
		Cat_Name = extras.getString("cat_name");
		txt_title.setText(Cat_Name);
		
		lv = (ListView) findViewById(R.id.Temp_list);
		edit = (ImageButton) findViewById(R.id.Edit);
		edit.setVisibility(View.INVISIBLE);
		
		// A failure in fetching or binding is swallowed so the screen still opens; searchResults
		// then stays an empty list, so the sort headers still work.
		searchResults = new ArrayList<SafetySearchResults>();
		try {
			searchResults = GetSearchResults();
			lv.setAdapter(new Safety_Adapterr(temp_Second.this, searchResults, 0));	
			
			setupListViewAdapter();	
		}
		catch (Exception e) {
			
		}
		
		
		txt_type.setOnClickListener(new OnClickListener() 
        {
            @Override
            public void onClick(View view) 
            {
            	// Sorts the shared list in place; String.compareTo is case-sensitive, so "Zone"
            	// sorts before "audit" ('Z' is 90, 'a' is 97), and a null type throws. A new
            	// adapter is then attached over the same list.
            	Collections.sort(searchResults, new Comparator<SafetySearchResults>() {
            	    @Override
            	    public int compare(SafetySearchResults fruite1, SafetySearchResults fruite2)
            	    {

            	        return fruite1.getType().compareTo(fruite2.getType());
            	    }
            	});
            	lv.setAdapter(new Safety_Adapterr(temp_Second.this, searchResults, 0));
            	
				setupListViewAdapter();
				// Swaps the header styles so the tapped header looks selected and the other does
				// not.
				txt_type.setBackgroundResource(R.drawable.manage_template_type_button);
            	txt_type.setTextColor(Color.WHITE);
            	txt_name.setBackgroundResource(R.drawable.manage_template_button_templatename);
            	txt_name.setTextColor(Color.BLACK);
            }
        });
		txt_name.setOnClickListener(new OnClickListener() 
        {
            @Override
            public void onClick(View view) 
            {
            	Collections.sort(searchResults, new Comparator<SafetySearchResults>() {
            	    @Override
            	    public int compare(SafetySearchResults fruite1, SafetySearchResults fruite2)
            	    {
            	     
            	        return fruite1.getTempName().compareTo(fruite2.getTempName());
            	    }
            	});
            	lv.setAdapter(new Safety_Adapterr(temp_Second.this, searchResults, 0));  
            	
				setupListViewAdapter();
				txt_name.setBackgroundResource(R.drawable.manage_template_type_button);
            	txt_name.setTextColor(Color.WHITE);
            	txt_type.setBackgroundResource(R.drawable.manage_template_button_templatename);
            	txt_type.setTextColor(Color.BLACK);
            }
        });
		
		
		
		edit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
			}
		});
		
		// On a tap, the steps run in this order: ImplementStatus, reading the row,
		// InsertTmpMaster, FetchQuestionData, and then starting import_add.
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
	                int position, long id) {
				ImplementStatus();
				insertData();
				
				// Returns the adapter item at that position, which is the clicked row in the
				// current, possibly sorted, order.
				Object o = lv.getItemAtPosition(position);
				SafetySearchResults fullObject = (SafetySearchResults)o;
				 
				String namee = fullObject.getTempName();
				String notess = fullObject.getNotess();
				String selected_type = fullObject.getType();
				String selected_industry = fullObject.getIndustry();
				String footer = fullObject.getshowFooter();
				// This holds the row's "id" value, because GetSearchResults passes id to setUnqId.
				temp_unq_id = fullObject.getUnqId();
				 db.open();
				  // The legal-clause argument is the literal "legl_clause", and cat_id comes from
				  // the Intent extras.
				  db.InsertTmpMaster(namee, selected_type, selected_industry, notess ,temp_unq_id,footer,"legl_clause",cat_id);
				  FetchQuestionData();
				  for (int i = 0; i < shortAnsId.size(); i++) {
					  
				  }
				 
				  // Starts only after every question insert has finished on this thread.
				  Intent intent = new Intent(temp_Second.this ,import_add.class );
				  intent.putExtra("uniq_id", temp_unq_id);
				  startActivity(intent);

				
				
			}
			// Resets the question table, loads the short and long answer id lists, then fetches
			// the questions for temp_unq_id and inserts each one with its type code remapped.
			private void FetchQuestionData() {
				db.CreateTablTemplateQstn();
				db.DropCreateTmpltQstn();
				  AllShortAnswerIdList();
				  AllLongAnsIdList();
				  String idd = temp_unq_id;

				Temp_que = FatchData.fetch_Temp_que(idd);
				      itr2 = Temp_que.iterator();

				while (itr2.hasNext())
				    {
					HashMap<String, String> map = (HashMap<String, String>) itr2.next();
					  String template_id = map.get(TAG_Temp_Id);
	                  String  category_id = map.get(TAG_Category_id1);
	                  String question = map.get(TAG_que);
	                  String que_type = map.get(TAG_que_type);
	                  String sr_no = map.get(TAG_sr_no);
	                  String answer = map.get(TAG_answer);
					
					
						// Map the fetched question type to the local question type
						String myQstnType = que_type;
						// Every branch tests the original que_type, so the codes never chain. "5"
						// becomes "2" and is not then remapped as "2" to "4". The mapping is 5→2,
						// 6→5, 7→6, 8→7, 9→3, 10→8, 2→4, 4→11 and 3→12, and any other code, such
						// as "1", passes through unchanged. A null que_type throws here.
						if (que_type.equals("5")) {
							myQstnType = "2";
							
						} else if (que_type.equals("6")) {
							myQstnType = "5";
							
						} else if (que_type.equals("7")) {
							
							myQstnType = "6";
						} else if (que_type.equals("8")) {
							
							myQstnType = "7";
						} else if (que_type.equals("9")) {
							
							myQstnType = "3";
						} else if (que_type.equals("10")) {
							// Heading text
							
							myQstnType = "8";
							// Heading rows store their title text in place of the answers field.
							answer = map.get(TAG_heading_title);
						}else if (que_type.equals("2")) {
							
							myQstnType = "4";
						}else if (que_type.equals("4")) {
							
							myQstnType = "11";
						}else if (que_type.equals("3")) {
							
							myQstnType = "12";
						}
						
						 if (myQstnType.equals("1")) {
							
						}else if (myQstnType.equals("2")) {
							
						}
					 
					 
					  // Reopens the database for each insert, because AllShortAnswerIdList and
					  // AllLongAnsIdList close it when they find rows.
					  db.open();
					// Integer.parseInt throws NumberFormatException on a null or non-numeric
					// template id, and nothing in this handler catches it.
					db.insertTemplateQuestions(Integer.parseInt(template_id), myQstnType, question, sr_no, answer, 35);
	                 }
                    }
			// Appends every longer_id value to longAnsId without clearing the list first, so
			// repeated clicks add the ids again. The database is closed only when the cursor has
			// at least one row.
			private void AllLongAnsIdList() {
				db.open();
				Cursor Secondc;
				Secondc = db.selectAllLongId();
				// getColumnIndexOrThrow throws IllegalArgumentException if the cursor has no
				// longer_id column.
				int Secondselectitem = Secondc.getColumnIndexOrThrow("longer_id");
				
				if (Secondc.moveToFirst()) {
						do {
							longAnsId.add(Secondc.getString(Secondselectitem));
						} while (Secondc.moveToNext());
						if (db != null) {
							db.close();
						}
					}
				
			}

			// Same pattern as AllLongAnsIdList, appending answer_master_id values to shortAnsId
			// and closing the database only when rows exist.
			private void AllShortAnswerIdList() {
				db.open();
				Cursor Secondc;
				Secondc = db.selectAllAnsId();
				int Secondselectitem = Secondc.getColumnIndexOrThrow("answer_master_id");
				
				if (Secondc.moveToFirst()) {
						do {
							shortAnsId.add(Secondc.getString(Secondselectitem));
						} while (Secondc.moveToNext());
						if (db != null) {
							db.close();
						}
					}
				
			}

			// For each short answer id, this reads its answer, color and description rows into
			// three parallel lists, which are cleared once at the start. It then writes
			// titl_array.get(0) and the entries of ans_val_array, clrr_array and descript_array
			// through saveShortAnsAdd and saveShortAnsValue.
			private void AllShortAnsValuesList() {
				db.open();
				namee_Arrayy.clear();
				clrr_Arrayy.clear();
				Desc_arrayy.clear();
				
				for (int i = 0; i < shortAnsId.size(); i++) {
					
					
					String myAnswerId = shortAnsId.get(i);
					Cursor c;
					db.open();
					c = db.selectShortValuesColr(myAnswerId);
					int answer = c.getColumnIndexOrThrow("answer");
					int colorCol = c.getColumnIndexOrThrow("color");
					int description = c.getColumnIndexOrThrow("description");
					if (c.moveToFirst()) {
						do {
							String ans = c.getString(answer);
							String color = c.getString(colorCol);
							String descr = c.getString(description);
							
							namee_Arrayy.add(ans);
							clrr_Arrayy.add(color);
							Desc_arrayy.add(descr);
						} while (c.moveToNext());
						
						int db_lenght = namee_Arrayy.size();
						
						int array_lenght = ans_val_array.size();
						
						if (db_lenght == array_lenght) {
							for (int j = 0; j < array_lenght; j++) {
								
								if (!namee_Arrayy.get(j).equals(ans_val_array.get(j))
										&& clrr_Arrayy.get(j).equals(clrr_array.get(j))
										&& Desc_arrayy.get(j).equals(descript_array.get(j))) {
									
								}
							}
							
						}
						
					}
					
					
				}
				
				for (int j = 0; j < ans_val_array.size()-1; j++) {
					
					Toast.makeText(getApplicationContext(), "matchinggg", Toast.LENGTH_SHORT).show();
					db.saveShortAnsAdd(titl_array.get(0));
					db.saveShortAnsValue(ans_val_array.get(j), clrr_array.get(j), descript_array.get(j), "1");
					
				}
				
			}
			
			
			// Walks each long answer id and reads the answer column of every matching row.
			private void AllLongAnsValuesList() {
				db.open();
				
				for (int i = 0; i < longAnsId.size(); i++) {
					
					
					String myAnswerId = longAnsId.get(i);
					Cursor c;
					db.open();
					c = db.selectLongAnsVals(myAnswerId);
					int answer = c.getColumnIndexOrThrow("answer");
					if (c.moveToFirst()) {
						do {
							String ans = c.getString(answer);
							
						} while (c.moveToNext());
					}
					
				}
				
			}

			// Runs CreateTable, DropCreate and CreateTable again on every item click, before the
			// master row is inserted.
			private void ImplementStatus() {
				
				db.open();
				db.CreateTable();
				db.DropCreate();
				db.CreateTable();
				
			}

			private void insertData() {
				
			}
		});
		
	}
	/**
	 * Converts each fetched map into a SafetySearchResults, keeping fetch order. An empty fetch
	 * yields an empty list, and the list view then shows no rows.
	 */
	private ArrayList<SafetySearchResults> GetSearchResults() {
	    ArrayList<SafetySearchResults> results = new ArrayList<SafetySearchResults>();
	    
	    Temp_lib = FatchData.fetch_Temp_Lib(cat_id);
	    itr = Temp_lib.iterator();
	    int i = 0;
	    
	    while (itr.hasNext()) 
	    {
	    	SafetySearchResults sr = new SafetySearchResults();
	    	HashMap<String, String> map = (HashMap<String, String>)itr.next();
	    	String id = map.get(TAG_Id);
	    	String name = map.get(TAG_Name);
	    	String type = map.get(TAG_Type);
	    	String industry = map.get(TAG_Industry);
	    	String notes = map.get(TAG_Notes);
	    	String uniqueid = map.get(TAG_Uniqueid);
	    	String showfooter = map.get(TAG_ShowFooter);
	    	String legalclauses = map.get(TAG_legalclauses);
			sr.setTempName(name);
	        sr.setType(type);
	        sr.setIndustry(industry); 
	        sr.setNotess(notes);
	        // The unique-id field receives the "id" value, while uniqueid goes only into the
	        // unique_id list.
	        sr.setUnqId(id);
	        sr.setShowFooter(showfooter);
	        
		results.add(sr);
		unique_id.add(uniqueid);
		i++;
		}
	   
		
   return results;
}
	
	private void setupListViewAdapter()
	{
		
	}
	
	/**
	 * Binds each SafetySearchResults to an import_temp_adpt row showing its type and name, with a
	 * toggle that reveals a per-row delete button.
	 */
	public class Safety_Adapterr extends BaseAdapter {
		add_S del = new add_S();
		Context context;
		boolean editmode = false;
		private final ArrayList<SafetySearchResults> searchArrayList;
		int c;
		private LayoutInflater mInflater;

		public Safety_Adapterr(Context context, ArrayList<SafetySearchResults> results, int count) {
			// Keeps the caller's list reference, so removals here also change the activity's
			// searchResults.
			searchArrayList = results;
			mInflater = LayoutInflater.from(context);
			c = count;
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
			
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.import_temp_adpt,
						null);
				holder = new ViewHolder();
				holder.txtType = (TextView) convertView.findViewById(R.id.type);
				holder.txtTemp_Name = (TextView) convertView.findViewById(R.id.temp_name);
				
				holder.delete = (ImageButton) convertView.findViewById(R.id.symbol);
				// Without this, the focusable button in the row would keep the ListView from
				// delivering onItemClick.
				holder.delete.setFocusable(false);
				holder.bt_delete = (ImageButton) convertView.findViewById(R.id.edit_Delete);

				// Recycled rows reuse their ViewHolder, so only the text and listeners are reset
				// per position.
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			
			holder.txtType.setText(searchArrayList.get(position).getType());
			holder.txtTemp_Name.setText(searchArrayList.get(position).getTempName());

		    final ViewHolder holder1 = holder;
		    // Flips the row's delete button between VISIBLE and GONE; any state other than GONE
		    // counts as shown and switches to GONE.
		    holder.bt_delete.setOnClickListener(new View.OnClickListener() {
		        
		        @Override
		        public void onClick(View view) {
		        	
		        	if (holder1.delete.getVisibility() == View.GONE) {
		        		holder1.delete.setVisibility(View.VISIBLE);
					}
		        	else {
		        		holder1.delete.setVisibility(View.GONE);
		        		
		        	}

		        }
		    });

		    holder.delete.setOnClickListener(new View.OnClickListener() {
		    	
		        @Override
		        public void onClick(View view) {
		        	// Deletes the database row keyed by getOk(), removes the item from the shared
		        	// list, and rebinds. The rebind re-attaches listeners with fresh positions,
		        	// because each listener captured the position from its own getView call.
		        	String id = searchArrayList.get(position).getOk();
					ia_Auditor db = new ia_Auditor(context, null, null, 0);
		        	db.deleteRow(id);
		           searchArrayList.remove(position);
		           
		           notifyDataSetChanged();
		           
		         holder1.delete.setVisibility(View.GONE);

		        }
		    });
			
			return convertView;
			
		}
		/**
		 * Stores the flag and calls notifyDataSetChanged so every visible row is rebound.
		 */
		public void setEditMode(boolean value)
    	{
            editmode= value;
            notifyDataSetChanged();
        }

		class ViewHolder {
			
			TextView txtPhone;
			TextView txtType;
			TextView txtTemp_Name;
			ImageButton delete;
			ImageButton edit, upload , bt_delete ;
			
		}
	}
	
}
