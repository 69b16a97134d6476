/*
 * Drills down through up to four levels of offline document categories stored in the local
 * database. Every level is a fresh instance of this activity: flag gives the depth, and
 * document_path0 to document_path3 carry the titles chosen so far. GetSearchResults runs the query
 * for the current depth, and when that level has nothing to show it jumps straight to
 * Document_Offline_List. Tapping a row records its title at the current depth, then opens either
 * the next level or, from depth 3, the document list. Safety_Adapter draws each title with an
 * arrow.
 */
package com.cysalia.bmsauditorpro.audit_activity.documents_activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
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
import com.cysalia.bmsauditorpro.audit_activity.add_S;
import com.cysalia.bmsauditorpro.db.ia_Auditor;
import com.cysalia.bmsauditorpro.model.SafetySearchResults;

import java.util.ArrayList;

public class Document_Offline_Categorylist extends Activity {
	
	TextView txt_title;
	ListView lv;
	/**
	 * Depth of this screen, read from the intent. A tap below depth 3 starts the next screen with
	 * flag + 1.
	 */
	int flag = 0;
	String screentype = "";
	String document_path0 = "";
	String document_path1 = "";
	String document_path2 = "";
	String document_path3 = "";
	int count = 1;
	
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_document__offline__categorylist);

		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		
		txt_title = (TextView)findViewById(R.id.type);
		lv = (ListView)findViewById(R.id.documents_categorylist);
		 Bundle extras = getIntent().getExtras();
		 screentype = extras.getString("type");
		 document_path0 = extras.getString("document_path0");
		 document_path1 = extras.getString("document_path1");
		 document_path2 = extras.getString("document_path2");
		 document_path3 = extras.getString("document_path3");
		 flag = extras.getInt("flag");
		 String text = "";
		 // Level 0 shows a fixed heading, and each deeper level shows the title picked one level
		 // up. For example, at flag 2 the heading is document_path1.
		 if (flag == 0) {
			 text = "Category List";
		 }else if (flag == 1) {
			 text = document_path0;
		 }else if (flag == 2) {
			 text = document_path1;
		 }else if (flag == 3) {
			 text = document_path2;
		 }
		 txt_title.setText(text);
		 
		 // GetSearchResults may already have called finish and started Document_Offline_List. In
		 // that case the adapter is set on a screen that is closing.
		 ArrayList<SafetySearchResults> searchResults = GetSearchResults(flag);
		 lv.setAdapter(new Safety_Adapter(Document_Offline_Categorylist.this, searchResults, count));
		 lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Object o = lv.getItemAtPosition(arg2);
				 SafetySearchResults fullObject = (SafetySearchResults) o;
				String	title = fullObject.getTempName();
				
				// Only the slot for the current depth is written. The other slots are forwarded as
				// the intent delivered them.
				if (flag == 0) {
					document_path0 = title;
				}else if (flag == 1) {
					document_path1 = title;
				}else if (flag == 2) {
					document_path2 = title;
				}else if (flag == 3) {
					document_path3 = title;
				}
				// finish runs before the next screen starts, so pressing back on the next level
				// does not return to this one.
				finish();
				// Example: tapping a row at flag 1 sets document_path1 and opens level 2 with flag
				// 2. At flag 3, or for an empty title, the document list opens with all four
				// paths.
				if (flag < 3 && !title.equals("") ) {
					Intent intent = new Intent(Document_Offline_Categorylist.this, Document_Offline_Categorylist.class);
					intent.putExtra("type", screentype);
					intent.putExtra("document_path0", document_path0);
					intent.putExtra("document_path1", document_path1);
					intent.putExtra("document_path2", document_path2);
					intent.putExtra("document_path3", document_path3);
					flag = flag+1;
					intent.putExtra("flag", flag);
					startActivity(intent);
				}else {
					Intent intent2 = new Intent(Document_Offline_Categorylist.this, Document_Offline_List.class);
					intent2.putExtra("type", screentype);
					intent2.putExtra("document_path0", document_path0);
					intent2.putExtra("document_path1", document_path1);
					intent2.putExtra("document_path2", document_path2);
					intent2.putExtra("document_path3", document_path3);
					startActivity(intent2);
				}
			}
			
		});
	}
	
	/**
	 * Picks the query by depth and passes the titles chosen above it; for example, depth 2 passes
	 * document_path0 and document_path1. Only column 0 of each row is read, and rows whose value
	 * is empty are left out.
	 */
	private ArrayList<SafetySearchResults> GetSearchResults(int lflag) {
		ArrayList<SafetySearchResults> results = new ArrayList<SafetySearchResults>();
		ia_Auditor db = new ia_Auditor(this, null, null, 0);
		db.open();
		Cursor c = null;
		if (lflag == 0) {
			c = db.selectOffline_documentationList1(screentype);
		} else if (lflag == 1) {
			c = db.selectOffline_documentationList2(screentype,document_path0);
		}else if (lflag == 2) {
			c = db.selectOffline_documentationList3(screentype,document_path0, document_path1);
		}else if (lflag == 3) {
			c = db.selectOffline_documentationList4(screentype,document_path0, document_path1, document_path2);
		}
		if (c.moveToFirst()) {
			do {
				SafetySearchResults sr = new SafetySearchResults();
				if (!c.getString(0).equals("")) {
					sr.setTempName(c.getString(0));
					results.add(sr);
				}
			} while (c.moveToNext());
			c.close();
			if (db != null)
				db.close();
			// If every row was empty, or (in the else branch) the cursor has no rows, this level
			// is skipped. The screen finishes, Document_Offline_List opens with the current paths,
			// and the returned list is empty.
			if (results.isEmpty()) {
				finish();
				Intent intent = new Intent(Document_Offline_Categorylist.this,Document_Offline_List.class);
				intent.putExtra("type", screentype);
				intent.putExtra("document_path0", document_path0);
				intent.putExtra("document_path1", document_path1);
				intent.putExtra("document_path2", document_path2);
				intent.putExtra("document_path3", document_path3);
				startActivity(intent);
			}
		} else {
			finish();
			Intent intent = new Intent(Document_Offline_Categorylist.this,Document_Offline_List.class);
			intent.putExtra("type", screentype);
			intent.putExtra("document_path0", document_path0);
			intent.putExtra("document_path1", document_path1);
			intent.putExtra("document_path2", document_path2);
			intent.putExtra("document_path3", document_path3);
			startActivity(intent);
		}
		return results;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean acceptKeys = false;
		// Back only finishes this screen; every other key goes to the default handling, whose
		// result is returned.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			acceptKeys = true;
		}else{
			acceptKeys = super.onKeyDown(keyCode, event);
		}
		return acceptKeys;
	}
	
	/**
	 * List adapter over the search results. Each row shows the item's getTempName value next to an
	 * arrow button.
	 */
	public class Safety_Adapter extends BaseAdapter {
		private final ArrayList<SafetySearchResults> searchArrayList;
		private LayoutInflater mInflater;
		int c;
		add_S del = new add_S();
		boolean editmode = false;
		Context context;
		public Safety_Adapter(Context context,
				ArrayList<SafetySearchResults> results, int count) {
			searchArrayList = results;
			mInflater = LayoutInflater.from(context);
			c = count;
			this.context = context;
		}

		public int getCount() {
			return searchArrayList.size();
		}

		public Object getItem(int position) {
			return searchArrayList.get(position);
		}

		/**
		 * Row ids are simply positions in the list.
		 */
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses convertView and its ViewHolder when one is passed in, and inflates register_adpt
		 * only for new rows. flag here is the activity's depth field, and the arrow is hidden only
		 * when it is above 3 or when setVisibility inside the try throws.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.register_adpt, null);
				holder = new ViewHolder();
				holder.txtTemp_Name = (TextView) convertView
						.findViewById(R.id.text_view_register);
				holder.arrow = (ImageButton) convertView.findViewById(R.id.list_arrow_register);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			try {
				if (flag > 3) {
					holder.arrow.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				holder.arrow.setVisibility(View.GONE);
			}
			holder.txtTemp_Name.setText(searchArrayList.get(position)
					.getTempName());
			return convertView;
		}
		class ViewHolder {
			ImageButton arrow;
			TextView txtTemp_Name;
		}
	}//adapter ends here

}
