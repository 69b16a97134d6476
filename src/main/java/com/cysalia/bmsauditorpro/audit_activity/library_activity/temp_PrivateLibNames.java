/*
 * Shows the private libraries stored in the local database as a list, lets the user add one by
 * checking its name and credentials against a remote server, and can email a library's stored
 * access details to the user's profile address. The import dialog builds BASEURL and copies the
 * entered values into libname, libuname and libpassword before checkLibrary starts a background
 * request. That thread writes message and posts to handler, which on the UI thread saves the row
 * and rebuilds the list. sendmail follows the same pattern, with strError and handler1 carrying
 * the result back. GetSearchResults is the one place that turns database rows into list items, and
 * it is used on resume and after each accepted import.
 */
package com.cysalia.bmsauditorpro.audit_activity.library_activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cysalia.bmsauditorpro.R;
import com.cysalia.bmsauditorpro.audit_activity.add_S;
import com.cysalia.bmsauditorpro.db.ia_Auditor;
import com.cysalia.bmsauditorpro.model.Mail;
import com.cysalia.bmsauditorpro.model.SafetySearchResults;
import com.cysalia.bmsauditorpro.util.Jsonparser;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

// Lists the private libraries and lets the user import new ones
public class temp_PrivateLibNames extends Activity {
    /**
     * Base query for the private library template endpoint; the import dialog appends the
     * URL-encoded library name, a username2 and password2 parameter, and an empty filename
     * parameter.
     */
    static final String LIBRARY_TEMPLATE_URL = "http://library-server.example/api/index.php?action=getprivatelibtemplate&libname=";
    ListView lv;
    ArrayList<Integer> ListID;
    ArrayList<String> ListName;
    ArrayList<Integer> ListLocal;
    Cursor c;
    Button importlib, managelib;
    TextView tv;
    ProgressDialog progressDialog = null;
    /**
     * Full request URL read by the checkLibrary thread; the dialog must assign it before calling
     * checkLibrary, otherwise the thread requests the bare base URL with no library name or
     * credentials.
     */
    String BASEURL = LIBRARY_TEMPLATE_URL;
    /**
     * Server reply shared between threads: the checkLibrary worker writes it before posting, and
     * handler reads it only after that message arrives.
     */
    String message = "";
    /**
     * Values captured from the import dialog so that handler can store them once the server
     * accepts the library, after the dialog itself is gone.
     */
    String libname = "", libuname = "", libpassword = "";
    /**
     * Passed to every Safety_Adapter; nothing in this class changes it from 1.
     */
    int count = 1;
    /**
     * Receives the outcome of sendmail on the UI thread, first closing the progress dialog
     * sendmail opened, then showing strError for what 0, 3 or 4. For example, a send returning
     * false posts 4 with "Email not sent." as the toast text.
     */
    Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            if (msg.what == 0) {
                Toast.makeText(temp_PrivateLibNames.this, strError, Toast.LENGTH_LONG).show();
            } else if (msg.what == 3) {
                Toast.makeText(temp_PrivateLibNames.this, strError, Toast.LENGTH_LONG).show();
            } else if (msg.what == 4) {
                Toast.makeText(temp_PrivateLibNames.this, strError, Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Toast text for handler1, written by the mail thread before it posts its message.
     */
    String strError = "";
    /**
     * Runs on the UI thread after checkLibrary posts what 1. The reply in message is matched by
     * substring: "Success" and "No templates uploaded" both save the library and refresh the list,
     * "Private lib not found" shows a credential error, and any other text, including the empty
     * string left when parsing failed, shows nothing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            if (msg.what == 1) {
                if (message.contains("Success")) {
                    ia_Auditor db = new ia_Auditor(temp_PrivateLibNames.this, null, null, 0);
                    db.open();
                    // Uses the name and credentials captured when the dialog was confirmed, since
                    // the dialog fields are no longer available here.
                    db.insertPrivateLibrary(libname, "", "", libuname, libpassword, 0);
                    db.close();
                    // Reloads every row from the database so the new library appears; the adapter
                    // is replaced rather than notified of the change.
                    ArrayList<SafetySearchResults> searchResults = GetSearchResults();
                    lv.setAdapter(new Safety_Adapter(temp_PrivateLibNames.this, searchResults, count));
                    Toast.makeText(getBaseContext(), "Private Library Added.", Toast.LENGTH_SHORT).show();
                } else if (message.contains("No templates uploaded")) {
                    ia_Auditor db = new ia_Auditor(temp_PrivateLibNames.this, null, null, 0);
                    db.open();
                    db.insertPrivateLibrary(libname, "", "", libuname, libpassword, 0);
                    db.close();
                    ArrayList<SafetySearchResults> searchResults = GetSearchResults();
                    lv.setAdapter(new Safety_Adapter(temp_PrivateLibNames.this, searchResults, count));
                    Toast.makeText(getBaseContext(), "Private Library Added.", Toast.LENGTH_SHORT).show();
                } else if (message.contains("Private lib not found")) {
                    Toast.makeText(getBaseContext(), "Private lib not found or username, password is incorrect", Toast.LENGTH_SHORT).show();
                }
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_temp__private_lib_names);
        lv = (ListView) findViewById(R.id.Temp_Privatelist);

        ListID = new ArrayList<>();
        ListName = new ArrayList<>();
        ListLocal = new ArrayList<>();
        tv = (TextView) findViewById(R.id.TextView2);
        tv.setText("Library Names");
        importlib = (Button) findViewById(R.id.btnimportlib);
        managelib = (Button) findViewById(R.id.btnmanagelib);
        managelib.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                // on clicking Manage Private Library button, redirect to "PrivateLibrary" class
                Intent intent = new Intent(temp_PrivateLibNames.this,
                        PrivateLibrary.class);
                startActivity(intent);

            }
        });
        importlib.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                LayoutInflater inflater;
                AlertDialog.Builder builder = new AlertDialog.Builder(temp_PrivateLibNames.this);
                inflater = getLayoutInflater();
                // Inflated with a null parent because the AlertDialog supplies its own container
                // through setView.
                final View dialoglayout = inflater
                        .inflate(R.layout.import_privatelib, null);
                final EditText etlibname = ((EditText) dialoglayout
                        .findViewById(R.id.upload_edit_libname));
                final EditText etuname = ((EditText) dialoglayout
                        .findViewById(R.id.upload_edit_username));
                final EditText etpass = ((EditText) dialoglayout
                        .findViewById(R.id.upload_edit_password));
                builder.setView(dialoglayout);
                builder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                try {
                                    ia_Auditor db = new ia_Auditor(temp_PrivateLibNames.this, null, null, 0);
                                    db.open();
                                    // Looks up a stored library matching the entered name and
                                    // credentials; a match stops the import so the same library is
                                    // not requested and inserted twice.
                                    Cursor cr = db.checkPrivateLibrary(etlibname.getText().toString(), etuname.getText().toString(), etpass.getText().toString());
                                    if (cr.getCount() > 0) {
                                        // if the library already exists, show message using Toast
                                        Toast.makeText(getBaseContext(), "This Libraray already Added", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // get library details from user then call "checkLibrary" function
                                        BASEURL = LIBRARY_TEMPLATE_URL
                                                + URLEncoder.encode(etlibname.getText().toString(), "UTF-8") + "&username2="
                                                + URLEncoder.encode(etuname.getText().toString(), "UTF-8") + "&password2="
                                                + URLEncoder.encode(etpass.getText().toString(), "UTF-8")
                                                + "&filename=";
                                        // Copied into fields before the request starts, because
                                        // the worker thread and handler run after this listener
                                        // has returned.
                                        libname = etlibname.getText().toString();
                                        libuname = etuname.getText().toString();
                                        libpassword = etpass.getText().toString();
                                        // Starts the network check on a separate thread; its
                                        // result arrives later through handler, so cr and db below
                                        // are closed before the server answers.
                                        checkLibrary();
                                    }
                                    cr.close();
                                    db.close();

                                } catch (Exception e) {
                                    // Catches failures from the database lookup and from
                                    // URLEncoder.encode, showing the exception message.
                                    Toast.makeText(getBaseContext(), "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                builder.setNegativeButton("Cancel", null);
                Dialog alertDialog = builder.create();
                // Taps outside do not dismiss the dialog; only OK or Cancel close it.
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
            }
        });
        // Opens the template list for the tapped library, parsing the numeric id back from the
        // string GetSearchResults stored and passing it with the library name.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                // on click on private library name, redirect to "temp_PrivateLib" class for displaying template names
                Object o = lv.getItemAtPosition(position);

                SafetySearchResults fullObject = (SafetySearchResults) o;

                int id1 = Integer.parseInt(fullObject.getLibid());
                String Libname = fullObject.getLibname();
                Intent intent = new Intent(temp_PrivateLibNames.this, temp_PrivateLib.class);
                intent.putExtra("libid", id1);
                intent.putExtra("libname", Libname);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the list each time the activity returns to the foreground, so changes made in
        // PrivateLibrary appear here.
        ArrayList<SafetySearchResults> searchResults = GetSearchResults();
        lv.setAdapter(new Safety_Adapter(this, searchResults, count));
    }

    /**
     * Rebuilds the adapter from the current database contents, the same way onResume does.
     */
    protected void adptcall() {
        lv.setAdapter(new Safety_Adapter(this, GetSearchResults(), count));

    }

    /**
     * Reads every private library row into SafetySearchResults objects, storing the numeric id and
     * Islocal value as strings that getView and the click handlers later parse back with
     * Integer.parseInt. An empty table gives an empty list because moveToFirst returns false.
     */
    private ArrayList<SafetySearchResults> GetSearchResults() {
        ArrayList<SafetySearchResults> results = new ArrayList<SafetySearchResults>();
        ia_Auditor db = new ia_Auditor(temp_PrivateLibNames.this, null, null, 0);
        db.open();
        c = db.SelectPrivateLibrary();
        // getColumnIndexOrThrow throws IllegalArgumentException if the query result lacks any of
        // these seven columns.
        int indexId = c.getColumnIndexOrThrow("pl_id");
        int indexname = c.getColumnIndexOrThrow("libname");
        int indexok = c.getColumnIndexOrThrow("Islocal");

        int indexuname1 = c.getColumnIndexOrThrow("username1");
        int indexpass1 = c.getColumnIndexOrThrow("password1");
        int indexuname2 = c.getColumnIndexOrThrow("username2");
        int indexpass2 = c.getColumnIndexOrThrow("password2");

        if (c.moveToFirst()) {
            do {
                SafetySearchResults sr = new SafetySearchResults();
                sr.setLibname(c.getString(indexname));
                sr.setLibid(Integer.toString(c.getInt(indexId)));
                sr.setOk(Integer.toString(c.getInt(indexok)));
                sr.setUname1(c.getString(indexuname1));
                sr.setPass1(c.getString(indexpass1));
                sr.setUname2(c.getString(indexuname2));
                sr.setPass2(c.getString(indexpass2));
                results.add(sr);
            } while (c.moveToNext());
        }
        if (db != null) {
            db.close();
        }
        return results;
    }

    /**
     * Builds each row from plib_custom_name and reuses recycled row views through ViewHolder, so
     * findViewById runs only when a row is first inflated.
     */
    public class Safety_Adapter extends BaseAdapter {

        Context context;
        add_S del = new add_S();
        private final ArrayList<SafetySearchResults> searchArrayList;
        boolean editmode = false;
        private LayoutInflater mInflater;
        int c;

        public Safety_Adapter(Context context, ArrayList<SafetySearchResults> results, int cnt) {
            searchArrayList = results;
            mInflater = LayoutInflater.from(context);
            this.c = cnt;
            this.context = context;
        }


        @Override
        public int getCount() {
            return searchArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return searchArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // Inflates a new row only when there is no recycled view; otherwise the holder stored
            // in the view's tag is reused.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.plib_custom_name, null);
                holder = new ViewHolder();
                holder.txtlibname = (TextView) convertView.findViewById(R.id.lib_name);
                holder.btnresend = (ImageButton) convertView.findViewById(R.id.btn_resenddetail);
                holder.btnresend.setVisibility(View.INVISIBLE);
                holder.lv = (LinearLayout) convertView.findViewById(R.id.lib_rel);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.txtlibname
                    .setText(searchArrayList.get(position).getLibname());


            // The Islocal value decides the resend button: 1 shows it and 0 hides it. Both
            // branches are needed because a recycled row may carry the other state; any other
            // value leaves whatever visibility the recycled view had.
            int flag = Integer.parseInt(searchArrayList.get(position).getOk());
            if (flag == 1) {
                holder.btnresend.setVisibility(View.VISIBLE);
            } else if (flag == 0) {
                holder.btnresend.setVisibility(View.INVISIBLE);
            }
            // Reattached on every bind so the listener captures the current position rather than
            // the position the recycled view showed before.
            holder.btnresend.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ia_Auditor db = new ia_Auditor(temp_PrivateLibNames.this, null, null, 0);
                    db.open();
                    // The user's email is read from column 1 of this cursor; an empty result
                    // leaves uemail as "", which leads to the prompt to set an email in the
                    // profile.
                    Cursor cr = db.selectUser_Email();
                    String uemail = "";
                    if (cr.getCount() > 0) {
                        uemail = cr.getString(1);
                    }
                    cr.close();
                    db.close();
                    // Sends both credential pairs stored for this row, taken from the list built
                    // by GetSearchResults.
                    if (!uemail.equals("")) {
                        sendmail(searchArrayList.get(position).getLibname(), searchArrayList.get(position).getUname1(), searchArrayList.get(position).getPass1(), searchArrayList.get(position).getUname2(), searchArrayList.get(position).getPass2(), uemail);
                    } else {
                        Toast.makeText(getBaseContext(), "Email address is not supplied. Please set email under Profile area to receive updates", Toast.LENGTH_LONG).show();
                    }
                }
            });
            // Tapping anywhere in the row container opens the same template list as the list item
            // listener, with the same extras.
            holder.lv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id1 = Integer.parseInt(searchArrayList.get(position).getLibid());
                    String Libname = searchArrayList.get(position).getLibname();
                    Intent intent = new Intent(temp_PrivateLibNames.this, temp_PrivateLib.class);
                    intent.putExtra("libid", id1);
                    intent.putExtra("libname", Libname);
                    startActivity(intent);
                }
            });

            return convertView;
        }

        /**
         * Caches the three views of a row so rebinding does not search the layout again.
         */
        class ViewHolder {
            TextView txtlibname;
            ImageButton btnresend;
            LinearLayout lv;
        }
    }

    /**
     * Shows a progress dialog, then builds and sends the email on a worker thread, since Android
     * does not allow network access on the main thread. The result goes to handler1, which closes
     * the dialog and shows strError.
     */
    private void sendmail(final String libname, final String uname1, final String pass1, final String uname2, final String pass2, final String email) {

        progressDialog = ProgressDialog.show(this, "", "Sending private library details to your email");
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                // Stays 0 when send throws, so handler1 still shows a toast, with strError then
                // holding the exception text.
                int flag = 0;
                Mail m = new Mail("notifications@mailer.example", "MAIL_PASSWORD");
                String[] toArr = {email};
                m.setTo(toArr);
                m.setFrom("notifications@mailer.example");
                m.setSubject("Private Library Detail");
                m.setBody("Dear User,"+"\n\nPlease find below the Private Library details"+"\n\nLibrary name :" + libname + "\nAdmin name :" + uname1 + "\nAdmin password :" + pass1 + "\nUser name :" + uname2 + "\nUser password :" + pass2 + "\n\nNote - Please save this email in case you forget your access details.\n\n\n\nPlease do not respond to this message as it is automatically generated and is for information purposes only.\n\nKind Regards,\nThe Support Team");
                try {
                    if (m.send()) {
                        flag = 3;
                        strError = "Email sent successfully.";
                    } else {
                        flag = 4;
                        strError = "Email not sent.";
                    }
                } catch (Exception e) {
                    Log.e("MailApp", "Could not send email", e);
                    strError = "Error: " + e.getMessage();
                }
                // handler1 was created on the main thread when the activity was constructed, so
                // this message is handled there and can touch the UI.
                Message msg = handler1.obtainMessage();
                msg.what = flag;
                handler1.sendMessage(msg);
            }
        };
        thread.start();
    }

    /**
     * Runs the library check off the main thread, reading the BASEURL that the import dialog
     * built, and reports back through handler with what 1.
     */
    private void checkLibrary() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();

                Jsonparser jparser = new Jsonparser();
                JSONObject json = jparser.getJSONFromUrl(BASEURL);
                // Cleared first so that a null or malformed reply leaves message empty and handler
                // does nothing, rather than acting on a reply from an earlier import; a null json
                // makes getString throw, which the catch below absorbs.
                message = "";
                try {
                    message = json.getString("error");
                } catch (Exception e) {

                    e.printStackTrace();
                }

                Message msg = handler.obtainMessage();
                // 1 is the only what value handler acts on.
                msg.what = 1;
                handler.sendMessage(msg);
            }

        };
        thread.start();
    }
}
