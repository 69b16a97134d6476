/*
 * Shows the templates of one private library category and lets the user import one template or
 * delete one on the server. onCreate reads the category and library from the intent,
 * GetSearchResults fills searchResults from the server through FatchData_PrivateLib, and
 * Safety_Adapterr renders it as rows. Tapping a row resets local tables through ia_Auditor, stores
 * the template and its questions, then opens import_add. A row's delete button runs uploadLibrary
 * on a worker thread, which hands its result to the handler; the handler shows the result and
 * reloads the list.
 */
package com.cysalia.bmsauditorpro.audit_activity.library_activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cysalia.bmsauditorpro.R;
import com.cysalia.bmsauditorpro.audit_activity.add_S;
import com.cysalia.bmsauditorpro.db.ia_Auditor;
import com.cysalia.bmsauditorpro.model.SafetySearchResults;
import com.cysalia.bmsauditorpro.util.FatchData_PrivateLib;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class temp_Second_PrivateLib extends Activity {

	ProgressDialog progressDialog = null;

	ListView lv;

	ImageButton edit;

	/**
	 * Backing list for the ListView. Each Safety_Adapterr keeps this same reference, so the header
	 * clicks sort it in place and the list is only swapped out when the data is reloaded.
	 */
	ArrayList<SafetySearchResults> searchResults;
	TextView txt_title, txt_type, txt_name;
	/**
	 * Local private library row id taken from the intent; GetSearchResults uses it to look up the
	 * stored login for the library.
	 */
	int libid = 0;
	int count = 1;
	/**
	 * Read by Safety_Adapterr.getView when it inflates a row, to decide whether the row's
	 * edit/delete toggle is shown; the edit button flips it.
	 */
	boolean is_editmode = false;

	String libname = "";
	ArrayList<String> namee_Arrayy = new ArrayList<String>();
	ArrayList<String> clrr_Arrayy = new ArrayList<String>();
	ArrayList<String> Desc_arrayy = new ArrayList<String>();

	/**
	 * The id lists below are appended to on each row tap and never cleared here, so they grow
	 * across taps.
	 */
	ArrayList<String> longAnsId = new ArrayList<String>();

	ArrayList<String> shortAnsId = new ArrayList<String>();

	List<String> titl_array;
	ArrayList<String> title = new ArrayList<String>();

	List<String> ans_val_array;

	List<String> clrr_array;

	List<String> descript_array;

	/**
	 * Created in a field initializer with the activity as context; the inner methods open it again
	 * before each use.
	 */
	ia_Auditor db = new ia_Auditor(temp_Second_PrivateLib.this, null, null, 0);
	/**
	 * Written by the worker thread in uploadLibrary and read by the handler on the main thread. It
	 * holds either the trimmed response body or an exception message.
	 */
	String strresult = "";

	/**
	 * Keys used to read the HashMaps returned by FatchData_PrivateLib for libraries and questions.
	 */
	String TAG_DATA1 = "data";
	String TAG_Id = "id";
	String TAG_Name = "name";
	String TAG_Type = "type";
	String TAG_Industry = "industry";
	String TAG_Notes = "notes";
	String TAG_Uniqueid = "uniqueid";
	String TAG_ShowFooter = "show_footer";
	String TAG_legalclauses = "temp_legalclauses";
	String TAG_Category_id = "category_id";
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
	String TAG_heading_title = "title3";

	String temp_unq_id, cat_id, Cat_Name;

	/**
	 * Collects the "uniqueid" value of each fetched template, in list order. The rows themselves
	 * carry the "id" value as their unique id.
	 */
	ArrayList<String> unique_id = new ArrayList<String>();

	ArrayList<HashMap<String, String>> Temp_lib = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> Temp_que = new ArrayList<HashMap<String, String>>();

	Iterator itr, itr2;

	@Override
	@TargetApi(9)
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_temp__second__private_lib);
		// Relaxes the thread policy so that disk and network work on the main thread is not
		// flagged. GetSearchResults runs on the main thread both here and in the handler.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		txt_title = (TextView) findViewById(R.id.TextView1);
		txt_type = (TextView) findViewById(R.id.type);
		txt_name = (TextView) findViewById(R.id.temp_name);

		// When there are no extras, cat_id and Cat_Name stay null, libid stays 0 and libname stays
		// empty.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			cat_id = extras.getString("cat_id");
			Cat_Name = extras.getString("cat_name");
			libid = extras.getInt("libid");
			libname = extras.getString("libname");
		}
		txt_title.setText(Cat_Name);
		lv = (ListView) findViewById(R.id.Temp_list);
		edit = (ImageButton) findViewById(R.id.Edit);

		searchResults = new ArrayList<SafetySearchResults>();
		try {
			// If loading throws, the exception is swallowed. searchResults then stays the empty
			// list from above and no adapter is set.
			searchResults = GetSearchResults();
			lv.setAdapter(new Safety_Adapterr(temp_Second_PrivateLib.this,
					searchResults, count));
			setupListViewAdapter();
		} catch (Exception e) {

		}

		txt_type.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sorts by type with String.compareTo, which is case sensitive: "Zeta" comes
				// before "alpha". A new adapter is then installed so the reordered list is drawn.
				Collections.sort(searchResults,
						new Comparator<SafetySearchResults>() {
							public int compare(SafetySearchResults f1,
									SafetySearchResults f2) {

								return (f1.getType().compareTo(f2.getType()));
							}
						});

				lv.setAdapter(new Safety_Adapterr(temp_Second_PrivateLib.this,
						searchResults, count));
				setupListViewAdapter();

			}
		});

		txt_name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Collections.sort(searchResults,
						new Comparator<SafetySearchResults>() {
							public int compare(SafetySearchResults f1,
									SafetySearchResults f2) {

								return (f1.getTempName().compareTo(f2
										.getTempName()));
							}
						});

				lv.setAdapter(new Safety_Adapterr(temp_Second_PrivateLib.this,
						searchResults, count));
				setupListViewAdapter();

			}
		});

		edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// adptcall installs a new adapter, so the rows inflated next read the updated
				// flag.
				is_editmode = !is_editmode;

				adptcall();
			}
		});

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Order matters here. The master table is dropped and recreated before
				// InsertTmpMaster writes the chosen template, and the questions are stored before
				// import_add is started.
				ImplementStatus();
				insertData();
				Object o = lv.getItemAtPosition(arg2);
				SafetySearchResults fullObject = (SafetySearchResults) o;
				String namee = fullObject.getTempName();
				String notess = fullObject.getNotess();
				String selected_type = fullObject.getType();
				String selected_industry = fullObject.getIndustry();
				String footer = fullObject.getshowFooter();
				String legal = fullObject.getlegal();
				// This holds the server "id" field, because GetSearchResults calls setUnqId(id).
				// It keys both the question fetch and the next activity.
				temp_unq_id = fullObject.getUnqId();

				db.open();
				db.InsertTmpMaster(namee, selected_type, selected_industry,
						notess, temp_unq_id, footer, legal, cat_id);
				FetchQuestionData();
				for (int i = 0; i < shortAnsId.size(); i++) {
				}
				// import_add receives the template id and a private_lib flag, so it can tell this
				// source apart.
				Intent intent = new Intent(temp_Second_PrivateLib.this,
						import_add.class);
				intent.putExtra("uniq_id", temp_unq_id);
				intent.putExtra("private_lib", true);
				startActivity(intent);
			}

			private void FetchQuestionData() {
				// Creates the question table and then drops and recreates it, so only the selected
				// template's questions remain.
				db.CreateTablTemplateQstn();
				db.DropCreateTmpltQstn();

				// Appends the stored short and long answer ids to shortAnsId and longAnsId.
				AllShortAnswerIdList();
				AllLongAnsIdList();

				String idd = temp_unq_id;

				// Fetches the question maps for the chosen template. Each map becomes one local
				// question row.
				Temp_que = FatchData_PrivateLib.fetch_Temp_que(idd);
				itr2 = Temp_que.iterator();
				while (itr2.hasNext()) {
					HashMap<String, String> map = (HashMap<String, String>) itr2
							.next();
					String template_id = map.get(TAG_Temp_Id);
					String category_id = map.get(TAG_Category_id1);
					String question = map.get(TAG_que);
					String que_type = map.get(TAG_que_type);

					String sr_no = map.get(TAG_sr_no);
					String answer = map.get(TAG_answer);
					// Map the server's question type code to the local one
					String myQstnType = que_type;
					// Server type codes are remapped one by one. For example "5" becomes "2", "9"
					// becomes "3" and "2" becomes "4". Codes not listed, such as "1" or "11", are
					// kept as they are.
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
						// For code "10" the stored answer is the "title3" value rather than
						// "answers", and the local type is "8".
						String head_ans = map.get(TAG_heading_title);
						answer = head_ans;

						myQstnType = "8";

					} else if (que_type.equals("2")) {
						myQstnType = "4";
					} else if (que_type.equals("4")) {
						myQstnType = "11";
					} else if (que_type.equals("3")) {
						myQstnType = "12";
					} else {
						myQstnType = que_type;
					}

					if (myQstnType.equals("1")) {

					} else if (myQstnType.equals("2")) {

					}

					db.open();
					// template_id must be a numeric string. A non-numeric or null value throws
					// from parseInt and stops the loop partway, with the earlier questions already
					// inserted.
					db.insertTemplateQuestions(
							Integer.parseInt(template_id),
							myQstnType,
							question,
							sr_no,
							answer,
							35);
				}
			}

			private void AllLongAnsIdList() {
				db.open();
				Cursor curlist = db.selectAllLongId();

				// getColumnIndexOrThrow throws if the cursor lacks "longer_id". The database is
				// closed only when the cursor had at least one row.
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

			private void AllShortAnsValuesList() {
				db.open();
				namee_Arrayy.clear();
				clrr_Arrayy.clear();
				Desc_arrayy.clear();

				for (int i = 0; i < shortAnsId.size(); i++) {
					String myAnswerId = shortAnsId.get(i);
					db.open();
					Cursor cur = db.selectShortValuesColr(myAnswerId);
					int ThirdAnswerCol = cur.getColumnIndexOrThrow("answer");
					int forthColrCol = cur.getColumnIndexOrThrow("color");
					int fifthDesc = cur.getColumnIndexOrThrow("description");
					if (cur.moveToFirst()) {
						do {
							String ans = cur.getString(ThirdAnswerCol);
							String color = cur.getString(forthColrCol);
							String descr = cur.getString(fifthDesc);

							namee_Arrayy.add(ans);
							clrr_Arrayy.add(color);
							Desc_arrayy.add(descr);

						} while (cur.moveToNext());

						int size1 = namee_Arrayy.size();
						int size2 = ans_val_array.size();
						if (size1 == size2) {
							for (int j = 0; j < size2; j++) {
								if (!namee_Arrayy.get(j).equals(
										ans_val_array.get(j))
										&& clrr_Arrayy.get(j).equals(
												clrr_array.get(j))
										&& Desc_arrayy.get(j).equals(
												descript_array.get(j))) {

								}

							}
						}

					}
				}
				for (int j = 0; j < ans_val_array.size() - 1; j++) {
					Toast.makeText(getApplicationContext(), "matchinggg", Toast.LENGTH_SHORT)
							.show();
					db.saveShortAnsAdd(titl_array.get(0));
					db.saveShortAnsValue(ans_val_array.get(j),
							clrr_array.get(j), descript_array.get(j), "1");

				}

			}

			private void AllLongAnsValuesList() {
				db.open();
				for (int i = 0; i < longAnsId.size(); i++) {
					String myAnswerId = longAnsId.get(i);
					db.open();
					Cursor cur = db.selectLongAnsVals(myAnswerId);
					int longAnswerCol = cur.getColumnIndexOrThrow("answer");
					if (cur.moveToFirst()) {
						do {
							cur.getString(longAnswerCol);
						} while (cur.moveToNext());

					}
				}

			}

			// Runs CreateTable, then DropCreate, then CreateTable again, so the table exists
			// before the reset and exists again after it.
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
	 * Replaces the adapter without re-sorting or reloading, so rows are inflated again with the
	 * current is_editmode value.
	 */
	protected void adptcall() {
		lv.setAdapter(new Safety_Adapterr(temp_Second_PrivateLib.this,
				searchResults, count));
	}

	/**
	 * Looks up the library's stored login, fetches the category's templates for libname with it,
	 * and turns each returned map into a SafetySearchResults row, keeping server order.
	 */
	private ArrayList<SafetySearchResults> GetSearchResults() {
		ArrayList<SafetySearchResults> results = new ArrayList<SafetySearchResults>();

		String uname = "";
		String pass = "";

		// Uses its own local ia_Auditor instance rather than the activity's db field.
		ia_Auditor db = new ia_Auditor(this, null, null, 0);
		db.open();
		Cursor cr = db.SelectPrivateLibrary(libid);
		// Columns 4 and 5 of the library row are read as the user name and password sent with the
		// fetch. If no row matches, both stay empty.
		if (cr.getCount() > 0) {
			uname = cr.getString(4);
			pass = cr.getString(5);
		}
		Temp_lib = FatchData_PrivateLib.fetch_Temp_Lib(cat_id, libname, uname,
				pass);
		itr = Temp_lib.iterator();
		// The counter i is not read. The loop ends when the iterator is exhausted, and an empty
		// fetch yields an empty list.
		for (int i = 0; itr.hasNext(); i++) {
			SafetySearchResults sr = new SafetySearchResults();
			HashMap<String, String> map = (HashMap<String, String>) itr.next();
			String id = map.get(TAG_Id);
			String name = map.get(TAG_Name);
			String type = map.get(TAG_Type);
			String industry = map.get(TAG_Industry);
			String notes = map.get(TAG_Notes);
			String uniqueid = map.get(TAG_Uniqueid);
			String showfooter = map.get(TAG_ShowFooter);
			String showlegal = map.get(TAG_legalclauses);
			sr.setTempName(name);
			sr.setType(type);
			sr.setIndustry(industry);
			sr.setNotess(notes);
			sr.setUnqId(id);
			sr.setlegal(showlegal);
			sr.setShowFooter(showfooter);
			results.add(sr);
			unique_id.add(uniqueid);

		}

		return results;
	}

	private void setupListViewAdapter() {
	}

	/**
	 * Shows a progress dialog and sends a delete request for one template on a background thread.
	 * The dialog is dismissed later by the handler, which receives the what=1 message this thread
	 * posts.
	 */
	private void uploadLibrary(final String name, final String uname1,
			final String pass1, final String tempid, final String temp_name,
			final String temp_type, final String footer, final String note) {

		progressDialog = ProgressDialog.show(temp_Second_PrivateLib.this, "",
				"Deleting template");

		Thread thread = new Thread() {
			@Override
			public void run() {
				super.run();

				try {
					HttpClient httpClient = new DefaultHttpClient();
					// Every parameter is URL-encoded as UTF-8 except tempid. temp_industry is sent
					// empty, and actiontype is fixed to delete with category_id 0.
					String url = "http://library-host.example/api/index.php?action=privatelibtemplate&libname="
							+ URLEncoder.encode(name, "UTF-8")
							+ "&username="
							+ URLEncoder.encode(uname1, "UTF-8")
							+ "&password="
							+ URLEncoder.encode(pass1, "UTF-8")
							+ "&template_unique_id="
							+ tempid
							+ "&temp_name="
							+ URLEncoder.encode(temp_name, "UTF-8")
							+ "&temp_type="
							+ URLEncoder.encode(temp_type, "UTF-8")
							+ "&temp_industry="
							+ "&temp_notes="
							+ URLEncoder.encode(note, "UTF-8")
							+ "&show_footer="
							+ URLEncoder.encode(footer, "UTF-8")
							+ "&actiontype=delete&category_id=0";

					HttpPost httpost = new HttpPost(url);
					HttpResponse response = httpClient.execute(httpost);
					HttpEntity resEntity = response.getEntity();
					if (resEntity != null) {

						// A missing entity leaves strresult unchanged from any earlier call.
						strresult = EntityUtils.toString(resEntity).trim();
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					strresult = e.getMessage();
				} catch (IOException e) {
					e.printStackTrace();
					strresult = e.getMessage();
				}

				catch (Exception e) {
					e.printStackTrace();
					strresult = e.getMessage();
				}
				// Posted whether the request succeeded or failed, so the progress dialog is always
				// dismissed.
				Message msg = handler.obtainMessage();
				msg.what = 1;
				handler.sendMessage(msg);
			}
		};

		thread.start();

	}

	/**
	 * Created in a field initializer, so it is bound to the looper of the thread that built the
	 * activity, normally the main thread, where touching views is allowed.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();

			}

			// An empty result means nothing to report, so the toast and the reload are both
			// skipped.
			if (msg.what == 1 && !strresult.equals("")) {

				try {
					Toast.makeText(getBaseContext(), strresult,
							Toast.LENGTH_SHORT).show();

				} catch (Exception e) {
					e.printStackTrace();
					return;
				}

				// Reloads from the server and installs a fresh adapter so a deleted template drops
				// out of the list. Failures here are swallowed, which leaves the old list on
				// screen.
				try {
					searchResults = GetSearchResults();
					lv.setAdapter(new Safety_Adapterr(
							temp_Second_PrivateLib.this, searchResults, count));
					setupListViewAdapter();
				} catch (Exception e) {

				}

			}

		}

	};

	/**
	 * Renders each SafetySearchResults as a row showing its type and name, with a toggleable
	 * delete button that opens a confirmation dialog asking for credentials.
	 */
	public class Safety_Adapterr extends BaseAdapter {

		private LayoutInflater mInflater;

		add_S del = new add_S();
		Context context;

		int c;
		boolean editmode = false;
		private final ArrayList<SafetySearchResults> searchArrayList;

		/**
		 * Stores the caller's list itself, not a copy, so sorting in the activity changes what
		 * this adapter shows.
		 */
		public Safety_Adapterr(Context context,
				ArrayList<SafetySearchResults> results, int count) {
			searchArrayList = results;
			mInflater = LayoutInflater.from(context);
			this.c = count;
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
			// The row position doubles as the item id, so ids change when the list is sorted.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			ViewHolder holder;

			// Recycled rows reuse their ViewHolder from the tag, so findViewById runs only when a
			// row is first inflated.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.import_temp_adpt, null);
				holder = new ViewHolder();
				holder.txtType = (TextView) convertView.findViewById(R.id.type);

				holder.txtTemp_Name = (TextView) convertView
						.findViewById(R.id.temp_name);
				holder.delete = (ImageButton) convertView
						.findViewById(R.id.symbol);
				// Keeps the image button from taking focus, so taps on the row body still reach
				// the ListView item click.
				holder.delete.setFocusable(false);

				holder.bt_delete = (ImageButton) convertView
						.findViewById(R.id.edit_Delete);
				// Visibility is set only when the row is inflated, so a recycled row keeps the
				// edit-mode state it was built with.
				holder.bt_delete
						.setVisibility(is_editmode ? View.VISIBLE : View.GONE);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.txtType.setText((searchArrayList.get(position)
					.getType()));

			holder.txtTemp_Name.setText((searchArrayList.get(position)
					.getTempName()));
			
			final ViewHolder holder1= holder;
			// Each tap flips the row's delete button between visible and gone.
			holder.bt_delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (holder1.delete.getVisibility() == View.GONE) {

						holder1.delete.setVisibility(View.VISIBLE);
					} else {
						holder1.delete.setVisibility(View.GONE);
					}

				}
			});

			// The position is captured at bind time and used to read the template's fields when
			// the dialog is opened.
			holder.delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					final String id = (searchArrayList.get(position)
							.getUnqId());

					// All spaces are removed before upload, so "Fire Safety Check" is sent as
					// "FireSafetyCheck"; footer and note are treated the same way when they are
					// not null.
					final String name = (searchArrayList.get(position)
							.getTempName().toString().replace(" ", ""));
					final String type = (searchArrayList.get(position)
							.getType().toString().replace(" ", ""));
					String showfooter = "";
					if (searchArrayList.get(position).getshowFooter() != null) {
						showfooter = (searchArrayList.get(position)
								.getshowFooter().toString().replace(" ", ""));
					}
					String note = "";
					if (searchArrayList.get(position).getNotes() != null) {
						note = (searchArrayList.get(position).getNotes()
								.toString().replace(" ", ""));
					}

					String notess = "";
					if (searchArrayList.get(position).getNotess() != null) {
						notess = (searchArrayList.get(position).getNotess()
								.toString().replace(" ", ""));
					}

					final String ffooter = showfooter;
					final String fnote = note;

					AlertDialog.Builder builder = new AlertDialog.Builder(
							temp_Second_PrivateLib.this);
					LayoutInflater inflater = getLayoutInflater();
					View dialoglayout = inflater.inflate(
							R.layout.upload_privatelib, null);
					final EditText etlibname = (EditText) dialoglayout
							.findViewById(R.id.upload_edit_libname);
					// The library name comes from the intent and cannot be edited; the user types
					// only the user name and password.
					etlibname.setText(libname);
					etlibname.setEnabled(false);
					final EditText etuname = (EditText) dialoglayout
							.findViewById(R.id.upload_edit_username);
					final EditText etpass = (EditText) dialoglayout
							.findViewById(R.id.upload_edit_password);
					builder.setView(dialoglayout);
					builder.setPositiveButton("Delete",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(
										DialogInterface dialogInterface, int i) {

									try {
										// Passes the typed credentials together with the captured
										// template fields. Exceptions thrown while starting the
										// request are shown as a toast.
										uploadLibrary(etlibname.getText()
												.toString(), etuname.getText()
												.toString(), etpass.getText()
												.toString(), id, name, type,
												ffooter, fnote);
									} catch (Exception ex) {
										Toast.makeText(
												getBaseContext(),
												"Error: " + ex.getMessage(),
												Toast.LENGTH_SHORT).show();
									}

								}
							});
					builder.setNegativeButton("Cancel", null);

					Dialog alertDialog = builder.create();
					// A tap outside the dialog does not dismiss it; only Delete or Cancel does.
					alertDialog.setCanceledOnTouchOutside(false);
					alertDialog.show();

				}
			});

			return convertView;
		}

		/**
		 * Sets this adapter's own editmode field and redraws the rows. getView reads the
		 * activity's is_editmode instead.
		 */
		public void setEditMode(boolean value) {
			editmode = value;
			notifyDataSetChanged();
		}

		class ViewHolder {
			TextView txtType, txtTemp_Name, txtPhone;
			ImageButton edit, bt_delete, delete, upload;

		}
	}
}
