/*
 * Captures a signature drawn on a gesture pad and saves it as a PNG in a SIGNATURE folder on
 * external storage. The Client_sign extra picks the kind: "0" gives the file a client prefix, and
 * any other value gives it a completion prefix. The SetSign extra names an existing image from the
 * same folder, shown beside the pad. Done snapshots the pad, writes the file, and returns its name
 * without extension as the Signature extra, with RESULT_OK only if the write succeeded; Clear
 * wipes the pad.
 */
package com.cysalia.bmsauditorpro.audit_activity.complete_records_activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.cysalia.bmsauditorpro.R;
import com.cysalia.bmsauditorpro.db.ia_Auditor;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class new_audtng_sign extends Activity {
    ImageButton done, clear ;
    ia_Auditor db = new ia_Auditor(this, null, null, 0);
    /**
     * iconsStoragePath here is set by SetSignature; the store helpers declare their own local of
     * the same name.
     */
    String iconsStoragePath, SecondSign, FirstSign, SetSign, ShowValForDisplay, Sign_rec, Temp_Id ;
    Cursor cursor ;
    int resultcode = 1 ;
    ImageView img ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_new_audtng_sign);

        img = (ImageView) findViewById(R.id.image_show);
        done = (ImageButton) findViewById(R.id.done);
        clear = (ImageButton) findViewById(R.id.Clear_sign);
        Bundle extras = getIntent().getExtras();

        // Both extras are read without null checks, and Sign_rec is compared with equals, so the
        // caller must supply Client_sign.
        Sign_rec = extras.getString("Client_sign");
        SetSign = extras.getString("SetSign");

        final GestureOverlayView gestureView = (GestureOverlayView) findViewById(R.id.signaturePad);

        // Needs img, which is bound above, and the two extras read above.
        SetSignature();

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The drawing cache must be enabled before getDrawingCache can hand back the pad's
                // current drawing.
                gestureView.setDrawingCacheEnabled(true);

                Bitmap bm = Bitmap.createBitmap(gestureView.getDrawingCache());
                ByteArrayOutputStream bs = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.PNG, 50, bs);

                // Stamp has one-second resolution, so two saves of the same kind within one second
                // get the same name, and the later write replaces the earlier file.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                        Locale.getDefault()).format(new Date());

                // The returned name equals the file name minus .png, so a caller can pass it back
                // as SetSign and SetSignature rebuilds the same path.
                if(Sign_rec.equals("0")){
                    boolean saved = StoreImage(bm, "signClnt" + timeStamp);
                    FirstSign = "signClnt".concat(timeStamp);
                    Intent intent = new Intent();
                    intent.putExtra("Signature", FirstSign);
                    setResult(saved ? RESULT_OK : RESULT_CANCELED, intent);
                    new_audtng_sign.this.finish();
                } else {
                    boolean saved = StoreImageSecond(bm, "signCmplt" + timeStamp);
                    SecondSign = "signCmplt".concat(timeStamp);

                    Intent intent = new Intent();
                    intent.putExtra("Signature", SecondSign);
                    setResult(saved ? RESULT_OK : RESULT_CANCELED, intent);
                    new_audtng_sign.this.finish();

                }



            }


            // Returns true only after the PNG has been written, flushed and closed. The result of
            // mkdirs is ignored, so a folder that cannot be made surfaces as the
            // FileNotFoundException below.
            private boolean StoreImage(Bitmap imageData, String filename) {
                String iconsStoragePath = Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/SIGNATURE/";
                File sdIconStorageDir = new File(iconsStoragePath);

                // create storage directories, if they don't exist
                sdIconStorageDir.mkdirs();

                // Write failures are logged and return false, so the caller is answered with
                // RESULT_CANCELED instead of the name of a file that was not written.
                try {
                    String filePath = sdIconStorageDir.toString() + "/" + filename + ".png";
                    FileOutputStream fileOutputStream = new FileOutputStream(filePath);

                    BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);

                    imageData.compress(Bitmap.CompressFormat.PNG, 100, bos);

                    bos.flush();
                    bos.close();
                    return true;

                } catch (FileNotFoundException e) {
                    Log.w("TAG", "Error saving image file: " + e.getMessage());
                } catch (IOException e) {
                    Log.w("TAG", "Error saving image file: " + e.getMessage());
                }
                return false;
            }

            // Same steps as StoreImage, called for the completion signature.
            private boolean StoreImageSecond(Bitmap imageData, String filename) {
                String iconsStoragePath = Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/SIGNATURE/";
                File sdIconStorageDir = new File(iconsStoragePath);

                // create storage directories, if they don't exist
                sdIconStorageDir.mkdirs();

                try {
                    // Full path is the SIGNATURE folder, then the prefixed stamp, then .png.
                    String filePath = sdIconStorageDir.toString() + "/" + filename + ".png";
                    FileOutputStream fileOutputStream = new FileOutputStream(filePath);

                    BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);

                    imageData.compress(Bitmap.CompressFormat.PNG, 100, bos);

                    bos.flush();
                    bos.close();
                    return true;

                } catch (FileNotFoundException e) {
                    Log.w("TAG", "Error saving image file: " + e.getMessage());
                } catch (IOException e) {
                    Log.w("TAG", "Error saving image file: " + e.getMessage());
                }
                return false;
            }
        });

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Stops any fade already running before clear(true) wipes the pad with its fade
                // animation.
                gestureView.cancelClearAnimation();
                gestureView.clear(true);
            }

        });


    }

    /**
     * Both branches build the same path, from the folder the store helpers write to plus SetSign
     * and .png.
     */
    private void SetSignature() {
        img.setVisibility(View.VISIBLE);
        if(Sign_rec.equals("0")){
            iconsStoragePath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/SIGNATURE/" + SetSign + ".png";

            Uri u = Uri.parse(iconsStoragePath);
            img.setImageURI(u);
        } else {

            iconsStoragePath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/SIGNATURE/" + SetSign + ".png";

            Uri u = Uri.parse(iconsStoragePath);
            img.setImageURI(u);


        }
    }


}
