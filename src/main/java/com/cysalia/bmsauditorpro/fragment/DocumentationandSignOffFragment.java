/*
 * Inflates the documentation and sign-off layout and does nothing else.
 */
package com.cysalia.bmsauditorpro.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cysalia.bmsauditorpro.R;

public class DocumentationandSignOffFragment extends Fragment {


    public DocumentationandSignOffFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_documentationand_sign_off, container, false);
    }

}
