/*
 * Drives the manage-templates screens under Robolectric by tapping through them as a user would,
 * then checks what was stored. Helpers seed answer sets and templates straight through ia_Auditor,
 * walk from HomeActivity into a category's template list, and tap rows, popups and dialogs. Each
 * test reads template_master and tmp_questions back with SQL and compares them with pipe-joined
 * strings. Row helpers return the row view so taps can chain, as in tap(tap(row, open), button).
 * Most steps call Screens.idle(0) so queued UI work runs before the next check. The upload tests
 * talk over HTTP to the StandIns server and stop it in a finally block.
 */
package com.cysalia.bmsauditorpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.cysalia.bmsauditorpro.audit_activity.Catg_Edit_Qst;
import com.cysalia.bmsauditorpro.audit_activity.Catg_List;
import com.cysalia.bmsauditorpro.audit_activity.Catgman_Qst;
import com.cysalia.bmsauditorpro.audit_activity.add_S;
import com.cysalia.bmsauditorpro.audit_activity.safetyMain;
import com.cysalia.bmsauditorpro.db.ia_Auditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.StandIns;

/** Manage templates (issue 4): list, create, view, edit, delete and upload audit templates. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2400dp")
public class ManageTemplatesTest {

    /**
     * Builds a new helper on the test application on every call, so each seeding step works on its
     * own connection; the seeding helpers close it when their inserts are done.
     */
    private static ia_Auditor db() {
        return new ia_Auditor(RuntimeEnvironment.getApplication(), null, null, 0);
    }

    /**
     * The assertions read each result as sr_no|question_type|description|answer_type_ref in sr_no
     * order, so a deleted row shows up as a gap in the numbers, for example 0 then 2.
     */
    private static List<String> questions(String tempId) {
        return Screens.rows("SELECT sr_no, question_type, description, answer_type_ref FROM tmp_questions"
                + " WHERE template_id=? ORDER BY sr_no", tempId);
    }

    /**
     * Only the is_longer table keys its sets by title; every other table is matched on
     * answer_title. For example, id("answer_master", "answer_master_id", "Yes/No/NA") runs SELECT
     * answer_master_id FROM answer_master WHERE answer_title=? and returns the first row.
     */
    private static String id(String table, String key, String title) {
        return Screens.rows("SELECT " + key + " FROM " + table + " WHERE " + (table.equals("is_longer") ? "title" : "answer_title")
                + "=?", title).get(0);
    }

    /** The short and longer answer sets, as Settings seeds them (plus a second longer set to pick). */
    private static void seedAnswerSets() {
        // The insert order matters to the tests: Safe/Risk and Audit findings go in first, and a
        // row keeps those sets when its picker closes with no pick. Dialog item 1 then picks the
        // second set, Yes/No/NA or Observations.
        ia_Auditor db = db();
        long safe = db.saveShortAnsAdd("Safe/Risk");
        db.saveShortAnsValue("Safe", "003366", "Safe", Long.toString(safe));
        db.saveShortAnsValue("Risk", "FF0000", "Risk", Long.toString(safe));
        long yes = db.saveShortAnsAdd("Yes/No/NA");
        db.saveShortAnsValue("Yes", "005392", "Yes", Long.toString(yes));
        db.saveShortAnsValue("No", "1EFF1C", "No", Long.toString(yes));
        long findings = db.saveLongAAnsAdd("Audit findings");
        db.saveLongerValueupld("Compliance to standards and Management System", Long.toString(findings));
        long other = db.saveLongAAnsAdd("Observations");
        db.saveLongerValueupld("Observation raised", Long.toString(other));
        db.close();
    }

    /** A stored template of category Safety; each question is "type|description|sr_no|answer_type_ref". */
    private static String template(String name, String type, String legal, String... questions) {
        ia_Auditor db = db();
        // Category 12 is the category that category(0) opens, as the Safety title check in job1
        // shows; the questions below are attached to the returned id.
        long id = db.InsertTemplateMaster(name, type, "", "weekly", "", "Yes", legal, 12);
        for (String q : questions) {
            // split takes a regex, so the pipe has to be escaped. Trailing empty fields are
            // dropped, so every spec needs a non-empty fourth field: "1|Exits clear|2|5" gives
            // type "1", sr_no 2 and ref "5". A description that contains a pipe would shift the
            // fields.
            String[] f = q.split("\\|");
            // The cast narrows the long row id to the int that insertTempQuestions takes; the last
            // argument is passed through unchanged.
            db.insertTempQuestions((int) id, f[0], f[1], Integer.parseInt(f[2]), f[3], 35);
        }
        db.close();
        return String.valueOf(id);
    }

    /** Home → manage templates → the category row at `position`. */
    private static safetyMain category(int position) {
        HomeActivity home = Screens.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // Opens the manage-templates category list from the home bar; the idle call lets the list
        // fill before the item click below.
        home.findViewById(R.id.bar_manage_template).performClick();
        Screens.idle(0);
        ((ListView) home.findViewById(R.id.listview)).performItemClick(null, position, position);
        // The activity started by the category click is returned typed as the template list
        // screen.
        return Screens.next(home);
    }

    /** Taps entry `position` of the activity's showing ListPopupWindow held in `field`. */
    private static void pick(Activity activity, String field, int position) throws Exception {
        // getDeclaredField looks only at fields declared on the activity's own class, not on its
        // superclasses. setAccessible lets the test read the popup even when the field is not
        // public.
        java.lang.reflect.Field f = activity.getClass().getDeclaredField(field);
        f.setAccessible(true);
        ListPopupWindow popup = (ListPopupWindow) f.get(activity);
        // Fails early if the button click did not open the popup, instead of clicking into a list
        // that is not showing.
        assertTrue(popup.isShowing());
        popup.getListView().performItemClick(null, position, position);
        Screens.idle(0);
    }

    /** The row view shown at `position` of the list. */
    private static View row(ListView lv, int position) {
        Screens.idle(0);
        // Only rows that are laid out have a child view, so the adapter position is shifted by the
        // first visible position. At first visible 0, position 8 is child 8; a row that is not on
        // screen comes back null.
        return lv.getChildAt(position - lv.getFirstVisiblePosition());
    }

    /**
     * Returns the same row so calls nest: tap(tap(row, A), B) taps A and then B inside one row.
     */
    private static View tap(View row, int id) {
        row.findViewById(id).performClick();
        Screens.idle(0);
        return row;
    }

    private static void chooseInDialog(int item) {
        // Acts only on the most recently shown AlertDialog, so the answer-set dialog must be the
        // last one opened.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        Screens.idle(0);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Renames the row as a user does: focus the name, type, tap the confirm button. */
    private static void rename(View row, String name) {
        row.findViewById(R.id.atomPay_name).requestFocus();
        ((EditText) row.findViewById(R.id.atomPay_name)).setText(name);
        // R.id.test is the row's confirm button; the new name is only saved once it is tapped.
        tap(row, R.id.test);
    }

    /** A heading row: its button shows Go, Go opens legal_disc_edit, Done returns, the button saves. */
    private static void heading(Activity screen, View row, String head, String para) {
        // The first tap opens the row, which turns its button into Go; Go starts the heading
        // editor, and the intent it fires is captured next.
        tap(tap(row, R.id.atomPay_removePay), R.id.go);
        Intent toEditor = Screens.nextIntent(screen);
        Activity editor = Screens.start(toEditor);
        type(editor, R.id.Term_condition, head);
        type(editor, R.id.Paragraph, para);
        editor.findViewById(R.id.Terms_Done).performClick();
        // The editor is not run for a result by the framework here, so its result intent is passed
        // back to the calling screen by hand before the row closes.
        shadowOf(screen).receiveResult(toEditor, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        // Closing the row again is the step that writes the heading and paragraph to the row.
        tap(row, R.id.atomPay_removePay);
    }

    private static List<String> listed(safetyMain main) {
        ListView lv = main.findViewById(R.id.Temp_list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getCount(); i++) {
            View r = row(lv, i);
            // Each entry is the text of the view with id type, then a slash, then the text of the
            // view with id temp_name, for example "Boiler check/Inspection".
            out.add(((TextView) r.findViewById(R.id.type)).getText() + "/" + ((TextView) r.findViewById(R.id.temp_name)).getText());
        }
        return out;
    }

    @Test
    public void job1_listsACategorysTemplatesAndSortsThemByTypeAndByName() {
        // The three Safety templates go in out of order by name and by type. The category-13
        // template must not be listed, so only three rows are expected.
        template("Boiler check", "Inspection", "No");
        template("Annual review", "Form", "No");
        template("Crane permit", "Audit", "No");
        ia_Auditor db = db();
        db.InsertTemplateMaster("Lab quality", "Audit", "", "", "", "No", "No", 13);
        db.close();

        safetyMain main = category(0);
        assertEquals("Safety", ((TextView) main.findViewById(R.id.TextView1)).getText().toString());
        // Before any header tap the rows stay in insertion order.
        assertEquals(Arrays.asList("Boiler check/Inspection", "Annual review/Form", "Crane permit/Audit"), listed(main));
        // Tapping the type header orders the rows by type: Audit, Form, Inspection.
        main.findViewById(R.id.type).performClick();
        assertEquals(Arrays.asList("Crane permit/Audit", "Annual review/Form", "Boiler check/Inspection"), listed(main));
        // Tapping the name header orders the rows by name: Annual, Boiler, Crane.
        main.findViewById(R.id.temp_name).performClick();
        assertEquals(Arrays.asList("Annual review/Form", "Boiler check/Inspection", "Crane permit/Audit"), listed(main));
    }

    @Test
    public void job2_createsATemplateWithRowsOfEveryType() throws Exception {
        seedAnswerSets();
        safetyMain main = category(0);
        main.findViewById(R.id.Plus).performClick();
        add_S add = Screens.next(main);
        // Next is tapped with a blank name and then with angle brackets; both are refused with a
        // toast, and the checks below prove nothing was started or stored.
        add.findViewById(R.id.Next).performClick();
        assertEquals("Name should not be Blank !", ShadowToast.getTextOfLatestToast());
        type(add, R.id.add_edit_name, "Site <walk>");
        add.findViewById(R.id.Next).performClick();
        assertEquals("Special characters are not allowed in name !", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(add).getNextStartedActivity());
        assertTrue(Screens.rows("SELECT name FROM template_master").isEmpty());

        // Parentheses and an ampersand are accepted, so the rule rejects only some punctuation.
        type(add, R.id.add_edit_name, "Site walk (A&B)");
        add.findViewById(R.id.add_spin_name_img).performClick();
        pick(add, "listPopupWindow", 1);
        add.findViewById(R.id.add_spin_Standardsign_img).performClick();
        pick(add, "listPopupWindow2", 1);
        add.findViewById(R.id.add_spin_Legalsign_img).performClick();
        // Together the three picker choices give type Checklist, show_footer Yes and show_legal
        // No, as the assertion below shows.
        pick(add, "listPopupWindow3", 0);
        type(add, R.id.add_Edit_userNotes, "weekly");
        add.findViewById(R.id.Next).performClick();
        Catgman_Qst q = Screens.next(add);
        String tempId = q.getIntent().getStringExtra("tempid");
        assertEquals(Arrays.asList("Site walk (A&B)|Checklist|weekly|Yes|No|12"),
                Screens.rows("SELECT name, type_id, notes, show_footer, show_legal, category_id FROM template_master"));

        // catg adds the category row at position 0. qst entries 0 to 2 add Short Answer, Long and
        // Text Answer rows (types 1 to 3). other_field entries 0 to 4 add the types 4 to 8 rows,
        // giving nine rows at positions 0 to 8.
        q.findViewById(R.id.catg).performClick();
        for (int i = 0; i < 3; i++) {
            q.findViewById(R.id.qst).performClick();
            pick(q, "listPopupWindow2", i);
        }
        for (int i = 0; i < 5; i++) {
            q.findViewById(R.id.other_field).performClick();
            pick(q, "listPopupWindow", i);
        }
        ListView lv = q.findViewById(R.id.Temp_list);
        rename(row(lv, 0), "Fire exits");
        // button1 opens the short answer set dialog; item 1 is Yes/No/NA. Closing the row with
        // removePay keeps the pick.
        tap(tap(row(lv, 1), R.id.atomPay_removePay), R.id.button1);
        chooseInDialog(1);
        tap(row(lv, 1), R.id.atomPay_removePay);
        tap(tap(row(lv, 2), R.id.atomPay_removePay), R.id.button2);
        chooseInDialog(1);
        tap(row(lv, 2), R.id.atomPay_removePay);
        // Ticking only the date box stores the ref "Date".
        tap(row(lv, 4), R.id.atomPay_removePay).findViewById(R.id.date).performClick();
        heading(q, row(lv, 8), "Declaration", "I confirm the areas were inspected.");
        q.findViewById(R.id.edit).performClick();
        // Delete works only in edit mode. Removing position 7 drops sr_no 7, and the remaining
        // rows keep their sr_nos, which is why the list below jumps from 6 to 8.
        tap(tap(row(lv, 7), R.id.remove), R.id.dlttt);
        q.findViewById(R.id.save).performClick();

        String yesNo = id("answer_master", "answer_master_id", "Yes/No/NA");
        String observations = id("is_longer", "longer_id", "Observations");
        assertEquals(Arrays.asList("0|0|Fire exits|0", "1|1|Short Answer|" + yesNo, "2|2|Long|" + observations,
                "3|3|Text Answer|0", "4|4|Date and Time|Date", "5|5|Sketch|0", "6|6|Add a Note|0",
                "8|8|Declaration|I confirm the areas were inspected."), questions(tempId));
        // Save returns to the category's template list, which now shows the new template.
        safetyMain back = Screens.next(q);
        assertEquals(Arrays.asList("Site walk (A&B)/Checklist"), listed(back));
    }

    @Test
    public void job2_afterARowIsDeletedAnswerSetsDatesAndHeadingsGoToTheTappedRow() throws Exception {
        seedAnswerSets();
        // The template starts with no stored questions, so every row comes from the taps below.
        String tempId = template("Night round", "Audit", "No");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Catgman_Qst.class)
                .putExtra("cat_id", "12").putExtra("cat_name", "Safety").putExtra("tempid", tempId);
        Catgman_Qst q = Screens.start(intent);
        q.findViewById(R.id.catg).performClick();
        q.findViewById(R.id.qst).performClick();
        // The rows in order are category, Short Answer, Date and Time, heading and Text Answer at
        // sr_no 0 to 4.
        pick(q, "listPopupWindow2", 0);
        q.findViewById(R.id.other_field).performClick();
        pick(q, "listPopupWindow", 0);
        q.findViewById(R.id.other_field).performClick();
        pick(q, "listPopupWindow", 4);
        q.findViewById(R.id.qst).performClick();
        pick(q, "listPopupWindow2", 2);
        ListView lv = q.findViewById(R.id.Temp_list);
        q.findViewById(R.id.edit).performClick();
        // After the category row is deleted every row moves up one place. Position 0 is now sr_no
        // 1, and the edits below must reach the row that was tapped, not the row that used to sit
        // at that position.
        tap(tap(row(lv, 0), R.id.remove), R.id.dlttt);

        tap(tap(row(lv, 0), R.id.atomPay_removePay), R.id.button1);
        chooseInDialog(1);
        tap(row(lv, 0), R.id.atomPay_removePay);
        // Ticking time and then date stores "TimeDate".
        View date = tap(row(lv, 1), R.id.atomPay_removePay);
        ((CheckBox) date.findViewById(R.id.time)).performClick();
        ((CheckBox) date.findViewById(R.id.date)).performClick();
        heading(q, row(lv, 2), "Exit", "Sign out at the gate.");

        String yesNo = id("answer_master", "answer_master_id", "Yes/No/NA");
        // The sr_nos 1 to 4 are unchanged by the delete, and each answer set, date ref and heading
        // sits on the row that was tapped.
        assertEquals(Arrays.asList("1|1|Short Answer|" + yesNo, "2|4|Date and Time|TimeDate",
                "3|8|Exit|Sign out at the gate.", "4|3|Text Answer|0"), questions(tempId));
    }

    @Test
    public void job2and4_aPickerClosedWithoutAPickKeepsTheRowsSetAndSetsFollowTheirRowsAfterADelete() throws Exception {
        seedAnswerSets();
        String safeRisk = id("answer_master", "answer_master_id", "Safe/Risk");
        String yesNo = id("answer_master", "answer_master_id", "Yes/No/NA");
        String findings = id("is_longer", "longer_id", "Audit findings");
        String observations = id("is_longer", "longer_id", "Observations");
        String tempId = template("Night round", "Audit", "No");
        Catgman_Qst q = Screens.start(new Intent(RuntimeEnvironment.getApplication(), Catgman_Qst.class)
                .putExtra("cat_id", "12").putExtra("cat_name", "Safety").putExtra("tempid", tempId));
        // Picker entries 0, 0 and 1 add two Short Answer rows and one Long row.
        for (int type : new int[] {0, 0, 1}) {
            q.findViewById(R.id.qst).performClick();
            pick(q, "listPopupWindow2", type);
        }
        ListView lv = q.findViewById(R.id.Temp_list);
        tap(tap(row(lv, 0), R.id.atomPay_removePay), R.id.button1);
        chooseInDialog(1);
        tap(row(lv, 0), R.id.atomPay_removePay);
        // Rows 1 and 2 are opened and closed without a pick. They keep the first seeded sets,
        // Safe/Risk and Audit findings, rather than the Yes/No/NA chosen on row 0.
        for (int i = 1; i < 3; i++) {
            tap(tap(row(lv, i), R.id.atomPay_removePay), R.id.atomPay_removePay);
        }
        assertEquals(Arrays.asList("0|1|Short Answer|" + yesNo, "1|1|Short Answer|" + safeRisk, "2|2|Long|" + findings),
                questions(tempId));

        // This stored template has rows of types 1, 2 and 2 at sr_no 0 to 2, each holding its own
        // answer set.
        tempId = template("Day round", "Audit", "No", "1|Exits clear|0|" + safeRisk, "2|Findings|1|" + findings,
                "2|Remarks|2|" + observations);
        Catg_Edit_Qst edit = Screens.start(new Intent(RuntimeEnvironment.getApplication(), Catg_Edit_Qst.class)
                .putExtra("cat_id", "12").putExtra("cat_name", "Safety").putExtra("tempid", tempId));
        lv = edit.findViewById(R.id.Temp_list);
        for (int i = 0; i < 2; i++) {
            tap(tap(row(lv, i), R.id.atomPay_removePay), R.id.atomPay_removePay);
        }
        Button longSet = (Button) tap(row(lv, 1), R.id.atomPay_removePay).findViewById(R.id.button2);
        assertEquals("Audit findings", longSet.getText().toString());
        tap(row(lv, 1), R.id.atomPay_removePay);
        edit.findViewById(R.id.edit).performClick();
        // After sr_no 0 is deleted, position 1 holds Remarks, and its button must show
        // Observations, not the Audit findings of the row that used to be there.
        tap(tap(row(lv, 0), R.id.remove), R.id.dlttt);
        longSet = (Button) tap(row(lv, 1), R.id.atomPay_removePay).findViewById(R.id.button2);
        assertEquals("Observations", longSet.getText().toString());
        assertEquals(Arrays.asList("1|2|Findings|" + findings, "2|2|Remarks|" + observations), questions(tempId));
    }

    /** Picks `item` in the row's answer-set picker, closes and reopens it; returns the label shown. */
    private static String pickedAndReopened(View row, int button, int item) {
        // Opens the row and its set dialog, picks item, closes the row and reopens it so the
        // button shows what the row holds. It then closes the row again before returning.
        tap(tap(row, R.id.atomPay_removePay), button);
        chooseInDialog(item);
        tap(tap(row, R.id.atomPay_removePay), R.id.atomPay_removePay);
        String shown = ((Button) row.findViewById(button)).getText().toString();
        tap(row, R.id.atomPay_removePay);
        return shown;
    }

    @Test
    public void job2and4_reopenedPickersShowTheRowsSetAndHeadingsKeepTheirOwnText() throws Exception {
        seedAnswerSets();
        String tempId = template("Night round", "Audit", "No");
        Catgman_Qst q = Screens.start(new Intent(RuntimeEnvironment.getApplication(), Catgman_Qst.class)
                .putExtra("cat_id", "12").putExtra("cat_name", "Safety").putExtra("tempid", tempId));
        for (int type : new int[] {0, 1}) {
            q.findViewById(R.id.qst).performClick();
            pick(q, "listPopupWindow2", type);
        }
        // Entry 4 of the other-field picker adds a heading row, so rows 2 and 3 are both headings.
        for (int i = 0; i < 2; i++) {
            q.findViewById(R.id.other_field).performClick();
            pick(q, "listPopupWindow", 4);
        }
        ListView lv = q.findViewById(R.id.Temp_list);
        assertEquals("Yes/No/NA", pickedAndReopened(row(lv, 0), R.id.button1, 1));
        assertEquals("Observations", pickedAndReopened(row(lv, 1), R.id.button2, 1));
        heading(q, row(lv, 2), "Exit", "Sign out at the gate.");
        // Row 3 is opened and closed untouched. It has to keep the default "Heading and Paragraph"
        // and 0, not the text that was just saved on row 2.
        tap(tap(row(lv, 3), R.id.atomPay_removePay), R.id.atomPay_removePay);
        assertEquals(Arrays.asList("2|8|Exit|Sign out at the gate.", "3|8|Heading and Paragraph|0"), questions(tempId).subList(2, 4));

        // A stored heading keeps its text in answer_type_ref, here "Keep exits clear.".
        tempId = template("Day round", "Audit", "No", "2|Findings|0|" + id("is_longer", "longer_id", "Audit findings"),
                "8|Notice|1|Keep exits clear.");
        Catg_Edit_Qst edit = Screens.start(new Intent(RuntimeEnvironment.getApplication(), Catg_Edit_Qst.class)
                .putExtra("cat_id", "12").putExtra("cat_name", "Safety").putExtra("tempid", tempId));
        lv = edit.findViewById(R.id.Temp_list);
        assertEquals("Observations", pickedAndReopened(row(lv, 0), R.id.button2, 1));
        tap(tap(row(lv, 1), R.id.atomPay_removePay), R.id.atomPay_removePay);
        assertEquals("1|8|Notice|Keep exits clear.", questions(tempId).get(1));
    }

    @Test
    public void job3_viewsATemplatesQuestionsWithTheirIcons() {
        String longText = "Are all fire exits free of obstruction on every floor?";
        // Rows of types 0, 1, 4 and 7. Only row 1 has the long description.
        String tempId = template("Fire round", "Inspection", "No", "0|Fire exits|0|0", "1|" + longText + "|1|1",
                "4|Checked on|2|Date", "7|Signature|3|0");
        safetyMain main = category(0);
        ((ListView) main.findViewById(R.id.Temp_list)).performItemClick(null, 0, 0);
        add_S view = Screens.next(main);
        assertEquals("Fire round", ((EditText) view.findViewById(R.id.add_edit_name)).getText().toString());
        // A null key listener makes the name read-only in view mode.
        assertNull(((EditText) view.findViewById(R.id.add_edit_name)).getKeyListener());
        assertEquals("No", ((EditText) view.findViewById(R.id.add_spin_legal_clause)).getText().toString());
        view.findViewById(R.id.Next).performClick();
        Catg_List list = Screens.next(view);
        assertEquals(tempId, list.getIntent().getStringExtra("tempid"));
        // Passing through the view screen leaves the header row unchanged.
        assertEquals(Arrays.asList("Fire round|Inspection|Yes|No"),
                Screens.rows("SELECT name, type_id, show_footer, show_legal FROM template_master"));

        ListView lv = list.findViewById(R.id.Temp_list);
        assertEquals(4, lv.getCount());
        // The category row (0) has no icon to check, so that entry is skipped in the loop.
        int[] icons = {0, R.drawable.short_ans, R.drawable.date_times, R.drawable.signatures};
        String[] texts = {"Fire exits", longText, "Checked on", "Signature"};
        for (int i = 0; i < 4; i++) {
            View r = row(lv, i);
            assertEquals(texts[i], ((TextView) r.findViewById(R.id.atomPay_name)).getText().toString());
            if (icons[i] != 0) {
                assertEquals(icons[i], shadowOf(r.findViewById(R.id.atomPay_removePay).getBackground()).getCreatedFromResId());
            }
            // Only the row with the long text shows LengthChecker; tapping it shows the full text
            // in an alert.
            assertEquals(i == 1 ? View.VISIBLE : View.GONE, r.findViewById(R.id.LengthChecker).getVisibility());
        }
        row(lv, 1).findViewById(R.id.LengthChecker).performClick();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(alert);
        assertEquals(longText, shadowOf(alert).getMessage().toString());
    }

    @Test
    public void job4_editsATemplatesHeaderAndStoredQuestions() throws Exception {
        seedAnswerSets();
        String safeRisk = id("answer_master", "answer_master_id", "Safe/Risk");
        String yesNo = id("answer_master", "answer_master_id", "Yes/No/NA");
        // sr_no 1 was deleted when the template was built
        String tempId = template("Fire round", "Inspection", "No", "0|Fire exits|0|0", "1|Exits clear|2|" + safeRisk,
                "4|Checked on|3|0", "8|Notice|4|Keep exits clear.", "3|Notes|5|0");
        safetyMain main = category(0);
        // The row's edit icon opens the header screen with the stored values filled in.
        tap(row(main.findViewById(R.id.Temp_list), 0), R.id.edit);
        add_S add = Screens.next(main);
        assertEquals("No", ((EditText) add.findViewById(R.id.add_spin_legal_clause)).getText().toString());
        type(add, R.id.add_edit_name, "Fire round 2");
        add.findViewById(R.id.add_spin_name_img).performClick();
        // Entry 0 of the type picker is Audit, as the header assertion below shows.
        pick(add, "listPopupWindow", 0);
        add.findViewById(R.id.Next).performClick();
        Catg_Edit_Qst edit = Screens.next(add);
        assertEquals(Arrays.asList("Fire round 2|Audit|Yes|No"),
                Screens.rows("SELECT name, type_id, show_footer, show_legal FROM template_master"));

        ListView lv = edit.findViewById(R.id.Temp_list);
        assertEquals(5, lv.getCount());
        // Position 4 holds sr_no 5, Notes, which becomes Remarks.
        rename(row(lv, 4), "Remarks");
        Button shown = (Button) tap(row(lv, 1), R.id.atomPay_removePay).findViewById(R.id.button1);
        assertEquals("Safe/Risk", shown.getText().toString());
        shown.performClick();
        chooseInDialog(1);
        tap(row(lv, 1), R.id.atomPay_removePay);
        ((CheckBox) tap(row(lv, 2), R.id.atomPay_removePay).findViewById(R.id.time)).performClick();
        heading(edit, row(lv, 3), "Notice", "Keep all exits clear.");
        edit.findViewById(R.id.qst).performClick();
        // qst entry 2 adds a Text Answer row. It gets sr_no 6, one past the highest stored sr_no
        // of 5.
        pick(edit, "listPopupWindow2", 2);
        edit.findViewById(R.id.edit).performClick();
        // Deleting the category row removes sr_no 0 only; the other rows keep their sr_nos.
        tap(tap(row(lv, 0), R.id.remove), R.id.dlttt);
        edit.findViewById(R.id.save).performClick();
        assertTrue(Screens.next(edit) instanceof safetyMain);

        assertEquals(Arrays.asList("2|1|Exits clear|" + yesNo, "3|4|Checked on|Time", "4|8|Notice|Keep all exits clear.",
                "5|3|Remarks|0", "6|3|Text Answer|0"), questions(tempId));
    }

    @Test
    public void job5_deletesATemplateInEditMode() {
        template("Boiler check", "Inspection", "No");
        String keep = template("Crane permit", "Audit", "No");
        safetyMain main = category(0);
        ListView lv = main.findViewById(R.id.Temp_list);
        // The delete control stays hidden until button1 turns on edit mode.
        assertEquals(View.GONE, row(lv, 0).findViewById(R.id.edit_Delete).getVisibility());
        main.findViewById(R.id.button1).performClick();
        View r = row(lv, 0);
        assertEquals(View.VISIBLE, r.findViewById(R.id.edit_Delete).getVisibility());
        // edit_Delete reveals symbol, and symbol removes the row from both the list and
        // template_master.
        tap(tap(r, R.id.edit_Delete), R.id.symbol);
        assertEquals(Arrays.asList("Crane permit/Audit"), listed(main));
        assertEquals(Arrays.asList(keep), Screens.rows("SELECT template_id FROM template_master"));
    }

    @Test
    public void job6_uploadsATemplateToAPrivateLibrary() throws Exception {
        seedAnswerSets();
        String safeRisk = id("answer_master", "answer_master_id", "Safe/Risk");
        String findings = id("is_longer", "longer_id", "Audit findings");
        // A short row, a long row and a heading row at sr_no 0 to 2, so the XML checks can find
        // each kind of answer.
        String tempId = template("Fire round", "Inspection", "No", "1|Exits clear|0|" + safeRisk,
                "2|Findings|1|" + findings, "8|Notice|2|Keep exits clear.");
        File folder = new File(Environment.getExternalStorageDirectory(), "DroidTextPDF");
        assertFalse(folder.exists());
        StandIns.start();
        try {
            // Creates the private library "Site Lib" with two user and password pairs; upload()
            // types that same library name.
            post("http://api.example/api/index.php?action=saveprivatelib&libname=Site+Lib&username1=demo&password1=demo123"
                    + "&username2=guest&password2=guest1");
            safetyMain main = category(0);

            // A wrong password gets the server's refusal toast, and no template reaches the
            // server.
            upload(main, "demo", "wrong");
            assertEquals("Private lib not found or username, password is incorrect", ShadowToast.getTextOfLatestToast());
            assertTrue(StandIns.received("privatelibtemplate").isEmpty());

            upload(main, "demo", "demo123");
            assertEquals("Template Uploaded Successfully", ShadowToast.getTextOfLatestToast());
            StandIns.Template sent = StandIns.libraries().get(0).templates.get(0);
            // The id the server assigned is written back to the template's template_unique_id.
            assertEquals(Arrays.asList(sent.id), Screens.rows("SELECT template_unique_id FROM template_master WHERE template_id=?", tempId));
            // Spaces are removed from the name before it is sent.
            assertEquals("Fireround", sent.fields.get("temp_name"));
            String xml = new String(Files.readAllBytes(sent.xml.toPath()), "UTF-8");
            // The heading row goes out with questiontype 10 and its text as the answer title; the
            // short set goes out with its values and colours.
            assertTrue(xml, xml.contains("<questiontype>10</questiontype><srno>2</srno><answers><title>Keep exits clear.</title>"));
            assertTrue(xml, xml.contains("<title>Safe/Risk</title><description>Safe</description><color>003366</color><values>Safe</values>"));
            assertTrue(xml, xml.contains("<questiontype>5</questiontype>"));
            assertTrue(xml.contains("Compliance to standards and Management System"));
        } finally {
            StandIns.stop();
        }
    }

    @Test
    public void job6_uploadSendsANameAndNotesWithAnAmpersandAndAPercentSign() throws Exception {
        String tempId = template("Doors & exits", "Inspection", "No", "8|Notice|0|Keep exits clear.");
        // The notes are set with SQL because template() gives no way to set them.
        db().getWritableDatabase().execSQL("UPDATE template_master SET notes='100% checked' WHERE template_id=" + tempId);
        StandIns.start();
        try {
            post("http://api.example/api/index.php?action=saveprivatelib&libname=Site+Lib&username1=demo&password1=demo123"
                    + "&username2=guest&password2=guest1");
            upload(category(0), "demo", "demo123");
            assertEquals("Template Uploaded Successfully", ShadowToast.getTextOfLatestToast());
            StandIns.Template sent = StandIns.libraries().get(0).templates.get(0);
            // The ampersand and the percent sign arrive unchanged, while the spaces are removed as
            // in the upload test above.
            assertEquals(Arrays.asList("Doors&exits", "100%checked"), Arrays.asList(sent.fields.get("temp_name"), sent.fields.get("temp_notes")));
        } finally {
            StandIns.stop();
        }
    }

    /** Row upload icon → library name, user, password → Upload; waits for the server's answer. */
    private static void upload(safetyMain main, String user, String password) {
        // The count is taken first so the wait below ends at the first new toast. For example,
        // with 2 toasts already shown it waits for a third.
        int toasts = ShadowToast.shownToastCount();
        tap(row(main.findViewById(R.id.Temp_list), 0), R.id.upload);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.upload_edit_libname)).setText("Site Lib");
        ((EditText) dialog.findViewById(R.id.upload_edit_username)).setText(user);
        ((EditText) dialog.findViewById(R.id.upload_edit_password)).setText(password);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The upload reply comes back on another thread, so the loop keeps running the main looper
        // in 50 ms steps for up to 15 s. If no toast appears, it returns and the caller's toast
        // check fails.
        long end = System.currentTimeMillis() + 15000;
        while (ShadowToast.shownToastCount() == toasts && System.currentTimeMillis() < end) {
            Screens.idle(50);
        }
    }

    /** Sends a request to the stand-in as the app's library screens do (an empty POST). */
    private static void post(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        // doOutput must be true before getOutputStream is allowed. Closing the stream at once
        // sends a POST with an empty body.
        c.setDoOutput(true);
        c.getOutputStream().close();
        // The reply must contain "created" for the library to exist before any upload is tried.
        assertTrue(new String(c.getInputStream().readAllBytes(), "UTF-8").contains("created"));
    }
}
