/*
 * Feeds an existing PDF file to the Android print framework unchanged. The framework calls
 * onStart, then onLayout, which only checks that the file exists and reports a generic document,
 * then onWrite, which streams the file bytes into the destination descriptor, and finally
 * onFinish. The file path is fixed at construction and read again on each write.
 */
package com.zaltavia.android.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PdfPrintAdapter extends PrintDocumentAdapter {
    private final Context context;
    private final String filePath;

    public PdfPrintAdapter(Context context, String filePath) {
        this.context = context;
        this.filePath = filePath;
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }

        File pdfFile = new File(filePath);
        if (!pdfFile.exists()) {
            // A missing file fails layout, with a message saying the document has zero pages.
            callback.onLayoutFailed("文档页数为0");
            return;
        }

        // No page count is set, so it stays unknown to the framework; false tells it the content
        // has not changed since the last layout.
        PrintDocumentInfo build = new PrintDocumentInfo.Builder("name")
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .build();
        callback.onLayoutFinished(build, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
        // Cancellation is checked only once, before copying starts; a cancel during the copy is
        // not observed.
        if (cancellationSignal.isCanceled()) {
            callback.onWriteCancelled();
            return;
        }
        InputStream input = null;
        OutputStream output = null;

        try {
            input = new FileInputStream(filePath);
            output = new FileOutputStream(destination.getFileDescriptor());

            byte[] buf = new byte[1024];
            int bytesRead;

            // The whole file is copied regardless of the requested page ranges, which is why
            // ALL_PAGES is reported back.
            while ((bytesRead = input.read(buf)) > 0) {
                output.write(buf, 0, bytesRead);
            }

            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a missing file, is reported as a write failure carrying its
            // text.
            callback.onWriteFailed(e.toString());
        } finally {
            // Each close has its own try so a failure closing the output still lets the input be
            // closed.
            try {
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
