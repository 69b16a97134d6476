/*
 * Landing screen with two image buttons that choose a template library. The private button opens
 * temp_PrivateLibNames as a new activity. The public button swaps this fragment for
 * Public_Library_Fragment inside the host activity's frame_layout container.
 */
package com.cysalia.bmsauditorpro.home_fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cysalia.bmsauditorpro.R;
import com.cysalia.bmsauditorpro.audit_activity.library_activity.temp_PrivateLibNames;

public class Template_LibraryHomeFragment extends Fragment {

    View view;
    ImageView imageViewPublicLibrary,imageViewPrivateLibrary;


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_home_template__library, container,false);
        imageViewPublicLibrary = (ImageView) view.findViewById(R.id.imageViewPublicLibrary);
        imageViewPrivateLibrary = (ImageView) view.findViewById(R.id.imageViewPrivateLibrary);

        imageViewPrivateLibrary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Started as a separate activity, so pressing back on it returns to this screen.
                Intent intent = new Intent(getActivity(), temp_PrivateLibNames.class);
                startActivity(intent);

            }
        });

        imageViewPublicLibrary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Fragment selectedFragment = new Public_Library_Fragment();

                if (selectedFragment != null) {
                    // The replace needs the host activity's layout to contain R.id.frame_layout.
                    // The transaction is not added to the back stack, so pressing back does not
                    // restore this fragment.
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.frame_layout,selectedFragment);
                    // commit applies the swap later on the main thread rather than immediately.
                    transaction.commit();
                }

            }
        });


        return view;
    }
}
