/*
 * Lists four audit categories for managing templates and opens safetyMain for the tapped one,
 * passing the category as the string extras cat_id and cat_name. onCreateView inflates
 * fragment_home_manage_template, builds the four Complete_Item_Type rows, attaches the click
 * listener, then gives the list to Complete_Adapter. The same safetyMain activity is started for
 * every category; only the extras differ.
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
import com.cysalia.bmsauditorpro.audit_activity.safetyMain;
import com.cysalia.bmsauditorpro.model.Complete_Item_Type;

import java.util.ArrayList;

public class Manage_Template_Home_Fragment extends Fragment {
    View view;
    ListView listView;
    ArrayList<Complete_Item_Type> completeItemTypeArrayList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_home_manage_template, container, false);
        listView = view.findViewById(R.id.listview);
        // The list is rebuilt on each onCreateView; its order of Safety, Quality, Environmental,
        // Others is what the position checks in the listener rely on.
        completeItemTypeArrayList=new ArrayList<>();
        completeItemTypeArrayList.add(new Complete_Item_Type("Safety", "1", R.drawable.safety));
        completeItemTypeArrayList.add(new Complete_Item_Type("Quality", "0", R.drawable.quality));
        completeItemTypeArrayList.add(new Complete_Item_Type("Environmental", "1", R.drawable.environmental));
        completeItemTypeArrayList.add(new Complete_Item_Type("Others", "0", R.drawable.others));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
            {
                // Worked mapping: tapping the third row gives position 2, so safetyMain receives
                // cat_id "14" and cat_name "Environmental". Positions 0, 1 and 3 send
                // "12"/"Safety", "13"/"Quality" and "32"/"Other".
                if(position==0)
                {
                    Intent intent = new Intent(getActivity(), safetyMain.class);
                    intent.putExtra("cat_id","12");
                    intent.putExtra("cat_name","Safety");
                    startActivity(intent);
                }
                else if(position==1)
                {
                    Intent intent = new Intent(getActivity(), safetyMain.class);
                    intent.putExtra("cat_id","13");
                    intent.putExtra("cat_name","Quality");
                    startActivity(intent);
                }

                else if(position==2)
                {
                    Intent intent = new Intent(getActivity(), safetyMain.class);
                    intent.putExtra("cat_id","14");
                    intent.putExtra("cat_name","Environmental");
                    startActivity(intent);
                }

                else if(position==3)
                {
                    Intent intent = new Intent(getActivity(), safetyMain.class);
                    // Values are literals in each branch and are not read from the row, so any
                    // other position, such as a newly added row, starts no activity.
                    intent.putExtra("cat_id","32");
                    intent.putExtra("cat_name","Other");
                    startActivity(intent);
                }
            }
        });
        Complete_Adapter complete_adapter=new Complete_Adapter(completeItemTypeArrayList);
        listView.setAdapter(complete_adapter);
        return view;
    }
}
