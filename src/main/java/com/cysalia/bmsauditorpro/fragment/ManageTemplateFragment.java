/*
 * Shows six hard-coded audit templates in a list. The Add/Edit link opens
 * EditManageTemplateFragment, and the Back link opens SafetyFragment. Both links share this
 * fragment's onClick, which replaces the host activity's frame_layout by view id.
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

import com.cysalia.bmsauditorpro.R;
import com.cysalia.bmsauditorpro.adapter.ManageTemplateAdapter;
import com.cysalia.bmsauditorpro.model.ManageTemplateType;

import java.util.ArrayList;

public class ManageTemplateFragment extends Fragment implements View.OnClickListener{
    View view ;
    ArrayList<ManageTemplateType> manageTemplateTypesList;
    ListView listView;
    TextView textViewaddEdit,textViewback;
    public ManageTemplateFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_manage_template, container, false);
        textViewback = (TextView) view.findViewById(R.id.textViewback);
        textViewaddEdit = (TextView) view.findViewById(R.id.textViewaddEdit);
        textViewaddEdit.setOnClickListener(this);
        textViewback.setOnClickListener(this);

        listView = (ListView) view.findViewById(R.id.listview);

        // Sample templates fixed in code. The last field alternates "1" and "0", so the adapter
        // gets both values.
        manageTemplateTypesList = new ArrayList<>();
        manageTemplateTypesList.add(new ManageTemplateType("audit1","CASSA", "1234", "Loren lpsum Dolerem","1"));
        manageTemplateTypesList.add(new ManageTemplateType("audit2","CASSA", "1234", "Loren lpsum Dolerem Loren","0"));
        manageTemplateTypesList.add(new ManageTemplateType("audit3","CASSA", "1234", "Loren lpsum Dolerem","1"));
        manageTemplateTypesList.add(new ManageTemplateType("audit4","CASSA", "1234", "Loren lpsum Dolerem Loren","0"));
        manageTemplateTypesList.add(new ManageTemplateType("audit5","CASSA", "1234", "Loren lpsum Dolerem","1"));
        manageTemplateTypesList.add(new ManageTemplateType("audit6","CASSA", "1234", "Loren lpsum Dolerem Loren","0"));
        // The adapter is given only the list; it is never refreshed, so these rows stay as built.
        ManageTemplateAdapter manageTemplateAdapter = new ManageTemplateAdapter(manageTemplateTypesList);
        listView.setAdapter(manageTemplateAdapter);


        return view;
    }


    @Override
    public void onClick(View v) {
        // An unmatched id leaves this null, and the null check below then skips the transaction.
        Fragment selectedFragment = null;
        switch (v.getId()) {

            case R.id.textViewaddEdit:
                selectedFragment = new EditManageTemplateFragment();
                break;
            case R.id.textViewback:
                selectedFragment = new SafetyFragment();
                break;
        }

        if (selectedFragment != null) {
            // The transaction is not added to the back stack, so Back does not return to this
            // list.
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            // Replace whatever is in the frame_layout view with this fragment
            transaction.replace(R.id.frame_layout, selectedFragment);
            transaction.commit();
        }

    }
}
