/*
 * Fills rows of a caller-chosen layout from RowItem objects held by ArrayAdapter, which supplies
 * getCount and getItem. This class only binds the title and icon, reusing a ViewHolder kept in
 * each row's tag.
 */
package com.cysalia.bmsauditorpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysalia.bmsauditorpro.R;
import com.cysalia.bmsauditorpro.model.RowItem;

import java.util.List;

/**
 * Rows of the add-question popups: the icon in "icon" and the title in "title" of the given
 * layout.
 */
public class CustomListViewAdapter extends ArrayAdapter<RowItem> {

	Context context;
	/**
	 * Any layout passed here must contain views with the ids title and icon, or binding a row
	 * fails with a NullPointerException.
	 */
	int layout;

	public CustomListViewAdapter(Context context, int resourceId, List<RowItem> items) {
		super(context, resourceId, items);
		this.context = context;
		this.layout = resourceId;
	}

	private class ViewHolder {
		ImageView imageView;
		TextView txtTitle;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		RowItem rowItem = getItem(position);

		if (convertView == null) {
			LayoutInflater mInflater = LayoutInflater.from(context);
			convertView = mInflater.inflate(layout, null);
			holder = new ViewHolder();
			holder.txtTitle = (TextView) convertView.findViewById(R.id.title);
			holder.imageView = (ImageView) convertView.findViewById(R.id.icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.txtTitle.setText(rowItem.getTitle());
		// getImageId is used as a drawable resource id.
		holder.imageView.setImageResource(rowItem.getImageId());

		return convertView;
	}
}
