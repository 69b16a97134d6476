/*
 * Robolectric tests that drive the template library screens end to end: importing public
 * templates, creating, editing and deleting private libraries, gaining access to shared libraries,
 * and browsing, importing and deleting private library templates. Each test clicks through real
 * activities and then checks three places: toasts and list contents on screen, rows in the app's
 * ia_Auditor database read back through q, and the libraries and mails recorded by StandIns.
 * StandIns is started before every test and stopped after it, and library data can also be seeded
 * straight through post and upload. The glue helpers share one shape: start or reach a screen, act
 * on it, then let Screens wait or idle before asserting.
 */
package com.cysalia.bmsauditorpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cysalia.bmsauditorpro.audit_activity.library_activity.PrivateLibrary;
import com.cysalia.bmsauditorpro.audit_activity.library_activity.import_add;
import com.cysalia.bmsauditorpro.audit_activity.library_activity.import_qstn;
import com.cysalia.bmsauditorpro.audit_activity.library_activity.privateLib_Add;
import com.cysalia.bmsauditorpro.audit_activity.library_activity.privateLib_Edit;
import com.cysalia.bmsauditorpro.audit_activity.library_activity.temp_PrivateLib;
import com.cysalia.bmsauditorpro.audit_activity.library_activity.temp_PrivateLibNames;
import com.cysalia.bmsauditorpro.audit_activity.library_activity.temp_Second;
import com.cysalia.bmsauditorpro.audit_activity.library_activity.temp_Second_PrivateLib;
import com.cysalia.bmsauditorpro.audit_activity.new_task_activity.new_Auditing;
import com.cysalia.bmsauditorpro.audit_activity.Manage_short_ans;
import com.cysalia.bmsauditorpro.audit_activity.safetyMain;
import com.cysalia.bmsauditorpro.db.ia_Auditor;
import com.cysalia.bmsauditorpro.model.SafetySearchResults;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.mail.internet.MimeMessage;

import stubs.StandIns;

@RunWith(RobolectricTestRunner.class)
public class TemplateLibraryTest {
    /**
     * The address lastMailBody expects as the first recipient of every mail; tests pass it to
     * library or privateLibraries so the app has somewhere to send library details.
     */
    private static final String EMAIL = "auditor@example.com";
    /**
     * Every request appends an action name and query parameters to this prefix, e.g.
     * post("saveprivatelib&libname=shared&...") requests API +
     * "saveprivatelib&libname=shared&...".
     */
    private static final String API = "http://api.example/api/index.php?action=";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Started before each test and stopped in tearDown; one test also stops it partway through
        // to make a later import check fail.
        StandIns.start();
    }

    @After
    public void tearDown() {
        StandIns.stop();
    }

    // ---- glue ----

    private HomeActivity library(String email) {
        // With null no user row is written, so the app holds no email; tests that expect no mail,
        // or the "email not supplied" toast, pass null.
        if (email != null) {
            // The connection is closed straight after the insert, so the activities started next
            // read the row through their own connections.
            ia_Auditor db = new ia_Auditor(app, null, null, 0);
            db.insertUser_Email(email);
            db.close();
        }
        HomeActivity home = Screens.start(new Intent(app, HomeActivity.class));
        // The template library bar is the entry point that both the public and the private library
        // paths start from.
        home.findViewById(R.id.bar_template_library).performClick();
        Screens.idle(0);
        return home;
    }

    private temp_PrivateLibNames privateLibraries(String email) {
        HomeActivity home = library(email);
        home.findViewById(R.id.imageViewPrivateLibrary).performClick();
        // The screen the private library click started, typed by the caller's target through
        // Screens.next.
        return Screens.next(home);
    }

    /**
     * Returns the first column of the first row as a string, or null when the query yields no row,
     * so counts come back as text ("9", not 9) and assertions compare against string literals.
     * Each call opens and closes its own ia_Auditor.
     */
    private static String q(String sql, String... args) {
        ia_Auditor db = new ia_Auditor(RuntimeEnvironment.getApplication(), null, null, 0);
        Cursor c = db.getReadableDatabase().rawQuery(sql, args);
        String v = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        db.close();
        return v;
    }

    private static void waitForToast(String text) {
        Screens.waitFor(() -> ShadowToast.showedToast(text));
    }

    /**
     * Builds a fresh view with a null convertView, so it reflects adapter state at the moment of
     * the call; after a mode change a test has to call it again rather than reuse an older row
     * (see the Edit click in the delete test).
     */
    private static View row(ListView lv, int i) {
        return lv.getAdapter().getView(i, null, lv);
    }

    /** A list row's type and name cells, as shown. */
    private static List<String> cells(ListView lv, int i) {
        View r = row(lv, i);
        // Order is type first, then name, e.g. ["Audit", "Site Safety Walk"] for the first public
        // template.
        return Arrays.asList(((TextView) r.findViewById(R.id.type)).getText().toString(),
                ((TextView) r.findViewById(R.id.temp_name)).getText().toString());
    }

    private static void tap(ListView lv, int i) {
        // The row id passed is the position itself.
        lv.performItemClick(row(lv, i), i, i);
    }

    private static List<String> names(ListView lv) {
        List<String> list = new ArrayList<>();
        ListAdapter a = lv.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            SafetySearchResults r = (SafetySearchResults) a.getItem(i);
            // Library rows give their libname; otherwise the temp name, falling back to the type
            // when the temp name is empty. For example an imported library row yields "shared" and
            // a template row yields "GateCheck".
            list.add(r.getLibname() != null ? r.getLibname() : r.getTempName().isEmpty() ? r.getType() : r.getTempName());
        }
        return list;
    }

    /**
     * Depth-first walk that appends EditTexts in view-tree order; answerDialog relies on that
     * order matching the dialog's field order, e.g. library name, user name, password.
     */
    private static List<EditText> edits(View v, List<EditText> into) {
        if (v instanceof EditText) {
            into.add((EditText) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                edits(((ViewGroup) v).getChildAt(i), into);
            }
        }
        return into;
    }

    /** Types the values into the latest dialog's fields in order and presses its positive button. */
    private static void answerDialog(String... values) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        List<EditText> fields = edits(d.getWindow().getDecorView(), new ArrayList<>());
        // Only the first values.length fields are set; the rest keep whatever they hold, and more
        // values than fields throws from fields.get.
        for (int i = 0; i < values.length; i++) {
            fields.get(i).setText(values[i]);
        }
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle(0);
    }

    private static void fill(Activity a, String... values) {
        // Field order: library name, admin user, admin password, user name, user password;
        // fill(add, "lib", "boss", "secret", "crew", "") leaves the last field blank to hit the
        // missing-field check.
        int[] ids = {R.id.add_edit_libname, R.id.add_edit_username1, R.id.add_edit_password1,
                R.id.add_edit_username2, R.id.add_edit_password2};
        for (int i = 0; i < values.length; i++) {
            ((EditText) a.findViewById(ids[i])).setText(values[i]);
        }
    }

    /** Creates a library through Manage lib → Add and waits for the screen to close. */
    private privateLib_Add addLibrary(String... values) {
        // Opens the add screen directly rather than through the manage screen, since only the save
        // behaviour matters to the callers.
        privateLib_Add add = Screens.start(new Intent(app, privateLib_Add.class));
        fill(add, values);
        add.findViewById(R.id.saveprivatelib).performClick();
        // Waiting until the screen is finishing means the save has completed before the caller
        // checks toasts, the database or StandIns.
        Screens.waitFor(add::isFinishing);
        return add;
    }

    private static String post(String query) throws Exception {
        // Sends a body-less POST with every parameter in the URL and returns the response body;
        // tests use it to create libraries without going through the app.
        return EntityUtils.toString(new DefaultHttpClient().execute(new HttpPost(API + query)).getEntity());
    }

    /** Uploads a template to a library as Manage templates → upload does (multipart xml_file). */
    private static void upload(String lib, String user, String pass, String name, String cat, String xml) throws Exception {
        // The same file is rewritten on every call, so each upload sends only the xml passed to
        // it.
        File f = new File("target/library-test/tempfile.xml");
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), xml.getBytes(StandardCharsets.UTF_8));
        // Values are concatenated without encoding, so a caller passing "site+lib" has the query
        // decode it as "site lib", which is the name that test stores locally.
        HttpPost post = new HttpPost(API + "privatelibtemplate&libname=" + lib + "&username=" + user + "&password=" + pass
                + "&template_unique_id=&temp_name=" + name + "&temp_type=Audit&temp_industry=&temp_notes=Note&show_footer=Yes"
                + "&temp_legalclauses=Yes&actiontype=add&category_id=" + cat);
        MultipartEntity entity = new MultipartEntity();
        entity.addPart("xml_file", new FileBody(f));
        post.setEntity(entity);
        // An upload whose response lacks "Success" fails the test at the point of seeding rather
        // than later in the screens.
        assertTrue(EntityUtils.toString(new DefaultHttpClient().execute(post).getEntity()).contains("Success"));
    }

    /**
     * Three questions: sr 1 is a short answer set titled "Yes No" (type 1), sr 2 a long answer set
     * titled "Light/glare" (type 5), sr 3 a short set titled "Safe/Risk". Each answer entry
     * repeats its set title, and tests build variants of this text with replace.
     */
    private static final String PRIVATE_XML = "<data><templateid>7</templateid><category_id>12</category_id><templatequestions>"
            + "<questions><question>Gate locked</question><questiontype>1</questiontype><srno>1</srno><answers>"
            + "<title>Yes No</title><description>Done/checked</description><color>00FF00</color><values>Yes</values>"
            + "<title>Yes No</title><description>Not done</description><color>FF0000</color><values>No</values>"
            + "</answers><longanswers></longanswers></questions>"
            + "<questions><question>Lighting</question><questiontype>5</questiontype><srno>2</srno><answers></answers><longanswers>"
            + "<title>Light/glare</title><description>a</description><is_custom>0</is_custom><values>Bright/clear</values>"
            + "<title>Light/glare</title><description>b</description><is_custom>0</is_custom><values>Dim</values>"
            + "</longanswers></questions>"
            + "<questions><question>Guard rails</question><questiontype>1</questiontype><srno>3</srno><answers>"
            + "<title>Safe/Risk</title><description>Safe</description><color>003366</color><values>Safe</values>"
            + "<title>Safe/Risk</title><description>Risk</description><color>FF0000</color><values>Risk</values>"
            + "</answers><longanswers></longanswers></questions></templatequestions></data>";

    private static String lastMailBody(int count) throws Exception {
        // Waits for exactly count mails and reads the last; after an add and then an edit, count
        // is 2 and the edit's mail is checked.
        Screens.waitFor(() -> StandIns.mails().length == count);
        MimeMessage m = StandIns.mails()[count - 1];
        assertEquals(EMAIL, m.getAllRecipients()[0].toString());
        assertEquals("Private Library Detail", m.getSubject());
        // CRLF is turned into \n so callers can match multi-line details with plain "\n"
        // separators.
        return ((String) m.getContent()).replace("\r\n", "\n");
    }

    /**
     * For the short question at shortSr it follows answer_type_ref to answer_master for the title
     * and joins the answer_value rows; for the long question at longSr it follows the same ref to
     * is_longer and longer_answer_value. E.g. (id, 1, "Yes No", "Yes,No", 2, "Light/glare",
     * "Bright/clear,Dim").
     */
    private static void assertAnswerSets(String tempId, int shortSr, String title, String values, int longSr, String longTitle, String longValues) {
        String shortRef = q("SELECT answer_type_ref FROM tmp_questions WHERE template_id=? AND sr_no=?", tempId, "" + shortSr);
        assertEquals(title, q("SELECT answer_title FROM answer_master WHERE answer_master_id=?", shortRef));
        assertEquals(values, q("SELECT group_concat(answer) FROM answer_value WHERE answer_master_id=?", shortRef));
        String longRef = q("SELECT answer_type_ref FROM tmp_questions WHERE template_id=? AND sr_no=?", tempId, "" + longSr);
        assertEquals(longTitle, q("SELECT title FROM is_longer WHERE longer_id=?", longRef));
        assertEquals(longValues, q("SELECT group_concat(answer) FROM longer_answer_value WHERE longer_id=?", longRef));
    }

    private import_add openPublic(String cat, int position) {
        // The category name is fixed as "Safety"; only the id selects which templates are listed.
        temp_Second list = Screens.start(new Intent(app, temp_Second.class).putExtra("cat_id", cat).putExtra("cat_name", "Safety"));
        tap((ListView) list.findViewById(R.id.Temp_list), position);
        return Screens.next(list);
    }

    private static String use(import_add add, String name) {
        ((EditText) add.findViewById(R.id.add_edit_name)).setText(name);
        add.findViewById(R.id.Use).performClick();
        // Use must lead back to HomeActivity; otherwise the import is treated as failed here.
        assertEquals(HomeActivity.class.getName(), Screens.nextIntent(add).getComponent().getClassName());
        // Returns the first template with that name, or null if none, so each test imports under
        // names it has not used yet.
        return q("SELECT template_id FROM template_master WHERE name=?", name);
    }

    // ---- job 1 ----

    @Test
    public void publicTemplateIsPreviewedAndImportedWithItsAnswerSets() {
        // The public path needs no email, so none is stored.
        HomeActivity home = library(null);
        home.findViewById(R.id.imageViewPublicLibrary).performClick();
        Screens.idle(0);
        tap((ListView) home.findViewById(R.id.listview), 0);
        temp_Second list = Screens.next(home);
        ListView lv = list.findViewById(R.id.Temp_list);
        assertEquals(Arrays.asList("Site Safety Walk", "Scaffold Inspection"), names(lv));
        assertEquals(Arrays.asList("Audit", "Site Safety Walk"), cells(lv, 0));
        list.findViewById(R.id.temp_name).performClick();
        // Tapping the name header sorts by name, putting "Scaffold Inspection" first; tapping the
        // type header gives back the first order.
        assertEquals(Arrays.asList("Scaffold Inspection", "Site Safety Walk"), names(lv));
        list.findViewById(R.id.type).performClick();
        assertEquals(Arrays.asList("Site Safety Walk", "Scaffold Inspection"), names(lv));

        tap(lv, 0);
        import_add add = Screens.next(list);
        EditText name = add.findViewById(R.id.add_edit_name);
        // The name field is prefilled with the template's name.
        assertEquals("Site Safety Walk", name.getText().toString());
        add.findViewById(R.id.Next).performClick();
        import_qstn preview = Screens.next(add);
        ListView qs = preview.findViewById(R.id.Temp_list);
        // Nine questions are shown; row 1's length checker opens a dialog holding that question's
        // full text.
        assertEquals(9, qs.getAdapter().getCount());
        row(qs, 1).findViewById(R.id.LengthChecker).performClick();
        assertEquals("Walkways are clear of materials", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // The same field is used by use() below, which overwrites this blank value.
        name.setText("");
        add.findViewById(R.id.Use).performClick();
        assertEquals("Name should not be Blank !", ShadowToast.getTextOfLatestToast());
        // A blank name shows the toast and starts no screen.
        assertNull(shadowOf(add).getNextStartedActivity());
        String id = use(add, "Walk");
        assertEquals("Successfully Implemented. Template is Ready For Use..", ShadowToast.getTextOfLatestToast());
        // The imported template keeps category 12 from the list it was picked in.
        assertEquals("12", q("SELECT category_id FROM template_master WHERE template_id=?", id));
        assertEquals("9", q("SELECT count(*) FROM tmp_questions WHERE template_id=?", id));
        assertAnswerSets(id, 2, "Pass Fail", "Pass,Fail", 4, "Housekeeping", "Good,Fair,Poor");
        // Questions 2 and 3 point at the same answer set, so identical sets inside one template
        // share a single row.
        assertEquals(q("SELECT answer_type_ref FROM tmp_questions WHERE template_id=? AND sr_no=2", id),
                q("SELECT answer_type_ref FROM tmp_questions WHERE template_id=? AND sr_no=3", id));

        // Both screens list the new template under category 12, and the item's type field carries
        // its name "Walk".
        for (Class<?> screen : new Class<?>[] {safetyMain.class, new_Auditing.class}) {
            Activity a = Screens.start(new Intent(app, screen).putExtra("cat_id", "12").putExtra("cat_name", "Safety"));
            ListAdapter templates = ((ListView) a.findViewById(R.id.Temp_list)).getAdapter();
            assertEquals(1, templates.getCount());
            assertEquals("Walk", ((SafetySearchResults) templates.getItem(0)).getType());
        }
    }

    @Test
    public void answerSetsThatAlreadyExistAreReused() {
        // The same public template is imported twice under different names.
        String first = use(openPublic("12", 0), "First");
        String second = use(openPublic("12", 0), "Second");
        assertAnswerSets(second, 3, "Pass Fail", "Pass,Fail", 4, "Housekeeping", "Good,Fair,Poor");
        // Questions 2 to 4 of both imports point at the same sets, and answer_master holds one
        // row, so sets that already exist are matched instead of copied.
        for (String sr : new String[] {"2", "3", "4"}) {
            assertEquals(q("SELECT answer_type_ref FROM tmp_questions WHERE template_id=? AND sr_no=?", first, sr),
                    q("SELECT answer_type_ref FROM tmp_questions WHERE template_id=? AND sr_no=?", second, sr));
        }
        assertEquals("1", q("SELECT count(*) FROM answer_master"));
        assertEquals("1", q("SELECT count(*) FROM is_longer WHERE title='Housekeeping'"));
    }

    // ---- job 2 ----

    @Test
    public void createdLibraryIsStoredAndItsDetailsMailed() throws Exception {
        // Reaches the add screen by the full click path: library, private libraries, manage, add.
        temp_PrivateLibNames names = privateLibraries(EMAIL);
        names.findViewById(R.id.btnmanagelib).performClick();
        PrivateLibrary manage = Screens.next(names);
        manage.findViewById(R.id.add_Library).performClick();
        privateLib_Add add = Screens.next(manage);
        fill(add, "Site Lib", "Boss", "secret", "crew", "pass");
        add.findViewById(R.id.saveprivatelib).performClick();
        Screens.waitFor(add::isFinishing);
        assertEquals("Privated Library has been added", ShadowToast.getTextOfLatestToast());

        StandIns.Library lib = StandIns.libraries().get(0);
        // For these inputs the name arrives as "sitelib" and "Boss" as "boss", while the passwords
        // keep their text.
        assertEquals(Arrays.asList("sitelib", "boss", "secret", "crew", "pass"),
                Arrays.asList(lib.name, lib.username1, lib.password1, lib.username2, lib.password2));
        // A library created on this device is stored with Islocal set to 1.
        assertEquals("1", q("SELECT Islocal FROM privatelibraries WHERE libname='sitelib' AND username1='boss' AND password2='pass'"));
        String body = lastMailBody(1);
        // The mail lists name, admin name, admin password, user name and user password on
        // consecutive lines.
        assertTrue(body, body.contains("Library name :sitelib\nAdmin name :boss\nAdmin password :secret\nUser name :crew\nUser password :pass"));
    }

    @Test
    public void addingRefusesMissingFieldsSpecialCharactersAndATakenName() throws Exception {
        privateLib_Add add = Screens.start(new Intent(app, privateLib_Add.class));
        // One empty field is enough for the missing-values toast.
        fill(add, "lib", "boss", "secret", "crew", "");
        add.findViewById(R.id.saveprivatelib).performClick();
        assertEquals("All values must be filled.", ShadowToast.getTextOfLatestToast());
        // "#" is refused, while "lib_1" below is accepted, so underscores pass the name check.
        fill(add, "lib#1", "boss", "secret", "crew", "pass");
        add.findViewById(R.id.saveprivatelib).performClick();
        assertEquals("Special characters are not allowed in Name !", ShadowToast.getTextOfLatestToast());
        // The short idle gives any request that might have been sent time to reach StandIns before
        // asserting nothing was stored.
        Screens.idle(200);
        assertTrue(StandIns.libraries().isEmpty());

        addLibrary("lib_1", "boss", "secret", "crew", "pass");
        // No email is stored in this test, so the add succeeds with this toast and no mail goes
        // out, as the final count of 0 confirms.
        assertTrue(ShadowToast.showedToast("Email address is not supplied. Please set email under Profile area to receive updates"));
        // A second library with the same name but other credentials is refused, leaving one local
        // row and one library in StandIns.
        addLibrary("lib_1", "other", "other", "other", "other");
        assertEquals("Private library with this name already exist", ShadowToast.getTextOfLatestToast());
        assertEquals("1", q("SELECT count(*) FROM privatelibraries"));
        assertEquals(1, StandIns.libraries().size());
        assertEquals(0, StandIns.mails().length);
    }

    // ---- job 3 ----

    @Test
    public void editedLibraryIsStoredAndMailedAgain() throws Exception {
        // Called so the email is stored and the add and the edit are both mailed.
        library(EMAIL);
        addLibrary("sitelib", "boss", "secret", "crew", "pass");
        PrivateLibrary manage = Screens.start(new Intent(app, PrivateLibrary.class));
        manage.findViewById(R.id.edit_Library).performClick();
        // The three dialog fields are library name, admin name and admin password; a wrong
        // password gives "No Library Found !" and opens no screen.
        answerDialog("sitelib", "boss", "wrong");
        waitForToast("No Library Found !");
        assertNull(shadowOf(manage).getNextStartedActivity());

        manage.findViewById(R.id.edit_Library).performClick();
        answerDialog("sitelib", "boss", "secret");
        // Correct credentials open the edit screen prefilled with the stored details.
        privateLib_Edit edit = Screens.next(manage);
        assertEquals("crew", ((EditText) edit.findViewById(R.id.add_edit_username2)).getText().toString());
        ((EditText) edit.findViewById(R.id.add_edit_password2)).setText("newpass");
        edit.findViewById(R.id.saveprivatelib).performClick();
        Screens.waitFor(edit::isFinishing);
        assertEquals("Privated Library has been updated", ShadowToast.getTextOfLatestToast());
        // The new password reaches both StandIns and the local row.
        assertEquals("newpass", StandIns.libraries().get(0).password2);
        assertEquals("newpass", q("SELECT password2 FROM privatelibraries WHERE libname='sitelib'"));
        // The add sent mail 1, so the edit's mail is number 2.
        String body = lastMailBody(2);
        assertTrue(body, body.contains("updated Library details") && body.contains("User password :newpass"));
    }

    // ---- job 4 ----

    @Test
    public void deletedLibraryIsNoLongerListed() {
        library(null);
        addLibrary("sitelib", "boss", "secret", "crew", "pass");
        temp_PrivateLibNames names = Screens.start(new Intent(app, temp_PrivateLibNames.class));
        // The locally added library is listed before the delete.
        assertEquals(Arrays.asList("sitelib"), names((ListView) names.findViewById(R.id.Temp_Privatelist)));
        names.findViewById(R.id.btnmanagelib).performClick();
        PrivateLibrary manage = Screens.next(names);
        manage.findViewById(R.id.delete_Library).performClick();
        // A wrong password leaves the library in place.
        answerDialog("sitelib", "boss", "wrong");
        waitForToast("Private lib not found or username, password is incorrect");
        assertEquals(1, StandIns.libraries().size());

        manage.findViewById(R.id.delete_Library).performClick();
        answerDialog("sitelib", "boss", "secret");
        // With the right credentials the library goes from StandIns and, on a freshly started list
        // screen, from the local list.
        waitForToast("Privated Library has been deleted");
        assertTrue(StandIns.libraries().isEmpty());
        names = Screens.start(new Intent(app, temp_PrivateLibNames.class));
        assertTrue(names((ListView) names.findViewById(R.id.Temp_Privatelist)).isEmpty());
    }

    // ---- job 5 ----

    @Test
    public void accessIsAddedWithTheRightCredentialsOnceAndResendMailsOwnLibraries() throws Exception {
        // Created through the API only, so the app has no local row for it until access is added.
        post("saveprivatelib&libname=shared&username1=admin&password1=adminpw&username2=crew&password2=pass");
        temp_PrivateLibNames names = privateLibraries(EMAIL);
        ListView lv = names.findViewById(R.id.Temp_Privatelist);
        names.findViewById(R.id.btnimportlib).performClick();
        // Access uses the library's user credentials (username2/password2); a wrong password adds
        // nothing to the list.
        answerDialog("shared", "crew", "wrong");
        waitForToast("Private lib not found or username, password is incorrect");
        assertTrue(names(lv).isEmpty());

        names.findViewById(R.id.btnimportlib).performClick();
        answerDialog("shared", "crew", "pass");
        waitForToast("Private Library Added.");
        assertEquals(Arrays.asList("shared"), names(lv));
        // Adding the same library again is refused, and the table still holds one row.
        names.findViewById(R.id.btnimportlib).performClick();
        answerDialog("shared", "crew", "pass");
        assertEquals("This Libraray already Added", ShadowToast.getTextOfLatestToast());
        assertEquals("1", q("SELECT count(*) FROM privatelibraries"));

        // The app's own library, whose add sends mail 1, so the resend below is mail 2.
        addLibrary("mylib", "boss", "secret", "me", "mine");
        lastMailBody(1);
        names = Screens.start(new Intent(app, temp_PrivateLibNames.class));
        lv = names.findViewById(R.id.Temp_Privatelist);
        // A freshly started list shows the own library first, then the shared one.
        assertEquals(Arrays.asList("mylib", "shared"), names(lv));
        // Only the own library's row shows the resend button; the imported library's button is
        // invisible.
        assertEquals(View.INVISIBLE, row(lv, 1).findViewById(R.id.btn_resenddetail).getVisibility());
        View resend = row(lv, 0).findViewById(R.id.btn_resenddetail);
        assertEquals(View.VISIBLE, resend.getVisibility());
        resend.performClick();
        String body = lastMailBody(2);
        // The resent mail carries mylib's details, ending with its user password "mine".
        assertTrue(body, body.contains("Please find below the Private Library details") && body.contains("User password :mine"));
        waitForToast("Email sent successfully.");
    }

    @Test
    public void aFailedCheckAfterASuccessfulImportAddsNothing() throws Exception {
        post("saveprivatelib&libname=shared&username1=admin&password1=adminpw&username2=crew&password2=pass");
        temp_PrivateLibNames names = privateLibraries(null);
        names.findViewById(R.id.btnimportlib).performClick();
        answerDialog("shared", "crew", "pass");
        waitForToast("Private Library Added.");
        // From here requests find StandIns stopped, and earlier toasts are cleared so only toasts
        // from the second import are checked.
        StandIns.stop();
        ShadowToast.reset();
        names.findViewById(R.id.btnimportlib).performClick();
        answerDialog("other", "crew", "pass");
        // Waits a fixed time, since no toast is expected to signal the end.
        Screens.idle(1500);
        assertFalse(ShadowToast.showedToast("Private Library Added."));
        // The failed second check leaves the list with only the first library.
        assertEquals(Arrays.asList("shared"), names((ListView) names.findViewById(R.id.Temp_Privatelist)));
    }

    // ---- job 6 ----

    @Test
    public void privateLibraryTemplateIsBrowsedAndImportedWithItsOwnAnswerSets() throws Exception {
        Screens.start(new Intent(app, Manage_short_ans.class)); // seeds Safe/Risk and Yes/No/NA
        // A library whose admin credentials the uploads use and whose user credentials the app
        // uses.
        post("saveprivatelib&libname=shared&username1=admin&password1=adminpw&username2=crew&password2=pass");
        upload("shared", "admin", "adminpw", "GateCheck", "12", PRIVATE_XML);
        // The same xml is uploaded under category 13, so only GateCheck (category 12) shows in the
        // Safety list below.
        upload("shared", "admin", "adminpw", "QualityOnly", "13", PRIVATE_XML);
        temp_PrivateLibNames names = privateLibraries(null);
        names.findViewById(R.id.btnimportlib).performClick();
        answerDialog("shared", "crew", "pass");
        waitForToast("Private Library Added.");
        // Tapping the library row opens its category list.
        row((ListView) names.findViewById(R.id.Temp_Privatelist), 0).findViewById(R.id.lib_rel).performClick();
        temp_PrivateLib cats = Screens.next(names);
        ListView cl = cats.findViewById(R.id.Temp_Privatelist);
        // Four categories are listed for the library.
        assertEquals(Arrays.asList("Safety", "Quality", "Environmental", "Other"), names(cl));
        tap(cl, 0);
        temp_Second_PrivateLib list = Screens.next(cats);
        ListView lv = list.findViewById(R.id.Temp_list);
        assertEquals(Arrays.asList("GateCheck"), names(lv));
        assertEquals(Arrays.asList("Audit", "GateCheck"), cells(lv, 0));
        tap(lv, 0);
        import_add add = Screens.next(list);
        assertEquals("GateCheck", ((EditText) add.findViewById(R.id.add_edit_name)).getText().toString());
        String id = use(add, "GateCheck");
        // All three questions of PRIVATE_XML are imported.
        assertEquals("3", q("SELECT count(*) FROM tmp_questions WHERE template_id=?", id));
        assertAnswerSets(id, 1, "Yes No", "Yes,No", 2, "Light/glare", "Bright/clear,Dim");
        String set = "(SELECT answer_type_ref FROM tmp_questions WHERE template_id=? AND sr_no=?)";
        // Answer descriptions come from the xml, joined as "Done/checked,Not done".
        assertEquals("Done/checked,Not done", q("SELECT group_concat(description) FROM answer_value WHERE answer_master_id=" + set, id, "1"));
        assertEquals("Safe/Risk", q("SELECT answer_title FROM answer_master WHERE answer_master_id=" + set, id, "3"));
        // Question 3's "Safe/Risk" set matches the one Manage_short_ans seeded, so only one such
        // row exists after the import.
        assertEquals("1", q("SELECT count(*) FROM answer_master WHERE answer_title LIKE 'Safe%Risk'"));
    }

    @Test
    public void inEditModeATemplateIsDeletedFromTheLibrary() throws Exception {
        // "site+lib" in the URL decodes to "site lib", matching the name stored locally below.
        post("saveprivatelib&libname=site+lib&username1=admin&password1=adminpw&username2=crew&password2=pass");
        upload("site+lib", "admin", "adminpw", "GateCheck", "12", PRIVATE_XML);
        ia_Auditor db = new ia_Auditor(app, null, null, 0);
        // The local row holds only user credentials and flag 0; admin credentials are typed into
        // the dialog later.
        long libid = db.insertPrivateLibrary("site lib", "", "", "crew", "pass", 0);
        db.close();
        temp_Second_PrivateLib list = Screens.start(new Intent(app, temp_Second_PrivateLib.class)
                .putExtra("cat_id", "12").putExtra("cat_name", "Safety").putExtra("libid", (int) libid).putExtra("libname", "site lib"));
        ListView lv = list.findViewById(R.id.Temp_list);
        // The delete control stays hidden until Edit mode is turned on.
        assertEquals(View.GONE, row(lv, 0).findViewById(R.id.edit_Delete).getVisibility());
        list.findViewById(R.id.Edit).performClick();
        View r = row(lv, 0);
        assertEquals(View.VISIBLE, r.findViewById(R.id.edit_Delete).getVisibility());
        r.findViewById(R.id.edit_Delete).performClick();
        r.findViewById(R.id.symbol).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog is prefilled with the library name, and only the admin credentials are typed
        // in.
        assertEquals("site lib", ((EditText) d.findViewById(R.id.upload_edit_libname)).getText().toString());
        ((EditText) d.findViewById(R.id.upload_edit_username)).setText("admin");
        ((EditText) d.findViewById(R.id.upload_edit_password)).setText("adminpw");
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits for the list to empty, which happens once the delete request has returned.
        Screens.waitFor(() -> lv.getAdapter().getCount() == 0);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Template deleted"));
        // The template is also gone from the library held by StandIns.
        assertTrue(StandIns.libraries().get(0).templates.isEmpty());
    }

    @Test
    public void blankDescriptionsAreImportedAndAFailedAnswerSetIsNotReportedAsSuccess() throws Exception {
        post("saveprivatelib&libname=shared&username1=admin&password1=adminpw&username2=crew&password2=pass");
        // Every description is emptied, testing that blank descriptions still import.
        upload("shared", "admin", "adminpw", "Blank", "12",
                PRIVATE_XML.replaceAll("<description>[^<]*</description>", "<description></description>"));
        // Renames the "Safe/Risk" set to "Checked" and gives it the value "Safe, checked", which
        // contains a comma.
        upload("shared", "admin", "adminpw", "Comma", "12",
                PRIVATE_XML.replace("Safe/Risk", "Checked").replace("<values>Safe</values>", "<values>Safe, checked</values>"));
        ia_Auditor db = new ia_Auditor(app, null, null, 0);
        // Seeding the local library row directly skips the access dialog.
        long libid = db.insertPrivateLibrary("shared", "", "", "crew", "pass", 0);
        db.close();
        Intent intent = new Intent(app, temp_Second_PrivateLib.class).putExtra("cat_id", "12").putExtra("cat_name", "Safety")
                .putExtra("libid", (int) libid).putExtra("libname", "shared");
        temp_Second_PrivateLib list = Screens.start(intent);
        tap((ListView) list.findViewById(R.id.Temp_list), 0);
        String id = use(Screens.next(list), "Blank");
        // The blank-description template imports with the same sets as the original xml.
        assertAnswerSets(id, 1, "Yes No", "Yes,No", 2, "Light/glare", "Bright/clear,Dim");

        list = Screens.start(intent);
        // The second row is opened on a freshly started list.
        tap((ListView) list.findViewById(R.id.Temp_list), 1);
        import_add add = Screens.next(list);
        add.findViewById(R.id.Use).performClick();
        // Use shows a toast starting with "Error" and starts no screen.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error"));
        assertNull(shadowOf(add).getNextStartedActivity());
        // nothing of it stays, so a second Use fails the same way
        assertEquals("0", q("SELECT (SELECT count(*) FROM answer_master WHERE answer_title = 'Checked')"
                + " + (SELECT count(*) FROM template_master WHERE name = 'Comma')"));
        // A second Use shows the same error.
        add.findViewById(R.id.Use).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error"));
    }
}
