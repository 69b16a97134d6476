/*
 * Binds a list of Complete_Safety_Item_Type to rows inflated from row_complete_safety. A
 * ViewHolder stored in each row's tag lets recycled rows skip the view lookups.
 */
package com.cysalia.bmsauditorpro.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cysalia.bmsauditorpro.R;
import com.cysalia.bmsauditorpro.model.Complete_Safety_Item_Type;

import java.util.ArrayList;

/**
 * Rows of the completed-records mock-up: date and year, the CASSA value, the number and the
 * message. A bgvalue of "1" shades the row.
 */
public class Complete_Safety_Adapter extends BaseAdapter {

	/**
	 * Held by reference, so the caller's changes to this list show only after the list view is
	 * told to refresh.
	 */
	private final ArrayList<Complete_Safety_Item_Type> itemList;

	public Complete_Safety_Adapter(ArrayList<Complete_Safety_Item_Type> itemList) {
		this.itemList = itemList;
	}

	@Override
	public int getCount() {
		return itemList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row gets its holder here. A recycled row reuses the holder from its tag, since
		// every row of this adapter is built by this branch.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_complete_safety, parent, false);
			holder = new ViewHolder();
			holder.txtDate = (TextView) convertView.findViewById(R.id.row_cs_date);
			holder.txtYear = (TextView) convertView.findViewById(R.id.row_cs_year);
			holder.txtCassa = (TextView) convertView.findViewById(R.id.row_cs_cassa);
			holder.txtNumber = (TextView) convertView.findViewById(R.id.row_cs_number);
			holder.txtMsg = (TextView) convertView.findViewById(R.id.row_cs_msg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Complete_Safety_Item_Type item = itemList.get(position);
		holder.txtDate.setText(item.getDate());
		holder.txtYear.setText(item.getYear());
		holder.txtCassa.setText(item.getCssa_value());
		holder.txtNumber.setText(item.getNumber_value());
		holder.txtMsg.setText(item.getMsg());
		// Set on every call so a recycled row drops the shade of its former item. Any bgvalue but
		// "1", null included, gives white.
		convertView.setBackgroundColor("1".equals(item.getBgvalue()) ? Color.LTGRAY : Color.WHITE);
		return convertView;
	}

	static class ViewHolder {
		TextView txtDate, txtYear, txtCassa, txtNumber, txtMsg;
	}
}
