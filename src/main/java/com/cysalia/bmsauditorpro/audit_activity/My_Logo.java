/*
 * Lets the user replace the report logo. Both buttons start a picker activity for a result.
 * onActivityResult turns whichever image comes back into a Bitmap, overwrites the JPEG at
 * completed_catg.Sd_path and shows it. The request codes are the only link between a button and
 * its result branch.
 */
package com.cysalia.bmsauditorpro.audit_activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.cysalia.bmsauditorpro.R;
import com.cysalia.bmsauditorpro.audit_activity.complete_records_activity.completed_catg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Sets the logo printed at the top of the PDF reports: an image from the gallery or the camera is
 * saved as a JPEG at completed_catg.Sd_path, and the saved logo is shown when the screen opens.
 */
public class My_Logo extends Activity {

	/**
	 * Distinct codes so onActivityResult can tell which picker answered.
	 */
	static final int GALLERY_REQUEST = 1;
	static final int CAMERA_REQUEST = 2;

	ImageView logo;
	Button gallery, camera;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_logo);

		logo = (ImageView) findViewById(R.id.my_logo_image);
		gallery = (Button) findViewById(R.id.my_logo_gallery);
		camera = (Button) findViewById(R.id.my_logo_camera);

		// A missing or unreadable file decodes to null and leaves the image empty.
		logo.setImageBitmap(BitmapFactory.decodeFile(completed_catg.Sd_path));

		gallery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType("image/*");
				startActivityForResult(intent, GALLERY_REQUEST);
			}
		});

		camera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(intent, CAMERA_REQUEST);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker or an empty result leaves the saved logo as it was.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		try {
			Bitmap bitmap = null;
			if (requestCode == GALLERY_REQUEST && data.getData() != null) {
				InputStream in = getContentResolver().openInputStream(data.getData());
				// Decoded at full size; a stream that is not an image gives null, and nothing is
				// saved.
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			} else if (requestCode == CAMERA_REQUEST && data.getExtras() != null) {
				// With no output location given, the camera app returns only a small preview
				// Bitmap under "data", so this is what gets saved.
				bitmap = (Bitmap) data.getExtras().get("data");
			}
			if (bitmap != null) {
				File file = new File(completed_catg.Sd_path);
				file.getParentFile().mkdirs();
				FileOutputStream out = new FileOutputStream(file);
				// Quality 100 keeps as much detail as JPEG allows; the file is overwritten each
				// time.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
				out.close();
				logo.setImageBitmap(bitmap);
			}
		} catch (IOException e) {
			// A failed read or write is only logged, and the screen keeps showing the old image.
			Log.w("TAG", "Error saving logo: " + e.getMessage());
		}
	}
}
