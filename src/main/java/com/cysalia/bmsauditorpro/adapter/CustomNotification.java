/*
 * Adapts three same-length string lists into rows of row_notification, where position i of each
 * list forms one row. Recycled rows reuse a ViewHolder stored in their tag.
 */
package com.cysalia.bmsauditorpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cysalia.bmsauditorpro.R;

import java.util.ArrayList;

/**
 * Notification rows from three parallel lists: the text, the date it was created and the date it
 * was read.
 */
public class CustomNotification extends BaseAdapter {
	private LayoutInflater mInflater;
	Context context;
	private ArrayList<String> text;
	private ArrayList<String> createdate;
	private ArrayList<String> readdate;

	public CustomNotification(Context c, ArrayList<String> text, ArrayList<String> createdate,
			ArrayList<String> readdate) {
		this.context = c;
		this.text = text;
		this.createdate = createdate;
		this.readdate = readdate;
		mInflater = LayoutInflater.from(c);
	}

	@Override
	public int getCount() {
		// Only text sets the row count. createdate and readdate need at least as many entries,
		// otherwise binding the last rows throws IndexOutOfBoundsException.
		return text.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the notification text, not an object, so a click handler gets the string at that
		// position.
		return text.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.row_notification, null);
			holder = new ViewHolder();
			holder.txtText = (TextView) convertView.findViewById(R.id.row_notification_text);
			holder.txtCreated = (TextView) convertView.findViewById(R.id.row_notification_created);
			holder.txtRead = (TextView) convertView.findViewById(R.id.row_notification_read);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.txtText.setText(text.get(position));
		holder.txtCreated.setText(createdate.get(position));
		// All three fields are set on every call, replacing what a recycled row showed.
		holder.txtRead.setText(readdate.get(position));
		return convertView;
	}

	static class ViewHolder {
		TextView txtText, txtCreated, txtRead;
	}
}
