/*
 * Builds one signature row per entry of fname, pairing each position across the five lists. It
 * loads the signature image from external storage while binding the row. Rows are recycled through
 * a ViewHolder kept in the view's tag.
 */
package com.cysalia.bmsauditorpro.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysalia.bmsauditorpro.R;

import java.util.ArrayList;

/**
 * Signature rows of one document from parallel lists: the signee's names, the date, whether the
 * signature was uploaded (1) or not, and a thumbnail read from SIGNATURE/<image name>.
 */
public class CustomDocumentSignList extends BaseAdapter {
	/**
	 * Created once from the constructor's context and reused for every inflation.
	 */
	private LayoutInflater mInflater;
	Context context;
	private ArrayList<String> fname;
	private ArrayList<String> lname;
	private ArrayList<String> date;
	private ArrayList<Integer> isupload;
	private ArrayList<String> imgname;

	public CustomDocumentSignList(Context c, ArrayList<String> fname, ArrayList<String> lname,
			ArrayList<String> date, ArrayList<Integer> isupload, ArrayList<String> imgname) {
		this.context = c;
		this.fname = fname;
		this.lname = lname;
		this.date = date;
		this.isupload = isupload;
		this.imgname = imgname;
		mInflater = LayoutInflater.from(c);
	}

	@Override
	public int getCount() {
		// The row count comes from fname alone. lname, date, isupload and imgname must each hold
		// at least as many entries, or binding a row throws IndexOutOfBoundsException.
		return fname.size();
	}

	@Override
	public Object getItem(int position) {
		return fname.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.row_document_sign, null);
			holder = new ViewHolder();
			holder.imgSign = (ImageView) convertView.findViewById(R.id.row_sign_image);
			holder.txtName = (TextView) convertView.findViewById(R.id.row_sign_name);
			holder.txtDate = (TextView) convertView.findViewById(R.id.row_sign_date);
			holder.txtUpload = (TextView) convertView.findViewById(R.id.row_sign_upload);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.txtName.setText(fname.get(position) + " " + lname.get(position));
		holder.txtDate.setText(date.get(position));
		// Only the value 1 reads as uploaded; 0 or any other number shows "Not uploaded".
		holder.txtUpload.setText(isupload.get(position) == 1 ? "Uploaded" : "Not uploaded");

		// The signature file is written by Document_sign under SIGNATURE/ with the stored name.
		String myimagepath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SIGNATURE/"
				+ imgname.get(position);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decodes at a quarter of the width and height, a sixteenth of the pixels: an 800 by 600
		// signature becomes 200 by 150.
		options.inSampleSize = 4;
		Bitmap bitmap = BitmapFactory.decodeFile(myimagepath, options);
		// A missing file decodes to null, which clears the image, so a recycled row never keeps
		// the previous signature.
		holder.imgSign.setImageBitmap(bitmap);
		return convertView;
	}

	static class ViewHolder {
		ImageView imgSign;
		TextView txtName, txtDate, txtUpload;
	}
}
