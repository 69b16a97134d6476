/*
 * Adapts a SafetySearchResults list to single-line rows of row_category, reusing each recycled row
 * and its tagged ViewHolder.
 */
package com.cysalia.bmsauditorpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cysalia.bmsauditorpro.R;
import com.cysalia.bmsauditorpro.model.SafetySearchResults;

import java.util.ArrayList;

/**
 * Category rows (Safety, Quality, Environmental, Other): each shows getType. getItem returns the
 * row object, which the caller reads the category name from.
 */
public class safety_qlt_adpt extends BaseAdapter {
	private LayoutInflater mInflater;
	Context context;
	/**
	 * The same list object the caller passed in; its size sets the row count.
	 */
	private final ArrayList<SafetySearchResults> searchArrayList;

	public safety_qlt_adpt(Context c, ArrayList<SafetySearchResults> results) {
		this.searchArrayList = results;
		mInflater = LayoutInflater.from(c);
		context = c;
	}

	@Override
	public int getCount() {
		return searchArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the SafetySearchResults itself, so a click handler casts it back to read
		// getType.
		return searchArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id; no id is taken from the result object.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.row_category, null);
			holder = new ViewHolder();
			holder.txtType = (TextView) convertView.findViewById(R.id.row_category_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Set on every call so a recycled row shows the current category name and not the previous
		// one.
		holder.txtType.setText(searchArrayList.get(position).getType());
		return convertView;
	}

	static class ViewHolder {
		TextView txtType;
	}
}
