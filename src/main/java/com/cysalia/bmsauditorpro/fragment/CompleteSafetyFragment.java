/*
 * Shows six hard-coded completed safety entries in a list, with two header links. Completed goes
 * back to CompletedFragment, and Edit shows a toast and opens ManageTemplateFragment. Both links
 * share one onClick, which picks the target by view id and replaces the content of
 * R.id.frame_layout with it.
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
import com.cysalia.bmsauditorpro.model.Complete_Safety_Item_Type;

import java.util.ArrayList;

public class CompleteSafetyFragment extends Fragment implements View.OnClickListener {
    View view;
    ArrayList<Complete_Safety_Item_Type> safety_item_typeArrayList;
    ListView listView;
    TextView textViewCompleted,textViewEdit;


    public CompleteSafetyFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_complete_safety, container, false);

        textViewCompleted = (TextView) view.findViewById(R.id.textViewCompleted);
        textViewEdit = (TextView) view.findViewById(R.id.textViewEdit);

        // Both links use this fragment's onClick, which switches on the clicked view's id.
        textViewEdit.setOnClickListener(this);
        textViewCompleted.setOnClickListener(this);

        listView = (ListView) view.findViewById(R.id.listview);

        safety_item_typeArrayList = new ArrayList<>();

        // The sample rows are fixed in code. Rows alternate between the last field "1" and "0", so
        // the adapter gets both values.
        safety_item_typeArrayList.add(new Complete_Safety_Item_Type("10 july", "2017",  "CASSA", "1234", "Loren lpsum Dolerem","1"));
        safety_item_typeArrayList.add(new Complete_Safety_Item_Type("11 july", "2017",  "CASSA", "1234", "Loren lpsum Dolerem Loren","0"));
        safety_item_typeArrayList.add(new Complete_Safety_Item_Type("12 july", "2017",  "CASSA", "1234", "Loren lpsum Dolerem","1"));
        safety_item_typeArrayList.add(new Complete_Safety_Item_Type("13 july", "2017",  "CASSA", "1234", "Loren lpsum Dolerem Loren","0"));
        safety_item_typeArrayList.add(new Complete_Safety_Item_Type("14 july", "2017",  "CASSA", "1234", "Loren lpsum Dolerem","1"));
        safety_item_typeArrayList.add(new Complete_Safety_Item_Type("15 july", "2017",  "CASSA", "1234", "Loren lpsum Dolerem Loren","0"));
        Complete_Safety_Adapter complete_safety_adapter = new Complete_Safety_Adapter(safety_item_typeArrayList);
        listView.setAdapter(complete_safety_adapter);


        return view;
    }


    /**
     * Creates a new fragment for the tapped link. A view id that matches no case leaves
     * selectedFragment null, so nothing is replaced.
     */
    @Override
    public void onClick(View v) {
        Fragment selectedFragment = null;
        switch (v.getId()) {

            case R.id.textViewCompleted:
                selectedFragment = new CompletedFragment();
                break;
            case R.id.textViewEdit:
                Toast.makeText(getActivity(), "click on Edit", Toast.LENGTH_LONG).show();
                selectedFragment = new ManageTemplateFragment();
                break;
        }

        if (selectedFragment != null) {
            // R.id.frame_layout belongs to the host activity's layout. The transaction is not
            // added to the back stack, so Back does not return to this list.
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            // Replace whatever is in the frame_layout view with this fragment
            transaction.replace(R.id.frame_layout, selectedFragment);
            transaction.commit();
        }

    }
}
