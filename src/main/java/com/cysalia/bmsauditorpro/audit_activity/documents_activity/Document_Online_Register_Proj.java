/*
 * Start screen for online documents, with two entry points into Document_Online_Categorylist. Both
 * buttons open it at the root, with parent_id and project_id "0", an empty docpath, the "Category
 * List" heading and this screen's user id; they differ only in type and flag.
 */
package com.cysalia.bmsauditorpro.audit_activity.documents_activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.cysalia.bmsauditorpro.R;

public class Document_Online_Register_Proj extends Activity {
    Button register, projects;
    String u_id;
    String register_url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document__online__register__proj);

        register = (Button) findViewById(R.id.Register);
        projects = (Button) findViewById(R.id.Project);
        // Throws if the intent has no extras. The user id read here is passed to every level
        // below.
        u_id = getIntent().getExtras().getString("user_id");

        projects.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Document_Online_Register_Proj.this, Document_Online_Categorylist.class);
                i.putExtra("type", "project");
                // flag 1 makes the category screen read project_name as each row's title and hand
                // flag 2 to the level below.
                i.putExtra("flag", 1);
                i.putExtra("user_id", u_id);
                i.putExtra("parent_id", "0");
                i.putExtra("project_id", "0");
                i.putExtra("tempname", "Category List");
                i.putExtra("docpath", "");
                startActivity(i);
            }
        });
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Document_Online_Register_Proj.this, Document_Online_Categorylist.class);
                i.putExtra("type", "register");
                // flag 0 keeps the default title key at every level of the register tree.
                i.putExtra("flag", 0);
                i.putExtra("user_id", u_id);
                i.putExtra("parent_id", "0");
                i.putExtra("project_id", "0");
                i.putExtra("tempname", "Category List");
                i.putExtra("docpath", "");
                startActivity(i);
            }
        });
    }

}
