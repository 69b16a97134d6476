/*
 * Drives the app's launch flow under Robolectric through Screens.launch and Screens.next, and
 * checks which activity each start leads to. Each test first sets the stored state the launch
 * reads (the first-launch preference, the email table, the database version) and only then
 * launches. A first launch must go from the guide through register to home. A stored email with
 * first launch cleared must go straight home. A version 52 database must end at register with no
 * emails.
 */
package com.cysalia.bmsauditorpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;

import com.cysalia.bmsauditorpro.db.ia_Auditor;
import com.cysalia.bmsauditorpro.home_fragment.CompletedRecordsHomeFragment;
import com.cysalia.bmsauditorpro.home_fragment.DocumentationandSignOffHomeFragment;
import com.cysalia.bmsauditorpro.home_fragment.Manage_Template_Home_Fragment;
import com.cysalia.bmsauditorpro.home_fragment.NewTaskHomeFragment;
import com.cysalia.bmsauditorpro.home_fragment.ProfileFragment;
import com.cysalia.bmsauditorpro.home_fragment.Template_LibraryHomeFragment;
import com.cysalia.bmsauditorpro.home_fragment.UserGuideFragment;
import com.cysalia.bmsauditorpro.spash_screen.GuideScreen;
import com.cysalia.bmsauditorpro.spash_screen.PrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Counts the rows from selectUser_Email through a fresh helper on each call. It closes the
     * cursor and the helper before returning, so every check reads what the screens have written
     * by then.
     */
    private static int storedEmails() {
        ia_Auditor db = new ia_Auditor(RuntimeEnvironment.getApplication(), null, null, 0);
        Cursor cr = db.selectUser_Email();
        int count = cr.getCount();
        cr.close();
        db.close();
        return count;
    }

    @Test
    public void firstLaunchGoesThroughGuideAndRegisterToHome() {
        Activity guide = Screens.next(Screens.launch());
        assertTrue(guide instanceof GuideScreen);
        guide.findViewById(R.id.guide_start).performClick();

        Activity register = Screens.next(guide);
        assertTrue(register instanceof RegisterActivity);
        // With the email field still empty, Done must only show a toast: no activity is started
        // and no row is stored.
        register.findViewById(R.id.register_done).performClick();
        assertEquals("Please Enter Email Address", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(register).getNextStartedActivity());
        assertEquals(0, storedEmails());

        ((EditText) register.findViewById(R.id.register_email)).setText("auditor@example.com");
        // Once the field holds an address, the same tap stores exactly one row and moves on to
        // home.
        register.findViewById(R.id.register_done).performClick();
        assertEquals(1, storedEmails());

        HomeActivity home = Screens.next(register);
        Class<?>[] screens = {NewTaskHomeFragment.class, CompletedRecordsHomeFragment.class,
                Manage_Template_Home_Fragment.class, Template_LibraryHomeFragment.class,
                DocumentationandSignOffHomeFragment.class, ProfileFragment.class, UserGuideFragment.class};
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof NewTaskHomeFragment);
        // The tabs are walked from last to first, so the first tap already replaces the
        // NewTaskHomeFragment shown at start. BAR[i] must pair with screens[i]. Screens.idle(0)
        // runs before each lookup so the fragment checked is the one the tap put in the frame.
        for (int i = screens.length - 1; i >= 0; i--) {
            home.findViewById(HomeActivity.BAR[i]).performClick();
            Screens.idle(0);
            assertEquals(screens[i], home.getSupportFragmentManager().findFragmentById(R.id.frame_layout).getClass());
        }
    }

    @Test
    public void laterLaunchWithStoredEmailGoesStraightHome() {
        // Clearing first launch and storing an email is the state in which launch must skip both
        // the guide and register.
        new PrefManager(RuntimeEnvironment.getApplication()).setFirstTimeLaunch(false);
        ia_Auditor db = new ia_Auditor(RuntimeEnvironment.getApplication(), null, null, 0);
        db.insertUser_Email("auditor@example.com");
        db.close();

        assertTrue(Screens.next(Screens.launch()) instanceof HomeActivity);
        // Reaching home this way leaves the login preference reading "LogOut".
        assertEquals("LogOut", new PrefManager(RuntimeEnvironment.getApplication()).getIsLogin());
    }

    @Test
    public void launchUpgradesADatabaseOfVersion52() {
        ia_Auditor db = new ia_Auditor(RuntimeEnvironment.getApplication(), null, null, 0);
        // Opening writable builds the current schema. Dropping these three tables and setting
        // version 52 makes the app's next open take SQLiteOpenHelper's upgrade path from 52.
        SQLiteDatabase old = db.getWritableDatabase(); // as version 52 had it: no document or email tables
        for (String table : new String[] {"documentation_sign", "offline_documentation", "user_email"}) {
            old.execSQL("DROP TABLE " + table);
        }
        old.setVersion(52);
        db.close();
        new PrefManager(RuntimeEnvironment.getApplication()).setFirstTimeLaunch(false);

        // After the upgrade there is no stored email, so launch stops at register. storedEmails
        // reading zero shows the email table exists again.
        assertTrue(Screens.next(Screens.launch()) instanceof RegisterActivity);
        assertEquals(0, storedEmails());
    }
}
