/*
 * Stand-in for DownloadFile of the pdfviewpager library (es.voghdev.pdfviewpager), which no
 * package registry serves. Written from its callers: only the nested Listener is used
 * (home_fragment/UserGuideFragment).
 */
package es.voghdev.pdfviewpager.library.remote;

public interface DownloadFile {

    interface Listener {
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        void onProgressUpdate(int progress, int total);
    }
}
