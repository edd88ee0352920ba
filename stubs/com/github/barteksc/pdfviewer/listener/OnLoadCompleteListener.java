// Stand-in for barteksc AndroidPdfViewer (not served): called with the page count once a document is read.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
