/*
 * Builds a new short-answer set from a typed name and up to seven option rows, each with a name, a
 * description and a colour. The add button appends a blank AtomPayment to the adapter and counts
 * it in i; the edit button toggles delete buttons; save writes the set through saveShortAnsAdd,
 * then writes all its options in one saveShortAnsValue call under the returned id, and returns to
 * Manage_short_ans. The inner adapter writes every text edit and colour pick straight into the
 * AtomPayment its row shows. Save can therefore read the current values from the list items rather
 * than from the views.
 */
package com.cysalia.bmsauditorpro.audit_activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cysalia.bmsauditorpro.R;
import com.cysalia.bmsauditorpro.adapter.Manage_ans_adpt;
import com.cysalia.bmsauditorpro.db.ia_Auditor;
import com.cysalia.bmsauditorpro.model.AtomPayment;

import java.util.ArrayList;
import java.util.List;

import yuku.ambilwarna.AmbilWarnaDialog;

public class Manage_short_ans_add extends Activity{
	TextView txt_title;
	 int clr;
	/**
	 * Number of option rows: add increments it, a confirmed delete decrements it, and add refuses
	 * a new row once it reaches 7.
	 */
	int i=0;
	AlertDialog alert;
	long last_id;
	EditText txt_ans;
	String ans;
	ImageButton add,save;
	ImageButton edit;
	// The colour a new option holds ("-16776961") until one is picked for it.
	int clrcode = Color.BLUE;
	boolean is_editmode=false;
	Manage_ans_adpt.AtomPaymentHolder hold=new Manage_ans_adpt.AtomPaymentHolder();
	ListView lv;
	private Manage_ans_adpt_short adapter;
	/**
	 * Parallel lists filled in save, where index j holds the name, description and colour of row
	 * j.
	 */
	ArrayList<String> answers = new ArrayList<>();
	ArrayList<String> description = new ArrayList<>();
	ArrayList<String> color_value = new ArrayList<>();
	ia_Auditor db = new ia_Auditor(this,null,null,0);
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_manage_short_ans_add);
		lv= (ListView) findViewById(R.id.Temp_list);
		save = (ImageButton) findViewById(R.id.Short_save);
		txt_ans = (EditText) findViewById(R.id.short_ans_edit);
		add = (ImageButton) findViewById(R.id.add);
		edit = (ImageButton) findViewById(R.id.long_ans_editbtn);
		setupListViewAdapter();
		add.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Add raises i only while it is below 7, so the check for equality is enough to
				// enforce the cap.
				if(i==7){
					 AlertDialog.Builder builder = new AlertDialog.Builder(Manage_short_ans_add.this);
		 	    	 builder.setTitle("Message");
			    	 builder.setMessage("you can add only 7 options");
			    	 builder.setPositiveButton("Ok",new DialogInterface.OnClickListener(){
		 				public void onClick(DialogInterface dialog, int which) {
		 					// The dialog is kept in the alert field so that this listener can
		 					// dismiss it.
		 					alert.dismiss();
		 				}
		 			});
		 			alert = builder.create();
		 			alert.show();
				}
				else{
					AtomPayment obj = new AtomPayment("one", 1.00);
	        		obj.setName("");	        		
	        		// Colours are kept as the decimal string of an int, the same form onOk writes
	        		// with String.valueOf and getView reads back with Integer.valueOf.
	        		obj.setcolor("-16776961");
	        		obj.setdd("");
	        		adapter.add(obj);
	        		i++;
				}
	   	       
			}
		});
		edit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				is_editmode=!is_editmode;
				// Besides setting each item's flag, notifyDataSetChanged makes getView rebuild
				// every row, and getView reads is_editmode to show or hide delt1.
				for(int j=0;j<lv.getCount();j++){
					Object o = lv.getItemAtPosition(j);
			        AtomPayment obj = (AtomPayment)o;
			        obj.setEditMode(is_editmode);
				}
				adapter.notifyDataSetChanged();
			}

		});
		save.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// An empty name or an empty option list only shows the toast, and nothing is
				// written.
				if(txt_ans.getText().toString().equals("") || lv.getCount()<=0)
				{
					Toast.makeText(getApplicationContext(), "Enter Name and minimum one answer option", Toast.LENGTH_LONG).show();
				}
				else{
					db.open();
					ans = txt_ans.getText().toString();
					// The returned row id links every option saved below to this new set.
					last_id = db.saveShortAnsAdd(ans);
					// Options are collected in list order, so they are stored in the order they
					// appear on screen.
					for(int j=0;j<lv.getCount();j++){
						Object o = lv.getItemAtPosition(j);
						AtomPayment obj = (AtomPayment)o;
						answers.add(obj.getName());
						description.add(obj.getdd());
						color_value.add(obj.getcolor());
					}
					db.saveShortAnsValue(answers,description,color_value, last_id);
					Intent intent = new Intent(Manage_short_ans_add.this,Manage_short_ans.class);
		    	    startActivity(intent);
		    	    // Finishing keeps the back button from returning to the filled-in form after a
		    	    // new list screen has been started.
		    	    finish();
				}
			}
		});
		
	}
	protected void adptcall() {
		
    }
	/**
	 * Starts with no option rows; delval is stored in the adapter's dlt field.
	 */
	private void setupListViewAdapter() {
		adapter = new Manage_ans_adpt_short(this, 
				R.layout.manage_ans_adpt, new ArrayList<AtomPayment>(),1);
		lv.setAdapter(adapter);
	}

	
	/**
	 * Adapter for the option rows; getView inflates a new row on every call rather than reusing
	 * convertView, then binds that row's listeners to its own AtomPayment.
	 */
	public class Manage_ans_adpt_short extends ArrayAdapter<AtomPayment> {
	    /**
	     * Zero until the first colour is picked on any row; after that it seeds the picker and
	     * switches every row to its own stored colour.
	     */
	    public int initial_color=0;
	    private Context context;
	    int dlt;
	    
	    String sr_no,second,Qtype;
	    int images,PopupPos;
	    int flag = 0;
	    CharSequence rec;
	    private int layoutResourceId;
	    private List<AtomPayment> items;

	    public Manage_ans_adpt_short(Context context, int layoutResourceId, List<AtomPayment> items,int delval) {
	        super(context, layoutResourceId, items);
	        this.layoutResourceId = layoutResourceId;
	        this.context = context;
	        this.items = items;
	        this.dlt = delval;
	    }
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        // A fresh holder per call, since the row is never reused, so listeners from earlier
	        // binds never pile up on one view.
	        AtomPaymentHolder holder = new AtomPaymentHolder();
	        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
	        View row = inflater.inflate(layoutResourceId, parent, false);

	        holder.atomPayment = items.get(position);
	        holder.name = (EditText) row.findViewById(R.id.name);
	        holder.name.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
	        holder.value = (EditText) row.findViewById(R.id.value);
	        holder.value.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
	        holder.imgg = (ImageButton) row.findViewById(R.id.imgg);
	        holder.delt1 = (ImageButton) row.findViewById(R.id.deletebtn1);   
	        holder.delt2 = (ImageButton) row.findViewById(R.id.deletebtn2);
	        holder.delt1.setVisibility(is_editmode?View.VISIBLE: View.GONE);
	        holder.imgg.setFocusable(false);
	        row.setTag(holder);
	        // Before any pick, every row is painted clrcode; once a colour is picked, for example
	        // on row 2, each row paints Integer.valueOf of its own stored string, so rows never
	        // picked show the value set when they were added.
	        if(initial_color!=0){
	        	holder.imgg.setBackgroundColor(Integer.valueOf(holder.atomPayment.getcolor()));
	        }
	        else{
	        	holder.imgg.setBackgroundColor(clrcode);
	        }
	     
	        holder.delt1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                	if(holder.delt2.getVisibility() == View.GONE){
                		holder.delt2.setVisibility(View.VISIBLE);
                	}
                	else{
                		holder.delt2.setVisibility(View.GONE);
                	}
                }
            });
            holder.delt2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                	// The position is the one captured when this row was built; the refresh then
                	// rebuilds every row with current positions, and decrementing i keeps the
                	// seven-row cap in step.
                	items.remove(position);
                	i--;
	           	       	Manage_short_ans_add.this.adapter.notifyDataSetChanged();
                   
                    notifyDataSetChanged();
                }
            });
            holder.imgg.setOnClickListener(new View.OnClickListener(){
                public void onClick(View view) {
                    // The picker opens on initial_color, which is the last colour picked on any
                    // row, not this row's own colour.
                    AmbilWarnaDialog dialog = new AmbilWarnaDialog(context, initial_color, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                        public void onOk(AmbilWarnaDialog dialog, int color) {
                            Log.i("",String.valueOf(color));
                            holder.imgg.setBackgroundColor(color);
                            initial_color=color;
                            AtomPayment obj = new AtomPayment("one", 1.00);
                            // The picked colour is stored on the item at this row's position as a
                            // decimal string, which is the value save later reads.
                            obj = items.get(position);
                            obj.setcolor(String.valueOf(initial_color));
                        }
                        public void onCancel(AmbilWarnaDialog dialog) {

                        }
                    });
                    dialog.show();
                }
            });
	        holder.name.addTextChangedListener(new TextWatcher()
	        {
	            @Override
	            public void afterTextChanged(Editable s)
	            {
	            }

	            @Override
	            public void beforeTextChanged(CharSequence s, int start,
	                int count, int after)
	            {
	            }

	            @Override
	            public void onTextChanged(CharSequence s, int start,
	                int before,int count)
	            {
	                // Every keystroke is copied into the item's name, so save sees the latest text
	                // without reading the EditText.
	                holder.atomPayment.setName(s.toString());
	            }
	        });
	        holder.value.addTextChangedListener(new TextWatcher()
	        {
	            @Override
	            public void afterTextChanged(Editable s)
	            {
	            }

	            @Override
	            public void beforeTextChanged(CharSequence s, int start,
	                int count, int after)
	            {
	            }

	            @Override
	            public void onTextChanged(CharSequence s, int start,
	                int before,int count)
	            {
	                holder.atomPayment.setdd(s.toString());
	            }
	        });
	        // The watchers are already attached, so the setText calls here fire onTextChanged,
	        // which writes the same text back into the item.
	        setupItem(holder);
	        return row;
	    }
	    private void setupItem(AtomPaymentHolder holder) {
	        holder.name.setText(holder.atomPayment.getName());
	        holder.value.setText(holder.atomPayment.getdd());
	        holder.atomPayment.getdd();
	    }
	    /**
	     * Ties the views of one row to the AtomPayment they edit.
	     */
	    public class AtomPaymentHolder {

	        AtomPayment atomPayment;
	        EditText name;
	        EditText value;
	        ImageButton imgg,delt1,delt2;
	    }
	}
}
