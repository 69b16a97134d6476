/*
 * Shows a "New Task" toast and inflates the new task layout each time the view is created.
 */
package com.cysalia.bmsauditorpro.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cysalia.bmsauditorpro.R;

public class NewTaskFragment extends Fragment  {


    public NewTaskFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        Toast.makeText(getActivity(), "New Task", Toast.LENGTH_LONG).show();
        // The toast runs first, on every view creation, not only the first.
        return inflater.inflate(R.layout.fragment_new_task, container, false);
    }



}
