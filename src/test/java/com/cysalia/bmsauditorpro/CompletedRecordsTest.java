/*
 * Robolectric tests that seed the ia_Auditor database directly with templates, questions, answers,
 * images and corrective actions, then drive the completed-records screens. The screens covered are
 * the category list, deletion behind the Edit toggle, re-opening an audit for update, exporting a
 * PDF report under external storage, and uploading it through the connect and register screens.
 * setUp empties and recreates the external storage folder, so each test starts with no files. PDFs
 * are checked by extracting their text and counting drawn images with iText, and database effects
 * by count queries. Native graphics mode is set so the Bitmaps the tests create are really drawn
 * and compressed into image files.
 */
package com.cysalia.bmsauditorpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cysalia.bmsauditorpro.audit_activity.complete_records_activity.completed_catg;
import com.cysalia.bmsauditorpro.audit_activity.complete_records_activity.new_audtng_sign;
import com.cysalia.bmsauditorpro.db.ia_Auditor;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.ImageRenderInfo;
import com.itextpdf.text.pdf.parser.PdfReaderContentParser;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.itextpdf.text.pdf.parser.RenderListener;
import com.itextpdf.text.pdf.parser.TextRenderInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.StandIns;

/** Completed records (issue 6): list, delete, re-open, PDF report and upload of audits saved through New audit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompletedRecordsTest {
    /**
     * Opened on the application context in setUp and closed in tearDown, so each test has its own
     * handle.
     */
    private ia_Auditor db;
    /**
     * Absolute external storage path as the app reads it; every seeded file and every expected PDF
     * path is built from it.
     */
    private String ext;

    @Before
    public void setUp() throws Exception {
        // Paired with StandIns.stop in tearDown; upload tests read what was recorded through
        // StandIns.received.
        StandIns.start();
        db = new ia_Auditor(RuntimeEnvironment.getApplication(), null, null, 0);
        // One external storage folder for every test: the app and the FileProvider read its path once per process.
        File dir = new File("target/external-storage").getAbsoluteFile();
        // Removes files and PDFs left by the previous test, so file checks see only this test's
        // output.
        delete(dir);
        dir.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(dir.toPath());
        // Read back through Environment rather than from dir, so the paths match exactly what the
        // app's own calls return.
        ext = Environment.getExternalStorageDirectory().getAbsolutePath();
        // These static fields of the screen are set before any screen starts; sketches and photos
        // share the SKTCH folder and the logo sits in Pictures/MyLogo.
        completed_catg.myiconsStoragePath = ext + "/SKTCH/";
        completed_catg.mySktchpath = ext + "/SKTCH/";
        completed_catg.Sd_path = ext + "/Pictures/MyLogo/logo.jpg";
    }

    /**
     * Deletes children first because File.delete fails on a non-empty folder; listFiles returns
     * null for a plain file or a missing path, which ends the recursion.
     */
    private static void delete(File f) {
        File[] in = f.listFiles();
        for (int i = 0; in != null && i < in.length; i++) {
            delete(in[i]);
        }
        f.delete();
    }

    @After
    public void tearDown() {
        // Closed per test so the next setUp's handle is the only one open.
        db.close();
        StandIns.stop();
    }

    // ---- seeding: a template as Manage templates stores it, audits as New audit's Done stores them ----

    private long template(String name, int cat) {
        // Creates the template master row in category cat and five questions whose type codes are
        // the first element of each pair. Their positions 0 to 4 are the order audit() relies on:
        // for example, index 1 is "Exits clear?" and index 3 is "Site sketch".
        long t = db.InsertTemplateMaster(name, "Inspection", "", "", "", "Yes", "", cat);
        String[][] q = {{"0", "General"}, {"1", "Exits clear?"}, {"3", "Comments"}, {"5", "Site sketch"}, {"7", "Supervisor"}};
        for (int i = 0; i < q.length; i++) {
            db.insertTempQuestions((int) t, q[i][0], q[i][1], i, "0", 35);
        }
        // Adds a short-answer set named YesNo with two choices, each with a description and a
        // colour stored as its int value in text. It then links the set to question type "1" of
        // template t, and choice() later finds these rows by their text.
        long set = db.saveShortAnsAdd("YesNo");
        db.saveShortAnsValue(new ArrayList<>(Arrays.asList("Yes", "No")), new ArrayList<>(Arrays.asList("ok", "not ok")),
                new ArrayList<>(Arrays.asList(String.valueOf(Color.GREEN), String.valueOf(Color.RED))), set);
        db.saveShortAns("1", String.valueOf(set), String.valueOf(t));
        return t;
    }

    /**
     * Returns the answer_id of the last row in cursor order whose text equals the argument, or
     * null when none matches. When two templates are seeded there are two "Yes" rows, and the
     * later one wins.
     */
    private String choice(String text) {
        Cursor c = db.EditshortData();
        String id = null;
        while (c.moveToNext()) {
            if (c.getString(c.getColumnIndexOrThrow("answer")).equals(text)) {
                id = c.getString(c.getColumnIndexOrThrow("answer_id"));
            }
        }
        c.close();
        return id;
    }

    /**
     * Writes a 40x30 solid blue bitmap to ext/folder/name. A name ending in .jpg is JPEG-encoded
     * and any other name PNG. mkdirs only returns false when a plain file already takes the
     * folder's place, so the write then fails in FileOutputStream.
     */
    private void image(String folder, String name) throws IOException {
        File f = new File(ext + "/" + folder + "/" + name);
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(name.endsWith(".jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** An audit with a short answer, text, a sketch and a photo, a signature answer, one corrective action and both sign-offs. */
    private long audit(long t, String client, String date, String notes) throws IOException {
        // Copies each template question into audit_questions with audit id 0 and its row index j,
        // keeping the new answer ids in cursor order. The indexes below assume that order matches
        // template(), so ans.get(1) is "Exits clear?" and ans.get(4) is "Supervisor".
        Cursor c = db.SelectTempQType(String.valueOf(t));
        ArrayList<String> ans = new ArrayList<>();
        for (int j = 0; c.moveToNext(); j++) {
            ans.add(String.valueOf(db.insertAuditQuestions(0, c.getString(0), c.getString(1), c.getInt(2), " ", " ", " ",
                    c.getString(3), String.valueOf(j))));
        }
        c.close();
        // Stores "Yes" together with the id of the matching choice row.
        db.updateAuditQstn("Yes", ans.get(1), choice("Yes"));
        // The sketch answer stores the file name without its extension while the photo keeps
        // ".jpg". Both are registered in answer_images under question 3, so this one answer
        // carries two images.
        image("SKTCH", "SKTCH20240101_100000.png");
        db.updateAuditQstn("SKTCH20240101_100000", ans.get(3), " ");
        db.insertAnwerImage(ans.get(3), "SKTCH20240101_100000");
        image("SKTCH", "ans_img20240101_100001.jpg");
        db.insertAnwerImage(ans.get(3), "ans_img20240101_100001.jpg");
        // Signature answers and sign-offs are written under SIGNATURE, not SKTCH.
        image("SIGNATURE", "signSecond20240101_100002.png");
        db.updateAuditQstn("signSecond20240101_100002", ans.get(4), " ");
        db.insertAnwerImage(ans.get(4), "signSecond20240101_100002");
        // Actions and answers are created before the audit master row exists. updateRow_action and
        // update_Audit_qstn attach them to adt afterwards.
        long action = db.insertRow_action(ans.get(1), "Asset Maintenance", "Door blocked", "Clear the door",
                "Weekly check", "Sam Lee", "05/06/2024", null);
        // The two sign-off images are written here. With the sketch, photo and signature answer
        // they make the five images the export tests count.
        image("SIGNATURE", "signClnt20240101_100003.png");
        image("SIGNATURE", "signCmplt20240101_100004.png");
        // The template's name and category_id are copied from its master row into the new audit
        // master row.
        Cursor tm = db.SelectTemplateMasterSecond(String.valueOf(t));
        tm.moveToFirst();
        // The address holds a line break; the list test expects its row to show the address as "1
        // Quay St, Dock 4".
        long adt = db.InsertAuditMaster("Inspection", tm.getString(tm.getColumnIndexOrThrow("name")), client, "1 Quay St\nDock 4",
                notes, date, (int) t, null, "Rita Client", "signClnt20240101_100003", "Al Auditor", "signCmplt20240101_100004",
                3, "export", "paragrph", "heading", 1, "Yes", tm.getInt(tm.getColumnIndexOrThrow("category_id")));
        tm.close();
        db.updateRow_action(String.valueOf(action), String.valueOf(adt));
        for (String a : ans) {
            db.update_Audit_qstn(a, String.valueOf(adt));
        }
        // Details are set only after linking. The report prints them under Details, and the update
        // screen shows them in nameTwo.
        db.update_Audit_qstnAnswerDesc("Both exits open", ans.get(1));
        db.update_Audit_qstnAnswerDesc("Good housekeeping", ans.get(2));
        return adt;
    }

    // ---- screens ----

    private static completed_catg open(String catId, String catName) {
        // Starts the completed-records screen directly with the cat_id and cat_name extras,
        // skipping the home screen and category list.
        return Screens.start(new Intent(RuntimeEnvironment.getApplication(), completed_catg.class)
                .putExtra("cat_id", catId).putExtra("cat_name", catName));
    }

    /**
     * Idling first lets pending layout run so the ListView has created its row views. getChildAt
     * counts laid-out children, which match adapter positions here because the lists are short and
     * never scrolled.
     */
    private static View row(completed_catg screen, int i) {
        ListView lv = screen.findViewById(R.id.Temp_list);
        Screens.idle(0);
        return lv.getChildAt(i);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Joins the extracted text of every page with a newline after each; iText numbers pages from
     * 1.
     */
    private static String pdf(File f) throws IOException {
        PdfReader r = new PdfReader(f.getPath());
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= r.getNumberOfPages(); i++) {
            sb.append(PdfTextExtractor.getTextFromPage(r, i)).append('\n');
        }
        r.close();
        return sb.toString();
    }

    /**
     * Counts every image drawn on any page. The counter is a one-element array because the
     * anonymous listener can only capture effectively final locals.
     */
    private static int images(File f) throws IOException {
        PdfReader r = new PdfReader(f.getPath());
        final int[] n = {0};
        PdfReaderContentParser p = new PdfReaderContentParser(r);
        for (int i = 1; i <= r.getNumberOfPages(); i++) {
            p.processContent(i, new RenderListener() {
                public void beginTextBlock() { }
                public void renderText(TextRenderInfo info) { }
                public void endTextBlock() { }
                public void renderImage(ImageRenderInfo info) {
                    n[0]++;
                }
            });
        }
        r.close();
        return n[0];
    }

    /**
     * Binds every argument as a string and returns the first column of the first row. Most callers
     * ask for a count, and one reads temp_id.
     */
    private long count(String sql, Object... args) {
        Cursor c = db.getReadableDatabase().rawQuery(sql, Arrays.stream(args).map(String::valueOf).toArray(String[]::new));
        c.moveToFirst();
        long n = c.getLong(0);
        c.close();
        return n;
    }

    // ---- jobs ----

    @Test
    public void listShowsCategoryAuditsNewestFirst() throws Exception {
        // Both audits are in category 12; the row with the later date must come first.
        long t = template("Site Walk", 12);
        audit(t, "Harbour Ltd", "01/02/2024", "first");
        audit(t, "Quay Works", "03/04/2024", "second");

        HomeActivity home = Screens.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // Reaches the category list from the home screen's bar. Position 0 is expected to be
        // category 12 titled "Safety", and position 1 a category with no audits.
        home.findViewById(HomeActivity.BAR[1]).performClick();
        Screens.idle(0);
        ListView cats = home.findViewById(R.id.listview);
        cats.performItemClick(null, 0, 0);
        completed_catg screen = Screens.next(home);
        assertEquals("Safety", ((TextView) screen.findViewById(R.id.TextView1)).getText().toString());
        assertEquals(2, ((ListView) screen.findViewById(R.id.Temp_list)).getCount());
        View first = row(screen, 0);
        assertEquals("03/04/2024", text(first, R.id.date));
        assertEquals("Quay Works", text(first, R.id.comp_name));
        assertEquals("1 Quay St, Dock 4", text(first, R.id.address));
        assertEquals("Site Walk", text(first, R.id.tmp_name));
        assertEquals("Harbour Ltd", text(row(screen, 1), R.id.comp_name));

        // The second category holds no audits, so its screen has an empty list and shows a toast.
        cats.performItemClick(null, 1, 1);
        completed_catg quality = Screens.next(home);
        assertEquals(0, ((ListView) quality.findViewById(R.id.Temp_list)).getCount());
        assertEquals("There are no records", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exportWritesThePdfAndOpensItThroughTheFileProvider() throws Exception {
        long t = template("Site Walk", 12);
        audit(t, "Harbour Ltd", "01/02/2024", "Windy day");
        completed_catg screen = open("12", "Safety");
        // Export writes to the fixed name RecordID.pdf in DroidTextPDF and then starts a viewer.
        row(screen, 0).findViewById(R.id.export).performClick();

        File file = new File(ext + "/DroidTextPDF/RecordID.pdf");
        assertTrue(file.isFile());
        String text = pdf(file);
        for (String s : new String[] {"Site Walk", "Harbour Ltd", "01/02/2024", "Windy day", "Question", "Response", "Details",
                "Exits clear?", "Yes", "Both exits open", "Comments", "Good housekeeping", "Asset Maintenance",
                "Action Issue: Door blocked", "Action To Be Taken: Clear the door", "Responsible Person: Sam Lee",
                "Closed Date: 05/06/2024", "Client Representative", "Completed By", "Rita Client", "Al Auditor"}) {
            assertTrue(s + " in\n" + text, text.contains(s));
        }
        // sketch, photo, signature answer and the two sign-off signatures
        assertEquals(5, images(file));

        // The viewer intent must carry a content URI from the app's FileProvider authority with
        // read permission granted, so another app can open the file.
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("com.cysalia.bmsauditorpro.provider", view.getData().getAuthority());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Taps the row's body and answers "Need Update ?" with OK: the update screen it opens. */
    private static Activity reopen(completed_catg screen, int i) {
        // Tapping MainLayout asks for confirmation first; only the positive button leads to the
        // update screen, which Screens.next returns.
        row(screen, i).findViewById(R.id.MainLayout).performClick();
        AlertDialog d = latestDialog();
        assertEquals("Need Update ?", shadowOf(d).getTitle().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return Screens.next(screen);
    }

    /** Sync on a row: types the PDF name into the dialog and presses OK. */
    private static void sync(completed_catg screen, int i, String name) {
        // The dialog's view is a LinearLayout whose first child is the name field. Idling after OK
        // lets the export finish before the caller checks files or intents.
        row(screen, i).findViewById(R.id.sync).performClick();
        AlertDialog d = latestDialog();
        ((EditText) ((LinearLayout) shadowOf(d).getView()).getChildAt(0)).setText(name);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle(0);
    }

    /**
     * Matches rows on the text in R.id.name and skips children without that view, failing the test
     * when nothing matches. Callers look rows up again after each interaction in case the list
     * rebuilt its children.
     */
    private static View updateRow(Activity upd, String question) {
        ListView lv = upd.findViewById(R.id.Temp_list);
        Screens.idle(0);
        for (int i = 0; i < lv.getChildCount(); i++) {
            View v = lv.getChildAt(i);
            TextView name = v.findViewById(R.id.name);
            if (name != null && question.equals(name.getText().toString())) {
                return v;
            }
        }
        throw new AssertionError("no row " + question);
    }

    @Test
    public void deleteRemovesTheAuditWithItsAnswersActionsAndImages() throws Exception {
        long t = template("Site Walk", 12);
        long keep = audit(t, "Harbour Ltd", "01/02/2024", "first");
        long gone = audit(t, "Quay Works", "03/04/2024", "second");
        // Read before the delete, because these answer ids are only reachable through
        // audit_questions rows that are deleted with the audit.
        List<String> goneAnswers = Screens.rows("SELECT answer_id FROM audit_questions WHERE audit_id=?", String.valueOf(gone));
        completed_catg screen = open("12", "Safety");
        // Edit reveals per-row controls: dlt, then delete. Row 0 is the newer audit.
        screen.findViewById(R.id.Edit).performClick();
        View r = row(screen, 0);
        r.findViewById(R.id.dlt).performClick();
        r.findViewById(R.id.delete).performClick();

        for (String answer : goneAnswers) {
            assertEquals(0, count("SELECT count(*) FROM answer_images WHERE answer_id=?", answer));
        }
        assertEquals(0, count("SELECT count(*) FROM audit_master WHERE audit_id=?", gone));
        assertEquals(0, count("SELECT count(*) FROM audit_questions WHERE audit_id=?", gone));
        assertEquals(0, count("SELECT count(*) FROM row_action WHERE audit_id=?", gone));
        // The other audit must keep all five answers and its single action.
        assertEquals(5, count("SELECT count(*) FROM audit_questions WHERE audit_id=?", keep));
        assertEquals(1, count("SELECT count(*) FROM row_action WHERE audit_id=?", keep));
        assertEquals(1, ((ListView) screen.findViewById(R.id.Temp_list)).getCount());
        assertEquals("Harbour Ltd", text(row(screen, 0), R.id.comp_name));
    }

    @Test
    public void reopenAfterADeleteLoadsTheRowsOwnTemplate() throws Exception {
        // Both templates are in category 12. Once the newer audit is deleted, row 0 is the older
        // audit, and its update screen must get the older template's id in temp_id.
        long older = template("Site Walk", 12);
        long newer = template("Fire Check", 12);
        audit(older, "Harbour Ltd", "01/02/2024", "first");
        audit(newer, "Quay Works", "03/04/2024", "second");
        completed_catg screen = open("12", "Safety");
        screen.findViewById(R.id.Edit).performClick();
        View r = row(screen, 0);
        r.findViewById(R.id.dlt).performClick();
        r.findViewById(R.id.delete).performClick();

        Activity upd = reopen(screen, 0);
        assertEquals(String.valueOf(older), upd.getIntent().getStringExtra("temp_id"));
        assertEquals("Harbour Ltd", ((EditText) upd.findViewById(R.id.comp_name)).getText().toString());
    }

    @Test
    public void reopenShowsTheAuditAndDoneStoresTheChanges() throws Exception {
        // Creating a category 13 template first means t is not the first template id.
        template("Fire Check", 13);
        long t = template("Site Walk", 12);
        long adt = audit(t, "Harbour Ltd", "01/02/2024", "Windy day");
        // Two clients for the picker; item 1 is expected to be the second one inserted, whose name
        // and address replace the audit's.
        db.InsertClientMaster("Harbour Ltd", "1 Quay St", "", "", "", "", "", "");
        db.InsertClientMaster("Quay Works", "9 Pier Rd", "", "", "", "", "", "");
        completed_catg screen = open("12", "Safety");
        Activity upd = reopen(screen, 0);

        assertEquals("Harbour Ltd", ((EditText) upd.findViewById(R.id.comp_name)).getText().toString());
        assertEquals("1 Quay St\nDock 4", ((EditText) upd.findViewById(R.id.txt_address)).getText().toString());
        assertEquals("01/02/2024", ((EditText) upd.findViewById(R.id.txt_date)).getText().toString());
        assertEquals("Windy day", ((EditText) upd.findViewById(R.id.txt_notes)).getText().toString());
        assertEquals("Rita Client", ((EditText) upd.findViewById(R.id.client_rep)).getText().toString());
        assertEquals("Al Auditor", ((EditText) upd.findViewById(R.id.cmpl_by)).getText().toString());
        View shortRow = updateRow(upd, "Exits clear?");
        // The short-answer row shows the chosen answer on its button and the details in nameTwo.
        assertEquals("Yes", text(shortRow, R.id.buttonOpen));
        assertEquals("Both exits open", text(shortRow, R.id.nameTwo));
        View sketch = updateRow(upd, "Site sketch");
        // Opening the sketch and signature rows must show their stored images.
        sketch.findViewById(R.id.buttonOpen).performClick();
        assertEquals(View.VISIBLE, sketch.findViewById(R.id.imageshow).getVisibility());
        View sign = updateRow(upd, "Supervisor");
        sign.findViewById(R.id.buttonOpen).performClick();
        assertEquals(View.VISIBLE, sign.findViewById(R.id.imageshow).getVisibility());
        // the stored corrective action opens in the action screen
        shortRow.findViewById(R.id.action).performClick();
        Activity action = Screens.next(upd);
        assertEquals("Door blocked", ((EditText) action.findViewById(R.id.issue_detail)).getText().toString());
        assertEquals("Sam Lee", ((EditText) action.findViewById(R.id.res_person)).getText().toString());

        // client picker, date, text answer, sign-off and a new corrective action
        upd.findViewById(R.id.clnt_list).performClick();
        // The popup's content may be the ListView itself or a group whose first child is the list.
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView clients = (ListView) (popup.getContentView() instanceof ListView ? popup.getContentView()
                : ((ViewGroup) popup.getContentView()).getChildAt(0));
        clients.performItemClick(null, 1, 1);
        upd.findViewById(R.id.showDate).performClick();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 6 is July. The stored date is expected as
        // "9/7/2024": day/month/year without leading zeros.
        picker.updateDate(2024, 6, 9);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) upd.findViewById(R.id.txt_notes)).setText("Calm day");
        View textRow = updateRow(upd, "Comments");
        textRow.findViewById(R.id.buttonOpen).performClick();
        assertEquals("Good housekeeping", text(textRow, R.id.nameTwo));
        ((EditText) textRow.findViewById(R.id.nameTwo)).setText("Tidy site");
        upd.findViewById(R.id.sign1).performClick();
        // The signature screen is not run; its result is delivered directly once the named file
        // exists under SIGNATURE.
        Intent signing = Screens.nextIntent(upd);
        image("SIGNATURE", "signClnt20240709_120000.png");
        shadowOf(upd).receiveResult(signing, Activity.RESULT_OK, new Intent().putExtra("Signature", "signClnt20240709_120000"));
        textRow = updateRow(upd, "Comments");
        textRow.findViewById(R.id.action).performClick();
        Intent acting = Screens.nextIntent(upd);
        // The new action screen is started for real so its Done writes the row_action row. Its
        // result is then passed back to the update screen.
        Activity newAction = Screens.start(acting);
        ((EditText) newAction.findViewById(R.id.act_type)).setText("Other");
        ((EditText) newAction.findViewById(R.id.issue_detail)).setText("Bins full");
        newAction.findViewById(R.id.done).performClick();
        assertEquals(1, count("SELECT count(*) FROM row_action WHERE audit_id=? AND issues='Bins full'", adt));
        shadowOf(upd).receiveResult(acting, shadowOf(newAction).getResultCode(), shadowOf(newAction).getResultIntent());
        upd.findViewById(R.id.done).performClick();

        Cursor m = db.SelectAllAuditMasters(String.valueOf(adt));
        assertTrue(m.moveToFirst());
        assertEquals("Quay Works", m.getString(m.getColumnIndexOrThrow("client_name")));
        assertEquals("9 Pier Rd", m.getString(m.getColumnIndexOrThrow("address")));
        assertEquals("9/7/2024", m.getString(m.getColumnIndexOrThrow("creation_date")));
        assertEquals("Calm day", m.getString(m.getColumnIndexOrThrow("notes")));
        assertEquals("signClnt20240709_120000", m.getString(m.getColumnIndexOrThrow("auditor_signee_image")));
        m.close();
        // the template stays the audit's template, so the next re-open loads it again
        assertEquals(t, count("SELECT temp_id FROM audit_master WHERE audit_id=?", adt));
        assertEquals(1, count("SELECT count(*) FROM audit_questions WHERE audit_id=? AND answer_desc='Tidy site'", adt));
        assertEquals(1, count("SELECT count(*) FROM row_action WHERE audit_id=? AND issues='Bins full'", adt));

        // Done returns to the list, which must show the updated client and date on top and re-open
        // with the same template.
        completed_catg list = Screens.next(upd);
        assertEquals("Quay Works", text(row(list, 0), R.id.comp_name));
        assertEquals("9/7/2024", text(row(list, 0), R.id.date));
        assertEquals(String.valueOf(t), reopen(list, 0).getIntent().getStringExtra("temp_id"));
    }

    /** A template of {type, question, ref} rows and an audit of it; row i has answer a[i][0] (ref a[i][1]) and details a[i][2]. */
    private long audit(String[][] q, String[][] a) {
        // Creates the audit master row first, so questions get adt directly and no sign-off images
        // are set. Every seeded audit lands in category 12.
        long t = db.InsertTemplateMaster("Night Walk", "Inspection", "", "", "", "Yes", "", 12);
        long adt = db.InsertAuditMaster("Inspection", "Night Walk", "Harbour Ltd", "1 Quay St", "", "01/02/2024", (int) t, null,
                "Rita Client", null, "Al Auditor", null, 3, "export", "paragrph", "heading", 1, "Yes", 12);
        for (int i = 0; i < q.length; i++) {
            db.insertTempQuestions((int) t, q[i][0], q[i][1], i, q[i][2], 35);
            String ans = String.valueOf(db.insertAuditQuestions((int) adt, q[i][0], q[i][1], i, " ", " ", " ", q[i][2], "" + i));
            db.updateAuditQstn(a[i][0], ans, a[i][1]);
            db.update_Audit_qstnAnswerDesc(a[i][2], ans);
        }
        return adt;
    }

    @Test
    public void reopenShowsEveryRowsAnswerAndOffersItsChoices() throws Exception {
        // Seeded only for its YesNo choices; with one template, choice("Yes") has a single row to
        // find.
        template("Site Walk", 12);
        // A longer-answer set named Findings with two values; its id serves as both the Findings
        // row's ref and its stored answer ref.
        String longSet = String.valueOf(db.saveLongAnsAdd("Findings", 1));
        db.saveLongerValue(new ArrayList<>(Arrays.asList("Bins full", "Floor wet")), "Findings", Long.parseLong(longSet));
        image("SKTCH", "SKTCH20240101_100000.png");
        // four rows, so the list is padded with blank ones
        audit(new String[][] {{"1", "Exits clear?", ""}, {"4", "Checked at", "TimeDate"}, {"5", "Site sketch", "0"},
                        {"2", "Findings", longSet}},
                new String[][] {{"Yes", choice("Yes"), "Both open"}, {" ", "TimeDate", "Night shift"},
                        {"SKTCH20240101_100000", " ", "Door"}, {" ", longSet, " "}});
        Activity upd = reopen(open("12", "Safety"), 0);
        assertEquals("Night shift", text(updateRow(upd, "Checked at"), R.id.nameTwo));
        // the choices of a short answer, then the stored sketch
        updateRow(upd, "Exits clear?").findViewById(R.id.buttonOpen).performClick();
        // myLayout gets one child per choice, so the YesNo set gives two.
        assertEquals(2, ((ViewGroup) updateRow(upd, "Exits clear?").findViewById(R.id.myLayout)).getChildCount());
        View sketch = updateRow(upd, "Site sketch");
        sketch.findViewById(R.id.buttonOpen).performClick();
        assertEquals(View.VISIBLE, sketch.findViewById(R.id.imageshow).getVisibility());
        // the longer answers, opened, closed and opened again
        for (int i = 0; i < 3; i++) {
            updateRow(upd, "Findings").findViewById(R.id.buttonOpen).performClick();
        }
        assertEquals(2, latestDialog().getListView().getCount());
        // a TimeDate row whose time dialog is cancelled keeps the date
        updateRow(upd, "Checked at").findViewById(R.id.buttonOpen).performClick();
        // Read after the tap: the last shown dialog is taken as the time dialog and the one before
        // it as the date dialog. The test therefore depends on the order in which the screen shows
        // them.
        List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        shown.get(shown.size() - 1).cancel();
        ((AlertDialog) shown.get(shown.size() - 2)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(text(updateRow(upd, "Checked at"), R.id.nameTwo).isEmpty());

        // the longer answers from the row area, before its answer button was used; the stored sketch from
        // the row area after a short answer's choices were shown
        upd = reopen(open("12", "Safety"), 0);
        // Rl2 is the row area outside the answer button.
        updateRow(upd, "Findings").findViewById(R.id.Rl2).performClick();
        assertEquals(2, latestDialog().getListView().getCount());
        updateRow(upd, "Exits clear?").findViewById(R.id.buttonOpen).performClick();
        sketch = updateRow(upd, "Site sketch");
        sketch.findViewById(R.id.Rl2).performClick();
        assertEquals(View.VISIBLE, sketch.findViewById(R.id.imageshow).getVisibility());
    }

    @Test
    public void aSketchOrSignatureThatCannotBeWrittenOnReopenIsNotStored() throws Exception {
        // Both answers are blank, so nothing is stored before the pads are used.
        audit(new String[][] {{"5", "Site sketch", "0"}, {"7", "Sign here", "0"}},
                new String[][] {{" ", " ", " "}, {" ", " ", " "}});
        assertTrue(new File(ext, "SKTCH").createNewFile()); // files where the folders go
        assertTrue(new File(ext, "SIGNATURE").createNewFile());
        Activity upd = reopen(open("12", "Safety"), 0);
        String[] rows = {"Site sketch", "Sign here"};
        int[] pads = {R.id.sktch, R.id.sign};
        // For each row, opens it, taps its pad (sktch or sign) and presses save in the popup. With
        // a file in place of the folder the image cannot be written, so answer_images must stay
        // empty.
        for (int i = 0; i < rows.length; i++) {
            updateRow(upd, rows[i]).findViewById(R.id.buttonOpen).performClick();
            updateRow(upd, rows[i]).findViewById(pads[i]).performClick();
            Screens.idle(0);
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.save).performClick();
        }
        assertEquals(0, count("SELECT count(*) FROM answer_images"));
    }

    @Test
    public void reportKeepsTheSignOffTableAfterAReopenWithoutSigning() throws Exception {
        long t = template("Site Walk", 12);
        audit(t, "Harbour Ltd", "01/02/2024", "Windy day");
        Activity upd = reopen(open("12", "Safety"), 0);
        // Done is pressed with nothing changed. The export that follows is held to the same
        // five-image count as the first export test.
        upd.findViewById(R.id.done).performClick();
        completed_catg list = Screens.next(upd);
        row(list, 0).findViewById(R.id.export).performClick();

        File file = new File(ext + "/DroidTextPDF/RecordID.pdf");
        String text = pdf(file);
        assertTrue(text, text.contains("Completed By") && text.contains("Rita Client") && text.contains("Al Auditor"));
        assertEquals(5, images(file)); // the stored sign-off signatures are kept
    }

    @Test
    public void aSignatureThatCannotBeSavedIsNotReturnedAsSaved() throws Exception {
        assertTrue(new File(ext, "SIGNATURE").createNewFile()); // storage where the folder cannot be made
        // Both values of the Client_sign extra are tried, and pressing done with no writable
        // folder must end in RESULT_CANCELED.
        for (String who : new String[] {"0", "1"}) {
            Activity pad = Screens.start(new Intent(RuntimeEnvironment.getApplication(), new_audtng_sign.class)
                    .putExtra("Client_sign", who));
            pad.findViewById(R.id.done).performClick();
            assertEquals(Activity.RESULT_CANCELED, shadowOf(pad).getResultCode());
        }
    }

    @Test
    public void missingAnswerImagesLeaveTheRestOfTheReport() throws Exception {
        audit(template("Site Walk", 12), "Harbour Ltd", "01/02/2024", "Windy day");
        // Removing the photo and sketch files leaves the signature answer and both sign-offs, so
        // three images are expected.
        assertTrue(new File(ext + "/SKTCH/ans_img20240101_100001.jpg").delete());
        assertTrue(new File(ext + "/SKTCH/SKTCH20240101_100000.png").delete());
        completed_catg screen = open("12", "Safety");
        // The sync dialog's name is used for the report. The export below writes the same file
        // name again, since the test reads file after deleting it.
        sync(screen, 0, "Harbour Report");
        File file = new File(ext + "/DroidTextPDF/Harbour Report.pdf");
        assertTrue(pdf(file).contains("Al Auditor"));
        assertTrue(file.delete());
        row(screen, 0).findViewById(R.id.export).performClick();
        assertTrue(pdf(file).contains("Al Auditor"));
        assertEquals(3, images(file));
    }

    @Test
    public void aReportThatIsNotWrittenIsNeitherUploadedNorOpened() throws Exception {
        long t = template("Site Walk", 12);
        audit(t, "Harbour Ltd", "01/02/2024", "first");
        audit(t, "Quay Works", "03/04/2024", "second");
        completed_catg screen = open("12", "Safety");
        sync(screen, 0, "June/July"); // no June folder to write it in
        // A failed write must stop both the upload screen and, below, the viewer.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        row(screen, 0).findViewById(R.id.export).performClick();
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        // a report made, then the other audit deleted on a newer list: no report with this one's sign-off
        sync(screen, 1, "RecordID");
        assertNotNull(shadowOf(screen).getNextStartedActivity());
        completed_catg newer = open("12", "Safety");
        newer.findViewById(R.id.Edit).performClick();
        row(newer, 0).findViewById(R.id.dlt).performClick();
        row(newer, 0).findViewById(R.id.delete).performClick();
        // screen was built before the delete, so its row 0 still points at the audit that is now
        // gone. Exporting it must not reuse the report made for the other audit.
        row(screen, 0).findViewById(R.id.export).performClick();
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void reportCarriesTheLogoChosenInMyLogo() throws Exception {
        audit(template("Site Walk", 12), "Harbour Ltd", "01/02/2024", "Windy day");
        Activity logo = Screens.start(new Intent(RuntimeEnvironment.getApplication(),
                com.cysalia.bmsauditorpro.audit_activity.My_Logo.class));
        // The camera result is delivered as a Bitmap under "data". My_Logo must store it so the
        // report picks it up as an extra image.
        logo.findViewById(R.id.my_logo_camera).performClick();
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        shadowOf(logo).receiveResult(Screens.nextIntent(logo), Activity.RESULT_OK, new Intent().putExtra("data", photo));
        completed_catg screen = open("12", "Safety");
        row(screen, 0).findViewById(R.id.export).performClick();
        // Six images: the seeded audit's five plus the logo.
        assertEquals(6, images(new File(ext + "/DroidTextPDF/RecordID.pdf")));
    }

    @Test
    public void syncUploadsThePdfAndCorrectiveActionsToTheChosenRecord() throws Exception {
        audit(template("Site Walk", 12), "Harbour Ltd", "01/02/2024", "Windy day");
        completed_catg screen = open("12", "Safety");
        sync(screen, 0, "Harbour Report");
        File file = new File(ext + "/DroidTextPDF/Harbour Report.pdf");
        assertTrue(pdf(file).contains("Harbour Ltd"));

        // A successful sync leads to the connect screen; these credentials are the ones the
        // connect test accepts.
        Activity connect = Screens.next(screen);
        ((EditText) connect.findViewById(R.id.connect_username)).setText("demo");
        ((EditText) connect.findViewById(R.id.connect_password)).setText("demo123");
        connect.findViewById(R.id.connect).performClick();
        Activity proj = Screens.next(connect);
        proj.findViewById(R.id.Register).performClick();
        // Walks three register levels; the last tap uploads, so its tap returns null.
        tap(tap(tap(Screens.next(proj), "FireSafety"), "Extinguishers"), "Workshopextinguisherlog");
        assertEquals("Successfully Uploaded !", ShadowToast.getTextOfLatestToast());

        StandIns.Received up = StandIns.received("upload_file").get(0);
        // The recorded upload's fields are checked, and the uploaded file must match the PDF byte
        // for byte.
        assertEquals("11", up.fields.get("cat_id"));
        assertEquals("501", up.fields.get("record"));
        assertTrue(Arrays.equals(java.nio.file.Files.readAllBytes(file.toPath()), java.nio.file.Files.readAllBytes(up.file.toPath())));
        // The corrective action is sent in its own request, tied to the same record through
        // corrpre_item_id.
        StandIns.Received act = StandIns.received("save_multiple_corr_pre").get(0);
        assertEquals("501", act.fields.get("corrpre_item_id"));
        assertEquals("3", act.fields.get("formid"));
        assertEquals("Door blocked", act.fields.get("corrpredetailsoftheissue"));
        assertEquals("Clear the door", act.fields.get("correctiveactionrequired"));
        assertEquals("Sam Lee", act.fields.get("corrpreresponsibleperson"));
    }

    /** Taps the named row of a Register_list level: the level it opens, or null when the tap uploaded. */
    private static Activity tap(Activity level, String name) {
        // Scans positions from 0 until an item's temp name equals name, then taps that position.
        ListView lv = level.findViewById(R.id.Reg_list);
        int i = 0;
        while (!name.equals(((com.cysalia.bmsauditorpro.model.SafetySearchResults) lv.getItemAtPosition(i)).getTempName())) {
            i++;
        }
        lv.performItemClick(null, i, i);
        // getNextStartedActivity also removes the intent from the queue, so later checks only see
        // activities started afterwards.
        Intent next = shadowOf(level).getNextStartedActivity();
        return next == null ? null : Screens.start(next);
    }

    @Test
    public void registerListWalksProjectAndMixedLevelsToTheTappedRecord() throws Exception {
        audit(template("Site Walk", 12), "Harbour Ltd", "01/02/2024", "Windy day");
        // Only a file named RecordID.pdf needs to exist, so image() writes one with PNG bytes.
        image("DroidTextPDF", "RecordID.pdf");
        Intent proj = new Intent(RuntimeEnvironment.getApplication(), com.cysalia.bmsauditorpro.audit_activity.Register_Proj.class)
                .putExtra("id", "1").putExtra("Online_Edit_id", "1").putExtra("pdfname", "RecordID");
        Activity projects = Screens.start(proj);
        // Project starts the walk at the project level; the second run below starts at the
        // register level instead.
        projects.findViewById(R.id.Project).performClick();
        Activity drillsInProject = tap(tap(tap(tap(Screens.next(projects), "HarbourTower"), "FireSafety"), "Evacuation"), "Drills");
        assertEquals(null, tap(drillsInProject, "Towerdrillrecord"));
        assertEquals("504", StandIns.received("upload_file").get(0).fields.get("record"));
        // a level holding both items and sub-categories: the sub-category opens, the item uploads to its own record
        Activity register = Screens.start(proj);
        register.findViewById(R.id.Register).performClick();
        Activity mixed = tap(tap(Screens.next(register), "FireSafety"), "Evacuation");
        Activity drills = tap(mixed, "Drills");
        // Opening a sub-category must not upload, so the count stays at one.
        assertNotNull(drills);
        assertEquals(1, StandIns.received("upload_file").size());
        assertEquals(null, tap(mixed, "Evacuationplan"));
        assertEquals("507", StandIns.received("upload_file").get(1).fields.get("record"));
        assertEquals(null, tap(drills, "Springdrillrecord"));
        assertEquals("503", StandIns.received("upload_file").get(2).fields.get("record"));
    }

    @Test
    public void pdfNameMustBeGivenWithoutSpecialCharacters() throws Exception {
        audit(template("Site Walk", 12), "Harbour Ltd", "01/02/2024", "Windy day");
        completed_catg screen = open("12", "Safety");
        // An empty name and a name with quotes and a colon are both refused with their own toast,
        // before any folder or file is made.
        sync(screen, 0, "");
        assertEquals("PDF Name is required to export.", ShadowToast.getTextOfLatestToast());
        sync(screen, 0, "Report: \"June\"");
        assertEquals("Should not be special characters in PDF name !", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        assertFalse(new File(ext + "/DroidTextPDF").exists());
    }

    @Test
    public void connectOffersTheStoredAccountAndRefusesAWrongPassword() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                com.cysalia.bmsauditorpro.audit_activity.Connect_online_sec.class)
                .putExtra("Online_Edit_id", "1").putExtra("pdfname", "RecordID");
        Activity connect = Screens.start(intent);
        ((EditText) connect.findViewById(R.id.connect_username)).setText("demo");
        ((EditText) connect.findViewById(R.id.connect_password)).setText("demo123");
        connect.findViewById(R.id.connect).performClick();
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        // The next screen is started with id "1".
        assertEquals("1", Screens.nextIntent(connect).getStringExtra("id"));

        ((EditText) connect.findViewById(R.id.connect_password)).setText("wrong");
        connect.findViewById(R.id.connect).performClick();
        assertEquals("failed", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(connect).getNextStartedActivity());

        // A fresh start fills in the last accepted credentials, not the wrong password typed
        // afterwards.
        Activity again = Screens.start(intent);
        assertEquals("demo", ((EditText) again.findViewById(R.id.connect_username)).getText().toString());
        assertEquals("demo123", ((EditText) again.findViewById(R.id.connect_password)).getText().toString());
    }

    // ---- issue 26: the tapped item's title and category, a failed upload, action types fetched afresh ----

    @Test
    public void uploadSendsTheTappedItemsTitleAndReportsAFailedUpload() throws Exception {
        audit(template("Site Walk", 12), "Harbour Ltd", "01/02/2024", "Windy day");
        image("DroidTextPDF", "RecordID.pdf");
        Activity register = Screens.start(new Intent(RuntimeEnvironment.getApplication(),
                com.cysalia.bmsauditorpro.audit_activity.Register_Proj.class)
                .putExtra("id", "1").putExtra("Online_Edit_id", "1").putExtra("pdfname", "RecordID"));
        register.findViewById(R.id.Register).performClick();
        Activity mixed = tap(tap(Screens.next(register), "FireSafety"), "Evacuation");
        assertEquals(null, tap(mixed, "Evacuationplan"));
        assertEquals("Successfully Uploaded !", ShadowToast.getTextOfLatestToast());
        StandIns.Received up = StandIns.received("upload_file").get(0);
        // cat_id and title come from the tapped item, and the title is the item's title with
        // "Report" appended.
        assertEquals("12", up.fields.get("cat_id"));
        assertEquals("Evacuation planReport", up.fields.get("title"));
        assertEquals("12", StandIns.received("save_multiple_corr_pre").get(0).fields.get("cat_id"));
        // After StandIns.stop the same tap must report a failed upload.
        StandIns.stop();
        assertEquals(null, tap(mixed, "Evacuationplan"));
        assertEquals("Upload failed !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void actionTypesAreFetchedAfreshOnEachCall() {
        // The first result is discarded. The second call must still return a single entry, so
        // results from earlier calls must not carry over.
        com.cysalia.bmsauditorpro.util.fatch_action_data.fetch_action_data("1");
        assertEquals(1, com.cysalia.bmsauditorpro.util.fatch_action_data.fetch_action_data("1").size());
    }
}
