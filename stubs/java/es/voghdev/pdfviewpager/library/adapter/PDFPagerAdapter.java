/*
 * Stand-in for PDFPagerAdapter of the pdfviewpager library (es.voghdev.pdfviewpager), which no
 * package registry serves. Written from its callers (home_fragment/UserGuideFragment). It does
 * not render: each page is a plain view naming the file and the page.
 */
package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.itextpdf.text.pdf.PdfReader;

import java.io.File;

public class PDFPagerAdapter extends PagerAdapter {

    Context context;
    String fileName;
    int pageCount = 1;

    /** fileName is a file in the cache folder (where RemotePDFViewPager saves it) or a full path. */
    public PDFPagerAdapter(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
        File file = new File(fileName);
        if (!file.isAbsolute()) {
            file = new File(context.getCacheDir(), fileName);
        }
        try {
            PdfReader reader = new PdfReader(file.getAbsolutePath());
            pageCount = reader.getNumberOfPages();
            reader.close();
        } catch (Exception e) {
            // The file does not open as a PDF here: one page.
            pageCount = 1;
        }
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView page = new TextView(context);
        page.setGravity(Gravity.CENTER);
        page.setText(new File(fileName).getName() + "\npage " + (position + 1) + " of " + pageCount);
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
