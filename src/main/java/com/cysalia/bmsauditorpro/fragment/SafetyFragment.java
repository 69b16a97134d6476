/*
 * Shows a list of completed safety records and lets the user move to other screens. onCreateView
 * inflates fragment_safety, wires the Completed and Edit labels to this fragment's onClick, and
 * fills the list from six records built in code, which are handed to Complete_Safety_Adapter.
 * onClick maps the tapped label to a new fragment and swaps it into R.id.frame_layout.
 */
package com.cysalia.bmsauditorpro.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cysalia.bmsauditorpro.R;
import com.cysalia.bmsauditorpro.adapter.Complete_Safety_Adapter;
import com.cysalia.bmsauditorpro.home_fragment.CompletedRecordsHomeFragment;
import com.cysalia.bmsauditorpro.model.Complete_Safety_Item_Type;

import java.util.ArrayList;

public class SafetyFragment extends Fragment implements View.OnClickListener {
    View view;
    TextView textViewCompleted, textViewEdit;
    ListView listView;
    ArrayList<Complete_Safety_Item_Type> safety_item_typeArrayList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_safety, container, false);
        textViewCompleted = (TextView) view.findViewById(R.id.textViewCompleted);
        textViewEdit = (TextView) view.findViewById(R.id.textViewEdit);
        // Both labels share one listener, so onClick tells them apart by id; the ids must be
        // present in fragment_safety or setOnClickListener fails on null.
        textViewEdit.setOnClickListener(this);
        textViewCompleted.setOnClickListener(this);

        listView = view.findViewById(R.id.listview);
        // A fresh list is built on every onCreateView, so recreating the view never duplicates
        // rows; the six records alternate their last argument between "1" and "0".
        safety_item_typeArrayList = new ArrayList<>();
        safety_item_typeArrayList.add(new Complete_Safety_Item_Type("10 july", "2017", "CASSA", "1234", "Loren lpsum Dolerem", "1"));
        safety_item_typeArrayList.add(new Complete_Safety_Item_Type("11 july", "2017", "CASSA", "1234", "Loren lpsum Dolerem Loren", "0"));
        safety_item_typeArrayList.add(new Complete_Safety_Item_Type("12 july", "2017", "CASSA", "1234", "Loren lpsum Dolerem", "1"));
        safety_item_typeArrayList.add(new Complete_Safety_Item_Type("13 july", "2017", "CASSA", "1234", "Loren lpsum Dolerem Loren", "0"));
        safety_item_typeArrayList.add(new Complete_Safety_Item_Type("14 july", "2017", "CASSA", "1234", "Loren lpsum Dolerem", "1"));
        safety_item_typeArrayList.add(new Complete_Safety_Item_Type("15 july", "2017", "CASSA", "1234", "Loren lpsum Dolerem Loren", "0"));
        Complete_Safety_Adapter complete_safety_adapter = new Complete_Safety_Adapter(safety_item_typeArrayList);
        listView.setAdapter(complete_safety_adapter);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Stays null for any id not matched below, in which case no transaction is started.
        Fragment selectedFragment = null;
        switch (view.getId()) {
            case R.id.textViewCompleted:
                selectedFragment = new CompletedRecordsHomeFragment();
                break;
            case R.id.textViewEdit:
                Toast.makeText(getActivity(),"click on Edit",Toast.LENGTH_LONG).show();
                selectedFragment = new ManageTemplateFragment();
                break;
        }
        if (selectedFragment != null) {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            // replace removes whatever fragment currently sits in R.id.frame_layout, this one
            // included; with no addToBackStack call Back does not bring it back, and commit
            // applies the change asynchronously.
            fragmentTransaction.replace(R.id.frame_layout, selectedFragment);
            fragmentTransaction.commit();
        }
    }


}
