/*
 * Takes the email from the text box, rejects only an empty entry, stores the address through
 * ia_Auditor and then hands over to HomeActivity.
 */
package com.cysalia.bmsauditorpro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.cysalia.bmsauditorpro.db.ia_Auditor;

/**
 * Asks for the user's email address on first use; SplashActivity skips this screen once the
 * user_email table holds it.
 */
public class RegisterActivity extends Activity {
    EditText register_email;
    Button register_done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_register);

        register_email = (EditText) findViewById(R.id.register_email);
        register_done = (Button) findViewById(R.id.register_done);

        register_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding spaces are trimmed first, so input of only spaces counts as empty
                // and shows the toast instead of being stored.
                String email = register_email.getText().toString().trim();
                if (email.equals("")) {
                    Toast.makeText(getApplicationContext(), "Please Enter Email Address", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The database is opened only for this insert and closed straight after.
                ia_Auditor db = new ia_Auditor(RegisterActivity.this, null, null, 0);
                db.open();
                db.insertUser_Email(email);
                db.close();

                // Finishing before starting the home screen drops this screen from the back stack,
                // so Back from the home screen does not return here.
                finish();
                startActivity(new Intent(RegisterActivity.this, HomeActivity.class));
            }
        });
    }
}
