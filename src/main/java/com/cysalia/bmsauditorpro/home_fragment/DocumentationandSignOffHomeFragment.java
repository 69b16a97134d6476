/*
 * Home screen for documents, with two image buttons handled by one onClick. Download Documents
 * opens Document_Connect_online_sec directly. View and Sign off first asks the local database
 * through ia_Auditor for offline documentation rows and opens Document_Offline_Register_Proj only
 * when at least one row exists; otherwise it shows a "No Downloaded Documents !" toast.
 */
package com.cysalia.bmsauditorpro.home_fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.cysalia.bmsauditorpro.R;
import com.cysalia.bmsauditorpro.audit_activity.documents_activity.Document_Connect_online_sec;
import com.cysalia.bmsauditorpro.audit_activity.documents_activity.Document_Offline_Register_Proj;
import com.cysalia.bmsauditorpro.db.ia_Auditor;

public class DocumentationandSignOffHomeFragment extends Fragment implements View.OnClickListener {
    View view;
    ImageView imageViewDownloadDocuments, imageViewViewandSignoff;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_home_documentationand_sign_off, container, false);
        // initUI reads from the view field, so it must run after inflation has assigned it.
        initUI();
        return view;
    }

    private void initUI() {
        imageViewDownloadDocuments = view.findViewById(R.id.imageViewDownloadDocuments);
        imageViewDownloadDocuments.setOnClickListener(this);
        imageViewViewandSignoff = view.findViewById(R.id.imageViewViewandSignoff);
        imageViewViewandSignoff.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageViewDownloadDocuments:
                Intent intentDocument_Connect_online_sec = new Intent(getActivity(), Document_Connect_online_sec.class);
                startActivity(intentDocument_Connect_online_sec);
                break;
            case R.id.imageViewViewandSignoff:
                // A new helper is created on every tap and closed at the end of this case.
                ia_Auditor db = new ia_Auditor(getActivity(), null, null, 0);
                Cursor cr = db.selectOffline_documentations();
                // A count of zero means nothing has been downloaded yet, so the register activity
                // is not opened.
                if (cr.getCount() > 0) {
                    Intent intentDocument_Offline_Register_Proj = new Intent(getActivity(), Document_Offline_Register_Proj.class);
                    startActivity(intentDocument_Offline_Register_Proj);
                } else {
                    Toast.makeText(getActivity(), "No Downloaded Documents !", Toast.LENGTH_LONG).show();
                }
                // The cursor is closed before the helper, in both branches, since the count is
                // only needed for this decision.
                cr.close();
                db.close();
                break;
        }
    }
}
