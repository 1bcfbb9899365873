/*
 * Renders a laid-out LinearLayout into a multi-page PDF in the app's external cache directory
 * under "pdf". exportPdf snapshots each child of the layout as a bitmap, stacks the snapshots into
 * new vertical LinearLayouts sized to a page, then measures, lays out and draws each stack onto a
 * scaled PdfDocument page before writing the document to <name>.PDF. captureView supplies the
 * snapshots; captureDrawingCache is a separate helper that returns a copy of a view's cache.
 */
package com.zaltavia.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfDocument;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class PdfExporter {
    public static final String REPORT_DIR_NAME = "report";
    public static final double PAGE_WIDTH = 597.6;
    public static final double PAGE_HEIGHT = 842.4;
    public static final double WIDTH_RATIO = 1.4285714285714286;
    private static String TAG = "PdfHelper";

    /**
     * 将多页面的report数据打印到多页PDF文档中
     */
    public static boolean exportPdf(Context context, View data, String name) {
        // Returns false for a missing view or name; getExternalCacheDir() may return null when
        // storage is unavailable, and the resulting exception is not caught here.
        if (data == null || name == null) {
            return false;
        }
        try {
            String dirPath = context.getExternalCacheDir().getAbsolutePath() + File.separator + "pdf";
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, name + ".PDF");
            if (!file.exists()) {
                file.createNewFile();
            }
            PdfDocument document = new PdfDocument();
            // Only a LinearLayout gets pages built; any other view skips straight to writing the
            // document with no pages started.
            if (data instanceof LinearLayout) {
                LinearLayout layout = (LinearLayout) data;
                //按高度把根布局的子view依次分配到各页
                ArrayList<LinearLayout> pages = new ArrayList<>();
                // Example: a layout 1080 px wide gives (int)(1080 × 1.4285714) = 1542, minus 90 =
                // 1452 px of content per page; sizes come from the existing layout pass, so the
                // view must already be measured and laid out.
                int pageHeight = (int) (layout.getWidth() * WIDTH_RATIO);
                pageHeight -= 90;
                int height = 0;
                addPageLayout(layout.getContext(), pages);
                for (int i = 0; i < layout.getChildCount(); i++) {
                    View root = layout.getChildAt(i);
                    // A new page starts only when the next child would overflow the current one; a
                    // child taller than a page is still placed whole, so its page runs over.
                    if (height + root.getHeight() > pageHeight) {
                        addPageLayout(layout.getContext(), pages);
                        height = 0;
                    }
                    height += root.getHeight();
                    // captureView re-measures the child with no size constraint, so the bitmap
                    // reflects its unconstrained size rather than its on-screen size.
                    Bitmap bitmap = captureView(root);
                    ImageView imageView = new ImageView(layout.getContext());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                    imageView.setLayoutParams(params);
                    imageView.setImageBitmap(bitmap);
                    pages.get(pages.size() - 1).addView(imageView);
                }
                for (int i = 0; i < pages.size(); i++) {
                    View page = pages.get(i);
                    // The page layouts are never attached to a window, so they must be measured
                    // and laid out here before draw paints anything; the width matches the source
                    // layout and the height grows with the stacked images.
                    page.measure(View.MeasureSpec.makeMeasureSpec(layout.getWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    page.layout(0, 0, page.getMeasuredWidth(), page.getMeasuredHeight());
                    PdfDocument.Page pdfPage = document
                            .startPage(new PdfDocument.PageInfo
                                    .Builder((int) PAGE_WIDTH, (int) PAGE_HEIGHT, i + 1)
                                    .create());
                    // Example: a 1080 px layout gives 597 / 1080 ≈ 0.553, mapping the screen width
                    // onto the 597-point page width; a zero width falls back to 1.
                    float scale = layout.getWidth() > 0 ? (float) ((int) PAGE_WIDTH / (double) layout.getWidth()) : 1f;
                    pdfPage.getCanvas().scale(scale, scale);
                    page.draw(pdfPage.getCanvas());
                    document.finishPage(pdfPage);
                }
            }

            AppLog.infoWithTag(TAG, "导出PDF 开始导出，导出路径：" + file);
            try {
                FileOutputStream os = new FileOutputStream(file);
                try {
                    document.writeTo(os);
                } finally {
                    os.close();
                }
                AppLog.infoWithTag(TAG, "导出PDF 导出成功");
            } finally {
                // The document is closed whether or not writing succeeds; an IOException from
                // creating or writing the file reaches the catch below and returns false.
                document.close();
            }
            return true;
        } catch (IOException e) {
            AppLog.errorWithTag(TAG, e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    private static void addPageLayout(Context context, List<LinearLayout> vg) {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        vg.add(page);
    }

    public static Bitmap captureView(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        // Returns the view's own drawing cache, not a copy, so it can change or be released when
        // the cache is rebuilt or destroyed, and it can be null if the cache cannot be built.
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    public static Bitmap captureDrawingCache(View view) {
        Bitmap bitmap = null;
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        Bitmap drawingCache = view.getDrawingCache();
        if (drawingCache != null) {
            // The copy is made before caching is disabled, so the returned bitmap outlives the
            // cache; when no cache is available the method returns null and leaves caching
            // enabled.
            bitmap = Bitmap.createBitmap(drawingCache);
            view.setDrawingCacheEnabled(false);
        }
        return bitmap;
    }
}
