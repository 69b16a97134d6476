/*
 * Lists the audit templates of one category from the SQLite helper, lets the user reorder the list
 * by type or by name, switch a delete mode on and off, and open a template for editing. onCreate
 * reads the category extras and fills the ListView through GetSearchResults and Safety_Adapter.
 * The type and name headers swap in new_auditing_adpt, filled by their own queries. The edit
 * button flips is_editmode and adptcall rebuilds Safety_Adapter, whose rows read that flag when
 * they are inflated. The three query methods share the db helper, the cursor field c and the id
 * field.
 */
package com.cysalia.bmsauditorpro.audit_activity.new_task_activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.cysalia.bmsauditorpro.R;
import com.cysalia.bmsauditorpro.adapter.new_auditing_adpt;
import com.cysalia.bmsauditorpro.audit_activity.add_S;
import com.cysalia.bmsauditorpro.db.ia_Auditor;
import com.cysalia.bmsauditorpro.model.SafetySearchResults;

import java.util.ArrayList;

public class new_Auditing extends Activity {
	ListView lv;
	Cursor c;
	ImageButton edit;
	/**
	 * Read by the inner Safety_Adapter when it inflates a row, to decide whether the row's delete
	 * toggle button shows; flipped only by the edit button.
	 */
	boolean is_editmode=false;
	/**
	 * Built as a field initializer with this activity as its context; each query method opens it
	 * before it reads.
	 */
	ia_Auditor db = new ia_Auditor(this, null, null, 0);
	/**
	 * id is overwritten on every cursor row, so after a query it holds the template_id of the last
	 * row read.
	 */
	String id,cat_id,Cat_Name, Dday;
	TextView txt_title, txt_type, txt_name;
	int count=1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_new__auditing);

		// Both extras must be present: the intent must carry extras or getExtras() returns null
		// and the next line throws, and cat_id is passed to every query.
		Bundle extras = getIntent().getExtras();
		cat_id = extras.getString("cat_id");
		Cat_Name = extras.getString("cat_name");
		lv = (ListView) findViewById(R.id.Temp_list);
		txt_title=(TextView) findViewById(R.id.TextView1);
		txt_type=(TextView) findViewById(R.id.type); 
		txt_name=(TextView) findViewById(R.id.temp_name); 
		edit=(ImageButton) findViewById(R.id.button1);
		txt_title.setText(Cat_Name);
		// GET DATA FROM SQLITE DATABASE AND INSERT TO LIST
		final ArrayList<SafetySearchResults> results = GetSearchResults();

		// The first list shows the default query order through Safety_Adapter, the only adapter
		// here with delete controls.
		lv.setAdapter(new Safety_Adapter(new_Auditing.this, results,count));// SET ADAPTER

		// select by type
		txt_type.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Sorting by type shows rows through new_auditing_adpt instead, so delete mode
				// does not apply to this list until the edit button rebuilds Safety_Adapter.
				final ArrayList<SafetySearchResults> results = GetSearchResultsType();
				lv.setAdapter(new new_auditing_adpt(new_Auditing.this, results));
				//button color
				txt_type.setBackgroundResource(R.drawable.manage_template_type_button);
				txt_type.setTextColor(Color.WHITE);

				txt_name.setBackgroundResource(R.drawable.manage_template_button_templatename);
				txt_name.setTextColor(Color.BLACK);
			}
		});

		// select by name
		txt_name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				final ArrayList<SafetySearchResults> results = GetSearchResultsName();
				lv.setAdapter(new new_auditing_adpt(new_Auditing.this, results));

				//button color
				txt_name.setBackgroundResource(R.drawable.manage_template_type_button);
				txt_name.setTextColor(Color.WHITE);

				txt_type.setBackgroundResource(R.drawable.manage_template_button_templatename);
				txt_type.setTextColor(Color.BLACK);
			}
		});
		edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The flag must change before adptcall, because the new adapter reads it as each
				// row is inflated; installing a new adapter also drops any type or name ordering.
				is_editmode= !is_editmode;
				adptcall();
			}
		});
		//List view click 
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item is the SafetySearchResults built by the query methods; its ok value is
				// the row's template_id, which is sent to the editor as "id".
				Object o = lv.getItemAtPosition(position);
				SafetySearchResults fullObject = (SafetySearchResults) o;

				String Id = fullObject.getOk();
				Intent intent = new Intent(new_Auditing.this,new_Auditing_Editing.class);
				intent.putExtra("id", Id);
				intent.putExtra("cat_id", cat_id);
				intent.putExtra("cat_name", Cat_Name);
				startActivity(intent);
			}
		});
	}
	protected void adptcall() {
		lv.setAdapter(new Safety_Adapter(new_Auditing.this, GetSearchResults(),count));// SET ADAPTER
	}
	/**
	 * Copies each cursor row into a SafetySearchResults. The name column goes to type, type_id to
	 * tempName, and template_id to both element and ok. For example, the row type_id "3", name
	 * "Fire", template_id "17" gives type "Fire", tempName "3" and ok "17". An empty cursor gives
	 * an empty list.
	 */
	private ArrayList<SafetySearchResults> GetSearchResults() {
		ArrayList<SafetySearchResults> results = new ArrayList<SafetySearchResults>();

		db.open();
		c = db.SelectTemplateMaster(cat_id);
		// getColumnIndexOrThrow throws IllegalArgumentException if the query lacks one of these
		// columns, so every Select method must return type_id, name and template_id.
		int ID = c.getColumnIndexOrThrow("type_id");
		int type = c.getColumnIndexOrThrow("name");
		int tempname = c.getColumnIndexOrThrow("template_id");

		if (c.moveToFirst()) {

			do {
				SafetySearchResults sr = new SafetySearchResults();
				sr.setType(c.getString(type));
				sr.setTempName(c.getString(ID));
				sr.setElement(c.getString(tempname));
				id = c.getString(tempname);
				sr.setOk(id);
				results.add(sr);
			} while (c.moveToNext());
			if (db != null) {
				db.close();
			}
		}
		return results;
	}
	/**
	 * Same row mapping as GetSearchResults, but reads from SelectTemplateMasterbyType for the same
	 * category.
	 */
	private ArrayList<SafetySearchResults> GetSearchResultsType() {
		ArrayList<SafetySearchResults> results = new ArrayList<SafetySearchResults>();

		db.open();
		c = db.SelectTemplateMasterbyType(cat_id);
		int ID = c.getColumnIndexOrThrow("type_id");
		int type = c.getColumnIndexOrThrow("name");
		int tempname = c.getColumnIndexOrThrow("template_id");


		if (c.moveToFirst()) {

			do {
				SafetySearchResults sr = new SafetySearchResults();
				sr.setType(c.getString(type));
				sr.setTempName(c.getString(ID));
				sr.setElement(c.getString(tempname));
				id = c.getString(tempname);
				sr.setOk(id);
				results.add(sr);
			} while (c.moveToNext());
			if (db != null) {
				db.close();
			}
		}
		return results;
	}
	/**
	 * Same row mapping again, reading from SelectTemplateMasterbyName; only the query, and so the
	 * row order, differs.
	 */
	private ArrayList<SafetySearchResults> GetSearchResultsName() {
		ArrayList<SafetySearchResults> results = new ArrayList<SafetySearchResults>();

		db.open();
		c = db.SelectTemplateMasterbyName(cat_id);
		int ID = c.getColumnIndexOrThrow("type_id");
		int type = c.getColumnIndexOrThrow("name");
		int tempname = c.getColumnIndexOrThrow("template_id");


		if (c.moveToFirst()) {

			do {
				SafetySearchResults sr = new SafetySearchResults();
				sr.setType(c.getString(type));
				sr.setTempName(c.getString(ID));
				sr.setElement(c.getString(tempname));
				id = c.getString(tempname);
				sr.setOk(id);
				results.add(sr);
			} while (c.moveToNext());
			if (db != null) {
				db.close();
			}
		}
		return results;
	}


	/**
	 * Shows each result as a row with its type and tempName. A per-row button shows or hides a
	 * delete symbol, and tapping that symbol removes the template from the database and from the
	 * list.
	 */
	public class Safety_Adapter extends BaseAdapter {

		Context context;
		add_S del = new add_S();
		private final ArrayList<SafetySearchResults> searchArrayList;
		private LayoutInflater mInflater;
		/**
		 * Holds the count passed in by the activity.
		 */
		int c;
		boolean editmode = false;

		public Safety_Adapter(Context context,ArrayList<SafetySearchResults> results, int c) {
			searchArrayList = results;
			mInflater = LayoutInflater.from(context);
			this.c = c;
			this.context = context;
		}

		public int getCount() {
			return searchArrayList.size();
		}

		public Object getItem(int position) {
			return searchArrayList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			// Rows are inflated only when there is no recycled view, so delete-button visibility
			// is decided here; a fresh adapter from adptcall makes rows inflate again.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.new_auditing_name,
						null);
				holder = new ViewHolder();
				holder.txtType = (TextView) convertView.findViewById(R.id.type);
				holder.txtTemp_Name = (TextView) convertView.findViewById(R.id.temp_name);
				holder.delete = (ImageButton) convertView.findViewById(R.id.symbol);
				holder.delete.setFocusable(false);

				holder.bt_delete=(ImageButton) convertView.findViewById(R.id.edit_Delete);
				holder.bt_delete.setVisibility(is_editmode ? View.VISIBLE : View.GONE);


				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.txtType.setText(searchArrayList.get(position).getType());
			holder.txtTemp_Name.setText(searchArrayList.get(position).getTempName());
			// A final copy so the click listeners below can reach this row's views.
			final ViewHolder itemHolder = holder;
			holder.bt_delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Toggles the row's delete symbol between visible and gone.
                    if (itemHolder.delete.getVisibility() == View.GONE) {
                        itemHolder.delete.setVisibility(View.VISIBLE);
                    } else {
                        itemHolder.delete.setVisibility(View.GONE);
                    }
                }
            });
			//Delete Operation
			holder.delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// position is the one captured when the row was bound. The template_id in ok
					// is deleted in the database, then the same index is removed from the list.
					// notifyDataSetChanged rebinds the rows so later positions shift down.
					String id=searchArrayList.get(position).getOk();
					ia_Auditor db=new ia_Auditor(context,null, null, 0);
					db.deleteRow(id);
					searchArrayList.remove(position);
					notifyDataSetChanged();
					itemHolder.delete.setVisibility(View.GONE);
                }
			});
			return convertView;
		}
		/**
		 * Stores value in the adapter's own editmode field and asks the list to redraw.
		 */
		public void setEditMode(boolean value) {
			this.editmode = value;
			notifyDataSetChanged();
		}

		class ViewHolder {
			TextView txtType, txtTemp_Name;
			ImageButton delete;
			ImageButton bt_delete;
		}
	}


}
