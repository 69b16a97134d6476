/*
 * Binds ManageTemplateType items to rows inflated from row_manage_template. A ViewHolder in each
 * row's tag lets recycled rows skip the findViewById lookups.
 */
package com.cysalia.bmsauditorpro.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cysalia.bmsauditorpro.R;
import com.cysalia.bmsauditorpro.model.ManageTemplateType;

import java.util.ArrayList;

/**
 * Rows of the manage-template mock-up: the template id, the CASSA value, the number and the
 * message. A bgvalue of "1" shades the row.
 */
public class ManageTemplateAdapter extends BaseAdapter {

	private final ArrayList<ManageTemplateType> itemList;

	public ManageTemplateAdapter(ArrayList<ManageTemplateType> itemList) {
		this.itemList = itemList;
	}

	@Override
	public int getCount() {
		return itemList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the ManageTemplateType itself, so a click handler can cast it back to read its
		// fields.
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// The parent supplies layout parameters, while attach set to false leaves adding the
			// row to the list view.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_manage_template, parent, false);
			holder = new ViewHolder();
			holder.txtId = (TextView) convertView.findViewById(R.id.row_mt_id);
			holder.txtCassa = (TextView) convertView.findViewById(R.id.row_mt_cassa);
			holder.txtNumber = (TextView) convertView.findViewById(R.id.row_mt_number);
			holder.txtMsg = (TextView) convertView.findViewById(R.id.row_mt_msg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ManageTemplateType item = itemList.get(position);
		// Each getter's value goes straight into setText, replacing the recycled row's text.
		holder.txtId.setText(item.getId());
		holder.txtCassa.setText(item.getCassa_value());
		holder.txtNumber.setText(item.getNumber_value());
		holder.txtMsg.setText(item.getMsg());
		// Shading is decided on every call so a recycled row never keeps its former item's colour.
		// Any bgvalue but "1", null included, is white.
		convertView.setBackgroundColor("1".equals(item.getBgvalue()) ? Color.LTGRAY : Color.WHITE);
		return convertView;
	}

	static class ViewHolder {
		TextView txtId, txtCassa, txtNumber, txtMsg;
	}
}
