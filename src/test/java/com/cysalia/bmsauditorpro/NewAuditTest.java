/*
 * Checks the new-audit job under Robolectric: it fills a template-based audit the way a user does,
 * then reads audit_master, audit_questions, answer_images and row_action back. template() seeds a
 * Safety template with one row of each kind through the same ia_Auditor calls the settings and
 * manage-templates screens use. The row indexes in the constants are both list positions and
 * sr_nos. Helpers scroll to a question row, open it, drive date and time dialogs and signature
 * pads, and pass started screens' results back by hand. Further tests cover sorting and deleting
 * templates, the required fields, unwritable image folders and the action and photo screens.
 * StandIns is stopped after every test.
 */
package com.cysalia.bmsauditorpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cysalia.bmsauditorpro.audit_activity.complete_records_activity.New_auditing_camera;
import com.cysalia.bmsauditorpro.audit_activity.complete_records_activity.completed_catg;
import com.cysalia.bmsauditorpro.audit_activity.complete_records_activity.myPopupParagraph;
import com.cysalia.bmsauditorpro.audit_activity.complete_records_activity.new_auditing_action;
import com.cysalia.bmsauditorpro.audit_activity.complete_records_activity.new_audtng_sign;
import com.cysalia.bmsauditorpro.audit_activity.new_task_activity.new_Auditing;
import com.cysalia.bmsauditorpro.audit_activity.new_task_activity.new_Auditing_Editing;
import com.cysalia.bmsauditorpro.db.ia_Auditor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import stubs.StandIns;

@RunWith(RobolectricTestRunner.class)
public class NewAuditTest {

    // Rows of the template, in order (list position = index).
    static final int CATEGORY = 0, SHORT = 1, LONG = 2, TEXT = 3, DATE = 4, TIME = 5, DATETIME = 6,
            SKETCH = 7, SIGN = 8, PARA = 9;

    /**
     * One helper serves both seeding and queries. template() closes it, and later queries reopen
     * it through getReadableDatabase.
     */
    ia_Auditor db = new ia_Auditor(RuntimeEnvironment.getApplication(), null, null, 0);
    String templateId, shortSetId;

    @After
    public void tearDown() {
        // Runs after every test, including those that never started StandIns.
        StandIns.stop();
    }

    // ---- seeding, through the ia_Auditor calls of the Settings and Manage templates screens ----

    private String shortSet(String title, String... answers) {
        long id = db.saveShortAnsAdd(title); // Manage_short_ans_add
        ArrayList<String> desc = new ArrayList<>(), colors = new ArrayList<>();
        // Colours cycle through three entries, so a fourth answer would get palette[3 % 3], the
        // first colour again. Descriptions stay empty.
        int[] palette = {Color.GREEN, Color.RED, Color.BLUE};
        for (int i = 0; i < answers.length; i++) {
            desc.add("");
            colors.add(String.valueOf(palette[i % 3]));
        }
        db.saveShortAnsValue(new ArrayList<>(Arrays.asList(answers)), desc, colors, id);
        return String.valueOf(id);
    }

    private String longSet(String title, String... answers) {
        long id = db.saveLongAnsAdd(title, 1); // Manage_long_ans_add
        db.saveLongerValue(new ArrayList<>(Arrays.asList(answers)), title, id);
        return String.valueOf(id);
    }

    /** A Safety template with one row of each kind, made as add_S and Catgman_Qst make it. */
    private String template(String name, String footer) {
        // The short set id is kept in a field so tests can compare answers against it.
        shortSetId = shortSet("Pass/Fail", "Pass", "Fail");
        String longId = longSet("Findings", "Housekeeping poor", "Guarding missing");
        int t = (int) db.InsertTemplateMaster(name, "Inspection", "", "weekly", "", footer, "No", 12);
        String tid = String.valueOf(t);
        // Each row is a question type and a description; the array index becomes both sr_no and
        // list position. Rows 4 to 6 share type 4 and differ only by the ref set below.
        String[][] rows = {{"0", "Entrance"}, {"1", "Exits clear"}, {"2", "Findings"}, {"3", "Remarks"},
                {"4", "Inspected on"}, {"4", "Start time"}, {"4", "Finished"}, {"5", "Layout sketch"},
                {"7", "Warden signature"}, {"8", "Heading and Paragraph"}};
        for (int i = 0; i < rows.length; i++) {
            // Every row starts with ref 0; the calls after the loop replace the refs of the short,
            // long, date, time, date-and-time and heading rows, keyed by sr_no.
            db.insertTempQuestions(t, rows[i][0], rows[i][1], i, "0", 35);
        }
        db.saveShortAns(String.valueOf(SHORT), shortSetId, tid);
        db.saveLongAnsRefBtn(String.valueOf(LONG), longId, tid);
        db.saveDateTimeAnsRef(String.valueOf(DATE), "Date", tid);
        db.saveDateTimeAnsRef(String.valueOf(TIME), "Time", tid);
        db.saveDateTimeAnsRef(String.valueOf(DATETIME), "TimeDate", tid);
        db.saveLongAnsRef(String.valueOf(PARA), "Evacuation", "Assemble at the car park.", tid);
        db.close();
        return tid;
    }

    // ---- screens ----

    private new_Auditing_Editing openAudit(String tid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), new_Auditing_Editing.class)
                .putExtra("id", tid).putExtra("cat_id", "12").putExtra("cat_name", "Safety");
        return Screens.start(intent);
    }

    /** The list row of question `pos` (the header is list position 0). */
    private static View row(Activity a, int pos) {
        Screens.idle(0);
        ListView lv = a.findViewById(R.id.Temp_list);
        // The header takes list position 0, so question pos is list position pos + 1, for example
        // SIGN (8) is list position 9. A row off screen is scrolled to first so getChildAt can
        // reach it.
        if (pos + 1 < lv.getFirstVisiblePosition() || pos + 1 > lv.getLastVisiblePosition()) {
            lv.setSelection(pos + 1); // scrolls the list as a user does
            Screens.idle(0);
        }
        View v = lv.getChildAt(pos + 1 - lv.getFirstVisiblePosition());
        assertNotNull("row " + pos, v);
        return v;
    }

    private static void tap(Activity a, int pos) {
        // buttonOpen expands or collapses the question row; the other controls are used on an
        // expanded row.
        row(a, pos).findViewById(R.id.buttonOpen).performClick();
        Screens.idle(0);
    }

    private static EditText answerField(Activity a, int pos) {
        return row(a, pos).findViewById(R.id.nameTwo);
    }

    /** Answers the started screen: runs it and hands its result back to `from`. */
    private static Intent answer(Activity from, Activity to) {
        // The intent is read from the for-result queue. The plain started queue must hold the same
        // intent, and its target must be the class of to. Then to's result code and intent are
        // delivered back to from.
        Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(started, shadowOf(from).getNextStartedActivity());
        assertEquals(to.getClass().getName(), started.getComponent().getClassName());
        shadowOf(from).receiveResult(started, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
        Screens.idle(0);
        return shadowOf(to).getResultIntent();
    }

    private static void drawAndSave(View root, int saveId) {
        Screens.idle(0);
        View pad = root.findViewById(R.id.signaturePad);
        // Save is pressed on a pad with no strokes, but only after checking that the pad has a
        // size, so an unlaid pad cannot pass unnoticed.
        assertTrue("pad laid out", pad.getWidth() > 0 && pad.getHeight() > 0);
        root.findViewById(saveId).performClick();
        Screens.idle(0);
    }

    private static void pickDate(Dialog d, int y, int m, int day) {
        ((DatePickerDialog) d).updateDate(y, m, day);
        ((DatePickerDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle(0);
    }

    private static void pickTime(Dialog d, int h, int min) {
        ((TimePickerDialog) d).updateTime(h, min);
        ((TimePickerDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle(0);
    }

    private Cursor answerRow(String auditId, int sr) {
        Cursor c = db.getReadableDatabase().rawQuery(
                "SELECT answer,answer_desc,ans_type_ref,answer_id FROM audit_questions WHERE audit_id=? AND sr_no=?",
                new String[] {auditId, String.valueOf(sr)});
        // Fails with the sr_no when no answer row exists; the cursor is left on that row for the
        // caller.
        assertTrue("answer row " + sr, c.moveToFirst());
        return c;
    }

    private static String one(ia_Auditor db, String sql, String... args) {
        Cursor c = db.getReadableDatabase().rawQuery(sql, args);
        // Returns the first column of the first row, or null when the query finds nothing.
        String v = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return v;
    }

    // ---- the whole job ----

    @Test
    public void auditFilledFromTemplateIsSavedAndListedFirst() throws Exception {
        StandIns.start();
        templateId = template("Fire walk", "Yes");
        db.InsertClientMaster("Acme Pty", "1 Main St", "a@acme.example", "", "", "", "Jo", ""); // Manage_Client
        // An audit saved earlier, so the completed list ends up with two records and the new one
        // must come first.
        db.InsertAuditMaster("Audit", "Older walk", "Older Co", "", "", "1/1/2026", 1, null, "", null, "", null,
                3, "export", "paragrph", "heading", 1, "No", 12); // an audit saved earlier
        db.close();

        HomeActivity home = Screens.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        shadowOf((ListView) home.findViewById(R.id.listview)).performItemClick(0);
        new_Auditing list = Screens.next(home);
        ListView templates = list.findViewById(R.id.Temp_list);
        // Only the one Safety template is listed.
        assertEquals(1, templates.getCount());
        shadowOf(templates).performItemClick(0);
        Intent open = Screens.nextIntent(list);
        assertEquals(templateId, open.getStringExtra("id"));
        assertEquals("12", open.getStringExtra("cat_id"));
        new_Auditing_Editing audit = Screens.start(open);

        // header: client from Settings, notes, date picker
        audit.findViewById(R.id.clnt_list).performClick();
        ListPopupWindow clients = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow();
        clients.performItemClick(0);
        assertEquals("Acme Pty", ((EditText) audit.findViewById(R.id.comp_name)).getText().toString());
        assertEquals("1 Main St", ((EditText) audit.findViewById(R.id.txt_address)).getText().toString());
        ((EditText) audit.findViewById(R.id.txt_notes)).setText("Quarterly");
        audit.findViewById(R.id.showDate).performClick();
        pickDate(ShadowDialog.getLatestDialog(), 2026, 2, 5);
        // Month index 2 is March, so day 5 shows as 5/3/2026.
        assertEquals("5/3/2026", ((EditText) audit.findViewById(R.id.txt_date)).getText().toString());

        // short answer: chips, written at once
        tap(audit, SHORT);
        ViewGroup chips = row(audit, SHORT).findViewById(R.id.myLayout);
        assertEquals(2, chips.getChildCount());
        ((TextView) chips.getChildAt(1)).performClick();
        assertEquals("Fail", ((TextView) row(audit, SHORT).findViewById(R.id.buttonOpen)).getText().toString());
        // The chip is written as soon as it is tapped, under audit_id 0, before Done creates the
        // audit. After Done the same answers are read under the new audit's id.
        assertEquals("Fail", one(db, "SELECT answer FROM audit_questions WHERE audit_id=0 AND sr_no=?", "" + SHORT));

        // longer answer: pick from its list
        tap(audit, LONG);
        AlertDialog pick = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(pick).clickOnItem(1);

        // text
        tap(audit, TEXT);
        answerField(audit, TEXT).setText("All doors closed");

        // date, time, date and time
        DateFormat fd = DateFormat.getDateInstance(), ft = DateFormat.getTimeInstance();
        tap(audit, DATE);
        pickDate(ShadowDialog.getLatestDialog(), 2026, 0, 20);
        tap(audit, TIME);
        pickTime(ShadowDialog.getLatestDialog(), 9, 30);
        tap(audit, DATETIME);
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The date-and-time row opens both pickers with the time picker on top, so it is answered
        // first and the date picker second from last after that.
        pickTime(shown.get(shown.size() - 1), 10, 15); // the time picker opens on top of the date picker
        pickDate(shown.get(shown.size() - 2), 2026, 1, 2);

        // sketch: popup pad saved under SKTCH/
        tap(audit, SKETCH);
        row(audit, SKETCH).findViewById(R.id.sktch).performClick();
        PopupWindow pad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        drawAndSave(pad.getContentView(), R.id.save);
        assertEquals(View.VISIBLE, row(audit, SKETCH).findViewById(R.id.imageshow).getVisibility());

        // signature per question: SIGNATURE/
        tap(audit, SIGN);
        row(audit, SIGN).findViewById(R.id.sign).performClick();
        pad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        drawAndSave(pad.getContentView(), R.id.save);

        // heading and paragraph
        tap(audit, PARA);
        Intent para = shadowOf(audit).getNextStartedActivity();
        assertEquals(myPopupParagraph.class.getName(), para.getComponent().getClassName());
        Activity popup = Screens.start(para);
        assertEquals("Evacuation", ((TextView) popup.findViewById(R.id.popup_paragraph_heading)).getText().toString());
        assertEquals("Assemble at the car park.", ((TextView) popup.findViewById(R.id.popup_paragraph_value)).getText().toString());

        // photo on the text row
        row(audit, TEXT).findViewById(R.id.camera).performClick();
        New_auditing_camera camera = Screens.next(audit);
        camera.findViewById(R.id.camera_take_photo).performClick();
        Intent shot = shadowOf(camera).getNextStartedActivityForResult().intent;
        shadowOf(camera).receiveResult(shot, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        // The 8 by 8 bitmap in the data extra stands for the camera result; storing it closes the
        // screen.
        assertTrue(camera.isFinishing());

        // corrective action on the short answer row
        row(audit, SHORT).findViewById(R.id.action).performClick();
        new_auditing_action action = Screens.start(shadowOf(audit).peekNextStartedActivityForResult().intent);
        action.findViewById(R.id.action_list).performClick();
        // Entry 3 of the action types is Asset Maintenance, as the row_action check below shows.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(3);
        ((EditText) action.findViewById(R.id.issue_detail)).setText("Exit blocked by pallets");
        ((EditText) action.findViewById(R.id.action)).setText("Pallets moved");
        ((EditText) action.findViewById(R.id.res_person)).setText("J Smith");
        action.findViewById(R.id.done).performClick();
        // The action id returned here links row_action to the short answer's answer_id in the
        // checks below.
        String actionId = answer(audit, action).getStringExtra("Action_id");

        // sign-off footer
        ((EditText) audit.findViewById(R.id.client_rep)).setText("Jo");
        ((EditText) audit.findViewById(R.id.cmpl_by)).setText("Sam");
        audit.findViewById(R.id.sign1).performClick();
        new_audtng_sign s1 = Screens.start(shadowOf(audit).peekNextStartedActivityForResult().intent);
        s1.findViewById(R.id.done).performClick();
        answer(audit, s1);
        // A signed footer button swaps its background to btnsigned.
        assertEquals(R.drawable.btnsigned, shadowOf(audit.findViewById(R.id.sign1).getBackground()).getCreatedFromResId());
        audit.findViewById(R.id.sign2).performClick();
        new_audtng_sign s2 = Screens.start(shadowOf(audit).peekNextStartedActivityForResult().intent);
        s2.findViewById(R.id.done).performClick();
        answer(audit, s2);

        audit.findViewById(R.id.done).performClick();
        Intent done = Screens.nextIntent(audit);
        assertEquals(completed_catg.class.getName(), done.getComponent().getClassName());

        // the database
        String auditId = one(db, "SELECT max(audit_id) FROM audit_master");
        // The header values and both signee names are stored on the audit_master row under
        // category 12.
        assertEquals("Acme Pty|1 Main St|Quarterly|5/3/2026|Fire walk|Jo|Sam|12",
                one(db, "SELECT client_name||'|'||address||'|'||notes||'|'||creation_date||'|'||template_name||'|'"
                        + "||auditor_signee_name||'|'||onsite_signee_name||'|'||cat_id FROM audit_master WHERE audit_id=?", auditId));
        String sign1 = one(db, "SELECT auditor_signee_image FROM audit_master WHERE audit_id=?", auditId);
        assertTrue(sign1, sign1.startsWith("signClnt"));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "SIGNATURE/" + sign1 + ".png").isFile());
        Cursor c = answerRow(auditId, SHORT);
        assertEquals("Fail", c.getString(0));
        assertEquals(one(db, "SELECT answer_id FROM answer_value WHERE answer='Fail'"), c.getString(2));
        String shortAnswerId = c.getString(3);
        assertEquals("Guarding missing", answerRow(auditId, LONG).getString(1));
        assertEquals("All doors closed", answerRow(auditId, TEXT).getString(1));
        // The stored date and time texts use the default DateFormat instances, so the checks
        // format the expected values the same way.
        assertEquals(fd.format(new GregorianCalendar(2026, 0, 20).getTime()), answerRow(auditId, DATE).getString(1));
        Calendar time = Calendar.getInstance();
        time.setTime(ft.parse(answerRow(auditId, TIME).getString(1)));
        assertEquals(9 * 60 + 30, time.get(Calendar.HOUR_OF_DAY) * 60 + time.get(Calendar.MINUTE));
        String both = answerRow(auditId, DATETIME).getString(1);
        // The date-and-time answer ends with a comma and the date part, here 2 February.
        assertTrue(both, both.endsWith("," + fd.format(new GregorianCalendar(2026, 1, 2).getTime())));
        String sketch = answerRow(auditId, SKETCH).getString(0);
        assertTrue(sketch, sketch.startsWith("SKTCH"));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "SKTCH/" + sketch + ".png").isFile());
        String qsign = answerRow(auditId, SIGN).getString(0);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "SIGNATURE/" + qsign + ".png").isFile());
        // The photo was taken on the text row, so its file name is keyed to that row's answer_id.
        String photo = one(db, "SELECT image FROM answer_images WHERE answer_id=?", answerRow(auditId, TEXT).getString(3));
        assertTrue(photo, photo.startsWith("ans_img") && photo.endsWith(".jpg"));
        assertEquals(auditId + "|" + shortAnswerId + "|Asset Maintenance|J Smith",
                one(db, "SELECT audit_id||'|'||answer_id||'|'||action_type||'|'||responsible_person FROM row_action WHERE action_id=?", actionId));

        // completed_catg lists it first
        Activity completed = Screens.start(done);
        ListView records = completed.findViewById(R.id.Temp_list);
        assertEquals(2, records.getCount());
        // The adapter is asked for position 0 directly, so the check does not depend on which rows
        // are laid out.
        View first = records.getAdapter().getView(0, null, records);
        assertEquals("Acme Pty", ((TextView) first.findViewById(R.id.comp_name)).getText().toString());
    }

    // ---- the rules the job rests on ----

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void templateListSortsByTypeAndNameAndDeletesInEditMode() {
        String[] ids = new String[3];
        String[][] t = {{"Zeta", "Audit"}, {"Alpha", "Permit"}, {"Mid", "Form"}};
        for (int i = 0; i < 3; i++) {
            ids[i] = String.valueOf(db.InsertTemplateMaster(t[i][0], t[i][1], "", "", "", "No", "No", 12));
        }
        // A category-13 template must not appear, so three rows are expected.
        db.InsertTemplateMaster("Quality one", "Audit", "", "", "", "No", "No", 13);
        new_Auditing list = Screens.start(new Intent(RuntimeEnvironment.getApplication(), new_Auditing.class)
                .putExtra("cat_id", "12").putExtra("cat_name", "Safety"));
        ListView lv = list.findViewById(R.id.Temp_list);
        assertEquals(3, lv.getCount());

        list.findViewById(R.id.type).performClick();
        Screens.idle(0);
        // The type header orders Audit, Form, Permit; the name header then orders Alpha, Mid,
        // Zeta.
        assertEquals("Zeta|Audit Mid|Form Alpha|Permit", rows(lv, R.id.row_na_name, R.id.row_na_type));
        list.findViewById(R.id.temp_name).performClick();
        Screens.idle(0);
        assertEquals("Alpha|Permit Mid|Form Zeta|Audit", rows(lv, R.id.row_na_name, R.id.row_na_type));
        // After the name sort, position 1 is Mid, which is ids[2].
        shadowOf(lv).performItemClick(1);
        Intent open = Screens.nextIntent(list);
        assertEquals(ids[2], open.getStringExtra("id"));
        assertEquals("Safety", open.getStringExtra("cat_name"));

        list.findViewById(R.id.button1).performClick(); // edit mode
        Screens.idle(0);
        // Child 0 is confirmed to be Zeta before it is deleted, so the check on ids[0] below
        // refers to the removed row.
        View zeta = lv.getChildAt(0);
        assertEquals("Zeta", text(zeta, R.id.type));
        zeta.findViewById(R.id.edit_Delete).performClick();
        zeta.findViewById(R.id.symbol).performClick();
        Screens.idle(0);
        assertEquals(2, lv.getCount());
        assertNull(one(db, "SELECT name FROM template_master WHERE template_id=?", ids[0]));
    }

    private static String rows(ListView lv, int a, int b) {
        StringBuilder sb = new StringBuilder();
        // Joins the two texts of each laid-out row with a pipe, with rows separated by a space,
        // for example "Zeta|Audit Mid|Form".
        for (int i = 0; i < lv.getChildCount(); i++) {
            sb.append(i > 0 ? " " : "").append(text(lv.getChildAt(i), a)).append('|').append(text(lv.getChildAt(i), b));
        }
        return sb.toString();
    }

    @Test
    public void doneNeedsCompanyNameAndDateAndBackAsksFirst() {
        new_Auditing_Editing audit = openAudit(template("No footer", "No"));
        // Footer "No" hides the sign-off fields, and with no clients seeded the client picker is
        // hidden too.
        assertEquals(View.GONE, audit.findViewById(R.id.client).getVisibility()); // no sign-off footer
        assertEquals(View.GONE, audit.findViewById(R.id.clnt_list).getVisibility()); // no clients in Settings

        audit.findViewById(R.id.done).performClick();
        assertEquals("Company Name and Date should not be Blank !", ShadowToast.getTextOfLatestToast());
        ((EditText) audit.findViewById(R.id.comp_name)).setText("Acme Pty");
        ((EditText) audit.findViewById(R.id.txt_date)).setText("");
        // The toast is reset so the second check cannot pass on the first toast; a name alone is
        // still refused while the date is blank.
        ShadowToast.reset();
        audit.findViewById(R.id.done).performClick();
        assertEquals("Company Name and Date should not be Blank !", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(audit).getNextStartedActivity());
        assertNull(one(db, "SELECT audit_id FROM audit_master"));

        // Back first asks for confirmation. The negative button keeps the audit open, and only the
        // positive button finishes it; nothing is saved either way.
        for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            audit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Are you sure, you want to exit ?", shadowOf(ask).getMessage().toString());
            assertTrue(!audit.isFinishing());
            ask.getButton(button).performClick();
            Screens.idle(0);
        }
        assertTrue(audit.isFinishing());
        assertNull(one(db, "SELECT audit_id FROM audit_master"));
    }

    @Test
    public void sketchAndSignatureThatCannotBeWrittenAreNotStored() throws Exception {
        new_Auditing_Editing audit = openAudit(template("Unwritable", "No"));
        File root = Environment.getExternalStorageDirectory();
        root.mkdirs();
        // Plain files with the folder names stop SKTCH and SIGNATURE from being created as
        // directories, so saving the pad cannot write an image.
        assertTrue(new File(root, "SKTCH").createNewFile()); // files where the folders go
        assertTrue(new File(root, "SIGNATURE").createNewFile());
        tap(audit, SKETCH);
        row(audit, SKETCH).findViewById(R.id.sktch).performClick();
        drawAndSave(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.save);
        tap(audit, SIGN);
        row(audit, SIGN).findViewById(R.id.sign).performClick();
        drawAndSave(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.save);
        assertNull(one(db, "SELECT image FROM answer_images"));
        // Neither a sketch answer nor a signature answer was recorded.
        assertEquals("0", one(db, "SELECT count(*) FROM audit_questions WHERE answer LIKE 'SKTCH%' OR answer LIKE 'signSecond%'"));
    }

    @Test
    public void tappingADateRowsTextOpensThePickerThenClosesTheRow() {
        new_Auditing_Editing audit = openAudit(template("Dates", "No"));
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Tapping the row's text opens exactly one new dialog, the date picker.
        row(audit, DATE).findViewById(R.id.name).performClick();
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        pickDate(ShadowDialog.getLatestDialog(), 2026, 5, 3);
        assertEquals(DateFormat.getDateInstance().format(new GregorianCalendar(2026, 5, 3).getTime()),
                answerField(audit, DATE).getText().toString());

        // A second tap on the text collapses the row and opens no new dialog.
        row(audit, DATE).findViewById(R.id.name).performClick();
        assertEquals(View.GONE, answerField(audit, DATE).getVisibility());
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void actionFormRefusesSpecialCharactersAndKeepsItsClosedDate() throws Exception {
        StandIns.start();
        // answer_id 41 ties the action to an answer row; opening the form again with the same
        // intent loads the saved action.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), new_auditing_action.class).putExtra("answer_id", "41");
        new_auditing_action form = Screens.start(intent);
        form.findViewById(R.id.action_list).performClick();
        ListPopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow();
        // There are eight action types, and the last one, at index 7, is Other.
        assertEquals(8, types.getListView().getCount());
        assertEquals("Other", types.getListView().getItemAtPosition(7));
        types.performItemClick(7);
        EditText issue = form.findViewById(R.id.issue_detail);
        issue.setText("Exit <blocked>");
        ((EditText) form.findViewById(R.id.res_person)).setText("J Smith");
        form.findViewById(R.id.showDate).performClick();
        pickDate(ShadowDialog.getLatestDialog(), 2026, 3, 7);
        // Angle brackets in the issue are refused with a toast; the form stays open and nothing is
        // stored.
        form.findViewById(R.id.done).performClick();
        assertEquals("Special characters are not allowed !", ShadowToast.getTextOfLatestToast());
        assertTrue(!form.isFinishing());
        assertNull(one(db, "SELECT action_id FROM row_action"));

        // Parentheses are accepted, as they are in template names.
        issue.setText("Exit blocked (pallets)");
        form.findViewById(R.id.done).performClick();
        assertTrue(form.isFinishing());
        String id = shadowOf(form).getResultIntent().getStringExtra("Action_id");
        // Month index 3 gives a closed date of 7/4/2026.
        assertEquals("41|Other|Exit blocked (pallets)|J Smith|7/4/2026",
                one(db, "SELECT answer_id||'|'||action_type||'|'||issues||'|'||responsible_person||'|'||closed_date FROM row_action WHERE action_id=?", id));

        form = Screens.start(intent); // reopened: the saved action, its closed date kept
        assertEquals("7/4/2026", ((EditText) form.findViewById(R.id.txt_date)).getText().toString());
        ((EditText) form.findViewById(R.id.res_person)).setText("K Lee");
        form.findViewById(R.id.done).performClick();
        // Saving again updates the same row: still one action, the new person, and the same closed
        // date.
        assertEquals("1|K Lee|7/4/2026", one(db, "SELECT count(*)||'|'||responsible_person||'|'||closed_date FROM row_action"));
    }

    @Test
    public void photoFromTheGalleryKeepsItsExtension() throws Exception {
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "site.png");
        // A real PNG on disk gives the gallery result a file with an extension and a size to
        // compare.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picked)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        New_auditing_camera camera = Screens.start(new Intent(RuntimeEnvironment.getApplication(), New_auditing_camera.class)
                .putExtra("answer_id", "7"));
        camera.findViewById(R.id.camera_from_gallery).performClick();
        Intent pick = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A cancelled pick leaves the screen open and stores nothing.
        shadowOf(camera).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertTrue(!camera.isFinishing());
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picked)));
        String name = one(db, "SELECT image FROM answer_images WHERE answer_id='7'");
        assertTrue(name, name.startsWith("ans_img") && name.endsWith(".png"));
        // The picked file is copied under SKTCH with its .png extension kept and the same byte
        // length.
        assertEquals(picked.length(), new File(Environment.getExternalStorageDirectory(), "SKTCH/" + name).length());
        assertTrue(camera.isFinishing());
    }
}
