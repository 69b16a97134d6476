/*
 * Drives the app's documentation screens end to end under Robolectric: downloading documents from
 * the server through a login and a category tree, browsing and opening downloaded documents,
 * signing them, exporting and sharing a signature list as a PDF, uploading signatures, and loading
 * the user guide. Each test builds its state by tapping through the screens with the helpers below
 * (home, online, offline, sign). It then checks the result in the app's SQLite tables through
 * rows(), in files under external storage, in toasts and dialogs, and in the intents the screens
 * start. StandIns.start() runs before every test and StandIns.stop() after it, and some tests stop
 * and restart it partway through to make the server unreachable.
 */
package com.cysalia.bmsauditorpro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cysalia.bmsauditorpro.audit_activity.documents_activity.Document_Offline_List;
import com.cysalia.bmsauditorpro.audit_activity.documents_activity.Document_Online_Register_Proj;
import com.cysalia.bmsauditorpro.audit_activity.documents_activity.Document_sign;
import com.cysalia.bmsauditorpro.audit_activity.documents_activity.Document_signlist;
import com.cysalia.bmsauditorpro.audit_activity.documents_activity.WebView_onlineImage;
import com.cysalia.bmsauditorpro.audit_activity.documents_activity.WebView_onlinePDF;
import com.cysalia.bmsauditorpro.db.ia_Auditor;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import stubs.StandIns;

/**
 * Runs on Robolectric, so activities, toasts, dialogs and started intents are read through their
 * shadows instead of on a device.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {
    /**
     * A relative path, resolved against the working directory the tests run in; the files here are
     * the reference copies that downloads are compared against byte for byte.
     */
    private static final File DOCS = new File("stubs/server/data/docs");

    /**
     * Runs before every test, in this order: StandIns first, then the file-URI rule, then the
     * FileProvider cache reset.
     */
    @Before
    public void up() throws Exception {
        StandIns.start();
        // As Android does for apps targeting N and later: a file:// URI handed to another app throws.
        StrictMode.enableDeathOnFileUriExposure();
        // FileProvider keeps the storage roots it found in a static cache; each test has new ones.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The field is private, so it is opened by reflection first; if it is absent,
        // getDeclaredField throws and every test fails in setup.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Undoes setup in reverse order, so the fatal file-URI rule cannot carry over into other test
     * classes run in the same JVM.
     */
    @After
    public void down() {
        StrictMode.disableDeathOnFileUriExposure();
        StandIns.stop();
    }

    /**
     * Runs a raw query and returns every row as strings, one array per row with one entry per
     * selected column. For example, rows("SELECT id FROM offline_documentation") with one stored
     * document gives a list holding a single one-element array.
     */
    private static List<String[]> rows(String sql, String... args) {
        // A new ia_Auditor helper is opened and closed on each call, so every call, including each
        // poll inside Screens.waitFor, reads whatever the app has stored up to that moment.
        ia_Auditor db = new ia_Auditor(RuntimeEnvironment.getApplication(), null, null, 0);
        Cursor c = db.getReadableDatabase().rawQuery(sql, args);
        List<String[]> list = new ArrayList<>();
        while (c.moveToNext()) {
            String[] row = new String[c.getColumnCount()];
            for (int i = 0; i < row.length; i++) {
                // Reads each column with getString, so numbers such as Isupload come back as text
                // ("0", "1"), which is why the assertions compare against strings.
                row[i] = c.getString(i);
            }
            list.add(row);
        }
        // Closes the cursor before the database, leaving no handle open between polls.
        c.close();
        db.close();
        return list;
    }

    /**
     * Polls until the most recent toast shows exactly this text, for results that come in after
     * the tap has already returned.
     */
    private static void waitForToast(String text) {
        Screens.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Resolves a path under external storage, where the app keeps bmsdocs, SIGNATURE and SignPDF.
     */
    private static File external(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    /**
     * Starts the home screen, taps the given bottom-bar item, and lets queued work run with
     * Screens.idle(0) before returning, so the item's views exist when the caller looks them up.
     */
    private static HomeActivity home(int bar) {
        HomeActivity home = Screens.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        home.findViewById(bar).performClick();
        Screens.idle(0);
        return home;
    }

    /** The position in the list whose row's text view `text` reads title. */
    private static int position(ListView lv, int text, String title) {
        // Builds each row with getView(i, null, lv), a new view not attached to the list, and
        // compares its text; the first exact match wins.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (((TextView) lv.getAdapter().getView(i, null, lv).findViewById(text)).getText().toString().equals(title)) {
                return i;
            }
        }
        // Fails the test with the title in the message, instead of returning an invalid position
        // for performItemClick.
        throw new AssertionError(title + " is not listed");
    }

    /** Taps the category row titled title and follows the screen it opens. */
    private static <T extends Activity> T pick(Activity screen, String title) {
        ListView lv = screen.findViewById(R.id.documents_categorylist);
        int i = position(lv, R.id.text_view_register, title);
        // Passes i as both position and id, which is what the list's click handler receives.
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
        return Screens.next(screen);
    }

    /** Taps a button of the document row named name. */
    private static void tapRow(Activity screen, int list, String name, int button) {
        ListView lv = screen.findViewById(list);
        // Clicks the button on a newly built row view; this works because the adapter wires its
        // button listeners in getView, not on the rows already shown.
        lv.getAdapter().getView(position(lv, R.id.txt_documentname, name), null, lv).findViewById(button).performClick();
    }

    /**
     * Returns the same screen so calls can be chained, and login can be repeated on one screen
     * with other credentials.
     */
    private static Activity login(Activity screen, String user, String pass) {
        ((EditText) screen.findViewById(R.id.connect_username)).setText(user);
        ((EditText) screen.findViewById(R.id.connect_password)).setText(pass);
        screen.findViewById(R.id.connect).performClick();
        return screen;
    }

    /** Home → download documents → login as demo → Register or Projects → the given levels. */
    private static Activity online(boolean projects, String... titles) {
        HomeActivity home = home(R.id.bar_documentation);
        home.findViewById(R.id.imageViewDownloadDocuments).performClick();
        // Logs in as demo on the login screen that the download tile opens, then follows the root
        // screen reached after a successful login.
        Activity root = Screens.next(login(Screens.next(home), "demo", "demo123"));
        // projects picks the Projects tree, otherwise the Register tree; titles then walk that
        // tree one level per title.
        root.findViewById(projects ? R.id.Project : R.id.Register).performClick();
        Activity level = Screens.next(root);
        for (String title : titles) {
            level = pick(level, title);
        }
        return level;
    }

    /**
     * Puts a document in place as if it had been downloaded: the file is copied into bmsdocs and a
     * row of type register is inserted, so no server call is made.
     */
    private static void store(String doc, String id, String cat, String record, String... path) throws Exception {
        Files.createDirectories(external("bmsdocs").toPath());
        // Files.copy fails if the target already exists; each test starts with fresh storage, and
        // every call to store uses a different doc.
        Files.copy(new File(DOCS, doc).toPath(), external("bmsdocs/" + doc).toPath());
        ia_Auditor db = new ia_Auditor(RuntimeEnvironment.getApplication(), null, null, 0);
        db.insertOffline_documentation("register", doc, external("bmsdocs").getAbsolutePath() + "/", path[0], path[1],
                path[2], "", id, doc.substring(doc.indexOf('.') + 1), cat, record, "1");
        db.close();
    }

    /**
     * Two documents downloaded under a register; home → view and sign-off → Projects (none there:
     * a toast) → Register → the levels → the list.
     */
    private static Document_Offline_List offline() throws Exception {
        // Both documents share this path, category 11 and record 501, so they appear in the same
        // list at the end.
        String[] path = {"Fire Safety", "Extinguishers", "Workshop extinguisher log"};
        store("extinguisher_checklist.pdf", "9001", "11", "501", path);
        store("extinguisher_photo.png", "9002", "11", "501", path);
        HomeActivity home = home(R.id.bar_documentation);
        home.findViewById(R.id.imageViewViewandSignoff).performClick();
        Activity root = Screens.next(home);
        root.findViewById(R.id.Project).performClick();
        // Nothing is stored under Projects, so tapping it must start no screen; the toast it shows
        // is checked in browsesOfflineDocuments.
        assertNull(shadowOf(root).getNextStartedActivity());
        root.findViewById(R.id.Register).performClick();
        Activity level = Screens.next(root);
        for (String title : path) {
            level = pick(level, title);
        }
        // Follows the screen that the last level opens, which is the list of documents.
        return Screens.next(level);
    }

    /**
     * Opens the sign screen for the checklist, fills in both names, and taps done once. It returns
     * the screen so callers can check whether it finished or try again.
     */
    private static Document_sign sign(Document_Offline_List list, String first, String last) {
        tapRow(list, R.id.documents_list, "extinguisher_checklist.pdf", R.id.btn_signdoc);
        Document_sign sign = Screens.next(list);
        ((EditText) sign.findViewById(R.id.doc_etfirstname)).setText(first);
        ((EditText) sign.findViewById(R.id.doc_etlastname)).setText(last);
        sign.findViewById(R.id.doc_sign_done).performClick();
        return sign;
    }

    @Test
    public void downloadsADocumentFourLevelsDeepInAProject() throws Exception {
        // A project path has five titles: the project itself, then the four levels that are stored
        // as document_path0 to document_path3.
        Activity list = online(true, "Harbour Tower", "Fire Safety", "Evacuation", "Drills", "Tower drill record");
        tapRow(list, R.id.documents_list, "drill_report.pdf", R.id.btn_viewdoc);
        WebView_onlinePDF viewer = Screens.next(list);
        // The PDF is shown through an online viewer URL that wraps the server's file URL.
        assertEquals("https://docs.google.com/viewer?url=http://audit-server.example/api/docs/drill_report.pdf",
                shadowOf((WebView) viewer.findViewById(R.id.webView1)).getLastLoadedUrl());

        viewer.findViewById(R.id.btn_download).performClick();
        // Polls for the stored row instead of checking straight after the tap, so the test does
        // not depend on how long the download takes.
        Screens.waitFor(() -> !rows("SELECT id FROM offline_documentation").isEmpty());
        assertArrayEquals(Files.readAllBytes(new File(DOCS, "drill_report.pdf").toPath()),
                Files.readAllBytes(external("bmsdocs/drill_report.pdf").toPath()));
        // The row records the document type "project", the four path levels and the server's
        // attachment, category and record ids.
        assertArrayEquals(new String[] {"project", "Harbour Tower", "Fire Safety", "Evacuation", "Drills", "9003", "13", "504"},
                rows("SELECT document_Type, document_path0, document_path1, document_path2, document_path3, attachment_id,"
                        + " cat_id, record_id FROM offline_documentation").get(0));

        viewer.findViewById(R.id.btn_download).performClick();
        // A second download of the same document is refused with a toast, and no second row is
        // added.
        waitForToast("Document already Downloaded !");
        assertEquals(1, rows("SELECT id FROM offline_documentation").size());
    }

    @Test
    public void aDownloadThatFailsStoresNoRow() throws Exception {
        Activity list = online(false, "Fire Safety", "Extinguishers", "Workshop extinguisher log");
        tapRow(list, R.id.documents_list, "extinguisher_checklist.pdf", R.id.btn_viewdoc);
        // Both viewer screens are opened first and kept, so their download buttons can be tapped
        // later, after the server has been stopped.
        WebView_onlinePDF pdf = Screens.next(list);
        tapRow(list, R.id.documents_list, "extinguisher_photo.png", R.id.btn_viewdoc);
        WebView_onlineImage image = Screens.next(list);
        // Images load the server's URL directly, without the viewer wrapper that PDFs get.
        assertEquals("http://audit-server.example/api/docs/extinguisher_photo.png",
                shadowOf((WebView) image.findViewById(R.id.webView1)).getLastLoadedUrl());

        // Files of these names already in bmsdocs (say, from an earlier install) are no download.
        Files.createDirectories(external("bmsdocs").toPath());
        Files.write(external("bmsdocs/extinguisher_checklist.pdf").toPath(), new byte[] {1});
        Files.write(external("bmsdocs/extinguisher_photo.png").toPath(), new byte[] {1});
        // From here on the server cannot be reached, so both downloads fail while one-byte files
        // of the same names sit in bmsdocs.
        StandIns.stop();
        pdf.findViewById(R.id.btn_download).performClick();
        image.findViewById(R.id.btn_download).performClick();
        // Waits for the latest dialog to close; only then is the table checked, so neither failed
        // download has left a row.
        Screens.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(rows("SELECT id FROM offline_documentation").isEmpty());

        // Once the server is back the image downloads; the failed PDF still has no row.
        StandIns.start();
        image.findViewById(R.id.btn_download).performClick();
        Screens.waitFor(() -> !rows("SELECT id FROM offline_documentation").isEmpty());
        // Lets any remaining work run, so a late row from the earlier failed PDF attempt would be
        // caught by the count below.
        Screens.idle(200);
        // A register download leaves document_path3 as an empty string, since the register path
        // has only three levels.
        assertArrayEquals(new String[] {"extinguisher_photo.png", "Fire Safety", "Extinguishers", "Workshop extinguisher log", ""},
                rows("SELECT document_name, document_path0, document_path1, document_path2, document_path3"
                        + " FROM offline_documentation").get(0));
        assertEquals(1, rows("SELECT id FROM offline_documentation").size());
        assertTrue(external("bmsdocs/extinguisher_photo.png").length() > 0);
    }

    @Test
    public void loginOffersTheStoredAccountAndAWrongPasswordFails() {
        HomeActivity home = home(R.id.bar_documentation);
        home.findViewById(R.id.imageViewDownloadDocuments).performClick();
        Activity screen = login(Screens.next(home), "demo", "demo123");
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        // A successful login passes the server's user_id, "1" for demo, to the next screen.
        assertEquals("1", Screens.<Document_Online_Register_Proj>next(screen).getIntent().getStringExtra("user_id"));

        login(screen, "demo", "wrong");
        assertEquals("failed", ShadowToast.getTextOfLatestToast());
        // A failed login stays on the login screen and starts nothing.
        assertNull(shadowOf(screen).getNextStartedActivity());

        home.findViewById(R.id.imageViewDownloadDocuments).performClick();
        Activity again = Screens.next(home);
        // Opening the login again fills in the last successful account, not the one with the wrong
        // password tried afterwards.
        assertEquals("demo", ((EditText) again.findViewById(R.id.connect_username)).getText().toString());
        assertEquals("demo123", ((EditText) again.findViewById(R.id.connect_password)).getText().toString());
    }

    @Test
    public void browsesOfflineDocuments() throws Exception {
        HomeActivity home = home(R.id.bar_documentation);
        home.findViewById(R.id.imageViewViewandSignoff).performClick();
        // With nothing downloaded, the view-and-sign-off tile only shows a toast and opens no
        // screen.
        assertEquals("No Downloaded Documents !", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        Document_Offline_List list = offline();
        // This toast comes from the Projects tap inside offline(), since both stored documents are
        // under register.
        assertEquals("No Downloaded Documents in Sites !", ShadowToast.getTextOfLatestToast());

        tapRow(list, R.id.documents_list, "extinguisher_checklist.pdf", R.id.btn_viewdoc);
        Intent view = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals(Uri.parse("content://com.cysalia.bmsauditorpro.provider/external_files/bmsdocs/extinguisher_checklist.pdf"),
                view.getData());
        // The read grant lets the receiving app open the content URI.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        tapRow(list, R.id.documents_list, "extinguisher_photo.png", R.id.btn_viewdoc);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Images are not sent to another app; they are shown in a dialog whose view is an
        // ImageView with the decoded picture.
        assertNotNull(((ImageView) shadowOf(dialog).getView()).getDrawable());

        // With no PDF viewer installed the screen offers a PDF reader instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tapRow(list, R.id.documents_list, "extinguisher_checklist.pdf", R.id.btn_viewdoc);
        assertEquals("Latest PDF Reader", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void signsADocument() throws Exception {
        Document_Offline_List list = offline();
        tapRow(list, R.id.documents_list, "extinguisher_checklist.pdf", R.id.btn_signdoc);
        Document_sign sign = Screens.next(list);
        sign.findViewById(R.id.doc_sign_done).performClick();
        // Empty names are refused before anything is saved.
        assertEquals("Please fill all details", ShadowToast.getTextOfLatestToast());
        ((EditText) sign.findViewById(R.id.doc_etfirstname)).setText("Ann");
        ((EditText) sign.findViewById(R.id.doc_etlastname)).setText("Lee;");
        sign.findViewById(R.id.doc_sign_done).performClick();
        // A semicolon in either name is refused, and no signature row is written.
        assertEquals("Special characters are not allowed in Name", ShadowToast.getTextOfLatestToast());
        assertTrue(rows("SELECT dsid FROM documentation_sign").isEmpty());

        ((EditText) sign.findViewById(R.id.doc_etlastname)).setText("Lee");
        sign.findViewById(R.id.doc_sign_done).performClick();
        assertTrue(sign.isFinishing());
        String[] row = rows("SELECT firstname, lastname, ducumentid, signimage, Isupload FROM documentation_sign").get(0);
        // The sign row stores the document's attachment id (9001) in ducumentid and starts with
        // Isupload "0".
        assertArrayEquals(new String[] {"Ann", "Lee", "9001", "0"}, new String[] {row[0], row[1], row[2], row[4]});
        // The signature image is saved under external SIGNATURE, with a name that starts with
        // docSign and the attachment id.
        assertTrue(row[3].startsWith("docSign9001") && external("SIGNATURE/" + row[3]).length() > 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real image decoding: a missing file decodes to null
    public void aSignatureNotSavedIsNotStoredAndOneLostLaterStillExports() throws Exception {
        Document_Offline_List list = offline();
        Files.write(external("SIGNATURE").toPath(), new byte[0]); // a file, so no image can be written there
        Document_sign sign = sign(list, "Ann", "Lee");
        // The image cannot be written, so the screen shows the error and stays open.
        assertEquals("Error saving image file", ShadowToast.getTextOfLatestToast());
        assertFalse(sign.isFinishing());
        // No row is stored for a signature whose image was not saved.
        assertTrue(rows("SELECT dsid FROM documentation_sign").isEmpty());

        // With the blocking file gone, the SIGNATURE directory can be created, and the same
        // screen's done button succeeds.
        external("SIGNATURE").delete();
        sign.findViewById(R.id.doc_sign_done).performClick();
        assertTrue(sign.isFinishing());
        // The image is deleted after its row is stored, so the export below runs with the
        // signature file missing.
        external("SIGNATURE/" + rows("SELECT signimage FROM documentation_sign").get(0)[0]).delete();
        tapRow(list, R.id.documents_list, "extinguisher_checklist.pdf", R.id.btn_signlist);
        Document_signlist signs = Screens.next(list);
        signs.findViewById(R.id.btnexport).performClick();
        // Accepting the name dialog as it opens exports to SignPDF/docSignlist.pdf, the file read
        // below.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Takes the view intent the export starts, so the PDF exists before it is read.
        Screens.nextIntent(signs);
        // Reads the text of page 1 with iText; the names still appear even though the signature
        // image is gone.
        String text = PdfTextExtractor.getTextFromPage(new PdfReader(external("SignPDF/docSignlist.pdf").getAbsolutePath()), 1);
        assertTrue(text, text.contains("Ann") && text.contains("Lee"));
    }

    @Test
    public void signatureListExportsAndSharesAPdf() throws Exception {
        Document_Offline_List list = offline();
        sign(list, "Ann", "Lee");
        tapRow(list, R.id.documents_list, "extinguisher_checklist.pdf", R.id.btn_signlist);
        Document_signlist signs = Screens.next(list);
        ListView lv = signs.findViewById(R.id.documents_signlist);
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("Ann Lee", ((TextView) row.findViewById(R.id.row_sign_name)).getText().toString());
        // The row shows the stored cretedate text unchanged.
        assertEquals(rows("SELECT cretedate FROM documentation_sign").get(0)[0],
                ((TextView) row.findViewById(R.id.row_sign_date)).getText().toString());
        assertEquals("Not uploaded", ((TextView) row.findViewById(R.id.row_sign_upload)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.row_sign_image)).getDrawable());

        signs.findViewById(R.id.btnemail).performClick();
        // Emailing before any export is refused with a toast.
        assertEquals("You need to First Export to pdf before sending email !", ShadowToast.getTextOfLatestToast());
        // Three export attempts with different names. The absent site<list.pdf below shows the
        // name with "<" is refused, and the URI checked next is the one built from "Signed list".
        for (String name : new String[] {"", "site<list", "Signed list"}) {
            signs.findViewById(R.id.btnexport).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0)).setText(name);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        File pdf = external("SignPDF/Signed list.pdf");
        Intent view = Screens.nextIntent(signs);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The space in the file name is percent-encoded as %20 in the content URI.
        assertEquals(Uri.parse("content://com.cysalia.bmsauditorpro.provider/external_files/SignPDF/Signed%20list.pdf"),
                view.getData());
        String text = PdfTextExtractor.getTextFromPage(new PdfReader(pdf.getAbsolutePath()), 1);
        assertTrue(text, text.contains("extinguisher_checklist.pdf") && text.contains("Ann") && text.contains("Lee"));
        assertFalse(external("SignPDF/site<list.pdf").exists());

        signs.findViewById(R.id.btnemail).performClick();
        Intent chooser = shadowOf(signs).getNextStartedActivity();
        // Email goes through a chooser that wraps an ACTION_SEND intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The attachment is the same content URI that was exported and opened above.
        assertEquals(view.getData(), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void uploadsSignaturesAndMarksOnlyThoseTheServerTook() throws Exception {
        Document_Offline_List list = offline();
        sign(list, "Ann", "Lee");
        Thread.sleep(1000); // signature files are named by the second they are saved in
        sign(list, "Bob", "Ray");
        // Bob's image bytes are kept before the file is deleted, so they can be restored later and
        // compared with what the server receives.
        File bob = external("SIGNATURE/" + rows("SELECT signimage FROM documentation_sign WHERE firstname='Bob'").get(0)[0]);
        byte[] bobPng = Files.readAllBytes(bob.toPath());
        bob.delete();

        // With the server unreachable nothing is marked nor reported uploaded.
        StandIns.stop();
        list.findViewById(R.id.btnuploadall).performClick();
        waitForToast("0 User Signs Uploaded");
        // Both signatures stay at Isupload 0 while the upload fails.
        assertEquals(2, rows("SELECT dsid FROM documentation_sign WHERE Isupload = 0").size());
        StandIns.start();

        // Bob's signature file is gone, so the server refuses it and it stays to be uploaded.
        tapRow(list, R.id.documents_list, "extinguisher_checklist.pdf", R.id.btn_signupload);
        waitForToast("1 User Signs Uploaded");
        List<StandIns.Received> got = StandIns.received("document_signature");
        assertEquals(1, got.size());
        // The server gets the first and last names joined with no space ("Ann" + "Lee" gives
        // "AnnLee"), plus the attachment and record ids given to store().
        assertEquals("AnnLee", got.get(0).fields.get("username"));
        assertEquals("9001", got.get(0).fields.get("attachmentid"));
        assertEquals("501", got.get(0).fields.get("record"));
        // Only the signature the server accepted is marked uploaded; Bob's stays at 0.
        assertEquals(1, rows("SELECT dsid FROM documentation_sign WHERE Isupload = 1 AND firstname='Ann'").size());
        assertEquals(1, rows("SELECT dsid FROM documentation_sign WHERE Isupload = 0 AND firstname='Bob'").size());

        list.findViewById(R.id.btnuploadall).performClick();
        Screens.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Uploading all again sends nothing new while Bob's file is still missing, and reports
        // zero.
        assertEquals(1, StandIns.received("document_signature").size());
        assertEquals(1, rows("SELECT dsid FROM documentation_sign WHERE Isupload = 0").size());
        assertEquals("0 User Signs Uploaded", ShadowToast.getTextOfLatestToast());

        // With Bob's file back, uploading all succeeds, and the server receives the same bytes
        // that were saved earlier.
        Files.write(bob.toPath(), bobPng);
        list.findViewById(R.id.btnuploadall).performClick();
        Screens.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("All User Signs Uploaded", ShadowToast.getTextOfLatestToast());
        got = StandIns.received("document_signature");
        assertEquals(2, got.size());
        assertEquals("BobRay", got.get(1).fields.get("username"));
        assertArrayEquals(bobPng, Files.readAllBytes(got.get(1).file.toPath()));
        // No signature is left waiting to be uploaded.
        assertTrue(rows("SELECT dsid FROM documentation_sign WHERE Isupload = 0").isEmpty());
    }

    @Test
    public void userGuideIsDownloadedIntoThePager() throws Exception {
        HomeActivity home = home(R.id.bar_user_guide);
        // The pager view appears only once the user guide is ready, so the test polls for it
        // before reading it.
        Screens.waitFor(() -> home.findViewById(R.id.pdfViewPager) != null);
        RemotePDFViewPager pager = home.findViewById(R.id.pdfViewPager);
        assertTrue(pager.getAdapter().getCount() > 0);
        // The guide is stored as userguide.pdf in the app's cache directory, identical to the
        // server's copy.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/userguide.pdf").toPath()),
                Files.readAllBytes(new File(home.getCacheDir(), "userguide.pdf").toPath()));
    }
}
