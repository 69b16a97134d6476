/*
 * Offers two buttons that both open Register_list, one for projects and one for registers. Each
 * passes along the user id, online edit id and pdf name that this screen received. The launching
 * intent must carry the id, Online_Edit_id and pdfname extras.
 */
package com.cysalia.bmsauditorpro.audit_activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.cysalia.bmsauditorpro.R;

public class Register_Proj extends Activity {

	String u_id,Audit_id_Online;
	Button register,projects;
	String register_url="";
	String pdfname 		  = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register__proj);
		register=(Button) findViewById(R.id.Register);
		projects=(Button) findViewById(R.id.Project);

		Bundle extras 		= getIntent().getExtras();
		u_id				= extras.getString("id");
		Audit_id_Online		= extras.getString("Online_Edit_id");
		pdfname 			= extras.getString("pdfname");

		projects.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) 
			{
				Intent proj=new Intent(Register_Proj.this, Register_list.class);
				// The project path sends type project with flag 1, and also sends for_empty and
				// templt_name, which the register path leaves out.
				proj.putExtra("type","project");
				proj.putExtra("flag",1);
				proj.putExtra("user_id",u_id);
				proj.putExtra("parent_id","0");
				proj.putExtra("project_id","0");
				proj.putExtra("Online_Edit_id",Audit_id_Online);
				proj.putExtra("for_empty",0);
				proj.putExtra("templt_name","Temaplate");
				proj.putExtra("pdfname", pdfname);
				startActivity(proj);
			}
		});

		register.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) 
			{
				Intent registerlist=new Intent(Register_Proj.this, Register_list.class);
				// The register path sends type register with flag 0; on both paths parent_id and
				// project_id are sent as the string 0.
				registerlist.putExtra("type","register");
				registerlist.putExtra("flag",0);
				registerlist.putExtra("user_id",u_id);
				registerlist.putExtra("parent_id","0");		
				registerlist.putExtra("project_id","0");
				registerlist.putExtra("Online_Edit_id",Audit_id_Online);
				registerlist.putExtra("pdfname", pdfname);
				startActivity(registerlist);
			}
		});

	}
}
