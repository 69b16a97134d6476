/*
 * Lists four fixed audit categories, each with a flag and an icon. Tapping a row shows a toast
 * with its position, and only the first row, Safety, opens CompleteSafetyFragment in the host
 * activity's frame_layout.
 */
package com.cysalia.bmsauditorpro.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.cysalia.bmsauditorpro.R;
import com.cysalia.bmsauditorpro.adapter.Complete_Adapter;
import com.cysalia.bmsauditorpro.model.Complete_Item_Type;

import java.util.ArrayList;

public class CompletedFragment extends Fragment {

    View view;
    ArrayList<Complete_Item_Type> completeItemTypeArrayList;
    ListView listView;

    public CompletedFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_completed, container, false);

        listView = (ListView) view.findViewById(R.id.listview);

        completeItemTypeArrayList = new ArrayList<>();
        // The list order fixes the meaning of positions in the click listener: position 0 is
        // "Safety".
        completeItemTypeArrayList.add(new Complete_Item_Type("Safety", "1",R.drawable.safety));
        completeItemTypeArrayList.add(new Complete_Item_Type("Quality", "0",R.drawable.quality));
        completeItemTypeArrayList.add(new Complete_Item_Type("Environmental", "1",R.drawable.environmental));
        completeItemTypeArrayList.add(new Complete_Item_Type("Others", "0",R.drawable.others));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Fragment selectedFragment = null;
                Toast.makeText(getActivity(),"click on item "+position, Toast.LENGTH_LONG).show();
                // Only position 0 sets a fragment; taps on any other row show the toast and leave
                // selectedFragment null.
                if(position==0)
                {
                    Toast.makeText(getActivity(),"click on item", Toast.LENGTH_LONG).show();
                    selectedFragment = new CompleteSafetyFragment();
                }
                // The transaction is not added to the back stack, so Back does not return here.
                if (selectedFragment != null) {
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    // Replace whatever is in the frame_layout view with this fragment
                    transaction.replace(R.id.frame_layout, selectedFragment);
                    transaction.commit();
                }

            }});

        Complete_Adapter complete_adapter=new Complete_Adapter(completeItemTypeArrayList);
        listView.setAdapter(complete_adapter);
        return view;
    }

}
