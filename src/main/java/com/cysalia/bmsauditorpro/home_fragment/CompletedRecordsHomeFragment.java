/*
 * Lists four audit categories for browsing completed records and opens completed_catg for the
 * tapped one. onCreateView inflates fragment_home_completed_records, builds the four
 * Complete_Item_Type rows (label, a "1" or "0" string, drawable), installs a click listener and
 * then hands the list to Complete_Adapter. The listener picks the category by list position and
 * passes it on as the string extras cat_id and cat_name.
 */
package com.cysalia.bmsauditorpro.home_fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cysalia.bmsauditorpro.R;
import com.cysalia.bmsauditorpro.adapter.Complete_Adapter;
import com.cysalia.bmsauditorpro.audit_activity.complete_records_activity.completed_catg;
import com.cysalia.bmsauditorpro.model.Complete_Item_Type;

import java.util.ArrayList;

public class CompletedRecordsHomeFragment extends Fragment {
    View view;
    ListView listView;
    ArrayList<Complete_Item_Type> completeItemTypeArrayList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_home_completed_records, container, false);
        listView = view.findViewById(R.id.listview);
        // Row order matters: positions 0 to 3 in the click handler assume Safety, Quality,
        // Environmental and Others in exactly this order.
        completeItemTypeArrayList = new ArrayList<>();
        completeItemTypeArrayList.add(new Complete_Item_Type("Safety", "1", R.drawable.safety));
        completeItemTypeArrayList.add(new Complete_Item_Type("Quality", "0", R.drawable.quality));
        completeItemTypeArrayList.add(new Complete_Item_Type("Environmental", "1", R.drawable.environmental));
        completeItemTypeArrayList.add(new Complete_Item_Type("Others", "0", R.drawable.others));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
            {
                // Positions map to fixed extras: 0 sends cat_id "12" and "Safety", 1 sends "13"
                // and "Quality", 2 sends "14" and "Environmental", 3 sends "32" and "Other". Any
                // other position starts nothing, so a fifth row would need its own branch.
                if(position==0)
                {
                    Intent intent = new Intent(getActivity(), completed_catg.class);
                    intent.putExtra("cat_id","12");
                    intent.putExtra("cat_name","Safety");
                    startActivity(intent);
                }
                else if(position==1)
                {
                    Intent intent = new Intent(getActivity(), completed_catg.class);
                    intent.putExtra("cat_name","Quality");
                    intent.putExtra("cat_id","13");
                    startActivity(intent);
                }

                else if(position==2)
                {
                    Intent intent = new Intent(getActivity(), completed_catg.class);
                    intent.putExtra("cat_name","Environmental");
                    intent.putExtra("cat_id","14");
                    startActivity(intent);
                }

                else if(position==3)
                {
                    Intent intent = new Intent(getActivity(), completed_catg.class);
                    // cat_name is taken from the literal in each branch rather than from the
                    // clicked row, so editing a row label does not change what completed_catg
                    // receives.
                    intent.putExtra("cat_name","Other");
                    intent.putExtra("cat_id","32");
                    startActivity(intent);
                }
            }
        });
        Complete_Adapter complete_adapter = new Complete_Adapter(completeItemTypeArrayList);
        listView.setAdapter(complete_adapter);
        return view;
    }
}
