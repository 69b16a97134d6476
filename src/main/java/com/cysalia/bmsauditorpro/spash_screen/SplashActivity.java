/*
 * Shows a splash screen, asks for camera and then storage-read permission on API 23 and above, and
 * after a pause opens the guide, home or register screen. Control runs from onCreate to
 * askForPermission for the camera, then checkStoragePermission, askForPermission for storage, and
 * finally startSplashTimerTask. After each system dialog, onRequestPermissionsResult resumes that
 * chain whether the permission was granted or refused. The stored first-launch flag and the local
 * user table choose the next screen.
 */
package com.cysalia.bmsauditorpro.spash_screen;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.cysalia.bmsauditorpro.HomeActivity;
import com.cysalia.bmsauditorpro.R;
import com.cysalia.bmsauditorpro.RegisterActivity;
import com.cysalia.bmsauditorpro.db.ia_Auditor;

public class SplashActivity extends Activity {
    /**
     * Pause in milliseconds before the next screen opens.
     */
    int sleep_time = 3000;
    PrefManager prefManager;
    /**
     * Each request code ties a permission result back to its step in the chain, so the two codes
     * must differ.
     */
    private final int REQUEST_CAMERA_PERMISSIONS_ON_BUTTON = 1234;
    private final int REQUEST_STORAGE_PERMISSIONS_ON_BUTTON = 1235;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        prefManager = new PrefManager(this);

        // Runtime permissions start at API 23; older systems grant them at install, so the timer
        // starts at once.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            askForPermission(Manifest.permission.CAMERA,REQUEST_CAMERA_PERMISSIONS_ON_BUTTON);
        }else {
            startSplashTimerTask();
        }
    }

    /**
     * A permission that is already held moves straight to the next step; otherwise the system
     * dialog opens and the chain continues in onRequestPermissionsResult. A request code other
     * than these two does nothing.
     */
    private void askForPermission( String permission , Integer requestCode) {
        switch (requestCode){
            case REQUEST_CAMERA_PERMISSIONS_ON_BUTTON:
                if (ContextCompat.checkSelfPermission(this,
                        permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Should we show an explanation?
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            permission)) {
                        ActivityCompat.requestPermissions(this,new String[]{permission},requestCode);
                    } else {
                        ActivityCompat.requestPermissions(this,new String[]{permission},requestCode);
                    }
                }else{
                    checkStoragePermission();
                }

                break;

            case REQUEST_STORAGE_PERMISSIONS_ON_BUTTON:
                if (ContextCompat.checkSelfPermission(this,
                        permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Should we show an explanation?
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            permission)) {
                        ActivityCompat.requestPermissions(this,new String[]{permission},requestCode);
                    } else {
                        ActivityCompat.requestPermissions(this,new String[]{permission},requestCode);
                    }
                }else{
                    startSplashTimerTask();
                }
                break;
        }
    }

    private void checkStoragePermission(){
        askForPermission(Manifest.permission.READ_EXTERNAL_STORAGE,REQUEST_STORAGE_PERMISSIONS_ON_BUTTON);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reads the current permission state of the first requested permission instead of
        // grantResults; an empty permissions array takes the else branch.
        if (permissions.length > 0 && ActivityCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode){
                case REQUEST_CAMERA_PERMISSIONS_ON_BUTTON:
                    checkStoragePermission();
                    break;
                case REQUEST_STORAGE_PERMISSIONS_ON_BUTTON:
                    startSplashTimerTask();
                    break;
            }
        } else {
            // A refusal leads to the same next step as a grant, so the splash never stops on a
            // denied permission.
            switch (requestCode){
                case REQUEST_CAMERA_PERMISSIONS_ON_BUTTON:
                    checkStoragePermission();
                    break;
                case REQUEST_STORAGE_PERMISSIONS_ON_BUTTON:
                    startSplashTimerTask();
                    break;
            }
        }
    }

    /**
     * Sleeping on a separate thread keeps the UI thread free; starting activities and finishing
     * must go back through runOnUiThread.
     */
    private void startSplashTimerTask(){
// Wait on a background thread, then open the next screen on the UI thread
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(sleep_time);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On a first launch the splash closes and GuideScreen opens; the
                            // first-launch flag is not changed here.
                            if (prefManager.isFirstTimeLaunch()) {

        						/* Close Current Activity */
                                finish();

                                /* Open the guide screen */
                                Intent i = new Intent(SplashActivity.this, GuideScreen.class);
                                startActivity(i);
                            }else {
                                // Otherwise the local database decides: a stored user row leads to
                                // HomeActivity, and no row leads to RegisterActivity.
                                ia_Auditor db = new ia_Auditor(SplashActivity.this, null, null, 0);
                                db.open();
                                Cursor cr = db.selectUser_Email();
                                if (cr != null && cr.getCount() > 0) {
                                    Intent i = new Intent(SplashActivity.this, HomeActivity.class);
                                    startActivity(i);
                                }else {
                                    Intent i = new Intent(SplashActivity.this, RegisterActivity.class);
                                    startActivity(i);
                                }
                                cr.close();
                                db.close();

                                // The login status is set to true whichever of the two screens
                                // opens.
                                prefManager.setLoginStatus(true);
                                finish();
                            }
                        }
                    });

                } catch (InterruptedException ie) {
                    // Restores the thread's interrupt flag; in this case no next screen opens.
                    Thread.currentThread().interrupt();
                }
            }
        }).start();
    }
}
