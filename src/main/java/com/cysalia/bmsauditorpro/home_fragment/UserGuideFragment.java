/*
 * Downloads a PDF user guide and shows it in a paging viewer once the file is ready. onCreateView
 * shows a cancelable progress dialog and starts RemotePDFViewPager with this fragment as its
 * DownloadFile.Listener. onSuccess dismisses the dialog, builds a PDFPagerAdapter for the
 * downloaded file, and calls updateLayout to place the pager in the root layout beneath the title
 * text. onFailure only prints the stack trace.
 */
package com.cysalia.bmsauditorpro.home_fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysalia.bmsauditorpro.R;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

public class UserGuideFragment extends Fragment implements DownloadFile.Listener {

    View view;
    LinearLayout root;
    TextView actionBarTextView;
    PDFPagerAdapter adapter;
    RemotePDFViewPager remotePDFViewPager;
    ProgressDialog progressDialog = null;
    /**
     * Address of the PDF that the pager downloads when the view is created.
     */
    String pdf_url = "http://app-host.example/api/guide/userguide.pdf";
    DownloadFile.Listener listener = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.fragment_guide, container,false);
        root = (LinearLayout) view.findViewById(R.id.remote_pdf_root);
        actionBarTextView = (TextView) view.findViewById(R.id.actionBarTextView);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Loading Data");
        progressDialog.show();
        // The fragment is its own listener, so the download reports to onSuccess, onFailure and
        // onProgressUpdate below.
        listener = this;
        // downloads the guide and reports back through the listener callbacks
        remotePDFViewPager =
                new RemotePDFViewPager(getActivity(), pdf_url, listener);
        // The pager is created in code and is not in the layout yet; it gets a view id here before
        // updateLayout adds it.
        remotePDFViewPager.setId(R.id.pdfViewPager);


        return view;
    }


    @Override
    public void onSuccess(final String url, final String destinationPath) {
        try {
            progressDialog.dismiss();
            // The adapter is given the file name taken from the url, not the destinationPath
            // passed to this callback.
            adapter = new PDFPagerAdapter(getActivity(), FileUtil.extractFileNameFromURL(url));
            remotePDFViewPager.setAdapter(adapter);
            updateLayout();
        } catch (Exception e) {
            // Any exception while setting up the adapter or layout is logged under the tag "Error"
            // instead of propagating.
            Log.e("Error", e.getMessage());
        }
    }

    @Override
    public void onFailure(Exception e) {
        e.printStackTrace();
    }

    @Override
    public void onProgressUpdate(int progress, int total) {

    }

    public void updateLayout() {
        // Clearing first and then adding the title before the pager puts the title above the PDF
        // pages.
        root.removeAllViewsInLayout();
        root.addView(actionBarTextView);
        // The pager fills the root's width and takes the height of its content.
        root.addView(remotePDFViewPager, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
