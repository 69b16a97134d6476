/*
 * Offers three actions on private libraries: add opens privateLib_Add, while edit and delete each
 * show a dialog that collects a library name, an admin name and a password. The typed values have
 * their spaces removed and are lowercased, then sent as URL query parameters in a POST on a
 * background thread. The edit search reads the first entry of a "results" array into the lib*
 * fields, and the delete request reads an "error" string into messsage. Each worker posts to the
 * shared handler (what 0 for edit, 1 for delete), which dismisses the progress dialog on the main
 * thread and then opens privateLib_Edit, removes the matching local row or shows a toast. onResume
 * clears the shared fields so that each round starts empty.
 */
package com.cysalia.bmsauditorpro.audit_activity.library_activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cysalia.bmsauditorpro.R;
import com.cysalia.bmsauditorpro.db.ia_Auditor;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;

public class PrivateLibrary extends Activity {
    /**
     * The three action buttons, bound from the layout in onCreate.
     */
    Button add, edit, delete;
    /**
     * Progress dialog of the request in flight, shown before a worker starts and dismissed by the
     * handler; each new request replaces the reference.
     */
    ProgressDialog progressDialog = null;
    /**
     * Details of the library found by the edit search, written by the worker thread and read by
     * the handler. libname doubles as the found flag: an empty value means no match.
     */
    String libid = "", libname = "", libuname1 = "", libpass1 = "", libuname2 = "", libpass2 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features can't be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_private_library);
        add = (Button) findViewById(R.id.add_Library);
        edit = (Button) findViewById(R.id.edit_Library);
        delete = (Button) findViewById(R.id.delete_Library);

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), privateLib_Add.class);
                startActivity(intent);
            }
        });

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEditAlert();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the delete form in code as label and field pairs stacked vertically, the
                // same layout that showEditAlert builds.
                final LinearLayout layout = new LinearLayout(PrivateLibrary.this);
                layout.setOrientation(LinearLayout.VERTICAL);

                TextView txtlibname = new TextView(PrivateLibrary.this);
                txtlibname.setText("Library Name");
                txtlibname.setGravity(Gravity.CENTER);
                TextView txtusername = new TextView(PrivateLibrary.this);
                txtusername.setText("Admin Name");
                txtusername.setGravity(Gravity.CENTER);
                TextView txtpass = new TextView(PrivateLibrary.this);
                txtpass.setText("Password");
                txtpass.setGravity(Gravity.CENTER);

                final EditText edlibname = new EditText(PrivateLibrary.this);
                edlibname.setGravity(Gravity.CENTER);
                edlibname.setBackgroundResource(R.drawable.cell_bg);
                final EditText edusername = new EditText(PrivateLibrary.this);
                edusername.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                edusername.setGravity(Gravity.CENTER);
                edusername.setBackgroundResource(R.drawable.cell_bg);
                final EditText edpass = new EditText(PrivateLibrary.this);
                // Text class plus the password variation masks the typed characters.
                edpass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                edpass.setGravity(Gravity.CENTER);
                edpass.setBackgroundResource(R.drawable.cell_bg);
                layout.addView(txtlibname);
                layout.addView(edlibname);
                layout.addView(txtusername);
                layout.addView(edusername);
                layout.addView(txtpass);
                layout.addView(edpass);
                AlertDialog.Builder builder = new AlertDialog.Builder(PrivateLibrary.this);
                builder.setTitle("Delete Library");
                builder.setView(layout);
                builder.setMessage("Please enter below detail.");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        try {

                            // Goes ahead when at least one of the three fields holds text; the
                            // others are then sent as empty strings.
                            if (!edlibname.getText().toString().equals("") ||
                                    !edusername.getText().toString().equals("") || !edpass.getText().toString().equals("")) {
                                // Kept so the handler can remove the local copy under the same
                                // normalized name once the server confirms; for example, "My Lib"
                                // becomes "mylib".
                                g_libname = edlibname.getText().toString().replaceAll(" ", "").toLowerCase();
                                showDeleteProcess(edlibname.getText().toString().replaceAll(" ", "").toLowerCase(),
                                        edusername.getText().toString().replaceAll(" ", "").toLowerCase(), edpass.getText().toString().replaceAll(" ", "").toLowerCase());

                            }

                        } catch (Exception e) {
                            // A failure while starting the request is shown as a toast instead of
                            // escaping the dialog callback.
                            Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();

                        }
                    }
                });
                builder.setNegativeButton("Cancel", null);
                final AlertDialog alertDialog = builder.create();
                // Touching outside doesn't dismiss the dialog; only its buttons close it.
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
                // getButton only returns the button after show(), so OK is disabled here and stays
                // disabled until a watcher enables it.
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);

                // Each watcher sets OK from its own field alone, so the field edited last decides:
                // typing a name enables OK, and then clearing the password disables it again even
                // though the name is still filled.
                edlibname.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Check if Edittext is empty
                        if (TextUtils.isEmpty(s)) {
                            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                        } else {
                            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                        }
                    }
                });
                // Same rule as the name watcher, applied to the admin-name field.
                edusername.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Check if Edittext is empty
                        if (TextUtils.isEmpty(s)) {
                            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                        } else {
                            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                        }
                    }
                });
                // Same rule again for the password field.
                edpass.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Check if Edittext is empty
                        if (TextUtils.isEmpty(s)) {
                            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                        } else {
                            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                        }
                    }
                });
            }
        });
    }


    /**
     * Builds and shows the edit dialog, whose OK button passes the normalized values to
     * showEditProcess. The layout, the OK gating and the three watchers mirror the delete dialog
     * built in onCreate.
     */
    private void showEditAlert() {

        final LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView txtlibname = new TextView(this);
        txtlibname.setText("Library Name");
        txtlibname.setGravity(Gravity.CENTER);
        TextView txtusername = new TextView(this);
        txtusername.setText("Admin Name");
        txtusername.setGravity(Gravity.CENTER);
        TextView txtpass = new TextView(this);
        txtpass.setText("Password");
        txtpass.setGravity(Gravity.CENTER);

        final EditText edlibname = new EditText(this);
        edlibname.setGravity(Gravity.CENTER);
        edlibname.setBackgroundResource(R.drawable.cell_bg);
        final EditText edusername = new EditText(this);
        edusername.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        edusername.setGravity(Gravity.CENTER);
        edusername.setBackgroundResource(R.drawable.cell_bg);
        final EditText edpass = new EditText(this);
        edpass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        edpass.setGravity(Gravity.CENTER);
        edpass.setBackgroundResource(R.drawable.cell_bg);
        layout.addView(txtlibname);
        layout.addView(edlibname);
        layout.addView(txtusername);
        layout.addView(edusername);
        layout.addView(txtpass);
        layout.addView(edpass);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Edit Library");
        builder.setView(layout);
        builder.setMessage("Please enter below detail.");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {

                try {
                    // Same test as the delete dialog: any one non-empty field is enough.
                    if (!edlibname.getText().toString().equals("") ||
                            !edusername.getText().toString().equals("") || !edpass.getText().toString().equals("")) {
                        // Spaces are removed and the text lowercased before sending, so "Main
                        // Office" is searched for as "mainoffice".
                        showEditProcess(edlibname.getText().toString().replaceAll(" ", "").toLowerCase(),
                                edusername.getText().toString().replaceAll(" ", "").toLowerCase(), edpass.getText().toString().replaceAll(" ", "").toLowerCase());

                    }

                } catch (Exception e) {
                    Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();

                }
            }

        });
        builder.setNegativeButton("Cancel", null);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        // Disabled only after show(), for the same reason as in the delete dialog.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);

        edlibname.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Check if Edittext is empty
                if (TextUtils.isEmpty(s)) {
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                } else {
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                }
            }
        });
        edusername.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Check if Edittext is empty
                if (TextUtils.isEmpty(s)) {
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                } else {
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                }
            }
        });
        edpass.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Check if Edittext is empty
                if (TextUtils.isEmpty(s)) {
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                } else {
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                }
            }
        });
    }

    /**
     * Looks up a library by name and credentials on a worker thread, since network calls can't run
     * on the main thread. It fills the lib* fields from the reply and then signals the handler
     * with what=0.
     */
    private void showEditProcess(final String name, final String username, final String pass) {
        // Shown on the main thread before the worker starts; the handler dismisses it when the
        // result arrives.
        progressDialog = ProgressDialog.show(PrivateLibrary.this, "", "Searching Private Library");
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    HttpClient httpClient = new DefaultHttpClient();
                    // The parameters are URL-encoded as UTF-8 into the query string, and the POST
                    // carries no body.
                    HttpPost
                            httpost = new HttpPost("http://auditor.example/api/index.php?action=getprivatelib&usertype=1&username=" + URLEncoder.encode(username, "UTF-8") + "&password=" + URLEncoder.encode(pass, "UTF-8") + "&libname=" + URLEncoder.encode(name, "UTF-8"));
                    HttpResponse response = httpClient.execute(httpost);

                    HttpEntity resEntity = response.getEntity();
                    // Starts empty so that a missing entity leaves nothing to parse; new
                    // JSONObject("") then throws, and the outer catch swallows the error.
                    String strresult = "";
                    if (resEntity != null) {
                        strresult = EntityUtils.toString(resEntity).trim();
                    }
                    if (strresult != null) {
                        // Expects an object holding a "results" array and reads only its first
                        // element; getJSONObject(0) throws on an empty array, which leaves libname
                        // empty and so counts as no match.
                        JSONArray arr1 = new JSONObject(strresult.toString()).getJSONArray("results");
                        if (arr1 != null) {
                            JSONObject ob = arr1.getJSONObject(0);
                            if (ob != null) {
                                // getString throws on a missing key, so the fields assigned before
                                // that key take the new values and the later ones keep their
                                // previous values.
                                libid = ob.getString("id");
                                libname = ob.getString("name");
                                libuname1 = ob.getString("username1");
                                libpass1 = ob.getString("password1");
                                libuname2 = ob.getString("username2");
                                libpass2 = ob.getString("password2");

                            }

                        }


                    }
                } catch (Exception e) {

                }
                // Reached after success or after any caught exception, so the handler still
                // dismisses the dialog; a failed search shows up as an empty libname.
                Message msg = handler.obtainMessage();
                msg.what = 0;
                handler.sendMessage(msg);
            }

        };
        thread.start();
    }

    /**
     * messsage holds the delete reply's "error" text for the handler, and g_libname is the
     * normalized name of the library being deleted, set before the request starts.
     */
    String messsage = "",g_libname="";

    /**
     * Asks the server to delete the named library on a worker thread, stores the reply's "error"
     * field in messsage and signals the handler with what=1.
     */
    private void showDeleteProcess(final String name, final String username, final String pass) {
        progressDialog = ProgressDialog.show(PrivateLibrary.this, "", "Checking Private Library");
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpPost
                            httpost = new HttpPost("http://auditor.example/api/index.php?action=deleteprivatelib&libname=" + URLEncoder.encode(name, "UTF-8") + "&username=" + URLEncoder.encode(username, "UTF-8") + "&password=" + URLEncoder.encode(pass, "UTF-8"));

                    HttpResponse response = httpClient.execute(httpost);

                    HttpEntity resEntity = response.getEntity();
                    String strresult = "";
                    if (resEntity != null) {
                        strresult = EntityUtils.toString(resEntity).trim();
                    }
                    // An empty or missing body leaves messsage empty, so the handler takes the
                    // not-deleted branch.
                    if (strresult != null && !strresult.equals("")) {

                        JSONObject arr = null;
                        try {
                            arr = new JSONObject(strresult.toString());

                            // The status text is read from the "error" key whatever the outcome;
                            // the handler matches it against "Private library deleted".
                            messsage = arr.getString("error");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                } catch (Exception e) {

                }
                // Sent after success or after any caught exception, so the progress dialog is
                // dismissed either way.
                Message msg = handler.obtainMessage();
                msg.what = 1;
                handler.sendMessage(msg);
            }

        };
        thread.start();
    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there and can show
     * toasts and start activities. Results from both workers arrive here, told apart by what.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Dismissed first, whichever request finished.
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            if (msg.what == 0) {
                // A non-empty libname means the search filled the fields, and all of them,
                // including libid, go to privateLib_Edit as extras.
                if (!libname.equals("")) {
                    Intent intent = new Intent(getApplicationContext(), privateLib_Edit.class);
                    intent.putExtra("libname", libname);
                    intent.putExtra("username1", libuname1);
                    intent.putExtra("password1", libpass1);
                    intent.putExtra("username2", libuname2);
                    intent.putExtra("password2", libpass2);
                    intent.putExtra("libid", libid);
                    startActivity(intent);
                } else {
                    Toast.makeText(getBaseContext(), "No Library Found !", Toast.LENGTH_SHORT).show();
                    messsage = "";
                }

            } else if (msg.what == 1) {
                // A substring match on the server text decides success; any other text, including
                // an empty one, is shown as the toast.
                if (messsage.contains("Private library deleted")) {
                    // After a confirmed deletion the local database copy is removed too, looked up
                    // by g_libname. Deleting only when the cursor has rows skips the call for
                    // libraries that were never stored locally.
                    ia_Auditor db= new ia_Auditor(PrivateLibrary.this, null, null, 0);
                    db.open();
                  Cursor  cr =db.SelectPrivateLibrarybyName(g_libname);
                    if(cr.getCount()>0)
                    {
                        db.deletePrivateLibrarybyAdmin(g_libname);

                    }
                    // The cursor and the database are closed whether or not a row was deleted.
                    cr.close();
                    db.close();

                    Toast.makeText(getBaseContext(), "Privated Library has been deleted", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(getBaseContext(), messsage, Toast.LENGTH_SHORT).show();
                }
                // Cleared so that an old reply can't be matched on the next delete.
                messsage = "";
            }

        }
    };


    /**
     * Runs each time the activity comes back to the front, for example on return from
     * privateLib_Edit. It clears the fields so an old libname can't reopen the editor after a
     * later failed search.
     */
    @Override
    public void onResume() {
        super.onResume();
        libid = "";
        libname = "";
        libuname1 = "";
        libpass1 = "";
        libuname2 = "";
        libpass2 = "";
        messsage = "";
    }
}
