/*
 * Stand-in for FileUtil of the pdfviewpager library (es.voghdev.pdfviewpager), which no package
 * registry serves. Written from its callers (home_fragment/UserGuideFragment).
 */
package es.voghdev.pdfviewpager.library.util;

public class FileUtil {

    /** The last path segment of the URL, e.g. "userguide.pdf". */
    public static String extractFileNameFromURL(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }
}
