package com.cysalia.bmsauditorpro.audit_activity.complete_records_activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.Button;

import com.cysalia.bmsauditorpro.R;
import com.cysalia.bmsauditorpro.db.ia_Auditor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Adds a photo to one answer ("answer_id" extra): taken with the camera or picked from the
 * gallery. The file goes to SKTCH/ as "ans_img" + timestamp + its extension, the same name is
 * stored in the answer image table (the PDF report reads it back from there), and the screen
 * closes.
 */
public class New_auditing_camera extends Activity {

	static final int CAMERA_REQUEST = 1;
	static final int GALLERY_REQUEST = 2;

	ia_Auditor db = new ia_Auditor(this, null, null, 0);
	Button camera, gallery;
	String answer_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_new_auditing_camera);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			answer_id = extras.getString("answer_id");
		}

		camera = (Button) findViewById(R.id.camera_take_photo);
		gallery = (Button) findViewById(R.id.camera_from_gallery);

		camera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(intent, CAMERA_REQUEST);
			}
		});

		gallery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType("image/*");
				startActivityForResult(intent, GALLERY_REQUEST);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
		File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/SKTCH/");
		folder.mkdirs();
		try {
			String name = null;
			if (requestCode == CAMERA_REQUEST && data.getExtras() != null) {
				// The camera returns a small Bitmap in "data"; it is written as a JPEG.
				Bitmap photo = (Bitmap) data.getExtras().get("data");
				if (photo != null) {
					name = "ans_img" + timeStamp + ".jpg";
					FileOutputStream out = new FileOutputStream(new File(folder, name));
					photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
					out.flush();
					out.close();
				}
			} else if (requestCode == GALLERY_REQUEST && data.getData() != null) {
				// The picked file is copied as it is, keeping its own extension.
				Uri uri = data.getData();
				name = "ans_img" + timeStamp + extensionOf(uri);
				InputStream in = getContentResolver().openInputStream(uri);
				FileOutputStream out = new FileOutputStream(new File(folder, name));
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				in.close();
				out.flush();
				out.close();
			}
			if (name != null) {
				db.open();
				db.insertAnwerImage(answer_id, name);
				db.close();
				finish();
			}
		} catch (IOException e) {
			Log.w("TAG", "Error saving image file: " + e.getMessage());
		}
	}

	// The extension of the picked file's name, else the one of its MIME type, else ".jpg".
	private String extensionOf(Uri uri) {
		String last = uri.getLastPathSegment();
		if (last != null && last.lastIndexOf('.') > 0) {
			return last.substring(last.lastIndexOf('.'));
		}
		String type = getContentResolver().getType(uri);
		if (type != null) {
			String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
			if (ext != null) {
				return "." + ext;
			}
		}
		return ".jpg";
	}
}
