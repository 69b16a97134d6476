/*
 * Imports a template into local storage, using a form that is prefilled from a stored template
 * row. The Use button writes a new template row and copies question rows under its id. It then
 * fetches the imported question records for the key passed in the starting intent. For each short-
 * or long-answer question it reuses a stored answer set with the same first title or makes one,
 * and links the question's serial number to it. Helpers pass data through fields such as tempid,
 * sr_no and the parsed answer lists, so each must run after the step that fills them; a recorded
 * error removes the new template again.
 */
package com.cysalia.bmsauditorpro.audit_activity.library_activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListPopupWindow;
import android.widget.Toast;

import com.cysalia.bmsauditorpro.HomeActivity;
import com.cysalia.bmsauditorpro.R;
import com.cysalia.bmsauditorpro.db.ia_Auditor;
import com.cysalia.bmsauditorpro.model.FatchData;
import com.cysalia.bmsauditorpro.util.FatchData_PrivateLib;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Handles the Use and Next clicks and two Yes/No popups. The item-click interface it implements
 * gets no calls from those popups, because their listeners are replaced in onCreate.
 */
public class import_add extends Activity implements AdapterView.OnItemClickListener {
	
	ImageButton use, next;
	String template_id;
	ImageButton name_spiner, stndrd_spiner, legal_spiner;
	String myAnswerTypeRef;
	EditText typeEdit, name, notes, stndrd_sign, legal_clause, spin_name;
	/**
	 * These keep state across questions for the comparing short-answer helper. flag2 and Temp_id
	 * remember one set made for a size mismatch, so later questions link to it instead of making
	 * another.
	 */
	int flag = 0, flag2 = 0, match_flag = 0, Temp_id = 0;
	/**
	 * One helper object is opened and closed again and again; the steps below open it before each
	 * use.
	 */
	ia_Auditor db = new ia_Auditor(this, null, null, 0);
	Cursor cur;
	String sr_no;
	ListPopupWindow listPopupWindow, listPopupWindow1, listPopupWindow2, listPopupWindow3;
	/**
	 * cat_id is filled by checkOperation and must hold a number before Use, because
	 * saveTemplateMaster parses it.
	 */
	String Cat_Name, idd, cat_id, selectedItem;
	int id, typeCount;
	/**
	 * Keys read from each imported question map; the answer keys hold bracketed list strings that
	 * saveQuestions parses.
	 */
	String TAG_Temp_Id = "templateid";
	String TAG_Category_id1 = "categoryid";
	String TAG_que = "question";
	String TAG_que_type = "questiontype";
	String TAG_sr_no = "srno";
	String TAG_answer = "answers";
	String TAG_ans_title = "title";
	String TAG_ans_descrtion = "description";
	String TAG_ans_color = "color";
	String TAG_ans_value = "values";
	String TAG_is_custom = "is_custom";
	String TAG_lans_title = "title1";
	String TAG_lans_descrtion = "description1";
	String TAG_lans_value = "values1";
	/**
	 * Parsed answer fields of the question being handled; each pass of saveQuestions overwrites
	 * them before the answer helpers read them.
	 */
	List<String> titl_array, Long_title, Long_desc, Long_value, clrr_array, ans_val_array, Long_custom, descript_array;
	/**
	 * Scratch lists for the comparing helpers, cleared before each stored set is compared.
	 */
	ArrayList<String> Long_namee_Arrayy = new ArrayList<>();
	ArrayList<String> namee_Arrayy = new ArrayList<>();
	ArrayList<String> clrr_Arrayy = new ArrayList<>();
	ArrayList<String> Desc_arrayy = new ArrayList<>();
	/**
	 * Ids of stored long and short answer sets. The two id loaders append to these and nothing
	 * here clears them, so a second load repeats every id.
	 */
	ArrayList<String> longAnsId = new ArrayList<>();
	ArrayList<String> shortAnsId = new ArrayList<>();
	ArrayAdapter<String> spinner_adapter, spinner_adapter1;
	ArrayList<String> title = new ArrayList<String>();
	String[] m_arry, m_arry1;
	ArrayList<String> mArrayList = new ArrayList<>();
	ArrayList<String> mArrayList1 = new ArrayList<>();
	/**
	 * Row id of the template inserted by Use, kept as a string; question inserts parse it back
	 * with Integer.parseInt, so it must fit in an int.
	 */
	String tempid;
	/**
	 * Popup choices: position 0 is No and position 1 is Yes, and the click handlers copy the
	 * chosen one into a field.
	 */
	String[] items = {"No", "Yes"};
	String myAnswerId;
	String edtCheck;
	/**
	 * tmp_unq_id comes from checkOperation and is stored with the new template; key_id is the
	 * intent's uniq_id extra and selects which imported questions are fetched.
	 */
	String tmp_unq_id, key_id;
	/**
	 * Empty means success. Only the two answer helpers used by Use set it, and Use resets it
	 * before saving.
	 */
	String strError = "";
	/**
	 * Question records fetched for key_id, one map per question, keyed by the TAG_ names above.
	 */
	ArrayList<HashMap<String, String>> Temp_que = new ArrayList<>();
	
	
	
	
	@Override
	@SuppressLint("NewApi")
	@TargetApi(11)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_import_add);
		typeEdit = (EditText) findViewById(R.id.add_spin_name);
		name = (EditText) findViewById(R.id.add_edit_name);
		notes = (EditText) findViewById(R.id.add_Edit_userNotes);
		stndrd_sign = (EditText) findViewById(R.id.add_spin_Standard_sign);
		legal_clause = (EditText) findViewById(R.id.add_spin_legal_clause);
		name_spiner = (ImageButton) findViewById(R.id.add_spin_name_img);
		stndrd_spiner = (ImageButton) findViewById(R.id.add_spin_Standardsign_img);
		legal_spiner = (ImageButton) findViewById(R.id.add_spin_Legalsign_img);
		next = (ImageButton) findViewById(R.id.Next);
		use = (ImageButton) findViewById(R.id.Use);
		
		// The starting intent must carry extras holding uniq_id; with no extras at all, getExtras
		// returns null and this line throws.
		key_id = getIntent().getExtras().getString("uniq_id");
		
		
		// Runs before the master inserts, so the form fields, cat_id and tmp_unq_id come from the
		// stored template first.
		checkOperation();
		
		// Master rows are written in their own open and close, and the type list is then read
		// after a fresh open.
		db.open();
		db.InsertIndustryMaster();
		db.InsertTypeMaster();
		db.close();

		db.open();
		Cursor c = db.SelectTypeMaster();
		int SecondColumn = c.getColumnIndexOrThrow("type");
		// typeCount ends equal to the number of type rows read; the helper is closed only when at
		// least one row came back.
		if (c.moveToFirst()) {
			typeCount = 0;
			do {
				mArrayList.add(c.getString(SecondColumn));
				typeCount++;
			} while (c.moveToNext());
			if (db != null) {
				db.close();
			}
		}

		listPopupWindow2 = new ListPopupWindow(this);
		listPopupWindow2.setAdapter(new ArrayAdapter<String>(this, R.layout.list_item1, items));
		listPopupWindow2.setAnchorView(stndrd_spiner);
		listPopupWindow2.setWidth(250);
		// The popup is as tall as its two items. The width is a fixed 250 px.
		listPopupWindow2.setHeight(ListPopupWindow.WRAP_CONTENT);
		listPopupWindow2.setModal(true);
		// This listener does not stay: the handler set just after the button's click listener
		// replaces it.
		listPopupWindow2.setOnItemClickListener(this);

		stndrd_spiner.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listPopupWindow2.show();
			}
		});


		// Replaces the listener set above, so only this handler runs: position 1 writes Yes into
		// the standard-sign field and position 0 writes No.
		listPopupWindow2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1,
									int arg2, long arg3) {

				String item = items[arg2];
				stndrd_sign.setText(item);
				listPopupWindow2.dismiss();
			}
		});

		// Industry names are loaded into mArrayList1 the same way as the types.
		db.open();
		Cursor c1 = db.SelectIndustryMaster();
		int SecondColumn1 = c1.getColumnIndexOrThrow("industry_name");
		if (c1.moveToFirst()) {
			do {
				mArrayList1.add(c1.getString(SecondColumn1));
			} while (c1.moveToNext());
			if (db != null) {
				db.close();
			}
		}

		listPopupWindow3 = new ListPopupWindow(this);
		listPopupWindow3.setAdapter(new ArrayAdapter<String>(this, R.layout.list_item1, items));
		listPopupWindow3.setAnchorView(legal_spiner);
		listPopupWindow3.setWidth(250);
		listPopupWindow3.setHeight(ListPopupWindow.WRAP_CONTENT);
		listPopupWindow3.setModal(true);
		listPopupWindow3.setOnItemClickListener(this);

		legal_spiner.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listPopupWindow3.show();
			}
		});


		// Replaces the listener set above in the same way, writing the chosen Yes or No into the
		// legal-clause field.
		listPopupWindow3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1,
									int arg2, long arg3) {

				String item = items[arg2];
				legal_clause.setText(item);
				listPopupWindow3.dismiss();
			}
		});


		use.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// A name made only of spaces passes this test; only an empty field shows the
				// toast.
				if (!name.getText().toString().equals("")) {

					saveTemplateMaster();

				} else {

					Toast.makeText(getBaseContext(), "Name should not be Blank !", Toast.LENGTH_SHORT)
							.show();

				}

			}

			private void saveTemplateMaster() {

				// Parsed first, so a null or non-numeric cat_id throws before any row is written.
				int cat_idd = Integer.parseInt(cat_id);

				String namee = name.getText().toString();
				String notess = notes.getText().toString();
				String selected_type = typeEdit.getText().toString();
				// The industry is always saved as an empty string. The type is the text in the
				// type field, which checkOperation fills from type_id.
				String selected_industry = "";
				String stnadrd_sign = stndrd_sign.getText().toString();
				String legl_clause = legal_clause.getText().toString();
				db.open();
				long newId = db.InsertTemplateMaster(namee, selected_type, selected_industry, notess, tmp_unq_id,
						stnadrd_sign, legl_clause, cat_idd);

				tempid = String.valueOf(newId);

				// Reset so that only failures in this run count; the save loop carries on after a
				// failure and the check follows it.
				strError = "";
				saveQuestions();
				if (!strError.equals("")) {
					// Nothing of a failed import stays: its questions and template are removed.
					db.deleteOnBAckPress(tempid);
					db.deleteRow(tempid);
					Toast.makeText(getApplicationContext(), strError, Toast.LENGTH_LONG).show();
					return;
				}

				// Reached only when no answer helper recorded an error. finish does not end this
				// method, so Home is still started.
				Toast.makeText(getApplicationContext(),
						"Successfully Implemented. Template is Ready For Use..", Toast.LENGTH_LONG).show();
				import_add.this.finish();

				Intent in = new Intent();
				in.setClass(import_add.this, HomeActivity.class);
				startActivity(in);
			}

			private void saveQuestions() {
				// The id lists are loaded first. The comparing helpers read them, while the
				// long-answer helper used below reads only their size.
				AllShortAnswerIdList();

				AllLongAnsIdList();

				insertQstninMain();

				// A template from a private library is fetched again from that library, not the public catalogue
				Temp_que = getIntent().getBooleanExtra("private_lib", false)
						? FatchData_PrivateLib.fetch_Temp_que(key_id) : FatchData.fetch_Temp_que(key_id);
				String myQstnType = null;
				// Each pass sets sr_no and the parsed lists as fields, then picks a helper that
				// reads those fields, so parsing must come first. A failing question sets
				// strError, but the loop still handles the rest.
				for (Iterator<HashMap<String, String>> itr2 = Temp_que.iterator();
					 itr2.hasNext(); ) {
					HashMap<String, String> map = itr2.next();


					template_id = map.get(TAG_Temp_Id);
					String category_id = map.get(TAG_Category_id1);

					String question = map.get(TAG_que);

					String que_type = map.get(TAG_que_type);

					sr_no = map.get(TAG_sr_no);

					String answer = map.get(TAG_answer);
					String titl = map.get(TAG_ans_title);
					// The imported answer fields arrive as bracketed, quoted lists. For example,
					// ["Yes","No"] becomes Yes,No and then [Yes, No]. Any comma inside a value
					// also splits it, and a null map value throws here. org.json writes "/" as "\/",
					// which is turned back into "/". Blank descriptions are kept as empty entries.
					titl = titl.replaceAll("\\[", "").replaceAll("\\]", "");
					titl = titl.replace("\"", "");
					titl = titl.replace("\\/", "/");
					titl_array = Arrays.asList(titl.split("\\s*,\\s*"));

					String descript = map.get(TAG_ans_descrtion);
					descript = descript.replaceAll("\\[", "").replaceAll("\\]", "");
					descript = descript.replace("\"", "");
					descript = descript.replace("\\/", "/");
					descript_array = Arrays.asList(descript.split("\\s*,\\s*", -1));

					// Unlike descript, these splits drop trailing empty entries: A,B,, gives [A,
					// B]. An empty field still gives one empty entry, so get(0) does not throw.
					String ans_color = map.get(TAG_ans_color);
					ans_color = ans_color.replaceAll("\\[", "").replaceAll("\\]", "");
					ans_color = ans_color.replace("\"", "");
					clrr_array = Arrays.asList(ans_color.split("\\s*,\\s*"));

					String ans_val = map.get(TAG_ans_value);
					ans_val = ans_val.replaceAll("\\[", "").replaceAll("\\]", "");
					ans_val = ans_val.replace("\"", "");
					ans_val = ans_val.replace("\\/", "/");
					ans_val_array = Arrays.asList(ans_val.split("\\s*,\\s*"));


					String is_custom = map.get(TAG_is_custom);
					is_custom = is_custom.replaceAll("\\[", "").replaceAll("\\]", "");
					is_custom = is_custom.replace("\"", "");
					Long_custom = Arrays.asList(is_custom.split("\\s*,\\s*"));

					String longer_title = map.get(TAG_lans_title);
					longer_title = longer_title.replaceAll("\\[", "").replaceAll("\\]", "");
					longer_title = longer_title.replace("\"", "");
					longer_title = longer_title.replace("\\/", "/");
					Long_title = Arrays.asList(longer_title.split("\\s*,\\s*"));

					String Longer_desc = map.get(TAG_lans_descrtion);
					Longer_desc = Longer_desc.replaceAll("\\[", "").replaceAll("\\]", "");
					Longer_desc = Longer_desc.replace("\"", "");
					Long_desc = Arrays.asList(Longer_desc.split("\\s*,\\s*"));

					String longer_val = map.get(TAG_lans_value);
					longer_val = longer_val.replaceAll("\\[", "").replaceAll("\\]", "");
					longer_val = longer_val.replace("\"", "");
					longer_val = longer_val.replace("\\/", "/");
					Long_value = Arrays.asList(longer_val.split("\\s*,\\s*"));

					// Map the imported question type onto the local question type
					if (que_type.equals("2")) {
						myQstnType = "4";
					} else if (que_type.equals("4")) {
						myQstnType = "4";
					} else if (que_type.equals("3")) {
						myQstnType = "4";
					} else if (que_type.equals("5")) {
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
						myQstnType = "8";
					} else {
						myQstnType = que_type;
					}
					// After mapping, only local type 1 (imported 1) saves a short-answer set and
					// only local type 2 (imported 5) saves a long-answer list. For example,
					// imported 2 becomes 4 and no answer set is saved for it.
					if (myQstnType.equals("1")) {

						AllShortAnsValuesList_New();
					} else if (myQstnType.equals("2")) {

						AllLongAnsValuesList_New();
					}

				}
			}

			// Copies each row of SelectTemplateQType into the new template under tempid, in cursor
			// order.
			private void insertQstninMain() {
				db.open();

				cur = db.SelectTemplateQType();
				int firstColumn = cur.getColumnIndexOrThrow("template_id");
				int secondColumn = cur.getColumnIndexOrThrow("question_type");
				int thirdColumn = cur.getColumnIndexOrThrow("description");
				int fourthColumn = cur.getColumnIndexOrThrow("sr_no");
				int fifthColumn = cur.getColumnIndexOrThrow("answer_type_ref");
				if (cur.moveToFirst()) {

					do {
						String t_id;
						String q_type;
						String desc;
						String sr_number;
						String paragraph = null;
						t_id = cur.getString(firstColumn);
						q_type = cur.getString(secondColumn);
						desc = cur.getString(thirdColumn);
						sr_number = cur.getString(fourthColumn);
						paragraph = cur.getString(fifthColumn);
						// Types 11 and 12 are stored as type 4 with TimeDate or Time as the
						// reference. Type 4 keeps Date, type 8 keeps the row's own
						// answer_type_ref, and every other type gets an empty reference.
						if (q_type.equals("4")) {
							myAnswerTypeRef = "Date";
							myAnswerTypeRef = myAnswerTypeRef;
						} else if (q_type.equals("11")) {
							q_type = "4";
							myAnswerTypeRef = "TimeDate";
						} else if (q_type.equals("12")) {
							q_type = "4";
							myAnswerTypeRef = "Time";
						} else if (q_type.equals("8")) {
							myAnswerTypeRef = paragraph;
						} else {
							myAnswerTypeRef = "";
						}
						// Both ids are parsed here, so a null or non-numeric sr_no throws.
						db.insertTempQuestions(Integer.parseInt(tempid), q_type, desc,
								Integer.parseInt(sr_number), myAnswerTypeRef, 35);
						// Cleared so that no reference is left in the field after the loop.
						myAnswerTypeRef = "";
					} while (cur.moveToNext());
					if (db != null) {
						db.close();
					}
				}
			}


			// Appends the id of every stored long answer list to longAnsId; nothing is added when
			// there are none.
			private void AllLongAnsIdList() {

				db.open();
				Cursor curlist = db.selectAllLongId();
				int Secondselectitem = curlist.getColumnIndexOrThrow("longer_id");
				if (curlist.moveToFirst()) {
					do {
						longAnsId.add(curlist.getString(Secondselectitem));
					} while (curlist.moveToNext());
					if (db != null) {
						db.close();
					}
				}
			}

			// Appends the id of every stored short answer set to shortAnsId in the same way.
			private void AllShortAnswerIdList() {

				db.open();
				Cursor curlist = db.selectAllAnsId();
				int Secondselectitem = curlist.getColumnIndexOrThrow("answer_master_id");
				if (curlist.moveToFirst()) {
					do {
						shortAnsId.add(curlist.getString(Secondselectitem));
					} while (curlist.moveToNext());
					if (db != null) {
						db.close();
					}
				}

			}

			private void AllShortAnsValuesList_New() {
				long made = 0; // a set made here, removed again when its save fails
				try {
					db.open();

					long id;
					// A stored set is matched only by its first title: titles [Yes, No] look up
					// Yes, whatever the other values are.
					Cursor cr = db.selectAllanswer_master(titl_array.get(0));

					// On a match, one link is saved and no values. made stays 0 here, so a later
					// failure never deletes the reused set.
					if (cr.moveToFirst()) {
						int answerID = cr.getColumnIndexOrThrow("answer_master_id");
						id = Long.parseLong(cr.getString(answerID));
						cr.close();
						db.saveUploadedAnsRef(sr_no, String.valueOf(id), tempid);
					} else {
						// No match: a new set is added under the first title, and its id goes into
						// both id and made.
						id = made = db.saveShortAnsAdd(titl_array
								.get(0));
						// titl_array, clrr_array and descript_array are indexed by the same j, so
						// they must be at least as long as ans_val_array. A shorter list throws after
						// the earlier rows are saved; the catch removes the set and keeps the error
						// for Use.
						for (int j = 0; j < ans_val_array.size(); ++j) {
							String ttl = titl_array.get(j);
							String ans_val = ans_val_array.get(j);
							String clr_val = clrr_array.get(j);
							int des_siz = descript_array.size();
							String des_val = descript_array.get(j);
							int siz = des_val.length();
							String valus = ans_val + clr_val + des_val + ttl;
							db.saveShortAnsValue(ans_val, clr_val, des_val, String.valueOf(id));
							// The link is saved on every pass, so a set with three values saves
							// the same link three times.
							db.saveUploadedAnsRef(sr_no, String.valueOf(id), tempid);
						}

					}
				} catch (Exception e) {
					// A later failing question replaces this text, so Use shows the message of the
					// last failure.
					strError = "Error: " + e.getMessage();
					if (made > 0) db.deleteShortAnsListITem(String.valueOf(made));
				}

			}


			// Matches the imported values against each stored short set in turn, then links the
			// question to a matching set or makes a new one. Exceptions are caught and dropped, so
			// it never sets strError.
			private void AllShortAnsValuesList() {


				try {


					db.open();
					long id;
					int max_size;
					String clr_check = clrr_array.get(0);
					// A first colour shorter than two characters, such as an empty colour field,
					// skips the method and saves nothing.
					if (clr_check.length() > 1) {


						max_size = shortAnsId.size();

						// With no stored sets yet, the first call makes one from the imported
						// values, sets the field flag and reloads the ids so the loop below sees
						// the new set.
						if (flag == 0 && max_size == 0) {
							id = db.saveShortAnsAdd(titl_array
									.get(0));
							flag = 1;
							for (int j = 0; j < ans_val_array.size(); ++j) {

								String ttl = titl_array.get(j);
								String ans_val = ans_val_array.get(j);
								String clr_val = clrr_array.get(j);
								int des_siz = descript_array.size();
								String des_val = descript_array.get(j);
								int siz = des_val.length();
								String valus = ans_val + clr_val + des_val + ttl;
								db.saveShortAnsValue(ans_val, clr_val, des_val, String.valueOf(id));
								db.saveUploadedAnsRef(sr_no, String.valueOf(id), tempid);
							}

							AllShortAnswerIdList();
						}
						for (int idx = 0; idx < shortAnsId.size(); ++idx) {


							namee_Arrayy.clear();
							clrr_Arrayy.clear();
							Desc_arrayy.clear();
							myAnswerId = shortAnsId.get(idx);
							db.open();
							Cursor cur = db.selectShortValuesColr(myAnswerId);
							int answer = cur.getColumnIndexOrThrow("answer");
							int colorCol = cur.getColumnIndexOrThrow("color");
							int description = cur.getColumnIndexOrThrow("description");

							if (cur.moveToFirst()) {

								do {

									String ans = cur.getString(answer);
									String color = cur.getString(colorCol);
									String descr = cur.getString(description);
									namee_Arrayy.add(ans);
									clrr_Arrayy.add(color);
									Desc_arrayy.add(descr);

								} while (cur.moveToNext());
								int ab = namee_Arrayy.size();
								int ad = ans_val_array.size();
								// This local flag hides the field of the same name for the rest of
								// the block.
								int flag = 0;
								if (namee_Arrayy.size() == ans_val_array.size()) {
									int val = 1;
									for (int j = 0; j < ad; ++j) {
										String value1 = ans_val_array.get(j);
										String value2 = namee_Arrayy.get(j);
										// The imported colour is compared as the integer text that
										// Color.parseColor gives. FF0000 becomes #FF0000, which
										// parses to -65536, so the stored colour must read -65536.
										int colr = Color.parseColor("#" + clrr_array.get(j));
										String b = String.valueOf(colr);
										String e = clrr_Arrayy.get(j);
										String f = descript_array.get(j);
										String g = Desc_arrayy.get(j);

										Cursor cr = db.selectAllanswer_master(titl_array
												.get(0));
										// When selectAllanswer_master finds a row for the first
										// title, this position is skipped and nothing is saved.
										if (cr.getCount() > 0) {

										} else {
											if (value1.equals(value2) && b.equals(e) && f.equals(g)) {
												if (j == ad - 1) {
													flag = 1;
													match_flag = 1;
													break;
												}
											} else {
												// Only at the last stored set and its last position
												// does a mismatch make a new set and link the
												// question to it.
												if (idx == max_size - 1 && j == ad - 1) {
													id = 0L;
													if (flag == 0) {
														id = db.saveShortAnsAdd(titl_array
																.get(0));
														flag = 1;
													}
													for (int k = 0; k < ans_val_array.size(); ++k) {
														db.saveShortAnsValue(ans_val_array.get(k), clrr_array.get(k), descript_array.get(k), String.valueOf(id));
														db.saveUploadedAnsRef(sr_no, String.valueOf(id), tempid);
													}
												}
												val = val + 1;
											}
										}

									}


									// On a match, the question is linked to the matching stored
									// set and the search over stored sets stops.
									if (flag == 1) {
										for (int k = 0; k < ans_val_array.size(); ++k) {

											if (match_flag == 1) {
												db.saveUploadedAnsRef(sr_no, String.valueOf(myAnswerId), tempid);
											}
										}
										break;
									}
								} else if (namee_Arrayy.size() != ans_val_array.size()) {
									// When the counts differ, the last stored set makes one new
									// set the first time (flag2) and reuses it through Temp_id
									// after that. Earlier stored sets link the question to
									// themselves.
									if (idx == max_size - 1) {

										if (flag2 == 0) {
											id = db.saveShortAnsAdd(titl_array
													.get(0));
											flag2 = 1;
											for (int j = 0; j < ans_val_array.size(); ++j) {

												db.saveShortAnsValue(ans_val_array.get(j), clrr_array.get(j), descript_array.get(j), String.valueOf(id));
												db.saveUploadedAnsRef(sr_no, String.valueOf(id), tempid);
											}
											Temp_id = (int) id;
										} else {
											db.saveUploadedAnsRef(sr_no, String.valueOf(Temp_id), tempid);
										}
									} else {
										for (int j = 0; j < ans_val_array.size(); ++j) {
											db.saveUploadedAnsRef(sr_no, String.valueOf(myAnswerId), tempid);

										}
									}
								}
							}

						}
					}
				} catch (Exception e) {

				}
			}

			// Reuses a stored long list found by the first title, reading its id from the cursor's
			// first column. Otherwise it makes a new list holding every Long_value and saves the
			// question link once per value.
			private void AllLongAnsValuesList_New() {
				long made = 0; // a list made here, removed again when its save fails
				try {

					db.open();

					long l_id;
					int max_size = longAnsId.size();
					// Long_title's first entry is the lookup key; an empty field still gives one
					// empty entry.
					Cursor cc = db.selectLongAnsList(Long_title.get(0));
					if (cc.moveToFirst()) {
						l_id = Long.parseLong(cc.getString(0));
						db.saveUploadedAnsRef(sr_no, String.valueOf(l_id), tempid);

					} else {

						l_id = made = db.saveLongAAnsAdd(Long_title.get(0));
						for (int k = 0; k < Long_value.size(); ++k) {
							db.saveLongerValueupld(Long_value.get(k), String.valueOf(l_id));
							db.saveUploadedAnsRef(sr_no, String.valueOf(l_id), tempid);

						}
					}
				} catch (Exception e) {
					strError = "Error: " + e.getMessage();
					// Only a list made in this call is removed; a reused list leaves made at 0.
					if (made > 0) db.deletelongAnsListITem(String.valueOf(made));
				}
			}

			// Compares the imported values with each stored long list in order and links the
			// question to a stored or new list. check set to 1 marks a list reused by title: after
			// that, no list or values are written, only links.
			private void AllLongAnsValuesList() {
				db.open();

				int flag = 0;
				int check = 0;
				long l_id = 0;

				int max_size = longAnsId.size();

				Cursor cc = db.selectLongAnsList(Long_title.get(0));
				if (cc.getCount() > 0) {
					l_id = Long.parseLong(cc.getString(0));
					check = 1;
				} else if (max_size == 0) {
					flag = 0;
					if (flag == 0 && check == 0) {
						l_id = db.saveLongAAnsAdd(Long_title.get(0));
					}
					for (int k = 0; k < Long_value.size(); ++k) {
						if (check == 0) {
							db.saveLongerValueupld(Long_value.get(k), String.valueOf(l_id));
						}
						db.saveUploadedAnsRef(sr_no, String.valueOf(l_id), tempid);
					}
				}
				cc.close();
				for (int idx = 0; idx < longAnsId.size(); ++idx) {
					Long_namee_Arrayy.clear();
					String myAnswerId = longAnsId.get(idx);
					db.open();

					Cursor cur = db.selectLongAnsVals(myAnswerId);
					int answer = cur.getColumnIndexOrThrow("answer");

					if (cur.moveToFirst()) {
						do {
							String ans = cur.getString(answer);
							Long_namee_Arrayy.add(ans);
						} while (cur.moveToNext());
						int q = Long_namee_Arrayy.size();
						int r = Long_value.size();
						flag = 0;
						// Stored and imported values are compared position by position, and a
						// match at the last position stops the search.
						if (Long_namee_Arrayy.size() == Long_value.size()) {
							int val = 1;
							for (int j = 0; j < r; ++j) {
								String value1 = Long_namee_Arrayy.get(j);
								String value2 = Long_value.get(j);

								if (value1.equals(value2)) {
									if (j == r - 1) {
										flag = 1;
										break;
									}
								} else {
									// A mismatch at the last stored list's last position makes a
									// list, unless one was reused by title, and links the question
									// to it.
									if (idx == max_size - 1 && j == r - 1) {
										if (flag == 0) {
											if (check == 0) {
												l_id = db.saveLongAAnsAdd(Long_title.get(0));

											}
											flag = 1;
										}
										for (int k = 0; k < Long_value.size(); ++k) {

											if (check == 0) {
												db.saveLongerValueupld(Long_value.get(k), String.valueOf(l_id));
											}
											db.saveUploadedAnsRef(sr_no, String.valueOf(l_id), tempid);
										}
									}
									val = val + 1;
								}
							}

							if (flag == 1) {
								break;
							}
						} else if (Long_namee_Arrayy.size() != Long_value.size()) {
							// A different count at the last stored list leads to the same
							// make-and-link as a mismatch.
							if (idx == max_size - 1) {

								if (flag == 0 && check == 0) {
									l_id = db.saveLongAAnsAdd(Long_title.get(0));

								}
								for (int k = 0; k < Long_value.size(); ++k) {

									if (check == 0) {
										db.saveLongerValueupld(Long_value.get(k), String.valueOf(l_id));
									}
									db.saveUploadedAnsRef(sr_no, String.valueOf(l_id), tempid);
								}
							}
						}
					}
				}
			}

		});
		// Opens import_qstn without extras; only an empty name blocks it.
		next.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				if (!name.getText().toString().equals("")) {
					Intent intent = new Intent(import_add.this, import_qstn.class);
					startActivity(intent);

				} else {

					Toast.makeText(getBaseContext(), "Name should not be Blank !", Toast.LENGTH_SHORT)
							.show();

				}

			}

		});
	}

	/**
	 * Fills the form from each row of ShowTmpMaster, so with several rows the last row's values,
	 * tmp_unq_id and cat_id win. With no rows nothing is set and cat_id stays null.
	 */
	private void checkOperation() {
		db.open();
		final Cursor cur = db.ShowTmpMaster();

		if (cur != null && cur.moveToFirst()) {
			do {
				String rc1 = cur.getString(cur.getColumnIndex("name"));
				String rc2 = cur.getString(cur.getColumnIndex("type_id"));
				String rc3 = cur.getString(cur.getColumnIndex("industry_id"));
				String rc4 = cur.getString(cur.getColumnIndex("show_footer"));
				String rc5 = cur.getString(cur.getColumnIndex("show_legal"));
				String rc6 = cur.getString(cur.getColumnIndex("notes"));
				tmp_unq_id = cur.getString(cur.getColumnIndex("template_unique_id"));
				cat_id = cur.getString(cur.getColumnIndex("category_id"));

				name.setText(rc1);
				// The type field shows the row's type_id, and saveTemplateMaster later saves that
				// text as the type.
				typeEdit.setText(rc2);
				stndrd_sign.setText(rc4);
				// The legal-clause field is always set to Yes, whatever the row holds.
				legal_clause.setText("Yes");
				notes.setText(rc6);


			} while (cur.moveToNext());
		}
	}


	/**
	 * Empty. Both popups have their listeners replaced by their own handlers, so their clicks
	 * never reach this method.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {

	}
	
	
}
