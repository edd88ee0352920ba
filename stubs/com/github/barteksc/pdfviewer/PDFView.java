// Stand-in for barteksc AndroidPdfViewer (not served): reads the page count of a PDF file from its /Type /Page objects (or the /Pages /Count) and shows "page n / count" as text; a tap turns to the next page.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends TextView {
    private int page, pageCount;
    private OnPageChangeListener pageListener;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public void jumpTo(int page) {
        if (page < 0 || page >= pageCount) return;
        this.page = page;
        setText((page + 1) + " / " + pageCount);
        if (pageListener != null) pageListener.onPageChanged(page, pageCount);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) performClick();
        return true;
    }

    /**
     * A tap moves to the next page here; the library scrolls or swipes through pages it draws
     * instead of showing page numbers as text.
     */
    @Override
    public boolean performClick() {
        jumpTo(page + 1);
        return super.performClick();
    }

    static int countPages(File file) throws IOException {
        String s = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        if (!s.startsWith("%PDF")) throw new IOException("not a PDF file: " + file);
        int n = 0;
        Matcher m = Pattern.compile("/Type\\s*/Page(?![A-Za-z])").matcher(s);
        while (m.find()) n++;
        if (n == 0) {
            m = Pattern.compile("/Count\\s+(\\d+)").matcher(s);
            while (m.find()) n = Math.max(n, Integer.parseInt(m.group(1)));
        }
        if (n == 0) throw new IOException("no pages in " + file);
        return n;
    }

    public class Configurator {
        private final File file;
        private int defaultPage;
        private OnPageChangeListener onPageChange;
        private OnErrorListener onError;
        private OnLoadCompleteListener onLoad;

        Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChange = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            onError = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        /**
         * Reads the file synchronously on the calling thread, whereas the library decodes the
         * document in a background task and renders its pages.
         */
        public void load() {
            try {
                pageCount = countPages(file);
            } catch (IOException e) {
                pageCount = 0;
                setText("");
                if (onError != null) onError.onError(e);
                return;
            }
            pageListener = onPageChange;
            if (onLoad != null) onLoad.loadComplete(pageCount);
            jumpTo(Math.min(defaultPage, pageCount - 1));
        }
    }
}
