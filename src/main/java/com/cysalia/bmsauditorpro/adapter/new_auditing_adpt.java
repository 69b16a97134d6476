/*
 * Adapts a SafetySearchResults list to two-line rows of row_new_auditing, recycling rows through a
 * ViewHolder kept in each view's tag.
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
 * Template rows of the sorted lists: the template name (getType) and its type (getTempName).
 * getItem returns the row object, so the caller can read its template_id from getOk.
 */
public class new_auditing_adpt extends BaseAdapter {
	private LayoutInflater mInflater;
	Context context;
	/**
	 * Held by reference, so the caller's later changes to the list show once the list view is
	 * refreshed.
	 */
	private final ArrayList<SafetySearchResults> searchArrayList;

	public new_auditing_adpt(Context c, ArrayList<SafetySearchResults> results) {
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
		return searchArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id; the row object from getItem is what carries the template
		// identity.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.row_new_auditing, null);
			holder = new ViewHolder();
			holder.txtName = (TextView) convertView.findViewById(R.id.row_na_name);
			holder.txtType = (TextView) convertView.findViewById(R.id.row_na_type);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both lines are rewritten on every call, so a recycled row shows only the current
		// result's text.
		holder.txtName.setText(searchArrayList.get(position).getType());
		holder.txtType.setText(searchArrayList.get(position).getTempName());
		return convertView;
	}

	static class ViewHolder {
		TextView txtName, txtType;
	}
}
