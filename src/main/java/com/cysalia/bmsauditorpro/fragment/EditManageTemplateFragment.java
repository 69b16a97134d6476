/*
 * Shows a form with two spinners, one of six fixed template names and one of six fixed audit
 * types, plus a notes field. This fragment serves as the single selection listener for both
 * spinners and the single click listener for the Back and Next links. A selection shows a toast
 * with the chosen text. Back replaces the host activity's frame_layout with SafetyFragment.
 */
package com.cysalia.bmsauditorpro.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cysalia.bmsauditorpro.R;

import java.util.ArrayList;
import java.util.List;

public class EditManageTemplateFragment extends Fragment implements AdapterView.OnItemSelectedListener , View.OnClickListener{
    View view;
    Spinner spinnername,spinnertype;
    TextView textViewNext,textViewSafetyback;
    EditText editTextuserNotes;
    public EditManageTemplateFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_edit_manage_template, container, false);

        textViewSafetyback = (TextView) view.findViewById(R.id.textViewSafetyback);
        textViewSafetyback.setOnClickListener(this);

        textViewNext = (TextView) view.findViewById(R.id.textViewNext);
        textViewNext.setOnClickListener(this);

        spinnername = (Spinner) view.findViewById(R.id.spinner_name);
        spinnertype = (Spinner) view.findViewById(R.id.spinner_type);

        editTextuserNotes = (EditText) view.findViewById(R.id.editTextuserNotes);



        // Both spinners share one listener, so onItemSelected must tell them apart by the parent's
        // view id.
        spinnername.setOnItemSelectedListener(this);
        spinnertype.setOnItemSelectedListener(this);

        // These strings are the whole set of choices; the spinner position indexes into this list.
        List<String> list_name = new ArrayList<String>();
        list_name.add("Tool Box v_4.0");
        list_name.add("Tool Box v_4.1");
        list_name.add("Tool Box v_4.2");
        list_name.add("Tool Box v_4.3");
        list_name.add("Tool Box v_4.4");
        list_name.add("Tool Box v_4.5");

        ArrayList<String> list_type = new ArrayList<String>();
        list_type.add("Audit1");
        list_type.add("Audit2");
        list_type.add("Audit3");
        list_type.add("Audit4");
        list_type.add("Audit5");
        list_type.add("Audit6");

        // simple_spinner_item lays out the closed spinner and the drop-down resource lays out the
        // opened list; both are platform layouts.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, list_name);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnername.setAdapter(dataAdapter);

        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, list_type);
        dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnertype.setAdapter(dataAdapter1);

        return view;
    }

    /**
     * A spinner usually reports its first selection once its adapter is set, so a toast may appear
     * as soon as the screen opens.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        switch (parent.getId()) {

            case R.id.spinner_name:
                // On selecting a spinner item
                String item = parent.getItemAtPosition(position).toString();
                // Showing selected spinner item
                Toast.makeText(parent.getContext(), "Selected: " + item, Toast.LENGTH_LONG).show();
                break;
            case R.id.spinner_type:
                // On selecting a spinner item
                String item1 = parent.getItemAtPosition(position).toString();
                // Showing selected spinner item
                Toast.makeText(parent.getContext(), "Selected: " + item1, Toast.LENGTH_LONG).show();
                break;

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Only textViewSafetyback maps to a fragment. Any other id, including textViewNext, leaves
     * selectedFragment null and no transaction runs.
     */
    @Override
    public void onClick(View v) {
        Fragment selectedFragment = null;
        switch (v.getId()){
            case R.id.textViewSafetyback:
                selectedFragment = new SafetyFragment();
                break;
        }

        if (selectedFragment != null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            // Replace whatever is in the frame_layout view with this fragment
            transaction.replace(R.id.frame_layout, selectedFragment);
            transaction.commit();
        }

    }
}
