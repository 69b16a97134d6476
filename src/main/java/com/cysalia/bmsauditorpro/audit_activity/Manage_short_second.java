/*
 * Loads the stored answer options for one short-answer set and lets the user rename the set and
 * add, delete, recolor and edit its options before saving them back. onCreate reads the set's id
 * and title from the intent. EditData fills three parallel lists (answer, description, color) from
 * the database, and setupListViewAdapter turns them into AtomPayment rows in the inner adapter.
 * From then on the adapter's items are the working copy: text watchers and the color picker write
 * edits straight into them, and the save button reads them back row by row. The edit button
 * toggles a shared edit-mode flag that each row's getView reads to decide whether to show its
 * delete control.
 */
package com.cysalia.bmsauditorpro.audit_activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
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

import yuku.ambilwarna.AmbilWarnaDialog;

public class Manage_short_second extends Activity {

	ImageButton add,edit,save;
	TextView txt_title;
	EditText txt_ans;
	String ans;
	private Manage_Short_ans_adpt adapter;
	ListView lv;
	AlertDialog alert;
	String bndl_id, bndl_title;
	int ans_master_id;
	/**
	 * i counts add-button clicks, including clicks refused at the limit, and is decremented when
	 * an unsaved row is deleted; length holds the row count read at the last add click.
	 */
	int i = 0, length = 0;
	/**
	 * Read by getView on every redraw, so toggling it takes effect after notifyDataSetChanged.
	 */
	boolean is_editmode = false;
	
	ia_Auditor db1 = new ia_Auditor(this, null, null, 0);
	 ArrayList<String> data_arry_list = new ArrayList<String>();
	 /**
	  * answer_list, description and color_value are index-aligned: entry k of each describes row
	  * k, as filled by EditData.
	  */
	 ArrayList<String> answer_list = new ArrayList<String>();
	 ArrayList<String> description = new ArrayList<String>();
	 /**
	  * These three lists are filled only at save time from the adapter's rows and are handed to
	  * the database together.
	  */
	 ArrayList<String> answer_list1 = new ArrayList<String>();
	 ArrayList<String> description1 = new ArrayList<String>();
	 ArrayList<String> color_value = new ArrayList<String>();
	 ArrayList<String> color_value1 = new ArrayList<String>();
	 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested after the
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_manage_short_second);
		txt_title = (TextView) findViewById(R.id.TextView1);
		txt_ans = (EditText) findViewById(R.id.ans);
		edit = (ImageButton) findViewById(R.id.long_ans_editbtn);
		add = (ImageButton) findViewById(R.id.add);
		save = (ImageButton) findViewById(R.id.save);
		lv = (ListView) findViewById(R.id.Temp_list);

		// GET THE BUNDLE VALUES
		Bundle extras = getIntent().getExtras();
		// The launching intent must carry these extras; answer_id selects the rows EditData loads
		// and the rows that save overwrites.
		bndl_id = extras.getString("answer_id");
		bndl_title = extras.getString("title");

		txt_ans.setText(bndl_title);
		
		// EditData must run first, because setupListViewAdapter builds the rows from the lists it
		// fills.
		EditData();
		setupListViewAdapter();

		// ADD ANSWER OPTION BUTTON (AT MOST 7 OPTIONS)
		add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The limit is checked against the live row count, so deletions free a slot: with
				// 6 rows the new row is inserted at index 6, giving 7, and the next click shows
				// the message instead.
				length = lv.getCount();

				if (length == 7) {

					AlertDialog.Builder builder = new AlertDialog.Builder(
							Manage_short_second.this);
					builder.setTitle("Message");
					builder.setMessage("you can add only 7 options");
					builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									alert.dismiss();
								}
							});

					alert = builder.create();
					alert.show();

				} else {
					adapter.insert(new AtomPayment("", length),  length);
					// Keeps the parallel lists the same length as the rows, although save reads
					// the rows themselves.
					answer_list.add("");
					description.add("");
					color_value.add("0");
					length = length + 1;
				}

				i++;

			}
		});
		

		// DELETE BUTTON FOR ALL THE OPTIONS
			edit.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				// Toggle the edit mode
				is_editmode = !is_editmode;
				// Iterate over all the objects in the list view and set their
				// isEditMode state.
				for (int i = 0; i < lv.getCount(); i++) {
					// Each row's item gets the flag, then a single redraw applies it to every row.
					Object o = lv.getItemAtPosition(i);
					AtomPayment obj = (AtomPayment) o;
					obj.setEditMode(is_editmode);
				}
				adapter.notifyDataSetChanged();
			}
		});

		// SCROLL TO BOTTOM
				lv.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Runs after a delay so the list has laid out its rows; selecting position
						// getCount, one past the last row, brings the list to its end.
						lv.setSelection(lv.getCount());
						lv.smoothScrollToPosition(lv.getCount());
					}
				}, 100L);

				// SAVE ALL THE OPTIONS (SHORT LONG ANSWER)
				save.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {

						// Saving needs a non-empty set name and at least one row; otherwise a
						// toast is shown and nothing is written.
						if (!txt_ans.getText().toString()
								.equals("") && lv.getCount() > 0) {
							for (int i = 0; i < lv.getCount(); i++) {
								Object o = lv.getItemAtPosition(i);
								AtomPayment obj = (AtomPayment) o;
												
								// The row items already hold the latest edits, because the text
								// watchers and the color picker update them as the user types or
								// picks.
								answer_list1.add(obj.getName());
								description1.add(obj.getdd());
								// Colors are stored as decimal strings of the packed int, which
								// setupListViewAdapter parses back with Integer.parseInt.
								color_value1.add(String.valueOf(obj
										.getImages()));
							}

							ans = txt_ans.getText().toString();
							
							// The set title is written before the option rows, which are saved
							// with the same title and id.
							db1.saveShortAnsUpdate(ans, bndl_id);
							db1.saveshortValueUpdate(answer_list1, ans,
									bndl_id, description1, color_value1);
							
							Intent intent = new Intent(Manage_short_second.this,
										Manage_short_ans.class);
							startActivity(intent);
							// Finishing after starting the list screen removes this editor from
							// the back stack.
							Manage_short_second.this.finish();

						} else {
							Toast.makeText(
									getApplicationContext(),
									"Enter Name and minimum one answer option",
									Toast.LENGTH_LONG).show();
						}
					}
				});




	}

	protected void adptcall() {
		adapter = new Manage_Short_ans_adpt(this,
				R.layout.manage_ans_adpt, new ArrayList<AtomPayment>());
			
			for (int i = 0; i < answer_list.size(); i++) {

				String answer = answer_list.get(i);
				String descrip = description.get(i);
				String colr = color_value.get(i);

				AtomPayment obj = new AtomPayment("", 1.0);

				obj.setName(answer);
				obj.setdd(descrip);
				obj.setcolor(colr);

				adapter.add(obj);
			}

			lv.setAdapter(adapter);
		}


	 private void EditData() {
			// Column indexes are looked up by name once, before the loop, and
			// getColumnIndexOrThrow throws if a column is absent.
			db1.open();
			Cursor cur =  db1.EditshortData(bndl_id);
			int answerCol = cur.getColumnIndexOrThrow("answer");
			int descriptionCol = cur.getColumnIndexOrThrow("description");
			int colorCol = cur.getColumnIndexOrThrow("color");
			
			// With no stored rows the lists stay empty, and the screen starts with no options.
			if (cur.moveToFirst()) {
				do {
				answer_list.add(cur.getString(answerCol));
				description.add(cur.getString(descriptionCol));
				color_value.add(cur.getString(colorCol));
					

				} while (cur.moveToNext());
				if (db1 != null) {
					db1.close();
				}
			}

		}
	 
	 private void setupListViewAdapter() {
			adapter = new Manage_Short_ans_adpt(this,
					R.layout.manage_ans_adpt, new ArrayList<AtomPayment>());
			
				for (int i = 0; i < answer_list.size(); i++) {
	
					String answer = answer_list.get(i);
					String descrip = description.get(i);
					String colr=color_value.get(i);
					// A null color string leaves 0, which as a packed color is fully transparent;
					// any other value must be a decimal int or parseInt throws.
					int colr_int=0;
					if(colr!=null){
					
					colr_int=Integer.parseInt(colr);}
	
					AtomPayment obj = new AtomPayment("", 1.0);
	
					// Name, description and color come from row i of the parallel lists.
					obj.setName(answer);
					obj.setdd(descrip);
					obj.setImages(colr_int);
	
					adapter.add(obj);
				}
	
				lv.setAdapter(adapter);
			}

		/**
		 * Builds each option row from its AtomPayment and wires the row's edit, delete and color
		 * controls back into that same item, so the items list is the copy that save reads.
		 */
		public class Manage_Short_ans_adpt extends ArrayAdapter<AtomPayment> {
			
			 private int layoutResourceId;
			 private Context context;
			 private List<AtomPayment> items;
			 public int selectedIndex;
			 public int flag = 0;
			 /**
			  * Shared by all rows, so each picker opens at the last color chosen on any row.
			  */
			 int initial_color=android.R.color.black;

			public Manage_Short_ans_adpt(Context context, int layoutResourceId,
						List<AtomPayment> items) {
					super(context, layoutResourceId, items);
					this.layoutResourceId = layoutResourceId;
					this.context = context;
					this.items = items;

				}

				public View getView(final int position, View convertView, ViewGroup parent) {
					LayoutInflater inflater = ((Activity) context).getLayoutInflater();
					// A new row is inflated on every call instead of reusing convertView, so each
					// row's listeners are bound only to the holder created here for this position.
					View row = inflater.inflate(layoutResourceId, parent, false);

					AtomPaymentHolder holder = new AtomPaymentHolder();
					holder.atomPayment = items.get(position);
					holder.color=(ImageButton) row.findViewById(R.id.imgg);
					holder.color.setFocusable(false);
					holder.name = (TextView) row.findViewById(R.id.name);
					holder.name.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
							| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					holder.value = (TextView) row.findViewById(R.id.value);

					holder.value.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
							| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					

					holder.dlt1 = (ImageButton) row.findViewById(R.id.deletebtn1);
					holder.dlt2 = (ImageButton) row.findViewById(R.id.deletebtn2);
					holder.dlt1.setFocusable(false);

					// The first delete button appears only in edit mode; tapping it shows or hides
					// the second one, which does the deletion, so a delete takes two taps.
					holder.dlt1.setVisibility(is_editmode ? View.VISIBLE : View.GONE);
					holder.dlt2.setFocusable(false);

					row.setTag(holder);

					holder.dlt1.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (holder.dlt2.getVisibility() == View.GONE) {
								holder.dlt2.setVisibility(View.VISIBLE);
							} else {
								holder.dlt2.setVisibility(View.GONE);
							}

						}
					});

					holder.dlt2.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// At the tapped position the stored answer with the same index is deleted as well;
							// a row added here and not yet stored is only taken off the list
							int value = 0;
							// The loop runs once, for i equal to position. A position below the
							// number of stored rows is treated as a stored row: with 3 stored rows
							// and one added, positions 0 to 2 are deleted from the database, and
							// position 3 is only removed from the list.
							for (int i = position; i <= position; i++) {
								if(i == position && position < db1.EditshortData(bndl_id).getCount()){
									db1.open();	
									Cursor cur = db1.EditshortData(bndl_id);
									int firstColumn = cur.getColumnIndexOrThrow("answer_id");
									
									if (cur.moveToFirst()) {
										do {
											
											// Walks the stored rows in cursor order and deletes
											// the one whose index matches the tapped position,
											// using its answer_id.
											String ID = cur.getString(firstColumn);
											if(value==i){
												db1.deleteSpecialBtn2(bndl_id,ID);
												items.remove(position);
												notifyDataSetChanged();
											}
											
											value++;
											
										} while (cur.moveToNext());
										
									}
									
								}else{
									items.remove(position);
									// Undoes the add-click count for a row that was never stored.
									Manage_short_second.this.i--;
									notifyDataSetChanged();
								}		
							}

						}

					});
					
					holder.name.addTextChangedListener(new TextWatcher() {
						
						@Override
						public void onTextChanged(CharSequence s, int start, int before,
								int count) {
							// Each keystroke copies the field's text into this row's item, which
							// save later reads.
							holder.atomPayment.setName(s.toString());
						}
						
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count,
								int after) {
							
						}
						
						@Override
						public void afterTextChanged(Editable s) {
							
						}
					});

					holder.value.addTextChangedListener(new TextWatcher() {
						
						@Override
						public void onTextChanged(CharSequence s, int start, int before,
								int count) {
							holder.atomPayment.setdd(s.toString());
						}
						
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count,
								int after) {
							
						}
						
						@Override
						public void afterTextChanged(Editable s) {
							
						}
					});
					
					holder.color.setOnClickListener(new OnClickListener() {
		                @Override
		                public void onClick(View v) {
		                      AmbilWarnaDialog dialog = new AmbilWarnaDialog(context, initial_color,
		                              new AmbilWarnaDialog.OnAmbilWarnaListener() {
		                           @Override
		                            public void onOk(AmbilWarnaDialog dialog, int color) {
		                            	holder.color.setBackgroundColor(color);
		                                // The chosen color is stored in the item and redrawn
		                                // through notifyDataSetChanged, after which setupItem
		                                // paints the background from getImages.
		                                initial_color = color;
		                                AtomPayment obj = new AtomPayment("one", 1); 
		        						obj = items.get(position);
		        						obj.setImages(initial_color);
		        						adapter.notifyDataSetChanged();
		                        
		                            }

		                            @Override
		                            public void onCancel(AmbilWarnaDialog dialog) {
		                                 // cancel was selected by the user
		                            }
		                  });

		                        dialog.show();
		                  
		                }
		          
		          });
					
					// Runs after the watchers are attached, so setting the text fires them with
					// the item's own values and leaves the item unchanged.
					setupItem(holder);
					return row;
				}

				private void setupItem(AtomPaymentHolder holder) {
					holder.name.setText(holder.atomPayment.getName());
					holder.value.setText(holder.atomPayment.getdd());
					holder.color.setBackgroundColor(holder.atomPayment.getImages());
				}

				/**
				 * Groups one row's views with the item they edit, and is also stored as the row's
				 * tag.
				 */
				public class AtomPaymentHolder {
					AtomPayment atomPayment;
					TextView name,value;
					ImageButton dlt1,dlt2;
	          ImageButton color;
				}
			}

}
