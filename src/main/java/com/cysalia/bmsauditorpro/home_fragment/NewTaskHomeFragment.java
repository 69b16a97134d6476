/*
 * Lists four audit categories to start a new audit in and opens new_Auditing for the tapped one.
 * onCreateView inflates fragment_home_new_task, builds four Complete_Item_Type rows of label, a
 * "1" or "0" string and drawable, registers the item click listener and sets Complete_Adapter on
 * the list. The listener turns the row position into the cat_id and cat_name string extras that
 * new_Auditing receives.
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
import com.cysalia.bmsauditorpro.audit_activity.new_task_activity.new_Auditing;
import com.cysalia.bmsauditorpro.model.Complete_Item_Type;

import java.util.ArrayList;

public class NewTaskHomeFragment extends Fragment{
    View view;
    ListView listView;
    ArrayList<Complete_Item_Type> completeItemTypeArrayList;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_home_new_task, container, false);
        listView = view.findViewById(R.id.listview);
        // The four rows must stay in this order, because onItemClick identifies the category by
        // position alone, not by the row's content.
        completeItemTypeArrayList = new ArrayList<>();
        completeItemTypeArrayList.add(new Complete_Item_Type("Safety", "1", R.drawable.safety));
        completeItemTypeArrayList.add(new Complete_Item_Type("Quality", "0", R.drawable.quality));
        completeItemTypeArrayList.add(new Complete_Item_Type("Environmental", "1", R.drawable.environmental));
        completeItemTypeArrayList.add(new Complete_Item_Type("Others", "0", R.drawable.others));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // For example, tapping the first row gives position 0 and starts new_Auditing with
                // cat_id "12" and cat_name "Safety"; position 3 sends "32" and "Other". Positions
                // beyond 3 match no branch and do nothing.
                if (position == 0)
                {
                    Intent intent = new Intent(getActivity(), new_Auditing.class);
                    intent.putExtra("cat_id", "12");
                    intent.putExtra("cat_name", "Safety");
                    startActivity(intent);
                } else if (position == 1) {
                    Intent intent = new Intent(getActivity(), new_Auditing.class);
                    intent.putExtra("cat_id", "13");
                    intent.putExtra("cat_name", "Quality");
                    startActivity(intent);
                } else if (position == 2) {
                    Intent intent = new Intent(getActivity(), new_Auditing.class);
                    intent.putExtra("cat_id", "14");
                    intent.putExtra("cat_name", "Environmental");
                    startActivity(intent);
                } else if (position == 3) {
                    Intent intent = new Intent(getActivity(), new_Auditing.class);
                    intent.putExtra("cat_id", "32");
                    intent.putExtra("cat_name", "Other");
                    startActivity(intent);
                }
            }
        });
        // The listener was set before the adapter; both are in place before the view is returned,
        // so no tap can arrive without them.
        Complete_Adapter complete_adapter = new Complete_Adapter(completeItemTypeArrayList);
        listView.setAdapter(complete_adapter);

        return view;
    }
}
