/*
 * Robolectric tests drive the settings rows reached from HomeActivity and the screens those rows
 * open, checking both what the views show and what lands in the app's tables, read back through
 * Screens.rows. Before each test `up` builds HomeActivity and taps its sixth bar entry, so every
 * row id the tests click is looked up on `home`; `open` taps a row and builds whatever activity
 * `home` starts. Private helpers type into fields, force a list layout so row views exist, answer
 * the colour dialog and build a new-audit screen from a one-question template, which lets a test
 * check that stored answer sets and clients reach the audit screen. The static
 * completed_catg.Sd_path is shared state: the logo test points it into a temporary folder and
 * `down` puts it back.
 */
package com.cysalia.bmsauditorpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cysalia.bmsauditorpro.audit_activity.Manage_Client;
import com.cysalia.bmsauditorpro.audit_activity.Manage_client_list;
import com.cysalia.bmsauditorpro.audit_activity.Manage_long_ans;
import com.cysalia.bmsauditorpro.audit_activity.Manage_long_second;
import com.cysalia.bmsauditorpro.audit_activity.Manage_short_ans;
import com.cysalia.bmsauditorpro.audit_activity.Manage_short_second;
import com.cysalia.bmsauditorpro.audit_activity.complete_records_activity.completed_catg;
import com.cysalia.bmsauditorpro.audit_activity.new_task_activity.new_Auditing_Editing;
import com.cysalia.bmsauditorpro.db.ia_Auditor;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubs.StandIns;

/** The settings screen (home_fragment/ProfileFragment) and every screen its ten rows open. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * JUnit creates the folder before each test and deletes it afterwards; only the logo test uses
     * it, for the picked PNG and the JPEG the screen writes.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The activity every test starts from: `open` clicks rows found in its view tree and
     * Screens.next takes the intents it starts.
     */
    private HomeActivity home;
    /**
     * Holds completed_catg.Sd_path as it was before the test, so `down` can restore it after the
     * logo test overwrites it.
     */
    private String logoPath;

    @Before
    public void up() {
        // Saved before the activity is built, so the value restored later is the one seen before
        // any screen ran.
        logoPath = completed_catg.Sd_path;
        // setup() takes the activity through create, start and resume, as Screens.start does for
        // the screens opened later.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // BAR[5] is the sixth entry of HomeActivity.BAR; after this click the settings row ids
        // such as R.id.layoutMyLogo resolve through home.findViewById.
        home.findViewById(HomeActivity.BAR[5]).performClick();
        // A zero sleep followed by a main-looper run, so anything the click posted to the main
        // thread has run before a test looks up rows.
        Screens.idle(0);
    }

    /**
     * Runs after every test, including ones that failed part-way.
     */
    @After
    public void down() {
        // Without this the temporary path from the logo test would stay in the static field for
        // any later test.
        completed_catg.Sd_path = logoPath;
        // Called after every test, also after tests that never called StandIns.start.
        StandIns.stop();
    }

    // ---- glue ----

    /** Taps a row of the settings screen and shows the screen it starts. */
    private <T extends Activity> T open(int row) {
        // The row ids live in the settings view inside home, so the click is made on home, not on
        // a screen opened earlier.
        home.findViewById(row).performClick();
        // Screens.next waits up to ten seconds for home to start an activity and then builds it; T
        // is inferred from the caller's assignment, so a screen of another class fails with a
        // ClassCastException there.
        return Screens.next(home);
    }

    /**
     * Seeds tables before a screen reads them; the args are bound to the ? marks of sql in order.
     */
    private static void exec(String sql, Object... args) {
        // Each call opens the database through a fresh ia_Auditor helper, with the same
        // constructor arguments Screens.rows uses.
        new ia_Auditor(RuntimeEnvironment.getApplication(), null, null, 0).getWritableDatabase().execSQL(sql, args);
    }

    /**
     * setText replaces the whole content, so passing "" clears a field, which
     * clientNeedsNameAndEmail relies on between its cases.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Searches v's subtree, so callers pass a row view or an activity's decor view; a view with
     * that id that is not a TextView fails the cast.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The i-th row view of the list as shown (after a layout pass). */
    private static View row(ListView lv, int i) {
        // Runs posted work first, so an adapter change made by a click is in place before the list
        // is laid out.
        Screens.idle(0);
        // An exact 480 by 4000 size gives the list room to create a child view for every row that
        // fits, which covers the seven-option cases here.
        lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        // layout() is what makes the ListView build its child views; without it getChildAt would
        // return null.
        lv.layout(0, 0, 480, 4000);
        // The index counts visible children, so it equals the adapter position only while the list
        // is unscrolled, as it is after this fresh layout.
        return lv.getChildAt(i);
    }

    /**
     * The answer-set screens and the new-audit screen all use R.id.Temp_list for their main list,
     * so one helper serves them all.
     */
    private static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.Temp_list);
    }

    /**
     * The cast assumes the background is a plain ColorDrawable, as the colour swatches and the
     * audit button are expected to have; the ARGB int returned is what the tests compare with
     * stored colours.
     */
    private static int background(View v) {
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    /** Answers the colour dialog: sets the sliders and taps OK. */
    private static void pickColour(int color) {
        // Takes the dialog most recently shown, which is the one opened by the swatch click just
        // before.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Children 2, 4 and 6 of the dialog's custom view are taken as the red, green and blue
        // sliders; for Color.rgb(255, 160, 0) they are set to 255, 160 and 0.
        ViewGroup sliders = (ViewGroup) shadowOf(d).getView();
        ((SeekBar) sliders.getChildAt(2)).setProgress(Color.red(color));
        ((SeekBar) sliders.getChildAt(4)).setProgress(Color.green(color));
        ((SeekBar) sliders.getChildAt(6)).setProgress(Color.blue(color));
        // Tapping OK is what hands the chosen colour to the row.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the row redraw with the new colour before the caller reads its background.
        Screens.idle(0);
    }

    /** A new audit from a one-question template whose answer set is ref, as new_Auditing sends it. */
    private static new_Auditing_Editing newAudit(String questionType, String ref) {
        // Template 50 in category 12; newAudit passes the same two ids in its intent extras.
        exec("INSERT INTO template_master(template_id,name,type_id,show_footer,category_id) VALUES(50,'Site walk','1','Yes',12)");
        // One question at sr_no 1; question_type and answer_type_ref vary per test, for instance
        // "1" with "3" for the short set added first and "2" with "2" for the longer set.
        exec("INSERT INTO tmp_questions(template_id,question_type,description,sr_no,answer_type_ref) VALUES(50,?,'Guard rails',1,?)",
                questionType, ref);
        // The id, cat_id and cat_name extras are all strings, matching the ids given to the
        // template row above.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), new_Auditing_Editing.class)
                .putExtra("id", "50").putExtra("cat_id", "12").putExtra("cat_name", "Safety");
        // Builds the audit screen directly, without going through the screen that normally starts
        // it.
        return Screens.start(intent);
    }

    // ---- the jobs ----

    @Test
    public void emailAddressDialogShowsStoresAndReplaces() {
        // Round i types typed[i] and first checks that the dialog opened with shown[i]; an empty
        // first entry saves nothing, so the second round still opens empty.
        String[] typed = {"", "first@example.com", "second@example.com"};
        // Trace: round 0 shows "" and stores nothing, round 1 shows "" and stores first@, round 2
        // shows first@ and leaves only second@.
        String[] shown = {"", "", "first@example.com"};
        for (int i = 0; i < typed.length; i++) {
            home.findViewById(R.id.layoutSetEmailAddress).performClick();
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // The field is the first child of the LinearLayout set as the dialog's view.
            EditText field = (EditText) ((LinearLayout) shadowOf(d).getView()).getChildAt(0);
            assertEquals(shown[i], field.getText().toString());
            field.setText(typed[i]);
            d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs what the OK button posted, so the table is read after the save.
            Screens.idle(0);
            // One row at most after each round, so a second address replaces the first rather than
            // being added.
            assertEquals(i == 0 ? List.of() : List.of(typed[i]), Screens.rows("SELECT uemail FROM user_email"));
        }
    }

    @Test
    public void legalDisclaimerIsStoredAndShownAgain() {
        // Each Done finishes the screen, so the second edit comes from a freshly opened copy that
        // reads the stored values.
        Activity a = open(R.id.layoutLegalDisclaimer);
        type(a, R.id.Term_condition, "Terms");
        type(a, R.id.Paragraph, "Audits are advisory.");
        a.findViewById(R.id.Terms_Done).performClick();
        assertTrue(a.isFinishing());

        a = open(R.id.layoutLegalDisclaimer);
        // The reopened screen must show what the first save stored.
        assertEquals("Terms", text(a.getWindow().getDecorView(), R.id.Term_condition));
        assertEquals("Audits are advisory.", text(a.getWindow().getDecorView(), R.id.Paragraph));
        type(a, R.id.Paragraph, "Audits are binding.");
        a.findViewById(R.id.Terms_Done).performClick();
        // Just one row after two saves, holding the edited paragraph, so the second Done updates
        // the stored row.
        assertEquals(List.of("Terms|Audits are binding."), Screens.rows("SELECT heading,paragraph FROM version"));
    }

    @Test
    public void emailSubjectIsStoredAndShownAgain() {
        // Same flow as the disclaimer, but for the email_subject column of the same version table.
        Activity a = open(R.id.layoutEmailSubject);
        type(a, R.id.email_subject, "Audit report");
        a.findViewById(R.id.Email_Done).performClick();
        assertTrue(a.isFinishing());

        a = open(R.id.layoutEmailSubject);
        assertEquals("Audit report", text(a.getWindow().getDecorView(), R.id.email_subject));
        type(a, R.id.email_subject, "Weekly audit");
        a.findViewById(R.id.Email_Done).performClick();
        // A single row, so the second save replaced the first subject.
        assertEquals(List.of("Weekly audit"), Screens.rows("SELECT email_subject FROM version"));
    }

    @Test
    public void feedbackGoesToAMailChooserAndCancelCloses() {
        // Sending only starts an intent; the test reads it instead of letting another app run.
        Activity a = open(R.id.layoutFeedback);
        type(a, R.id.feedback_edit_to, "support@example.com");
        type(a, R.id.feedback_edit_cc, "boss@example.com");
        type(a, R.id.feedback_edit_subj, "Idea");
        type(a, R.id.feedback_edit_subjfeedback, "Add dark mode");
        a.findViewById(R.id.feedback_sendMail).performClick();
        // getNextStartedActivity removes the intent from the queue it reads.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent is wrapped in the chooser's EXTRA_INTENT extra.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // To and CC are sent as string arrays; only the first entry is checked.
        assertEquals("support@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("boss@example.com", mail.getStringArrayExtra(Intent.EXTRA_CC)[0]);
        assertEquals("Idea", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Add dark mode", mail.getStringExtra(Intent.EXTRA_TEXT));

        // Cancel finishes the screen.
        a.findViewById(R.id.feedback_cancelmail).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void notificationsNewestFirstAndClearHidesThem() {
        // A second helper on the same database, used to seed two notifications before the screen
        // opens.
        ia_Auditor db = new ia_Auditor(RuntimeEnvironment.getApplication(), null, null, 0);
        db.InsertPushNofication(1, "Template updated", "1", "01-03-2024", "02-03-2024", 0);
        // Inserted second, yet expected at row 0 below, which is what newest first means here.
        db.InsertPushNofication(2, "New document", "1", "05-03-2024", "06-03-2024", 0);
        Activity a = open(R.id.layoutPushNotifications);
        ListView lv = (ListView) a.findViewById(R.id.notification_list);
        // getCount counts adapter items, not laid-out child views.
        assertEquals(2, lv.getCount());
        assertEquals("New document", text(row(lv, 0), R.id.row_notification_text));
        assertEquals("05-03-2024", text(row(lv, 0), R.id.row_notification_created));
        assertEquals("06-03-2024", text(row(lv, 0), R.id.row_notification_read));
        assertEquals("Template updated", text(row(lv, 1), R.id.row_notification_text));

        // Clearing finishes the screen.
        a.findViewById(R.id.btn_clearnotifications).performClick();
        assertTrue(a.isFinishing());
        // A reopened screen sets no adapter at all, rather than an empty one, once the
        // notifications are cleared.
        assertNull(((ListView) open(R.id.layoutPushNotifications).findViewById(R.id.notification_list)).getAdapter());
    }

    /**
     * Clients added here must also reach the client picker of a new audit.
     */
    @Test
    public void clientsAddEditDeleteAndNewAuditOffersThem() {
        // Each save starts the client list again, so `list` is replaced by the new screen on every
        // pass.
        Activity list = open(R.id.layoutManageClient);
        for (String name : new String[] {"Acme Ltd", "Bolt plc"}) {
            list.findViewById(R.id.manage_detail_addbtn).performClick();
            Manage_Client form = Screens.next(list);
            type(form, R.id.comp_name, name);
            type(form, R.id.address, "1 High St");
            type(form, R.id.email_id, "office@" + name.substring(0, 4).toLowerCase() + ".example");
            form.findViewById(R.id.save).performClick();
            list = Screens.next(form);
        }
        // The list from the last save is the one that shows both clients.
        ListView lv = (ListView) list.findViewById(R.id.manage_client_list);
        // Position 1 holds the client added second, so the list keeps insertion order.
        assertEquals("Bolt plc", text(row(lv, 1), R.id.comp_name));

        // Edit: tap the first client, change its phone and address.
        lv.performItemClick(row(lv, 0), 0, 0);
        // The form opened by a row tap shows that client's stored values.
        Manage_Client form = Screens.next(list);
        assertEquals("office@acme.example", text(form.getWindow().getDecorView(), R.id.email_id));
        type(form, R.id.address, "2 Low St");
        type(form, R.id.phone_no, "555");
        form.findViewById(R.id.save).performClick();
        // The edit save also starts a fresh list screen.
        list = Screens.next(form);
        assertEquals(List.of("Acme Ltd|2 Low St|555", "Bolt plc|1 High St|"),
                Screens.rows("SELECT company_name,address,ifnull(phone_no,'') FROM client_master ORDER BY client_id"));

        // Delete the second one: edit mode, the row's delete toggle, then delete.
        list.findViewById(R.id.manage_detail_editbtn).performClick();
        // Looked up again after the edit button, on the current list screen.
        lv = (ListView) list.findViewById(R.id.manage_client_list);
        // Delete takes two taps: the row's dlt view, then its delete view.
        row(lv, 1).findViewById(R.id.dlt).performClick();
        row(lv, 1).findViewById(R.id.delete).performClick();
        // The row leaves the adapter at once, before any save.
        assertEquals(1, lv.getCount());
        // The delete is stored immediately too.
        assertEquals(List.of("Acme Ltd"), Screens.rows("SELECT company_name FROM client_master"));

        // A type "3" question with no answer set is the question this test uses to reach the
        // client picker.
        new_Auditing_Editing audit = newAudit("3", "");
        audit.findViewById(R.id.clnt_list).performClick();
        // The picker is a ListPopupWindow, read from the shadow application.
        ListView picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
        // Only the remaining client is offered.
        assertEquals(1, picker.getCount());
        assertEquals("Acme Ltd", picker.getItemAtPosition(0));
    }

    @Test
    public void clientNeedsNameAndEmail() {
        // Each case leaves name, email or both empty; all three must be refused.
        Activity list = open(R.id.layoutManageClient);
        list.findViewById(R.id.manage_detail_addbtn).performClick();
        Manage_Client form = Screens.next(list);
        String[][] cases = {{"", ""}, {"Acme Ltd", ""}, {"", "office@acme.example"}};
        for (String[] c : cases) {
            type(form, R.id.comp_name, c[0]);
            type(form, R.id.email_id, c[1]);
            form.findViewById(R.id.save).performClick();
            // The same toast for every missing combination.
            assertEquals("Name and Email id is required", ShadowToast.getTextOfLatestToast());
            // Null means save started no screen, so the form stays open.
            assertNull(shadowOf(form).getNextStartedActivity());
        }
        // Nothing reaches client_master for any of the three cases.
        assertEquals(List.of(), Screens.rows("SELECT * FROM client_master"));
    }

    @Test
    public void shortAnswerSetsSeedAddEditDeleteAndShowAsChips() {
        // Two sets are present when the screen first opens, so the first set added here gets id 3,
        // which later queries rely on.
        Manage_short_ans list = open(R.id.layoutManageShortAnswerType);
        // group_concat without a separator joins with commas, giving "Safe,Risk".
        assertEquals(List.of("Safe/Risk|Safe,Risk", "Yes/No/NA|Yes,No,NA"), Screens.rows(
                "SELECT answer_title, (SELECT group_concat(answer) FROM answer_value v WHERE v.answer_master_id=m.answer_master_id)"
                        + " FROM answer_master m ORDER BY answer_master_id"));

        // Add "Traffic light" with three options, colours picked for the first two.
        list.findViewById(R.id.long_ans_addbtn).performClick();
        // The add screen opened from the list.
        Activity add = Screens.next(list);
        type(add, R.id.short_ans_edit, "Traffic light");
        String[] names = {"Go", "Wait", "Stop"};
        for (int i = 0; i < names.length; i++) {
            // Each tap adds one empty option row.
            add.findViewById(R.id.add).performClick();
        }
        ListView lv = list(add);
        // The swatch of an option whose colour is never picked; its colour is what gets stored for
        // it.
        int unpicked = background(row(lv, 2).findViewById(R.id.imgg));
        // Fully opaque, so the stored default is a colour the audit screen can draw.
        assertEquals(0xFF, Color.alpha(unpicked));
        // Names and descriptions are typed into the row views the list shows.
        for (int i = 0; i < names.length; i++) {
            ((EditText) row(lv, i).findViewById(R.id.name)).setText(names[i]);
            ((EditText) row(lv, i).findViewById(R.id.value)).setText(names[i] + " now");
        }
        // Colours go through ARGB ints: Color.rgb(0, 200, 0) is 0xFF00C800, stored and read back
        // as -16726016.
        int[] picked = {Color.rgb(0, 200, 0), Color.rgb(255, 160, 0)};
        for (int i = 0; i < picked.length; i++) {
            // Tapping a swatch opens the colour dialog that pickColour answers.
            row(lv, i).findViewById(R.id.imgg).performClick();
            pickColour(picked[i]);
            // The swatch shows the chosen colour before anything is saved.
            assertEquals(picked[i], background(row(lv, i).findViewById(R.id.imgg)));
        }
        // Saving starts the list screen again.
        add.findViewById(R.id.Short_save).performClick();
        list = Screens.next(add);
        // Options keep the order they were added in, and colour is stored as the signed int in
        // text form.
        assertEquals(List.of("Go|Go now|" + picked[0], "Wait|Wait now|" + picked[1], "Stop|Stop now|" + unpicked), Screens.rows(
                "SELECT answer,description,color FROM answer_value WHERE answer_master_id=3 ORDER BY answer_id"));

        // Edit it: rename, delete the middle option, recolour the last.
        lv = list(list);
        // Position 2 is the set just added, after the two defaults.
        lv.performItemClick(row(lv, 2), 2, 2);
        Manage_short_second edit = Screens.next(list);
        // The edit screen opens with the stored title.
        assertEquals("Traffic light", ((EditText) edit.findViewById(R.id.ans)).getText().toString());
        type(edit, R.id.ans, "Signals");
        lv = list(edit);
        // All three stored options are shown.
        assertEquals(3, lv.getCount());
        // Edit mode is needed before the row delete controls act.
        edit.findViewById(R.id.long_ans_editbtn).performClick();
        // Two taps per delete, deletebtn1 then deletebtn2, on "Wait".
        row(lv, 1).findViewById(R.id.deletebtn1).performClick();
        row(lv, 1).findViewById(R.id.deletebtn2).performClick();
        // "Stop" moves up to position 1, which is the row recoloured next.
        assertEquals(2, lv.getCount());
        row(lv, 1).findViewById(R.id.imgg).performClick();
        pickColour(Color.RED);
        // Saving from the edit screen also starts the list again.
        edit.findViewById(R.id.save).performClick();
        list = Screens.next(edit);
        // The title change reaches answer_master only through this save.
        assertEquals(List.of("Signals"), Screens.rows("SELECT answer_title FROM answer_master WHERE answer_master_id=3"));
        // Wait is gone and Stop now holds Color.RED, which is 0xFFFF0000, stored as -65536.
        assertEquals(List.of("Go|" + picked[0], "Stop|" + Color.RED), Screens.rows(
                "SELECT answer,color FROM answer_value WHERE answer_master_id=3 ORDER BY answer_id"));

        // A new audit shows the set's options as chips; a picked chip takes its colour.
        new_Auditing_Editing audit = newAudit("1", "3");
        // The new audit uses answer set 3 for a type "1" question.
        ListView questions = (ListView) audit.findViewById(R.id.Temp_list);
        // The question is taken at position 1 of the audit list.
        View question = row(questions, 1);
        // Opening the question is what fills myLayout with one chip per option.
        question.findViewById(R.id.buttonOpen).performClick();
        ViewGroup chips = (ViewGroup) question.findViewById(R.id.myLayout);
        // Two chips, matching the two options left after the edit.
        assertEquals(2, chips.getChildCount());
        assertEquals("Stop", ((TextView) chips.getChildAt(1)).getText().toString());
        chips.getChildAt(1).performClick();
        // The question's button takes the picked option's stored colour.
        assertEquals(Color.RED, background(question.findViewById(R.id.buttonOpen)));

        // Delete the first default set from the list.
        list.findViewById(R.id.long_ans_editbtn).performClick();
        // The list screen started by the edit save, switched to edit mode.
        lv = list(list);
        // Two taps delete the set at position 0, which is Safe/Risk.
        row(lv, 0).findViewById(R.id.longer_delete1).performClick();
        row(lv, 0).findViewById(R.id.longer_delete2).performClick();
        assertEquals(List.of("Yes/No/NA", "Signals"), Screens.rows("SELECT answer_title FROM answer_master ORDER BY answer_master_id"));
        // Its option rows go with it, so no answer_value rows are left for set 1.
        assertEquals(List.of(), Screens.rows("SELECT * FROM answer_value WHERE answer_master_id=1"));
    }

    @Test
    public void shortAnswerSetRules() {
        // Checks the add screen's refusals, the seven-option limit on add and edit screens, and
        // the colour stored when none is picked.
        Manage_short_ans list = open(R.id.layoutManageShortAnswerType);
        list.findViewById(R.id.long_ans_addbtn).performClick();
        Activity add = Screens.next(list);

        // No name, or no option: the toast, nothing stored.
        add.findViewById(R.id.Short_save).performClick();
        // Both no name and no options give this toast.
        assertEquals("Enter Name and minimum one answer option", ShadowToast.getTextOfLatestToast());
        type(add, R.id.short_ans_edit, "Scale");
        add.findViewById(R.id.Short_save).performClick();
        assertEquals("Enter Name and minimum one answer option", ShadowToast.getTextOfLatestToast());
        // Neither refused save started a screen.
        assertNull(shadowOf(add).getNextStartedActivity());

        // Seven options at most; the eighth tap gets the dialog, also after a delete and re-add.
        for (int i = 0; i < 7; i++) {
            // Seven taps add seven rows with no complaint.
            add.findViewById(R.id.add).performClick();
        }
        // Null proves the seven taps raised no dialog of any kind.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The eighth tap raises the limit dialog instead of adding a row.
        add.findViewById(R.id.add).performClick();
        assertEquals("you can add only 7 options", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        ListView lv = list(add);
        // Still seven rows after the refused tap.
        assertEquals(7, lv.getCount());
        add.findViewById(R.id.long_ans_editbtn).performClick();
        // Deleting the seventh row frees one place.
        row(lv, 6).findViewById(R.id.deletebtn1).performClick();
        row(lv, 6).findViewById(R.id.deletebtn2).performClick();
        assertEquals(6, lv.getCount());
        add.findViewById(R.id.add).performClick();
        // The freed place can be filled again, back to seven.
        assertEquals(7, lv.getCount());

        // Saved without picking colours: the options keep one colour that the audit screen can read.
        add.findViewById(R.id.Short_save).performClick();
        // None of the seven options had a colour picked, so one distinct value is expected.
        List<String> colours = Screens.rows("SELECT DISTINCT color FROM answer_value WHERE answer_master_id=3");
        assertEquals(1, colours.size());
        // Integer.valueOf turns the stored text back into the ARGB int that row 0's swatch shows.
        assertEquals(background(row(lv, 0).findViewById(R.id.imgg)), (int) Integer.valueOf(colours.get(0)));

        // Editing Yes/No/NA: the limit again; deleting a stored option and a just-added one.
        list = Screens.next(add);
        // The list started by the save above.
        lv = list(list);
        // Position 1 is Yes/No/NA, set id 2.
        lv.performItemClick(row(lv, 1), 1, 1);
        Manage_short_second edit = Screens.next(list);
        lv = list(edit);
        // Three stored options plus five taps: four are added to reach seven and the fifth raises
        // the dialog.
        for (int i = 0; i < 5; i++) {
            edit.findViewById(R.id.add).performClick();
        }
        // Seven rows: three stored and four added.
        assertEquals(7, lv.getCount());
        assertEquals("you can add only 7 options", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        edit.findViewById(R.id.long_ans_editbtn).performClick();
        // Row 6 is one of the rows just added, never stored.
        row(lv, 6).findViewById(R.id.deletebtn1).performClick();
        row(lv, 6).findViewById(R.id.deletebtn2).performClick();
        // Row 0 is the stored "Yes".
        row(lv, 0).findViewById(R.id.deletebtn1).performClick();
        row(lv, 0).findViewById(R.id.deletebtn2).performClick();
        // Seven minus the two deleted rows.
        assertEquals(5, lv.getCount());
        // No save was tapped, yet Yes is already gone from the table and none of the added rows
        // were written.
        assertEquals(List.of("No", "NA"), Screens.rows("SELECT answer FROM answer_value WHERE answer_master_id=2"));
    }

    @Test
    public void longAnswerSetsSeedAddEditDeleteAndListInNewAudit() {
        // One default set with five answers exists when the screen first opens.
        Manage_long_ans list = open(R.id.layoutManageLongerAnswerType);
        assertEquals(List.of("Audit findings|5"), Screens.rows(
                "SELECT title, (SELECT count(*) FROM longer_answer_value v WHERE v.longer_id=l.longer_id) FROM is_longer l"));

        list.findViewById(R.id.long_ans_addbtn).performClick();
        // The add screen; its save button uses R.id.save rather than Short_save.
        Activity add = Screens.next(list);
        // Saving with no name and no answer gives the same toast as the short-answer screen.
        add.findViewById(R.id.save).performClick();
        assertEquals("Enter Name and minimum one answer option", ShadowToast.getTextOfLatestToast());
        type(add, R.id.ans, "Housekeeping");
        String[] answers = {"Tidy", "Cluttered", "Blocked exits"};
        // Each tap adds a row, which is filled before the next tap.
        for (int i = 0; i < answers.length; i++) {
            add.findViewById(R.id.add).performClick();
            ((EditText) row(list(add), i).findViewById(R.id.atomPay_name)).setText(answers[i]);
        }
        add.findViewById(R.id.save).performClick();
        // Save starts the list again; the new set gets longer_id 2.
        list = Screens.next(add);
        // Answers are stored in the order they were added.
        assertEquals(List.of("Tidy", "Cluttered", "Blocked exits"),
                Screens.rows("SELECT answer FROM longer_answer_value WHERE longer_id=2 ORDER BY longer_answer_id"));

        // Edit: rename, delete "Cluttered", add "Wet floor".
        ListView lv = list(list);
        // Position 1 is the set just added.
        lv.performItemClick(row(lv, 1), 1, 1);
        Manage_long_second edit = Screens.next(list);
        // The title field here is Edit_ans, not ans.
        type(edit, R.id.Edit_ans, "Order");
        lv = list(edit);
        // Edit mode, then the two-tap delete of "Cluttered" at position 1.
        edit.findViewById(R.id.long_ans_editbtn).performClick();
        row(lv, 1).findViewById(R.id.delete_btn1).performClick();
        row(lv, 1).findViewById(R.id.delete_btn2).performClick();
        // The new row takes position 2, after Tidy and Blocked exits.
        edit.findViewById(R.id.add).performClick();
        ((EditText) row(lv, 2).findViewById(R.id.atomPay_name)).setText("Wet floor");
        edit.findViewById(R.id.manage_long_sec_save).performClick();
        // This save finishes the edit screen instead of starting the list, so `list` still holds
        // the list from the earlier save.
        assertTrue(edit.isFinishing());
        assertEquals(List.of("Order"), Screens.rows("SELECT title FROM is_longer WHERE longer_id=2"));
        // The deleted answer is gone and the added one follows the kept ones.
        assertEquals(List.of("Tidy", "Blocked exits", "Wet floor"),
                Screens.rows("SELECT answer FROM longer_answer_value WHERE longer_id=2 ORDER BY longer_answer_id"));

        // New audit lists the set's answers for a longer-answer question.
        new_Auditing_Editing audit = newAudit("2", "2");
        // A type "2" question bound to set 2 is taken at position 1 of the audit list.
        View question = row((ListView) audit.findViewById(R.id.Temp_list), 1);
        // For this question type the button opens an AlertDialog listing the set's answers.
        question.findViewById(R.id.buttonOpen).performClick();
        ListView choices = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // Three answers, the state after the edit.
        assertEquals(3, choices.getCount());
        assertEquals("Wet floor", choices.getItemAtPosition(2));

        // Delete the default set.
        list.findViewById(R.id.long_ans_editbtn).performClick();
        // The older list screen is switched to edit mode.
        lv = list(list);
        row(lv, 0).findViewById(R.id.longer_delete1).performClick();
        row(lv, 0).findViewById(R.id.longer_delete2).performClick();
        assertEquals(List.of("Order"), Screens.rows("SELECT title FROM is_longer"));
        // Only set 2's three answers are left, so deleting the default set also removed its five
        // answers.
        assertEquals(List.of("3"), Screens.rows("SELECT count(*) FROM longer_answer_value"));
    }

    @Test
    public void longerAnswerUpdatesStoreEachAnswerInItsOwnRow() {
        // Calls the database methods directly, without any screen.
        ia_Auditor db = new ia_Auditor(RuntimeEnvironment.getApplication(), null, null, 0);
        // The returned row id, as a string, is the key for the values below.
        String id = Long.toString(db.saveLongAAnsAdd("Order"));
        db.saveLongerValueupld("Tidy", id);
        db.saveLongerValueupld("Cluttered", id);
        // The '|' separator shows separate rows; one row holding a joined string would come back
        // with its own separator instead.
        String sql = "SELECT group_concat(answer,'|') FROM longer_answer_value WHERE longer_id=?";
        // The new answers and the existing row ids are given in the same order, so Tidy becomes
        // Clean and Cluttered becomes Messy.
        db.saveLongerValueUpdate(new ArrayList<>(List.of("Clean", "Messy")), "Order", id,
                new ArrayList<>(Screens.rows("SELECT longer_answer_id FROM longer_answer_value ORDER BY longer_answer_id")));
        assertEquals(List.of("Clean|Messy"), Screens.rows(sql, id));
        // After each call the set holds exactly the answers given, one row each.
        db.saveLongAnsAddupdate(new ArrayList<>(List.of("Neat", "Blocked")), id, "Housekeeping");
        assertEquals(List.of("Neat|Blocked"), Screens.rows(sql, id));
        // With one answer given, the set shrinks from two rows to one.
        db.saveLongAnsAddupdate(new ArrayList<>(List.of("Wet floor")), id);
        assertEquals(List.of("Wet floor"), Screens.rows(sql, id));
    }

    /** Edit mode, the list two rows high and scrolled a row, as a finger does (the third row reuses the first row's view); deletes the third. */
    private static void deleteThirdAfterScroll(Activity a, ListView lv, int edit, int toggle, int delete) {
        // The height of a single row at full size, used to make the list two rows high.
        int h = row(lv, 0).getHeight();
        // Edit mode is turned on before the resize, so the rows show their delete controls.
        a.findViewById(edit).performClick();
        // A list only two rows tall has to scroll to show a third row, and the view shown there
        // can be one reused from an earlier position.
        lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h * 2, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 480, h * 2);
        // Scrolling one pixel past the first row makes position 1 the first visible one.
        lv.scrollListBy(lv.getChildAt(0).getHeight() + 1);
        // With first visible position 1, the third row is child 1.
        View third = lv.getChildAt(2 - lv.getFirstVisiblePosition());
        // The two delete taps go to the view shown at position 2, whatever row that view showed
        // before.
        third.findViewById(toggle).performClick();
        third.findViewById(delete).performClick();
    }

    @Test
    public void aScrolledListDeletesTheRowShown() {
        // Three rows per table; the closing assertion expects C gone and A, B kept in each table.
        exec("INSERT INTO client_master(company_name,email_id) VALUES('A','a@x.example'),('B','b@x.example'),('C','c@x.example')");
        exec("INSERT INTO answer_master(answer_title) VALUES('A'),('B'),('C')");
        exec("INSERT INTO is_longer(title) VALUES('A'),('B'),('C')");
        Activity a = open(R.id.layoutManageClient);
        // The client list deletes with dlt, then delete.
        deleteThirdAfterScroll(a, (ListView) a.findViewById(R.id.manage_client_list), R.id.manage_detail_editbtn, R.id.dlt, R.id.delete);
        a = open(R.id.layoutManageShortAnswerType);
        // The short-answer list uses the same delete ids as the longer-answer list.
        deleteThirdAfterScroll(a, list(a), R.id.long_ans_editbtn, R.id.longer_delete1, R.id.longer_delete2);
        a = open(R.id.layoutManageLongerAnswerType);
        deleteThirdAfterScroll(a, list(a), R.id.long_ans_editbtn, R.id.longer_delete1, R.id.longer_delete2);
        // One result row with three columns, each "A|B", so all three lists deleted the row they
        // showed.
        assertEquals(List.of("A|B|A|B|A|B"), Screens.rows("SELECT (SELECT group_concat(company_name,'|') FROM client_master),"
                + " (SELECT group_concat(answer_title,'|') FROM answer_master), (SELECT group_concat(title,'|') FROM is_longer)"));
    }

    @Test
    public void myLogoFromGalleryOrCameraIsTheReportLogo() throws Exception {
        // The screen writes the logo to this static path and assertJpeg reads it; `down` restores
        // the previous value.
        completed_catg.Sd_path = new File(tmp.getRoot(), "MyLogo/logo.jpg").getPath();
        // A 40 by 20 blue picture, written as PNG, stands for the gallery pick.
        Bitmap picture = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        File png = tmp.newFile("pick.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Activity a = open(R.id.layoutMyLogo);
        a.findViewById(R.id.my_logo_gallery).performClick();
        // The gallery button asks for ACTION_PICK; the test answers it with receiveResult instead
        // of a real gallery.
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The picked PNG must come out as a JPEG of the same size.
        assertJpeg(40, 20);

        a = open(R.id.layoutMyLogo);
        // A reopened screen shows the stored logo.
        assertNotNull(((ImageView) a.findViewById(R.id.my_logo_image)).getDrawable());
        a.findViewById(R.id.my_logo_camera).performClick();
        Intent shot = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        // The camera result carries its picture as a Bitmap in the "data" extra, here 16 by 16.
        shadowOf(a).receiveResult(shot, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888)));
        assertJpeg(16, 16);
    }

    private static void assertJpeg(int width, int height) throws Exception {
        // Just the first two bytes are read to check the file type.
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(completed_catg.Sd_path)) {
            // Fails if the file has fewer than two bytes.
            assertEquals(2, in.read(head));
        }
        // 0xFFD8 is the JPEG start-of-image marker; masking with 0xFF stops sign extension, so
        // 0xFF and 0xD8 give (255 << 8) | 216 = 0xFFD8.
        assertEquals(0xFFD8, ((head[0] & 0xFF) << 8) | (head[1] & 0xFF));
        // Decoding proves the file is a readable image and gives its size.
        Bitmap stored = android.graphics.BitmapFactory.decodeFile(completed_catg.Sd_path);
        assertEquals(width, stored.getWidth());
        assertEquals(height, stored.getHeight());
    }

    @Test
    public void connectOnlineStoresTheAccountOnlyOnSuccess() throws Exception {
        // Started here only; `down` stops it after every test.
        StandIns.start();
        Activity a = open(R.id.layoutConnecttoOnlineAccount);
        // A correct login, a wrong password and an unknown user, each with its expected toast.
        String[][] tries = {{"demo", "demo123", "Success"}, {"demo", "wrong", "failed"}, {"nobody", "x", "failed"}};
        for (String[] t : tries) {
            type(a, R.id.connect_username, t[0]);
            type(a, R.id.connect_password, t[1]);
            a.findViewById(R.id.connect).performClick();
            // The toast text is the only thing shown for each try.
            assertEquals(t[2], ShadowToast.getTextOfLatestToast());
            // After every try the table holds the same single row, so only the successful try
            // stored an account and the failures neither added nor overwrote it.
            assertEquals(List.of("1|demo|demo123"), Screens.rows("SELECT connect_id,email,password FROM web_connect"));
        }
    }
}
