/*
 * Shows the template library screen: onCreateView only inflates fragment_template__library and
 * returns it, leaving the fragment manager to attach it to container since attachToRoot is false.
 */
package com.cysalia.bmsauditorpro.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cysalia.bmsauditorpro.R;

public class Template_LibraryFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_template__library, container, false);
    }

}
