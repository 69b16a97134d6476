/*
 * Shows a fixed list of four template library categories and, when one is tapped, opens
 * temp_Second with that category's id and name as string extras. The items are built in memory on
 * every onCreateView and handed to Complete_Adapter. The click listener maps by list position, not
 * by reading the tapped item, so its branches must stay in the same order as the items are added.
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
import com.cysalia.bmsauditorpro.audit_activity.library_activity.temp_Second;
import com.cysalia.bmsauditorpro.model.Complete_Item_Type;

import java.util.ArrayList;

public class Public_Library_Fragment extends Fragment {

    View view;
    ListView listView;
    /**
     * Rebuilt on each view creation, so it always holds exactly these four entries in insertion
     * order.
     */
    ArrayList<Complete_Item_Type> completeItemTypeArrayList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.fragment_public_library, container,false);
        listView=(ListView)view.findViewById(R.id.listview);


        completeItemTypeArrayList= new ArrayList<>();

        // The order of these four adds fixes positions 0 to 3, which the click listener below
        // depends on.
        completeItemTypeArrayList.add(new Complete_Item_Type("Safety","1",R.drawable.safety));
        completeItemTypeArrayList.add(new Complete_Item_Type("Quality","0",R.drawable.quality));
        completeItemTypeArrayList.add(new Complete_Item_Type("Environmental","1",R.drawable.environmental));
        completeItemTypeArrayList.add(new Complete_Item_Type("Others","0",R.drawable.others));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the first item added, 1 the second, and so on; any position above
                // 3 matches no branch and starts nothing.
                if (position == 0) {

                    Intent intent = new Intent(getActivity(), temp_Second.class);
                    // The id and name are fixed strings written in each branch, not taken from the
                    // list item. The receiving activity finds them only under these exact keys.
                    intent.putExtra("cat_id", "12");
                    intent.putExtra("cat_name", "Safety");
                    startActivity(intent);

                } else if (position == 1) {

                    Intent intent = new Intent(getActivity(), temp_Second.class);
                    intent.putExtra("cat_id", "13");
                    intent.putExtra("cat_name", "Quality");
                    startActivity(intent);

                } else if (position == 2) {

                    Intent intent = new Intent(getActivity(), temp_Second.class);
                    intent.putExtra("cat_id", "14");
                    intent.putExtra("cat_name", "Environmental");
                    startActivity(intent);

                } else if (position == 3) {

                    Intent intent = new Intent(getActivity(), temp_Second.class);
                    intent.putExtra("cat_id", "32");
                    intent.putExtra("cat_name", "Other");
                    startActivity(intent);

                }
            }
        });



        // The adapter is created only after all four items are added, so the list shows all of
        // them.
        Complete_Adapter complete_adapter = new Complete_Adapter(completeItemTypeArrayList);
        listView.setAdapter(complete_adapter);

        return view;
    }
}
