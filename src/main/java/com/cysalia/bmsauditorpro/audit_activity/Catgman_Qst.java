/*
 * Lets a user build the question list of one audit category, adding rows from two popup menus and
 * a category button, and mirrors each row in a temporary questions table keyed by the temp_id
 * extra. Each addition inserts a database row with a numeric type code (0 category, 1 to 3 answer
 * kinds, 4 to 8 other fields) and appends an AtomPayment to the list adapter. The inner adapter
 * builds every list row and, for each control on it, finds that row's sr_no or question_type by
 * walking the temp_id cursor up to the row's list position, so list order must match cursor order.
 * Heading rows round-trip through legal_disc_edit and onActivityResult, and the save button hands
 * the category on to safetyMain.
 */
package com.cysalia.bmsauditorpro.audit_activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysalia.bmsauditorpro.R;
import com.cysalia.bmsauditorpro.adapter.CustomListViewAdapter;
import com.cysalia.bmsauditorpro.db.ia_Auditor;
import com.cysalia.bmsauditorpro.model.AtomPayment;
import com.cysalia.bmsauditorpro.model.RowItem;
import com.cysalia.bmsauditorpro.util.Alert;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "NewApi", "ResourceAsColor" })
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class Catgman_Qst extends Activity implements OnItemClickListener {

	// Labels of the first popup. Each index pairs with images at the same index, and the click
	// handler maps each label to type codes 4 to 8 by exact string match, so a renamed label here
	// gets an empty type code.
	public static final String[] titles = new String[] { "Date and Time",
			"Sketch", "Add a Note", "Signature", "Heading and Paragraph" };

	// Labels of the second popup, paired by index with images2 and mapped by exact match to type
	// codes 1 to 3.
	public static final String[] titles2 = new String[] { "Short Answer",
			"Long", "Text Answer" };

	public static final Integer[] images2 = { R.drawable.short_ans,
			R.drawable.longeranswer, R.drawable.text };

	public static final Integer[] images = { R.drawable.date_times,
			R.drawable.sketchs, R.drawable.add_note, R.drawable.signatures,
			R.drawable.heading };
	// Go_sr_no is the sr_no of the row whose go button opened the editor that Go1 and Go2 come from.
	String MyDateNTime, Go1, Go2, Go_sr_no, temp_id, Long_qstn_ref, qstn_ref_id, desc;
	// Backs the ListView. Every handler adds AtomPayment items here, which is why
	// lv.getItemAtPosition results are cast to AtomPayment.
	private qtyy_adapter adapter;
	qtyy_adapter.AtomPaymentHolder cal;
	ia_Auditor db = new ia_Auditor(this, null, null, 0);
	ImageButton ot_field, qst, edit;
	ListView lv;
	ListPopupWindow listPopupWindow;
	ListPopupWindow listPopupWindow2;
	ListPopupWindow listPopupWindow3;
	ImageButton save;
	Cursor cur;
	// m_arry1 and m_arry2 hold short answer titles and ids, m_arry3 and m_arry4 long answer titles
	// and ids. Within each pair one index names the same database row, which the answer dialogs
	// rely on.
	String[] m_arry1, m_arry2, m_arry3, m_arry4;
	// Holds whichever answer dialog is showing so that its item handler can dismiss it; the short
	// and long dialogs share this field.
	AlertDialog alert;
	ImageButton category;

	int delval;
	private Animation animShow, animHide;
	// Order counter passed to each of the three insertTempQuestions calls and incremented after
	// each, so rows added in one session get 0, 1, 2 and so on. It starts again at 0 whenever the
	// activity is created.
	int i = 0;
	int dateFlag = 0;
	int timeFlag = 0;
	// Flipped by the edit button and read by getView to show or hide each row's remove toggle.
	boolean is_editmode = false;
	// Flipped on each category or first-popup addition and copied into the new item's edit mode,
	// so that flag alternates from one such addition to the next.
	boolean is_MyButtonVisible = false;
	int testing;
	List<RowItem> rowItems, rowItems2, raw1, raw2;

	int flg = 25;
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onBackPressed() {
		// Hands the template id to deleteOnBAckPress before the default back handling closes the
		// activity. The save button leaves through finish instead, so this step does not run on
		// that path.
		db.open();
		db.deleteOnBAckPress(temp_id);

		super.onBackPressed();
	}

	ArrayList<AtomPayment> arr_atompayment = new ArrayList<AtomPayment>();
	// title and title_id are filled in step from the same cursor rows, as are long_title and
	// long_title_id, so index k of one list matches index k of its partner.
	ArrayList<String> title = new ArrayList<String>();
	ArrayList<String> title_id = new ArrayList<String>();
	ArrayList<String> long_title_id = new ArrayList<String>();
	ArrayList<String> long_title = new ArrayList<String>();
	// Collects the label of each second-popup addition, in the order added.
	ArrayList<String> namess = new ArrayList<String>();
	ListPopupWindow lw3;
	protected void adptcall() {
		adapter = new qtyy_adapter(this, R.layout.qty_adapter,
				arr_atompayment, 99);

	}

	ListPopupWindow lw4;

	String	items[] = { "Safety", "Quality", "Environmental", "Other" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_catgman__qst);

		Bundle extras = getIntent().getExtras();
		// Each add handler applies Integer.parseInt to temp_id, so this extra must be an integer
		// string or the first addition throws NumberFormatException.
		temp_id = extras.getString("tempid");
		String cat_name=extras.getString("cat_name");
		final String cat_id=extras.getString("cat_id");
		listPopupWindow = new ListPopupWindow(this);
		listPopupWindow2 = new ListPopupWindow(this);
		lw3 = new ListPopupWindow(this);
		lw4 = new ListPopupWindow(this);
		category = (ImageButton) findViewById(R.id.catg);
		ot_field = (ImageButton) findViewById(R.id.other_field);
		qst = (ImageButton) findViewById(R.id.qst);
		edit = (ImageButton) findViewById(R.id.edit);
		save = (ImageButton) findViewById(R.id.save);
		lv = (ListView) findViewById(R.id.Temp_list);
		ListView Temp_list = (ListView) findViewById(R.id.Temp_list);
		// Must come after lv is found, since setupListViewAdapter binds the adapter to it.
		setupListViewAdapter();

		db.open();
		// Each row gives one short answer title and its answer_master_id. getColumnIndexOrThrow
		// throws IllegalArgumentException at once if either column is missing.
		Cursor curlist = db.selectShortAnsListName();
		int firstselectitem = curlist
				.getColumnIndexOrThrow("answer_title");
		int Secondselectitem = curlist
				.getColumnIndexOrThrow("answer_master_id");
		// With no rows the lists stay empty, so the short answer dialog has no items and a new
		// short answer row gets no default reference.
		if (curlist.moveToFirst()) {
			do {
				title.add(curlist.getString(firstselectitem));
				title_id.add(curlist.getString(Secondselectitem));

			} while (curlist.moveToNext());
			if (db != null) {
				db.close();
			}
		}
		// The dialogs read these arrays. They are copied once here, so later changes to the lists
		// do not reach them.
		m_arry2 = title_id.toArray(new String[title_id.size()]);
		m_arry1 = title.toArray(new String[title.size()]);
		title.size();

		db.open();
		// Long answer sets load the same way, from the title and longer_id columns.
		Cursor curlist2 = db.selectLongAnsListName();
		int frstselectitem = curlist2
				.getColumnIndexOrThrow("title");
		int Scondselectitem = curlist2
				.getColumnIndexOrThrow("longer_id");
		if (curlist2.moveToFirst()) {
			do {
				long_title.add(curlist2.getString(frstselectitem));
				long_title_id.add(curlist2.getString(Scondselectitem));
			} while (curlist2.moveToNext());
			if (db != null) {
				db.close();
			}
		}
		m_arry4 = long_title_id.toArray(new String[long_title_id.size()]);
		m_arry3 = long_title.toArray(new String[long_title.size()]);
		rowItems = new ArrayList<RowItem>();
		rowItems2 = new ArrayList<RowItem>();
		int i;
		// Builds the popup rows from the parallel label and image arrays; each image array must be
		// at least as long as its label array or images[i] throws.
		for (i = 0; i < titles.length; i++) {
			RowItem item = new RowItem(images[i], titles[i], null);
			rowItems.add(item);
		}
		for (i = 0; i < titles2.length; i++) {
			RowItem item2 = new RowItem(images2[i], titles2[i], null);
			rowItems2.add(item2);
		}

		CustomListViewAdapter adapter2 = new CustomListViewAdapter(this,
				R.layout.list_item, rowItems2);

		CustomListViewAdapter adapter1 = new CustomListViewAdapter(this,
				R.layout.list_item, rowItems);

		listPopupWindow.setAdapter(adapter1);
		listPopupWindow.setAnchorView(ot_field);
		// Width is in pixels, so the popup is 270 px wide whatever the screen density.
		listPopupWindow.setWidth(270);
		listPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		listPopupWindow.setModal(true);

		listPopupWindow
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {

						String Q_type = "";
						int tempid = Integer.parseInt(temp_id);
						listPopupWindow.dismiss();

						AtomPayment obj = new AtomPayment("one", 1.00);
						String value = titles[position];
						int img = images[position];
						obj.setName(value);
						obj.setImages(img);
						is_MyButtonVisible = !is_MyButtonVisible;
						obj.setEditMode(is_MyButtonVisible);
						adapter.add(obj);
						// Chooses the type code from the label. A Date and Time row also clears
						// the shared date and time state, dateFlag, timeFlag and MyDateNTime.
						if (value.equals("Date and Time")) {
							Q_type = "4";
							testing = 4;
							dateFlag = 0;
							timeFlag = 0;
							MyDateNTime = "";
						}

						else if (value.equals("Sketch")) {
							Q_type = "5";
							testing = 5;
						} else if (value.equals("Add a Note")) {
							Q_type = "6";
							testing = 6;
						} else if (value.equals("Signature")) {
							Q_type = "7";
							testing = 7;
						}

						else if (value.equals("Heading and Paragraph")) {
							Q_type = "8";
							testing = 8;
						}

						// Stores the row with its type code, its label and the current counter;
						// the counter moves on only after the insert, so each row in the session
						// gets its own value. The last two arguments are fixed.
						db.insertTempQuestions(tempid, Q_type, value, Catgman_Qst.this.i, "0",
								35);
						Catgman_Qst.this.i = Catgman_Qst.this.i + 1;

					}
				});

		listPopupWindow2.setAdapter(adapter2);
		listPopupWindow2.setAnchorView(qst);
		listPopupWindow2.setWidth(270);
		listPopupWindow2.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		listPopupWindow2.setModal(true);
		listPopupWindow2
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						String Q_type = "";
						int tempid = Integer.parseInt(temp_id);
						listPopupWindow2.dismiss();

						AtomPayment obj = new AtomPayment("one", 1.00);

						String value = titles2[position];
						int img = images2[position];
						obj.setName(value);
						obj.setImages(img);
						adapter.add(obj);
						if (value.equals("Short Answer")) {
							Q_type = "1";
						} else if (value.equals("Long")) {
							Q_type = "2";
						} else if (value.equals("Text Answer")) {
							Q_type = "3";
						}

						db.insertTempQuestions(tempid, Q_type, value, Catgman_Qst.this.i, "0",
								35);
						// A new short or long answer row gets the first loaded answer set as its
						// default reference, under the same counter value insertTempQuestions just
						// stored, since the counter is bumped only afterwards. With no sets
						// loaded, no reference is saved.
						if (value.equals("Short Answer")) {
							if (title_id.size() > 0) {
								String Q_type_ref = title_id.get(0);

								db.open();
								db.saveShortAns(String.valueOf(Catgman_Qst.this.i), Q_type_ref,
										temp_id);

							}
						} else {
							if (value.equals("Long")) {
								if (long_title_id.size() > 0) {
									String Q_type_ref = long_title_id.get(0);
									db.open();
									db.saveLongAnsRefBtn(String.valueOf(Catgman_Qst.this.i),
											Q_type_ref, temp_id);

								}

							}
						}
						Catgman_Qst.this.i = Catgman_Qst.this.i + 1;
						namess.add(value);

					}
				});

		ot_field.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				listPopupWindow.show();

			}
		});

		edit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Sets the new mode on every item in the list. notifyDataSetChanged then makes
				// getView rebuild each row and show or hide its remove toggle from is_editmode.
				is_editmode = !is_editmode;
				for (int j = 0; j < lv.getCount(); j++) {
					Object o = lv.getItemAtPosition(j);
					AtomPayment obj = (AtomPayment) o;

					obj.setEditMode(is_editmode);

				}
				adapter.notifyDataSetChanged();

			}
		});

		category.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AtomPayment obj = new AtomPayment("one", 1.00);
				// A category row stores this placeholder as its name with type code 0; setupItem
				// shows it as the field's hint.
				String value = "Enter element/category name here..";
				obj.setName(value);

				adapter.add(obj);

				is_MyButtonVisible = !is_MyButtonVisible;
				obj.setEditMode(is_MyButtonVisible);
				String Q_type = "0";
				int tempid = Integer.parseInt(temp_id);
				db.insertTempQuestions(tempid, Q_type, value, Catgman_Qst.this.i, "0", 35);
				Catgman_Qst.this.i = Catgman_Qst.this.i + 1;

			}
		});

		qst.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				listPopupWindow2.show();
			}
		});

		save.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Passes the category id and name on and finishes, so pressing back in safetyMain
				// does not come back here.
				Intent intent = new Intent(Catgman_Qst.this, safetyMain.class);
				intent.putExtra("cat_id", cat_id);
				intent.putExtra("cat_name",cat_name);
				startActivity(intent);
				finish();


			}
		});

	}





	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
	}

	// Starts with an empty list that fills through adapter.add as rows are added. delval is still
	// 0 here, because nothing assigns it before this call.
	private void setupListViewAdapter() {

		adapter = new qtyy_adapter(this, R.layout.qty_adapter,
				new ArrayList<AtomPayment>(), delval);

		lv.setAdapter(adapter);
	}

	private void dltt() {
		adapter = new qtyy_adapter(this, R.layout.qty_adapter,
				new ArrayList<AtomPayment>(), 73);
		lv.removeView(lv);

	}

	// Request code 1 comes from a heading row's go button, which clears Go1. Go1 and Go2 are set
	// when the editor returns RESULT_OK, and written out on the next save press of that row.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 1:
				if (resultCode == Activity.RESULT_OK) {
					Go1 = data.getStringExtra("Go1");
					Go2 = data.getStringExtra("Go2");
				}

		}
	}

	// Builds one row view per AtomPayment and wires the row's controls to the temporary questions
	// table, each handler locating its database record from the row's list position.
	public class qtyy_adapter extends ArrayAdapter<AtomPayment> {

		private Context context;
		private int layoutResourceId;
		private List<AtomPayment> items;
		LayoutInflater inflater;
		int dlt, images;
		String sr_no, second;
		CharSequence rec;
		String Qtype;
		int PopupPos;
		String PresentChoiceTime = "";
		String PresentChoiceDate = "";
		int flag = 0,Ddate=0,Dtime=0, lastPos=50;
		String come="First";
		boolean editmode = false, MyButtonVisibleMode = false;




		public qtyy_adapter(Context context, int layoutResourceId,
							List<AtomPayment> items, int delval) {
			super(context, layoutResourceId, items);
			this.layoutResourceId = layoutResourceId;
			this.context = context;
			this.items = items;
			this.dlt = delval;

		}


		public class AtomPaymentHolder {
			Button yesno,yesnosecond;
			public ImageButton delete;
			EditText long_ans;
			AtomPayment atomPayment;
			public ImageButton save, test,LengthChecker;
			EditText name;
			CheckBox date, time;
			TextView value;
			public ImageButton dlt;
			RelativeLayout tbl;
			Button go;

		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// convertView is not reused, so each call inflates a new row, and any visibility set
			// by earlier clicks goes back to the layout's defaults whenever the list redraws, for
			// example after the edit button's notifyDataSetChanged.
			final AtomPaymentHolder holder = new AtomPaymentHolder();
			inflater = ((Activity) context).getLayoutInflater();

			View row = inflater.inflate(layoutResourceId, parent, false);
			holder.atomPayment = items.get(position);

			holder.save = (ImageButton) row
					.findViewById(R.id.atomPay_removePay);
			holder.save.setFocusable(false);
			holder.test = (ImageButton) row.findViewById(R.id.test);
			holder.save.setTag(holder.atomPayment);
			holder.yesno = (Button) row.findViewById(R.id.button1);
			holder.yesnosecond = (Button) row.findViewById(R.id.button2);
			holder.dlt = (ImageButton) row.findViewById(R.id.remove);
			holder.delete = (ImageButton) row.findViewById(R.id.dlttt);
			holder.dlt.setVisibility(is_editmode ? View.VISIBLE : View.GONE);
			holder.save.setFocusable(false);
			holder.go = (Button) row.findViewById(R.id.go);
			holder.date = (CheckBox) row.findViewById(R.id.date);
			holder.time = (CheckBox) row.findViewById(R.id.time);
			holder.LengthChecker = (ImageButton) row.findViewById(R.id.LengthChecker);

			holder.name = (EditText) row.findViewById(R.id.atomPay_name);
			holder.name.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
					| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			holder.save.setFocusable(false);
			setupItem(holder);
			// Names longer than 25 characters get the LengthChecker button, whose press shows the
			// full name in an alert. The save button is visible either way.
			if(holder.atomPayment.getName().length() > 25 ){
				holder.LengthChecker.setVisibility(View.VISIBLE);
				holder.save.setVisibility(View.VISIBLE);
			}else{
				holder.LengthChecker.setVisibility(View.GONE);
				holder.save.setVisibility(View.VISIBLE);
			}
			holder.tbl = (RelativeLayout) row.findViewById(R.id.rl1);
			row.setTag(holder);
			listPopupWindow3 = new ListPopupWindow(Catgman_Qst.this);
			listPopupWindow3.setAdapter(new ArrayAdapter<String>(
					Catgman_Qst.this, R.layout.list_item1, m_arry1));
			listPopupWindow3.setAnchorView(holder.yesno);
			listPopupWindow3.setWidth(270);
			listPopupWindow3.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			listPopupWindow3.setModal(true);



			// The loop body runs only on its first pass, where l equals position, and the break
			// then ends it. On that pass it walks every cursor row for temp_id and, at the row
			// whose index equals position, deletes that sr_no, removes the item and redraws;
			// position 2 removes the third row.
			holder.delete.setOnClickListener(new OnClickListener() {

				int value;

				@Override
				public void onClick(View v) {
					int x = position;
					int y = position;
					value = 0;
					while (x >= 0) {
						int l = x--;

						if (y == l) {
							db.open();
							cur = db.SelectTempQID(temp_id);
							int firstColumn = cur
									.getColumnIndexOrThrow("sr_no");

							if (cur.moveToFirst()) {
								do {
									sr_no = cur.getString(firstColumn);
									if (value == l) {
										db.deleteTempsr_no(temp_id, sr_no);
										items.remove(position);
										adapter.notifyDataSetChanged();
										notifyDataSetChanged();
									}
									value++;
								} while (cur.moveToNext());
							}

							break;
						}
					}
					// Hides the confirm button whether or not a row was deleted.
					holder.delete.setVisibility(View.GONE);

				}
			});

			// Shows or hides this row's delete button, so removing a row takes this press and then
			// a press of delete.
			holder.dlt.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (holder.delete.getVisibility() == View.GONE)
						holder.delete.setVisibility(View.VISIBLE);
					else
						holder.delete.setVisibility(View.GONE);

				}
			});


			holder.LengthChecker.setOnClickListener(new OnClickListener () {

				@Override
				public void onClick(View v) {

					// Saves the row's current name through insertInDb before anything else. A name
					// over 25 characters keeps the length button and is shown in full in an alert.
					Object o = lv.getItemAtPosition(position);
					AtomPayment obj = (AtomPayment) o;
					String mysValye = obj.getName();
				 if( mysValye.length() >25){
					holder.name.clearFocus();
						insertInDb();
					holder.save.setVisibility(View.VISIBLE);
					holder.LengthChecker.setVisibility(View.VISIBLE);
					holder.test.setVisibility(View.GONE);
					String mrsgg=mysValye;
				 	Alert alert = new Alert();
					alert.showAlertDialog(Catgman_Qst.this,"Message!!", mrsgg, true);

				} else{
					holder.name.clearFocus();
						insertInDb();
					// MyButtonVisibleMode starts false and nothing shown sets it, so this branch
					// leaves LengthChecker visible and hides save.
					holder.LengthChecker.setVisibility(MyButtonVisibleMode ? View.GONE : View.VISIBLE);
					holder.save.setVisibility(View.GONE);
					holder.test.setVisibility(View.GONE);

				}

				}

				// Walks all cursor rows for temp_id and, at the row whose index equals position,
				// writes the item's current name with insertEditedData. The name comes from the
				// item, which the TextWatcher keeps in step with typing.
				private void insertInDb() {
					int value = 0;

					int x = position;
					int y = position;

					while (x >= 0) {
						int l = x--;
						if (y == l) {

							db.open();
							cur = db.SelectTempQID(temp_id);
							int firstColumn = cur
									.getColumnIndexOrThrow("sr_no");

							if (cur.moveToFirst()) {
								do {
									sr_no = cur.getString(firstColumn);

									if (value == l) {
										String rowName = holder.atomPayment
												.getName().toString();
										db.insertEditedData(temp_id, rowName, String.valueOf(sr_no));
									}

									value++;

								} while (cur.moveToNext());

							}

						}

					}
				}

			});



			holder.test.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// test is the confirm control shown while the name is being edited. A press
					// writes the name, clears focus and swaps back to save, showing LengthChecker
					// only for names over 25 characters.
					Object o = lv.getItemAtPosition(position);
					AtomPayment obj = (AtomPayment) o;
					rec = obj.getName();

					insertInDb();
					holder.save.setVisibility(View.VISIBLE);

					holder.test.setVisibility(View.GONE);
				 	if( rec.length() >25){
						holder.name.clearFocus();
						insertInDb();
						holder.save.setVisibility(View.VISIBLE);
						holder.LengthChecker.setVisibility(View.VISIBLE);
						holder.test.setVisibility(View.GONE);}
					else{
						holder.name.clearFocus();
						insertInDb();
						holder.save.setVisibility(View.VISIBLE);
						holder.LengthChecker.setVisibility(View.GONE);
						holder.test.setVisibility(View.GONE);}
				}
				// Stops at the row whose cursor index equals position, so sr_no is that row's sr_no.
				private void serialNoFound() {
					int value = 0;

					int x = position;
					int y = position;

					while (x >= 0) {
						int l = x--;
						if (y == l) {

							db.open();
							cur = db.SelectTempQID(temp_id);
							int firstColumn = cur
									.getColumnIndexOrThrow("sr_no");

							// Example: at position 2 the loop reads rows 0, 1 and 2, raising value
							// to 1, 2 and 3, and stops once value is 3, so sr_no is row 2's. A
							// cursor with fewer rows leaves the last row's sr_no, and an empty one
							// leaves sr_no as it was.
							if (cur.moveToFirst()) {
								do {
									sr_no = cur.getString(firstColumn);
									value++;
								} while (value <= l && cur.moveToNext());
							}
						}
					}

				}

				private void insertInDb() {
					int value = 0;
					int x = position;
					int y = position;
					while (x >= 0) {
						int l = x--;
						if (y == l) {
							db.open();
							cur = db.SelectTempQID(temp_id);
							int firstColumn = cur.getColumnIndexOrThrow("sr_no");
							if (cur.moveToFirst()) {
								do {
									sr_no = cur.getString(firstColumn);

									if (value == l) {
										String rowName = holder.atomPayment.getName().toString();
										db.insertEditedData(temp_id, rowName,
												String.valueOf(sr_no));
									}

									value++;

								} while (cur.moveToNext());

							}

						}

					}
				}
			});

			// Date

			holder.date.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// The two boxes give one combined value: both checked gives TimeDate, date
					// only Date, time only Time, neither an empty string. Each change saves that
					// value against this row's sr_no.
					if (isChecked) {
						if (holder.time.isChecked()) {
							MyDateNTime = "TimeDate";

							serialNoFound();

							db.saveDateTimeAnsRef(sr_no,
									MyDateNTime, temp_id);
						} else {
							MyDateNTime = "Date";
							serialNoFound();
							db.saveDateTimeAnsRef(sr_no,
									MyDateNTime, temp_id);
						}
					} else {
						if (holder.time.isChecked()) {
							MyDateNTime = "Time";
							serialNoFound();
							db.saveDateTimeAnsRef(sr_no,
									MyDateNTime, temp_id);
						} else {
							MyDateNTime = "";
							serialNoFound();
							db.saveDateTimeAnsRef(sr_no,
									MyDateNTime, temp_id);
						}

					}

				}

				private void serialNoFound() {
					int value = 0;
					int x = position;
					int y = position;
					while (x >= 0) {
						int l = x--;
						if (y == l) {

							db.open();
							cur = db.SelectTempQID(temp_id);
							int firstColumn = cur
									.getColumnIndexOrThrow("sr_no");

							if (cur.moveToFirst()) {
								do {
									sr_no = cur.getString(firstColumn);
									value++;
								} while (value <= l && cur.moveToNext());

							}

						}
					}

				}

			});

			holder.time.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Uses the same mapping as the date box, reading the date box's state, so a
					// change to either box stores the combined value.
					if (isChecked) {
						if (holder.date.isChecked()) {
							MyDateNTime = "TimeDate";
							serialNoFound();

							db.saveDateTimeAnsRef(sr_no,
									MyDateNTime, temp_id);
						} else {
							MyDateNTime = "Time";
							serialNoFound();
							db.saveDateTimeAnsRef(sr_no,
									MyDateNTime, temp_id);
						}
					} else {
						if (holder.date.isChecked()) {
							MyDateNTime = "Date";
							serialNoFound();
							db.saveDateTimeAnsRef(sr_no,
									MyDateNTime, temp_id);
						} else {
							MyDateNTime = "";
							serialNoFound();
							db.saveDateTimeAnsRef(sr_no,
									MyDateNTime, temp_id);
						}

					}

				}

				private void serialNoFound() {
					int value = 0;
					int x = position;
					int y = position;
					while (x >= 0) {
						int l = x--;
						if (y == l) {

							db.open();
							cur = db.SelectTempQID(temp_id);
							int firstColumn = cur
									.getColumnIndexOrThrow("sr_no");

							if (cur.moveToFirst()) {
								do {
									sr_no = cur.getString(firstColumn);
									value++;
								} while (value <= l && cur.moveToNext());

							}

						}

					}

				}

			});

			// Short Ans

			holder.yesno.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// Lists the short answer titles. The chosen index also selects the matching id
					// from m_arry2, which is saved as the row's reference.
					AlertDialog.Builder builder = new AlertDialog.Builder(Catgman_Qst.this);
					builder.setTitle("Select Short Ans Type");

					builder.setItems(m_arry1,new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,	int item) {

							holder.yesno.setText(m_arry1[item]);
							qstn_ref_id = m_arry2[item];
							// Keeping the chosen title on the item lets the next save press preset
							// the button text to it.
							holder.atomPayment.setdd(m_arry1[item]);
							SaveShortAns();
							// alert was assigned this dialog just before it was shown, so this
							// closes the dialog that delivered the click.
							alert.dismiss();
						}

						private void SaveShortAns() {
							db.open();
							serialNoFound();

							db.saveShortAns(sr_no, qstn_ref_id, temp_id);
						}

						private void serialNoFound() {
							int value = 0;
							int x = position;
							int y = position;
							while (x >= 0) {
								int l = x--;
								if (y == l) {
									db.open();
									cur = db.SelectTempQID(temp_id);
									int firstColumn = cur
											.getColumnIndexOrThrow("sr_no");
									if (cur.moveToFirst()) {
										do {
											sr_no = cur.getString(firstColumn);
											value++;
										} while (value <= l && cur.moveToNext());

									}

								}

							}
						}
					});

					alert = builder.create();
					alert.show();

				}

			});

			holder.yesnosecond.setOnClickListener(new OnClickListener () {

				@Override
				public void onClick(View v) {

					AlertDialog.Builder builder1 = new AlertDialog.Builder(Catgman_Qst.this);

					builder1.setTitle("Select Long Ans Type");
					builder1.setItems(m_arry3,new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int item) {
							// Long answers work the same way, with m_arry3 titles, m_arry4 ids and
							// saveLongAnsRefBtn.
							holder.yesnosecond.setText(m_arry3[item]);
							Long_qstn_ref = m_arry4[item];
							holder.atomPayment.setdd(m_arry3[item]);
							saveLongRef();
							alert.dismiss();

						}
						private void saveLongRef() {
							db.open();
							serialNoFound();
							db.saveLongAnsRefBtn(sr_no, Long_qstn_ref,temp_id);

						}

						private void serialNoFound() {
							int value = 0;
							int x = position;
							int y = position;
							while (x >= 0) {
								int l = x--;
								if (y == l) {
									db.open();
									cur = db.SelectTempQID(temp_id);
									int firstColumn = cur
											.getColumnIndexOrThrow("sr_no");
									if (cur.moveToFirst()) {
										do {
											sr_no = cur.getString(firstColumn);
											value++;
										} while (value <= l && cur.moveToNext());

									}

								}

							}
						}
					});

					alert = builder1.create();
					alert.show();

				}
			});

			holder.save.setOnClickListener(new OnClickListener () {

				@Override
				public void onClick(View v) {

					// foundQtype sets Qtype before any branch reads it. Type 1 toggles the short
					// answer picker, 2 the long answer picker, 4 the date and time boxes and 8 the
					// go button, while 0, 3, 5, 6 and 7 hide the short picker, both boxes and go.
					foundQtype();
					if (Qtype.equals("1")) {

						// The first press shows the picker preset to the set picked for this row (kept
						// as the item's dd), else the first short answer title, which a new row stores.
						// The second press hides it; only a pick in the dialog stores a set.
						if (holder.yesno.getVisibility() == View.GONE) {
							if (title.size() > 0) {
								String value = holder.atomPayment.getdd().equals("") ? title.get(0) : holder.atomPayment.getdd();
								holder.yesno.setText(value);
							}

							holder.yesno.setVisibility(View.VISIBLE);

						} else {
							holder.yesno.setVisibility(View.GONE);
						}

					} else if (Qtype.equals("2")) {
						// Same two-press cycle for long answers.
						if (holder.yesnosecond.getVisibility() == View.GONE) {
							if (long_title.size() > 0) {
								String value = holder.atomPayment.getdd().equals("") ? long_title.get(0) : holder.atomPayment.getdd();
								holder.yesnosecond.setText(value);
							}

							holder.yesnosecond.setVisibility(View.VISIBLE);

						} else {
							holder.yesnosecond.setVisibility(View.GONE);
						}
					} else if (Qtype.equals("3")) {

						holder.yesno.setVisibility(View.GONE);
						holder.date.setVisibility(View.GONE);
						holder.time.setVisibility(View.GONE);
						holder.go.setVisibility(View.GONE);

					} else if (Qtype.equals("4")) {

						// Both boxes show and hide together.
						if (holder.date.getVisibility() == View.GONE) {
							holder.date.setVisibility(View.VISIBLE);
							holder.time.setVisibility(View.VISIBLE);

						} else {
							holder.date.setVisibility(View.GONE);
							holder.time.setVisibility(View.GONE);
						}

					} else if (Qtype.equals("8")) {
						// The first press shows go. The second press writes the Go1 and Go2
						// returned by this row's heading editor and shows Go1 as the name; with
						// no such result nothing is written.
						if (holder.go.getVisibility() == View.GONE) {
							holder.go.setVisibility(View.VISIBLE);
						} else {
							holder.go.setVisibility(View.GONE);
							db.open();
							serialNoFound();
							// Comparing sr_no with Go_sr_no ties the editor's result to the row
							// whose go button opened it.
							if (Go1 != null && sr_no.equals(Go_sr_no)) {
								db.saveLongAnsRef(sr_no, Go1, Go2, temp_id);
								holder.name.setText(Go1);
							}
							db.close();

						}

					}

					else if (Qtype.equals("5")) {
						holder.yesno.setVisibility(View.GONE);
						holder.date.setVisibility(View.GONE);
						holder.time.setVisibility(View.GONE);
						holder.go.setVisibility(View.GONE);

					} else if (Qtype.equals("6")) {
						holder.yesno.setVisibility(View.GONE);
						holder.date.setVisibility(View.GONE);
						holder.time.setVisibility(View.GONE);
						holder.go.setVisibility(View.GONE);

					} else if (Qtype.equals("7")) {
						holder.yesno.setVisibility(View.GONE);
						holder.date.setVisibility(View.GONE);
						holder.time.setVisibility(View.GONE);
						holder.go.setVisibility(View.GONE);

					} else if (Qtype.equals("0")) {
						holder.yesno.setVisibility(View.GONE);
						holder.date.setVisibility(View.GONE);
						holder.time.setVisibility(View.GONE);
						holder.go.setVisibility(View.GONE);

					}

				}

				private void serialNoFound() {
					int value = 0;
					int x = position;
					int y = position;
					while (x >= 0) {
						int l = x--;
						if (y == l) {

							db.open();
							cur = db.SelectTempQID(temp_id);
							int firstColumn = cur.getColumnIndexOrThrow("sr_no");

							if (cur.moveToFirst()) {
								do {
									sr_no = cur.getString(firstColumn);
									value++;
								} while (value <= l && cur.moveToNext());

							}

						}

					}
				}

				// Reads question_type row by row for temp_id and stops at index position, so
				// position 1 takes the second row's type. With fewer rows Qtype keeps the last
				// row's type, and with no rows it keeps the value from the previous call.
				private void foundQtype() {
					int value = 0;
					int x = position;
					int y = position;
					while (x >= 0) {
						int l = x--;
						if (y == l) {
							db.open();
							cur = db.SelectQtype(temp_id);
							int firstColumn = cur
									.getColumnIndexOrThrow("question_type");
							if (cur.moveToFirst()) {
								do {
									Qtype = cur.getString(firstColumn);
									if (value == l) {
										break;
									}

									value++;

								} while (cur.moveToNext());

							}

						}

					}
				}

			});

			holder.go.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					AtomPayment obj = (AtomPayment) lv
							.getItemAtPosition(position);

					// The editor gets the row's current name, as kept by the TextWatcher, and not
					// the hint.
					String heading = obj.getName();
					serialNoFound();
					Intent intent = new Intent(Catgman_Qst.this,
							legal_disc_edit.class);
					intent.putExtra("heading", heading);

					// The editor receives this row's sr_no, found above.
					String val = sr_no;
					Go_sr_no = sr_no;
					// Go1 is cleared before launch, so an editor that returns without RESULT_OK
					// leaves nothing from an earlier row to write.
					Go1 = null;
					intent.putExtra("sr_no", val);
					intent.putExtra("temp_id", temp_id);

					// Request code 1 is the only one onActivityResult handles.
					startActivityForResult(intent, 1);

				}
				private void serialNoFound() {
					int value = 0;
					int x = position;
					int y = position;
					while (x >= 0) {
						int l = x--;
						if (y == l) {

							db.open();
							cur = db.SelectTempQID(temp_id);
							int firstColumn = cur
									.getColumnIndexOrThrow("sr_no");

							if (cur.moveToFirst()) {
								do {
									sr_no = cur.getString(firstColumn);
									value++;
								} while (value <= l && cur.moveToNext());

							}

						}

					}

				}

			});

			holder.name.setOnFocusChangeListener(new OnFocusChangeListener() {
				@Override
				public void onFocusChange(View view, boolean hasFocus) {

					// Entering the field swaps the save button for test, the confirm control, and
					// hides LengthChecker until the edit is confirmed.
					if (hasFocus) {
						if (holder.test.getVisibility() == View.GONE) {
							holder.save.setVisibility(View.GONE);
							holder.test.setVisibility(View.VISIBLE);
							holder.LengthChecker.setVisibility(View.GONE);

						}
					}

				}
			});

			holder.name.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Copies each change into the item, so insertInDb, the length alert and the go
					// button read the typed text. setText(Go1) in the save handler also passes
					// through here and renames the item.
					holder.atomPayment.setName(s.toString());

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				@SuppressLint("ResourceAsColor")
				public void afterTextChanged(Editable editable) {

				}
			});

			return row;
		}



		/**
		 * Shows the item's name as a hint, so the field's own text starts empty. The item's image
		 * resource becomes the save button's background, giving each row its type's icon.
		 */
		private void setupItem(AtomPaymentHolder holder) {
			holder.name.setHint(holder.atomPayment.getName());
			holder.name.setHintTextColor(Color.BLACK);
			images = holder.atomPayment.getImages();
			holder.save.setBackgroundResource(images);
			holder.atomPayment.getdd();

		}
	}


	static class ViewHolder {
		TextView text;

	}

}
