/*
 * Shows the question types of one template as a list. onCreate reads the template id from the
 * "tempid" extra, and GetSearchResults turns each row that ia_Auditor returns for it into a
 * SafetySearchResults holding the description and an icon picked by question_type. qtylist_adapter
 * then renders that list, which is built once and only read afterwards. In each row, the width of
 * the text and whether a button opening the full description in an Alert dialog is shown depend on
 * the display width in pixels.
 */
package com.cysalia.bmsauditorpro.audit_activity;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysalia.bmsauditorpro.R;
import com.cysalia.bmsauditorpro.db.ia_Auditor;
import com.cysalia.bmsauditorpro.model.SafetySearchResults;
import com.cysalia.bmsauditorpro.util.Alert;

import java.util.ArrayList;

public class Catg_List extends Activity
{
	String temp_id;
	ListView lv;
	
	Cursor c;
	ia_Auditor db = new ia_Auditor(this,null, null, 0 );
	int count=0;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_catg__list);
		Bundle getdata=getIntent().getExtras();
		// getExtras returns null when the launching intent carries no extras, and this line then
		// throws NullPointerException, so callers must always supply "tempid".
		temp_id=getdata.getString("tempid");
		getdata.getString("cat_name");
		temp_id=temp_id;

		lv=(ListView) findViewById(R.id.Temp_list);
		ArrayList<SafetySearchResults> searchResults = GetSearchResults();


		// count is never changed in this class, so the adapter is always built with 0.
		lv.setAdapter(new qtylist_adapter(this, searchResults,count));
	}
	
	
	/**
	 * Opens the database and copies every row that SelectTempQType returns for temp_id into a new
	 * list, in cursor order; an empty cursor gives an empty list. getColumnIndexOrThrow throws
	 * IllegalArgumentException if either column is absent. A row whose question_type is "2" gets
	 * the longeranswer icon. A row with "0", or with any value outside "1" to "8", keeps no image
	 * set. A null question_type makes equals throw NullPointerException.
	 */
	private ArrayList<SafetySearchResults> GetSearchResults(){
		ArrayList<SafetySearchResults> results = new ArrayList<SafetySearchResults>();
		db.open();
		c=db.SelectTempQType(temp_id);
		int qtype_idx= c.getColumnIndexOrThrow("question_type");
		int desc_idx= c.getColumnIndexOrThrow("description");
		if (c.moveToFirst()) 
		{
			do 
			{

				SafetySearchResults sr1 = new SafetySearchResults();
				String q_type=c.getString(qtype_idx);
				String desc=c.getString(desc_idx);
				sr1.setType(desc);
				if(q_type.equals("0"))
				{

				}
				else if(q_type.equals("1"))
				{

					sr1.setImage(R.drawable.short_ans);
				}
				else if(q_type.equals("2"))
				{

					sr1.setImage(R.drawable.longeranswer);
				}
				else if(q_type.equals("3"))
				{

					sr1.setImage(R.drawable.text);
				}
				else if(q_type.equals("4"))
				{

					sr1.setImage(R.drawable.date_times);
				}
				else if(q_type.equals("5"))
				{

					sr1.setImage(R.drawable.sketchs);
				}
				else if(q_type.equals("6"))
				{

					sr1.setImage(R.drawable.add_note);
				}
				else if(q_type.equals("7"))
				{

					sr1.setImage(R.drawable.signatures);
				}
				else if(q_type.equals("8"))
				{

					sr1.setImage(R.drawable.heading);
				}

				results.add(sr1);
			}
			while (c.moveToNext());
			if (db != null) 
			{
				db.close();
			}
		}

		return results;
	}


	/**
	 * Adapter over the already-built result list; item ids are simply list positions.
	 */
	public class qtylist_adapter extends BaseAdapter
	{

		add_S del=new add_S();
		Context context;
		private ArrayList<SafetySearchResults> searchArrayList;

		private LayoutInflater mInflater;
		int c;
		public qtylist_adapter(Context context, ArrayList<SafetySearchResults> results,int count) 
		{
			searchArrayList = results;
			mInflater = LayoutInflater.from(context);
			this.c=count;
			this.context=context;
		}

		@Override
		public int getCount() 
		{
			return searchArrayList.size();
		}

		@Override
		public Object getItem(int position) 
		{
			return searchArrayList.get(position);
		}

		@Override
		public long getItemId(int position) 
		{
			return position;
		}

		/**
		 * Inflates catg_list_adpt only when there is no recycled view, otherwise reuses the holder
		 * stored in its tag. A recycled row keeps its old state, so every width branch below sets
		 * the visibility of lengthCheck again.
		 */
		@Override
		public View getView (final int position, View convertView, ViewGroup parent)
		{

			ViewHolder holder;

			if (convertView == null) 
			{

				convertView = mInflater.inflate(R.layout.catg_list_adpt, null);
				holder=new ViewHolder();

				holder.name=(TextView) convertView.findViewById(R.id.atomPay_name);
				holder.image=(ImageButton) convertView.findViewById(R.id.atomPay_removePay);
				holder.lengthCheck=(ImageButton) convertView.findViewById(R.id.LengthChecker);
				convertView.setTag(holder);
			}
			else 
			{
				holder = (ViewHolder) convertView.getTag();

			}

			// The display size is read again on every bind; only the width is used to pick a
			// branch.
			Display display = getWindowManager().getDefaultDisplay();
			int width = display.getWidth();  
			int height = display.getHeight();

			// Name width and the long-text marker depend on the screen width
			if(width>=1000){
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)holder.name.getLayoutParams();
				params.width = 800;
				holder.name.setLayoutParams(params);

				// For example, on a 1080-pixel-wide display the name is 800 wide, and a
				// 61-character description shows the button while a 60-character one hides it.
				if(searchArrayList.get(position).getType().length()>60){
					holder.lengthCheck.setVisibility(View.VISIBLE);
				}
				else{
					holder.lengthCheck.setVisibility(View.GONE);
				}
			}
			else if(width<999 & width>=800){
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)holder.name.getLayoutParams();
				params.width = 430;
				holder.name.setLayoutParams(params);

				if(searchArrayList.get(position).getType().length()>50){
					holder.lengthCheck.setVisibility(View.VISIBLE);
				}
				else{
					holder.lengthCheck.setVisibility(View.GONE);
				}
			}
			else if(width<799 & width>=700){


				if(searchArrayList.get(position).getType().length()>45){
					holder.lengthCheck.setVisibility(View.VISIBLE);
				}
				else{
					holder.lengthCheck.setVisibility(View.GONE);
				}
			}
			else if(width<699 & width>=600){

				if(searchArrayList.get(position).getType().length()>40){
					holder.lengthCheck.setVisibility(View.VISIBLE);
				}
				else{
					holder.lengthCheck.setVisibility(View.GONE);
				}
			}
			else if(width<599 & width>=400){
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)holder.name.getLayoutParams();
				params.width = 350;
				holder.name.setLayoutParams(params);

				if(searchArrayList.get(position).getType().length()>30){
					holder.lengthCheck.setVisibility(View.VISIBLE);
				}
				else{
					holder.lengthCheck.setVisibility(View.GONE);
				}
			}
			else{
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)holder.name.getLayoutParams();
				params.width = 350;
				holder.name.setLayoutParams(params);

				if(searchArrayList.get(position).getType().length()>25){
					holder.lengthCheck.setVisibility(View.VISIBLE);
				}
				else{
					holder.lengthCheck.setVisibility(View.GONE);
				}
			}



			holder.name.setText(searchArrayList.get(position).getType());	 
			int img=searchArrayList.get(position).getImage();

			// The icon is applied as the button's background, from the resource id stored by
			// GetSearchResults.
			holder.image.setBackgroundResource(img);
			// The long-text button shows the whole description.
			holder.lengthCheck.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// position is final and captured, and a new listener replaces the old one on
					// each bind, so a recycled row always shows the description of the item it
					// currently holds.
					new Alert().showAlertDialog(Catg_List.this, "Message!!", searchArrayList.get(position).getType(), true);
				}
			});
			return convertView;
		}

		/**
		 * Caches the row's three child views in its tag, so findViewById runs only once for each
		 * inflated row.
		 */
		class ViewHolder
		{
			TextView name;
			ImageButton lengthCheck;

			ImageButton image;
		}
	}

}
