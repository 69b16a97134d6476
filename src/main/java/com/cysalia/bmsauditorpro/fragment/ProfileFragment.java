/*
 * Builds the profile screen: onCreateView inflates fragment_profile, shows a long toast reading
 * "profile Fragment" each time the view is created, and looks up seven rows, each made of a
 * TextView and an ImageView, keeping them in fields. The fields are assigned only inside
 * onCreateView, so they stay null until the first call and are replaced with the new widgets
 * whenever the view is recreated.
 */
package com.cysalia.bmsauditorpro.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cysalia.bmsauditorpro.R;

public class ProfileFragment extends Fragment {
    View view;
    /**
     * Text and image fields pair up by their shared suffix; each id must exist in
     * fragment_profile, otherwise findViewById returns null and that field stays null.
     */
    TextView textViewEmailSubject, textViewMyLogo, textViewConnecttoOnlineAccount, textViewFeedback, textViewManageShortAnswerType, textViewManageLongerAnswerType, textViewManageClient;
    ImageView imageviewEmailSubject, imageviewMyLogo, imageviewConnecttoOnlineAccount, imageviewFeedback, imageviewManageShortAnswerType, imageviewManageLongerAnswerType, imageviewManageClient;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        Toast.makeText(getActivity(),"profile Fragment",Toast.LENGTH_LONG).show();
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; passing container still lets the layout's root take its layout params.
        view = inflater.inflate(R.layout.fragment_profile, container, false);
        textViewEmailSubject= (TextView)view.findViewById(R.id.textViewEmailSubject);
        textViewMyLogo= (TextView)view.findViewById(R.id.textViewMyLogo);
        textViewConnecttoOnlineAccount= (TextView)view.findViewById(R.id.textViewConnecttoOnlineAccount);
        textViewFeedback= (TextView)view.findViewById(R.id.textViewFeedback);
        textViewManageShortAnswerType= (TextView)view.findViewById(R.id.textViewManageShortAnswerType);
        textViewManageLongerAnswerType= (TextView)view.findViewById(R.id.textViewManageLongerAnswerType);
        textViewManageClient= (TextView)view.findViewById(R.id.textViewManageClient);
        imageviewEmailSubject= (ImageView)view.findViewById(R.id.imageviewEmailSubject);
        imageviewMyLogo= (ImageView)view.findViewById(R.id.imageviewMyLogo);
        imageviewConnecttoOnlineAccount  = (ImageView)view.findViewById(R.id.imageviewConnecttoOnlineAccount);
        imageviewFeedback= (ImageView)view.findViewById(R.id.imageviewFeedback);
        imageviewManageShortAnswerType= (ImageView)view.findViewById(R.id.imageviewManageShortAnswerType);
        imageviewManageLongerAnswerType= (ImageView)view.findViewById(R.id.imageviewManageLongerAnswerType);
        imageviewManageClient= (ImageView)view.findViewById(R.id.imageviewManageClient);

        return view;
    }

}
