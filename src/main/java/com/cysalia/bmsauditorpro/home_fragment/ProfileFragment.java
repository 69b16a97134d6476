/*
 * Builds a settings screen of tappable rows. Each row either opens a separate activity or, for the
 * email row, reads the stored address from the local database and shows an edit dialog that writes
 * it back. onCreateView inflates the layout and registers the fragment itself as the click
 * listener for all ten rows, so onClick dispatches on the clicked view's id. The email read and
 * the email save each open and close their own database helper, so no connection is held between
 * the two steps.
 */
package com.cysalia.bmsauditorpro.home_fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cysalia.bmsauditorpro.R;
import com.cysalia.bmsauditorpro.audit_activity.Connect_Online;
import com.cysalia.bmsauditorpro.audit_activity.Email_Subject;
import com.cysalia.bmsauditorpro.audit_activity.Feedback;
import com.cysalia.bmsauditorpro.audit_activity.Legal_Disclaimer;
import com.cysalia.bmsauditorpro.audit_activity.Manage_client_list;
import com.cysalia.bmsauditorpro.audit_activity.Manage_long_ans;
import com.cysalia.bmsauditorpro.audit_activity.Manage_short_ans;
import com.cysalia.bmsauditorpro.audit_activity.My_Logo;
import com.cysalia.bmsauditorpro.audit_activity.Notification_list;
import com.cysalia.bmsauditorpro.db.ia_Auditor;

public class ProfileFragment extends Fragment implements View.OnClickListener {

    View view;
    /**
     * Each of these ids must exist in fragment_profile; a missing one would leave its field null
     * and the setOnClickListener calls below would throw.
     */
    RelativeLayout layoutLegalDisclaimer,layoutSetEmailAddress,layoutPushNotifications,layoutEmailSubject,layoutMyLogo,layoutConnecttoOnlineAccount,layoutFeedback,layoutManageShortAnswerType,layoutManageLongerAnswerType,layoutManageClient;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Passing false returns the inflated layout unattached, which is what onCreateView must
        // hand back for the fragment manager to add to the container.
        view = inflater.inflate(R.layout.fragment_profile, container,false);
        layoutLegalDisclaimer =(RelativeLayout)view.findViewById(R.id.layoutLegalDisclaimer);
        layoutSetEmailAddress =(RelativeLayout)view.findViewById(R.id.layoutSetEmailAddress);
        layoutPushNotifications=(RelativeLayout)view.findViewById(R.id.layoutPushNotifications);
        layoutEmailSubject = (RelativeLayout)view.findViewById(R.id.layoutEmailSubject);
        layoutMyLogo=(RelativeLayout)view.findViewById(R.id.layoutMyLogo);
        layoutConnecttoOnlineAccount=(RelativeLayout)view.findViewById(R.id.layoutConnecttoOnlineAccount);
        layoutFeedback=(RelativeLayout)view.findViewById(R.id.layoutFeedback);
        layoutManageShortAnswerType=(RelativeLayout)view.findViewById(R.id.layoutManageShortAnswerType);
        layoutManageLongerAnswerType=(RelativeLayout)view.findViewById(R.id.layoutManageLongerAnswerType);
        layoutManageClient=(RelativeLayout)view.findViewById(R.id.layoutManageClient);

        // Registering the fragment as the single listener routes every row to onClick below, so a
        // new row needs both a registration here and a matching case there.
        layoutEmailSubject.setOnClickListener(this);
        layoutMyLogo.setOnClickListener(this);
        layoutConnecttoOnlineAccount.setOnClickListener(this);
        layoutFeedback.setOnClickListener(this);
        layoutManageShortAnswerType.setOnClickListener(this);
        layoutManageLongerAnswerType.setOnClickListener(this);
        layoutManageClient.setOnClickListener(this);
        layoutLegalDisclaimer.setOnClickListener(this);
        layoutSetEmailAddress.setOnClickListener(this);
        layoutPushNotifications.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {

        // An id with no case falls out of the switch silently, so a registered row without a case
        // does nothing when tapped.
        switch (v.getId()){

            // Each navigation row starts its activity with no extras, so the target screen has to
            // load whatever it needs itself.
            case R.id.layoutConnecttoOnlineAccount:
                Intent intentConnect_Online = new Intent(getActivity(), Connect_Online.class);
                startActivity(intentConnect_Online);
                break;
            case R.id.layoutEmailSubject:
                Intent intentEmail_Subject = new Intent(getActivity(), Email_Subject.class);
                startActivity(intentEmail_Subject);
                break;
            case R.id.layoutFeedback:
                Intent intentFeedback = new Intent(getActivity(), Feedback.class);
                startActivity(intentFeedback);
                break;
            case R.id.layoutLegalDisclaimer:
                Intent intentLegal_Disclaimer = new Intent(getActivity(), Legal_Disclaimer.class);
                startActivity(intentLegal_Disclaimer);
                break;
            case R.id.layoutManageClient:
                Intent intentManage_client_list = new Intent(getActivity(), Manage_client_list.class);
                startActivity(intentManage_client_list);
                break;
            case R.id.layoutManageLongerAnswerType:
                Intent intentManage_long_ans = new Intent(getActivity(), Manage_long_ans.class);
                startActivity(intentManage_long_ans);
                break;
            case R.id.layoutManageShortAnswerType:
                Intent intentManage_short_ans = new Intent(getActivity(), Manage_short_ans.class);
                startActivity(intentManage_short_ans);
                break;
            case R.id.layoutMyLogo:
                Intent intentMy_Logo = new Intent(getActivity(), My_Logo.class);
                startActivity(intentMy_Logo);
                break;
            case R.id.layoutPushNotifications:
                Intent intent = new Intent(getActivity(), Notification_list.class);
                startActivity(intent);
                break;
            case R.id.layoutSetEmailAddress:
                // The read path opens its own helper with the same constructor arguments that the
                // save path in alertUserEmail uses.
                ia_Auditor db = new ia_Auditor(getActivity(),null,null,0);
                // The empty default makes the dialog open with a blank field when no stored row is
                // found.
                String email = "";
                db.open();
                Cursor cr = db.selectUser_Email();
                // With a count of 0 the empty default is kept; otherwise column index 1 is taken
                // as the address.
                if (cr.getCount() > 0) {
                    email = cr.getString(1);
                }
                // The cursor and database are closed before the dialog appears, because the
                // dialog's OK handler opens a fresh connection of its own.
                cr.close();
                db.close();
                alertUserEmail(email);
                break;

        }
    }

    /**
     * Shows a dialog pre-filled with umail. On OK, a non-empty entry is saved: the same select as
     * the read path decides between an update and an insert.
     */
    private void alertUserEmail(String umail){
        // alert dialog with an edit text for the user's email address
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        // [setting an edit text]
        final EditText email = new EditText(getActivity());
        email.setHint("Enter Email Address");
        // The gravity constants are separate bit flags, so adding them gives the same value as
        // OR-ing them, and the text is centred both horizontally and vertically.
        email.setGravity(Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL);
        email.setText(umail);
        layout.addView(email);
        // [dialog alert with OK button]
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("");
        builder.setView(layout);
        builder.setMessage("Enter your email address to receive critical updates and to retrieve lost login details.");
        builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                try {
                    // An empty field skips the database completely, so pressing OK on a blank
                    // field leaves any stored address as it was. Text made only of spaces is not
                    // equal to "" and is saved.
                    if (!email.getText().toString().equals("")) {
                        ia_Auditor db = new ia_Auditor(getActivity(), null, null, 0);
                        db.open();
                        Cursor cr = db.selectUser_Email();
                        // For example, the first save with no stored row takes the insert branch,
                        // and every later save takes the update branch.
                        if (cr.getCount()>0){
                            db.updateUser_Email(email.getText().toString());
                        }
                        else{
                            db.insertUser_Email(email.getText().toString());
                        }
                        cr.close();
                        db.close();
                    }

                } catch (Exception ex) {

                    // Any exception from the database work is shown as a short toast with its
                    // message instead of propagating, and the dialog still closes as usual for a
                    // positive button.
                    Toast.makeText(getActivity(), ex.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        android.app.Dialog alertDialog = builder.create();
        // A touch outside the dialog does not dismiss it, but cancelability itself is left at its
        // default.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

}
