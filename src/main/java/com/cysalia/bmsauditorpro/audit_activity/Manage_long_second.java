/*
 * Edits an existing long-answer entry whose id and title arrive as intent extras. Stored option
 * texts are loaded from the database into answer_list and shown as editable rows. Their count goes
 * into fixcount: rows below fixcount match stored records by position, and rows at or above it are
 * new. Deleting a stored row removes its record at once, while deleting a new row only drops it
 * from the list. Save gathers every row's current text and passes it with the title and the entry
 * id to the update methods, then closes the screen.
 */
package com.cysalia.bmsauditorpro.audit_activity;

import android.app.Activity;
import android.content.Context;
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
import com.cysalia.bmsauditorpro.adapter.Manage_ans_adpt;
import com.cysalia.bmsauditorpro.db.ia_Auditor;
import com.cysalia.bmsauditorpro.model.AtomPayment;

import java.util.ArrayList;
import java.util.List;

public class Manage_long_second extends Activity {
	EditText txt_ans;
	TextView txt_title;
	ImageButton add, edit, save;
	private Manage_long_ansAdd adapter;
	String ans;
	long last_id;
	/**
	 * Passed unchanged to saveLongAnsUpdate.
	 */
	int is_custom = 1;
	String bndl_id;
	String bndl_title;
	boolean is_editmode = false;
	ListView lv;
	Cursor c;
	ArrayList<String> answers = new ArrayList<String>();
	ia_Auditor db = new ia_Auditor(this, null, null, 0);
	ArrayList<String> answer_list = new ArrayList<String>();
	int i = 0;
	int count = 1;
	int length = 0;
	int count_col, lng_id;
	/**
	 * Number of rows that came from the database. The delete handler uses it to tell stored rows
	 * from added ones and lowers it after each stored delete.
	 */
	int fixcount = 0;
	/**
	 * Scratch list of longer_answer_id values, cleared and refilled on each stored-row delete.
	 */
	ArrayList<String> deletelongcol = new ArrayList<String>();
	ArrayList<String> longr_id = new ArrayList<String>();
	ArrayList<String> longr_ansid = new ArrayList<String>();
	/**
	 * A second helper instance, used only by EditData for loading.
	 */
	ia_Auditor db1 = new ia_Auditor(this, null, null, 0);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_manage_long_second);
		txt_title = (TextView) findViewById(R.id.TextView1);
		txt_ans = (EditText) findViewById(R.id.Edit_ans);
		add = (ImageButton) findViewById(R.id.add);
		save = (ImageButton) findViewById(R.id.manage_long_sec_save);
		edit = (ImageButton) findViewById(R.id.long_ans_editbtn);
		lv = (ListView) findViewById(R.id.Temp_list);
		Bundle extras = getIntent().getExtras();

		bndl_id = extras.getString("longer_id");
		bndl_title = extras.getString("title");

		// Integer.valueOf throws NumberFormatException when the longer_id extra is not a whole
		// number.
		lng_id = Integer.valueOf(bndl_id);
		// EditData must run before setupListViewAdapter, which builds rows from answer_list, and
		// before fixcount is read from the list.
		EditData();
		count_col = answer_list.size();
		txt_ans.setText(bndl_title);

		setupListViewAdapter();
		// At this point every row is a stored one, so fixcount equals the number of loaded
		// answers. Example: three stored answers give fixcount 3.
		fixcount = lv.getCount();

		edit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				is_editmode = !is_editmode;
				for (int i = 0; i < lv.getCount(); i++) {
					Object o = lv.getItemAtPosition(i);
					AtomPayment obj = (AtomPayment) o;
					obj.setEditMode(is_editmode);
				}
				adapter.notifyDataSetChanged();

			}
		});
		add.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taking the index from the current count keeps new rows at the end even after
				// deletions, and the fixcount split relies on that.
				length = lv.getCount();
				adapter.insert(new AtomPayment("", length), length);
				length++;
			}
		});

		save.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Only the title is checked; option rows are saved as they are, including empty
				// names.
				if (!txt_ans.getText().toString().equals("")
						&& lv.getCount() > 0) {
					for (int i = 0; i < lv.getCount(); i++) {
						Object o = lv.getItemAtPosition(i);
						AtomPayment obj = (AtomPayment) o;

						answers.add(obj.getName());

					}
					db.open();
					// The number of collected names, passed to the update call along with the
					// names.
					int ans_colsize = answers.size();
					ans = txt_ans.getText().toString();
					
					 // The update targets the entry by bndl_id. The screen then finishes and
					 // returns to whichever screen opened it, without starting a new one.
					 last_id = db.saveLongAnsUpdate(ans, is_custom, bndl_id);
					 db.saveLongerValueUpdate(answers,ans,bndl_id,longr_ansid,ans_colsize);
					
					
					finish();
				} else {
					Toast.makeText(
							getApplicationContext(),
							"Enter Name and minimum one answer option",
							Toast.LENGTH_LONG).show();
				}

			}
		});

	}

	/**
	 * Builds the same adapter and rows from answer_list as setupListViewAdapter does.
	 */
	protected void adptcall() {
		final Manage_ans_adpt.AtomPaymentHolder row = new Manage_ans_adpt.AtomPaymentHolder();

		adapter = new Manage_long_ansAdd(this, R.layout.manage_ans_adpt_second,
				new ArrayList<AtomPayment>());

		for (int i = 0; i < answer_list.size(); i++) {
			String t = answer_list.get(i);
			adapter.insert((new AtomPayment(t, i)), i);
			AtomPayment obj = new AtomPayment("", 1.0);
			obj.setName(t);
		}
		lv.setAdapter(adapter);
	}

	/**
	 * Reads the answer column of every row the query returns for this entry, in cursor order, and
	 * that order becomes the row order. getColumnIndexOrThrow throws IllegalArgumentException if
	 * the column is absent.
	 */
	private void EditData() {
		db1.open();
		Cursor cur = db1.EditLongerData(bndl_id);
		int answerCol = cur.getColumnIndexOrThrow("answer");

		if (cur.moveToFirst()) {
			do {

				String ans = cur.getString(answerCol);

				answer_list.add(ans);

			}

			// Move to the next row
			while (cur.moveToNext());

			if (db1 != null) {
				db1.close();
			}

		}

	}

	/**
	 * Each loaded answer is inserted at its own index, so the list order matches the query order
	 * that the delete handler depends on.
	 */
	private void setupListViewAdapter() {
Manage_ans_adpt.AtomPaymentHolder row=new Manage_ans_adpt.AtomPaymentHolder();
		
		adapter = new Manage_long_ansAdd(  
   		   this,  
   		   R.layout.manage_ans_adpt_second,
   		   new ArrayList<AtomPayment>());  
   		

		for (int i = 0; i < answer_list.size(); i++) {
			String t = answer_list.get(i);
			adapter.insert((new AtomPayment(t, i)), i);
			AtomPayment obj = new AtomPayment("", 1.0);
			obj.setName(t);

		}
		// Set the ListView adapter
		lv.setAdapter(adapter);

	}

	/**
	 * Same row building as the add screen's adapter, but the confirm delete uses fixcount to tell
	 * stored rows from new ones.
	 */
	public class Manage_long_ansAdd extends ArrayAdapter<AtomPayment> {
		private Context context;
		private int layoutResourceId;
		private List<AtomPayment> items;

		public Manage_long_ansAdd(Context context, int layoutResourceId,
				List<AtomPayment> objects) {
			super(context, layoutResourceId, objects);
			this.layoutResourceId = layoutResourceId;
			this.context = context;
			this.items = objects;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			AtomPaymentHolder holder = new AtomPaymentHolder();
			new AtomPaymentHolder();

			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			View row1 = inflater.inflate(layoutResourceId, parent, false);
			holder.atomPayment = items.get(position);

			holder.name = (EditText) row1.findViewById(R.id.atomPay_name);
			holder.name.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			holder.name.setText(holder.atomPayment.getName());

			holder.dlt1 = (ImageButton) row1.findViewById(R.id.delete_btn1);
			holder.dlt1.setFocusable(false);
			// dlt1 shows only in edit mode and toggles dlt2, which confirms the delete.
			holder.dlt1.setVisibility(is_editmode ? View.VISIBLE : View.GONE);
			holder.dlt2 = (ImageButton) row1.findViewById(R.id.delete_btn2);
			holder.dlt2.setFocusable(false);
			setNameTextChangeListener(holder);
			row1.setTag(holder);

			holder.dlt1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// dlt1 toggles dlt2 as a delete confirm button.
					if (holder.dlt2.getVisibility() == View.GONE) {
						holder.dlt2.setVisibility(View.VISIBLE);
					} else {
						holder.dlt2.setVisibility(View.GONE);
					}

				}
			});

			holder.dlt2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// remove current position
					if (position >= fixcount) {
						items.remove(position);
						adapter.notifyDataSetChanged();
						notifyDataSetChanged();
					} else {
						// remove current position, also from the database

						db.open();
						// Reruns the query and collects longer_answer_id values in the same order
						// as the loaded answers, so the id at this position belongs to this row.
						// Example: with fixcount 3, deleting row 1 deletes the second id and
						// fixcount becomes 2, which keeps later stored rows aligned.
						Cursor cur = db.EditLongerData(bndl_id);
						int longer_id = cur
								.getColumnIndexOrThrow("longer_answer_id");
						if (cur.moveToFirst()) {
							deletelongcol.clear();
							do {
								String lngr_id1 = cur.getString(longer_id);
								deletelongcol.add(lngr_id1);
							}
							while (cur.moveToNext());
							String pos = deletelongcol.get(position);
							db.deleteForLongCol(bndl_id, pos);
							// Lowering fixcount keeps the boundary between stored and added rows
							// right after the list shifts up by one.
							fixcount--;
							items.remove(position);
							adapter.notifyDataSetChanged();
							notifyDataSetChanged();
						}
					}

				}
			});

			setupItem(holder);

			return row1;
		}

		/**
		 * Copies holder.value text into the item through setdd. holder.value must be assigned
		 * first, because getView leaves it null.
		 */
		private void setValueTextChangeListeners(final AtomPaymentHolder holder) {
			holder.value.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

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
		 * Sets the name again after the watcher is attached, which writes the same name back into
		 * the item.
		 */
		private void setupItem(AtomPaymentHolder holder) {

			holder.name.setText(holder.atomPayment.getName());

		}

		/**
		 * Keeps each item's name equal to its field text, so save reads current edits straight
		 * from the list items.
		 */
		private void setNameTextChangeListener(final AtomPaymentHolder holder) {
			holder.name.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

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
			ImageButton dlt1, dlt2;

		}
	}

}
