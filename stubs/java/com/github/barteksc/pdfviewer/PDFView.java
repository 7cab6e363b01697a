/*
 * Stand-in for AndroidPdfViewer's PDFView, a PDF renderer that no registry serves. It renders no
 * page content: it is a plain View that reads the document (from an asset or a stream, copied to
 * a cache file on a worker thread and deleted once read), counts its pages with android.graphics.pdf.PdfRenderer, or by
 * counting the "/Type /Page" objects in the file when PdfRenderer cannot open it, and then draws
 * the current page as a plain sheet reading "Page n/N". The page-change, error and page-error
 * listeners given to the Configurator are told on the main thread: page change once the document
 * is shown and again on every swipe to another page (vertical, or horizontal with
 * swipeHorizontal(true), when enableSwipe(true)).
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.pdf.PdfRenderer;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {

    private static final String TAG = "PDFView";
    /** Height over width of an A4 sheet, used until a page's own size is known. */
    private static final float A4_ASPECT = 297f / 210f;
    private static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page\\b");
    private static final Pattern PAGE_TREE_COUNT = Pattern.compile("/Count\\s+(\\d+)");
    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint();
    private final GestureDetector gestures;

    private Configurator config;
    private int pageCount;
    private int currentPage;
    private float pageAspect = A4_ASPECT;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return config != null && config.swipe && pageCount > 0;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (config == null || !config.swipe || pageCount == 0) {
                    return false;
                }
                float along = config.swipeHorizontal ? velocityX : velocityY;
                float across = config.swipeHorizontal ? velocityY : velocityX;
                if (Math.abs(along) <= Math.abs(across)) {
                    return false;
                }
                // Any fling along the swipe axis moves exactly one page, whatever its speed, while
                // AndroidPdfViewer scrolls the document by the fling's distance.
                showPage(currentPage + (along < 0 ? 1 : -1));
                return true;
            }
        });
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(() -> getContext().getAssets().open(assetName));
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(() -> stream);
    }

    /** Drops the shown document. */
    public void recycle() {
        // A load still running is not stopped, so its document still appears when the load ends,
        // while AndroidPdfViewer's recycle cancels the decoding task.
        config = null;
        pageCount = 0;
        currentPage = 0;
        pageAspect = A4_ASPECT;
        invalidate();
    }

    public void useBestQuality(boolean bestQuality) {
        // Pages are drawn as plain shapes, so there is no lower-quality mode to switch from.
    }

    private void load(Configurator c) {
        File file = new File(getContext().getCacheDir(), "pdfview-" + System.identityHashCode(this) + ".pdf");
        LOADER.execute(() -> {
            try {
                try (InputStream in = c.source.open(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[16 * 1024];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
                Document document = read(file, c.defaultPage);
                mainHandler.post(() -> show(c, document));
            } catch (IOException | RuntimeException e) {
                mainHandler.post(() -> {
                    if (c.onErrorListener != null) {
                        c.onErrorListener.onError(e);
                    } else {
                        Log.e(TAG, "Cannot load the document", e);
                    }
                });
            } finally {
                file.delete();
            }
        });
    }

    private static Document read(File file, int defaultPage) throws IOException {
        Document document = new Document();
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            document.pageCount = renderer.getPageCount();
            if (document.pageCount > 0) {
                int page = Math.max(0, Math.min(defaultPage, document.pageCount - 1));
                try (PdfRenderer.Page opened = renderer.openPage(page)) {
                    if (opened.getWidth() > 0 && opened.getHeight() > 0) {
                        document.aspect = opened.getHeight() / (float) opened.getWidth();
                    }
                } catch (RuntimeException e) {
                    document.pageError = e;
                }
            }
        } catch (IOException | RuntimeException | LinkageError e) {
            Log.w(TAG, "PdfRenderer cannot open the document, counting page objects: " + e);
        }
        if (document.pageCount <= 0) {
            document.pageCount = countPages(file);
        }
        if (document.pageCount <= 0) {
            throw new IOException("No pages found in " + file.getName());
        }
        return document;
    }

    /** Counts the page objects; without any, takes the largest page-tree count. */
    private static int countPages(File file) throws IOException {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        int count = 0;
        Matcher pages = PAGE_OBJECT.matcher(text);
        while (pages.find()) {
            count++;
        }
        if (count == 0) {
            Matcher counts = PAGE_TREE_COUNT.matcher(text);
            while (counts.find()) {
                count = Math.max(count, Integer.parseInt(counts.group(1)));
            }
        }
        return count;
    }

    private void show(Configurator c, Document document) {
        config = c;
        pageCount = document.pageCount;
        pageAspect = document.aspect;
        paint.setAntiAlias(c.antialiasing);
        currentPage = -1;
        if (document.pageError != null && c.onPageErrorListener != null) {
            c.onPageErrorListener.onPageError(Math.max(0, Math.min(c.defaultPage, pageCount - 1)), document.pageError);
        }
        showPage(c.defaultPage);
    }

    private void showPage(int page) {
        int target = Math.max(0, Math.min(page, pageCount - 1));
        if (target == currentPage) {
            return;
        }
        currentPage = target;
        invalidate();
        if (config.onPageChangeListener != null) {
            config.onPageChangeListener.onPageChanged(currentPage, pageCount);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestures.onTouchEvent(event);
        return super.onTouchEvent(event) || handled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean night = config != null && config.nightMode;
        canvas.drawColor(night ? 0xFF303030 : 0xFFE0E0E0);
        if (config == null || pageCount == 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, config.spacing,
                getResources().getDisplayMetrics());
        float width = getWidth() - 2 * spacing;
        float height = width * pageAspect;
        float top = spacing;
        if (config.fitPolicy != FitPolicy.WIDTH) {
            // Without the width policy the whole page fits in the view.
            if (height > getHeight() - 2 * spacing) {
                height = getHeight() - 2 * spacing;
                width = height / pageAspect;
            }
            top = (getHeight() - height) / 2;
        }
        float left = (getWidth() - width) / 2;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(night ? 0xFF000000 : 0xFFFFFFFF);
        canvas.drawRect(left, top, left + width, top + height, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(0xFF9E9E9E);
        canvas.drawRect(left, top, left + width, top + height, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(night ? 0xFFFFFFFF : 0xFF212121);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
        float textY = top + Math.min(height, getHeight() - top) / 2;
        canvas.drawText("Page " + (currentPage + 1) + "/" + pageCount, left + width / 2, textY, paint);
    }

    private interface Source {
        InputStream open() throws IOException;
    }

    private static final class Document {
        int pageCount;
        float aspect = A4_ASPECT;
        Throwable pageError;
    }

    /** Collects the settings for one document; load() reads it and shows it in this view. */
    public final class Configurator {

        private final Source source;
        private int defaultPage;
        private OnPageChangeListener onPageChangeListener;
        private OnErrorListener onErrorListener;
        private OnPageErrorListener onPageErrorListener;
        /**
         * Stays null unless pageFitPolicy is called, and then the whole page fits in the view,
         * while AndroidPdfViewer defaults to FitPolicy.WIDTH.
         */
        private FitPolicy fitPolicy;
        /**
         * Swiping stays off until enableSwipe(true) is called, while AndroidPdfViewer enables it
         * by default.
         */
        private boolean swipe;
        private boolean swipeHorizontal;
        /**
         * Antialiasing stays off unless enabled, while AndroidPdfViewer turns it on by default.
         */
        private boolean antialiasing;
        private boolean nightMode;
        private int spacing;

        private Configurator(Source source) {
            this.source = source;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChangeListener = listener;
            return this;
        }

        public Configurator pageFitPolicy(FitPolicy policy) {
            fitPolicy = policy;
            return this;
        }

        public Configurator enableSwipe(boolean enable) {
            swipe = enable;
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            swipeHorizontal = horizontal;
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            // The plain page has no zoom for a double tap to change.
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            // No page content is rendered, annotations included.
            return this;
        }

        public Configurator enableAntialiasing(boolean enable) {
            antialiasing = enable;
            return this;
        }

        public Configurator nightMode(boolean night) {
            nightMode = night;
            return this;
        }

        /** Space around the page, in dp. */
        public Configurator spacing(int dp) {
            spacing = dp;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            onErrorListener = listener;
            return this;
        }

        public Configurator onPageError(OnPageErrorListener listener) {
            onPageErrorListener = listener;
            return this;
        }

        /**
         * The document already shown stays until the new one is read, while AndroidPdfViewer's
         * load recycles the view first.
         */
        public void load() {
            PDFView.this.load(this);
        }
    }
}
