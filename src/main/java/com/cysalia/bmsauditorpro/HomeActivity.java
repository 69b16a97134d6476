/*
 * Builds the home screen, makes sure the category table has rows before any home screen queries
 * it, and then shows one fragment at a time in frame_layout. Every id in BAR gets the activity
 * itself as its click listener, so each bar tap lands in onClick. onClick picks the fragment,
 * marks the tapped control as selected and swaps the fragment in. The database handle lives only
 * inside onCreate.
 */
package com.cysalia.bmsauditorpro;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

import com.cysalia.bmsauditorpro.db.ia_Auditor;
import com.cysalia.bmsauditorpro.home_fragment.CompletedRecordsHomeFragment;
import com.cysalia.bmsauditorpro.home_fragment.DocumentationandSignOffHomeFragment;
import com.cysalia.bmsauditorpro.home_fragment.Manage_Template_Home_Fragment;
import com.cysalia.bmsauditorpro.home_fragment.NewTaskHomeFragment;
import com.cysalia.bmsauditorpro.home_fragment.ProfileFragment;
import com.cysalia.bmsauditorpro.home_fragment.Template_LibraryHomeFragment;
import com.cysalia.bmsauditorpro.home_fragment.UserGuideFragment;

/**
 * The home screen: hosts the home_fragment screens in frame_layout and switches between them
 * with the bottom bar. The first bar control is shown at start.
 */
public class HomeActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * The bar controls in display order. The first entry is the screen shown on a fresh start. The
     * array drives both the listener setup and the selected-state loop, so a new control has to be
     * added here.
     */
    static final int[] BAR = {R.id.bar_new_task, R.id.bar_completed_records, R.id.bar_manage_template,
            R.id.bar_template_library, R.id.bar_documentation, R.id.bar_settings, R.id.bar_user_guide};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since Android refuses window features once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_home);

        // temp_PrivateLib lists tmp_category, which only InsertCat fills: seed it once.
        ia_Auditor db = new ia_Auditor(this, null, null, 0);
        db.open();
        Cursor cr = db.SelectCat();
        if (cr.getCount() == 0) {
            db.InsertCat();
        }
        cr.close();
        db.close();

        for (int id : BAR) {
            findViewById(id).setOnClickListener(this);
        }
        // After a recreation the fragment manager restores the last fragment itself, so only a
        // fresh start picks the first screen.
        if (savedInstanceState == null) {
            onClick(findViewById(BAR[0]));
        }
    }

    @Override
    public void onClick(View v) {
        Fragment selectedFragment;
        switch (v.getId()) {
            case R.id.bar_completed_records:
                selectedFragment = new CompletedRecordsHomeFragment();
                break;
            case R.id.bar_manage_template:
                selectedFragment = new Manage_Template_Home_Fragment();
                break;
            case R.id.bar_template_library:
                selectedFragment = new Template_LibraryHomeFragment();
                break;
            case R.id.bar_documentation:
                selectedFragment = new DocumentationandSignOffHomeFragment();
                break;
            case R.id.bar_settings:
                selectedFragment = new ProfileFragment();
                break;
            case R.id.bar_user_guide:
                selectedFragment = new UserGuideFragment();
                break;
            // bar_new_task, and any id not listed above, falls through to the new-task screen.
            default:
                selectedFragment = new NewTaskHomeFragment();
                break;
        }
        // Only the tapped control ends up selected; for example, tapping bar_settings clears
        // bar_new_task.
        for (int id : BAR) {
            findViewById(id).setSelected(id == v.getId());
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, selectedFragment).commit();
    }
}
