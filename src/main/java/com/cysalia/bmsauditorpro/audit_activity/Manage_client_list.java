/*
 * Shows every client from SelectClientMaster in a ListView and routes to Manage_Client. The add
 * button passes an empty id, a row tap passes that row's client_id, and both finish this screen.
 * The edit button flips is_editmode and rebuilds the adapter. The adapter shows a per-row toggle
 * that reveals a delete button, and pressing delete removes the client from the database and from
 * the adapter's list. GetSearchResults packs each client into a SafetySearchResults, using its
 * generic setters as the field mapping that the adapter and row click read back.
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
import android.widget.AdapterView;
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
 * Client List 
 * 
 *
 */


public class Manage_client_list extends Activity {
	ListView lv;
	ImageButton add,edit;
	Cursor c;
	/**
	 * Read by the adapter when it inflates a row, to decide whether that row's dlt toggle is
	 * shown.
	 */
	boolean is_editmode = false;
	int count = 0;

	ia_Auditor db =  new ia_Auditor(this, null, null, 0); 
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_manage_client_list);
		lv = (ListView) findViewById(R.id.manage_client_list);
		add=(ImageButton) findViewById(R.id.manage_detail_addbtn);
		edit=(ImageButton) findViewById(R.id.manage_detail_editbtn);
		ArrayList<SafetySearchResults> SavedClientReport_results = GetSearchResults();
		lv.setAdapter(new manage_client_adpt( Manage_client_list.this,SavedClientReport_results,count));

		
		
		add.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View v) {
				Intent it = new Intent(Manage_client_list.this , Manage_Client.class);
				// An empty id tells Manage_Client to insert a new client rather than edit one.
				it.putExtra("id", "");
				startActivity(it);
				finish();
			}
		});
		
		
		
		edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// The flag is only read when rows are inflated. So the list is rebuilt with a new
				// adapter and a fresh query instead of refreshing the current one.
				is_editmode = !is_editmode;
				
				adptcall();
			}
		});
		

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				Object o = lv.getItemAtPosition(arg2);

				// Items are the SafetySearchResults built by GetSearchResults, where getYes holds
				// the client_id column.
				SafetySearchResults fullObject = (SafetySearchResults) o;

				String Id = fullObject.getYes();
				Intent i = new Intent(Manage_client_list.this,Manage_Client.class);
				i.putExtra("id", Id);
				startActivity(i);
				finish();
			}
		});
	}
	
	
	protected void adptcall() {
		
	
		 lv.setAdapter(new manage_client_adpt( Manage_client_list.this , GetSearchResults(),count));
	}
	
	
	/**
	 * Builds one SafetySearchResults per client row, in cursor order: company_name goes to type,
	 * address to tempName, email_id to ok and client_id to yes. getView and the row click read
	 * these back through the matching getters. The cursor is kept in field c.
	 */
	private ArrayList<SafetySearchResults> GetSearchResults() {

		ArrayList<SafetySearchResults> results = new ArrayList<SafetySearchResults>();
		
		db.open();
		c = db.SelectClientMaster();
		// getColumnIndexOrThrow throws IllegalArgumentException if the query lacks any of these
		// four columns, before any row is read.
		int id= c.getColumnIndexOrThrow("client_id");
		int firstColumn = c.getColumnIndexOrThrow("company_name");
		int secondColumn = c.getColumnIndexOrThrow("address");
		int thirdColumn = c.getColumnIndexOrThrow("email_id");

		 if (c.moveToFirst()) {
             do {
                 SafetySearchResults sr = new SafetySearchResults();

                
                 sr.setType(c.getString(firstColumn));
                 sr.setTempName(c.getString(secondColumn));
                 sr.setOk(c.getString(thirdColumn));
                sr.setYes(	 c.getString(id));
                 results.add(sr);
             } while (c.moveToNext());
			
             // This close runs only inside the moveToFirst branch, after the last row has been
             // read.
             if (db != null) {
					db.close();
				}
         }

		return results;

	} 
	
	
	
	
	
	
	
	
 /**
  * Adapter over one list of clients. Each row shows name, address and email, plus a dlt button
  * that toggles a delete button for that row. Deleting changes the shared list in place, so every
  * row after the removed one moves up one position.
  */
 public class manage_client_adpt extends BaseAdapter {

		private ArrayList<SafetySearchResults> searchArrayList;
		
		add_S del = new add_S();
		
		int cr;
		boolean editmode =  false;
		Context context;
		
		private LayoutInflater mInflater;

		/**
		 * The context is used only to get the inflater; count is stored as cr.
		 */
		public manage_client_adpt(Context context, ArrayList<SafetySearchResults> results,int count) {
			searchArrayList = results;
			 cr = count;
			
			mInflater = LayoutInflater.from(context);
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
			// Listeners are attached once, when the row view is created. Recycled views keep them
			// and only get new text and a new position below.
			convertView = mInflater.inflate(R.layout.manage_client_adpt, null);
		
				holder = new ViewHolder();
				holder.txtcomp_name = (TextView) convertView
						.findViewById(R.id.comp_name);

				holder.txtaddress = (TextView) convertView
						.findViewById(R.id.address);
				
				holder.txtemail_id = (TextView) convertView
						.findViewById(R.id.email);

				holder.dlt = (ImageButton) convertView.findViewById(R.id.dlt);
				holder.delete = (ImageButton) convertView.findViewById(R.id.delete);

				// Reads the activity's is_editmode at inflate time. This is why toggling edit mode
				// needs a new adapter rather than a redraw.
				holder.dlt.setVisibility(is_editmode ? View.VISIBLE : View.GONE);
				
				convertView.setTag(holder);

				
				holder.dlt.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						
						
						// dlt works as a two-state switch: the first press shows the delete button
						// and the second press hides it.
						if(holder.delete.getVisibility() == View.GONE)
						{
						holder.delete.setVisibility(View.VISIBLE);
						}
						else
						{
							holder.delete.setVisibility(View.GONE);
						}
						
						
						
					}
				});
				
				holder.delete.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {

						// holder.position is read at click time, not when the listener is created.
						// So a view first built for position 0 and later reused for position 7
						// deletes client 7, the one it now shows.
						String id = searchArrayList.get(holder.position).getYes();
						db.deleteClientRow(id);
						
						// Removing by index from the same list that getCount reads, then calling
						// notifyDataSetChanged, redraws the list without a new query.
						searchArrayList.remove(holder.position);
						
						notifyDataSetChanged();
						
						// Hidden so that the recycled view does not show the delete button for the
						// next client it displays.
						holder.delete.setVisibility(View.GONE);
					}
				});
			} 
			else 
			{
				holder = (ViewHolder) convertView.getTag();
			}
			// Set on every bind, so the click handlers above act on the row this view currently
			// shows.
			holder.position = position;

			holder.txtcomp_name.setText(searchArrayList.get(position).getType());

			holder.txtaddress.setText(searchArrayList.get(position).getTempName());
		
			holder.txtemail_id.setText(searchArrayList.get(position).getOk());
			return convertView;
		}
		
		public void setEditMode(boolean value)
		{
			editmode=value;
			notifyDataSetChanged();
		}
		
		
		/**
		 * Keeps the row's views and its current position in the view's tag, so findViewById runs
		 * only once per inflated view.
		 */
		class ViewHolder {

			TextView txtcomp_name;
			TextView txtaddress;
			TextView txtemail_id;
			
			ImageButton dlt , delete;
			int position;

			
		
		}
	}	

}
