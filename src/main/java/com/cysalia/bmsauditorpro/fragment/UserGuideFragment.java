/*
 * Shows the user guide screen: each time its view is created it pops a long toast reading "User
 * Guide Fragment", then inflates fragment_guide and returns it unattached for the fragment manager
 * to add.
 */
package com.cysalia.bmsauditorpro.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cysalia.bmsauditorpro.R;

public class UserGuideFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        Toast.makeText(getActivity(),"User Guide Fragment",Toast.LENGTH_LONG).show();
        return inflater.inflate(R.layout.fragment_guide, container, false);
    }
}
