/*
 * Shows the guide layout and waits for its start button. A tap records through PrefManager that
 * the first launch is over. It then queries the stored user email in the ia_Auditor database and
 * starts HomeActivity when the cursor has at least one row, RegisterActivity otherwise. The
 * database is opened before the query and closed with its cursor after the next screen is started,
 * and the guide finishes itself so Back does not return to it.
 */
package com.cysalia.bmsauditorpro.spash_screen;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.cysalia.bmsauditorpro.HomeActivity;
import com.cysalia.bmsauditorpro.R;
import com.cysalia.bmsauditorpro.RegisterActivity;
import com.cysalia.bmsauditorpro.db.ia_Auditor;

/**
 * The first-launch guide. Leaving it marks the first launch done, then goes on as the splash
 * does on later launches: home when an email is stored, else the register screen.
 */
public class GuideScreen extends Activity {
    Button guide_start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since Android refuses window feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_guide_screen);

        guide_start = (Button) findViewById(R.id.guide_start);
        guide_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PrefManager(GuideScreen.this).setFirstTimeLaunch(false);

                ia_Auditor db = new ia_Auditor(GuideScreen.this, null, null, 0);
                db.open();
                Cursor cr = db.selectUser_Email();
                if (cr != null && cr.getCount() > 0) {
                    startActivity(new Intent(GuideScreen.this, HomeActivity.class));
                } else {
                    startActivity(new Intent(GuideScreen.this, RegisterActivity.class));
                }
                cr.close();
                db.close();
                finish();
            }
        });
    }
}
