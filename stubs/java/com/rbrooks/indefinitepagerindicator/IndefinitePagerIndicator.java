/*
 * Stand-in for the IndefinitePagerIndicator library (served by no registry): a plain View that,
 * once attached to a ViewPager, draws one dot per page of its adapter, at most seven at a time in
 * a window that follows the current page. The current page's dot is the largest and darkest;
 * dots at a window edge with more pages beyond it are drawn smaller.
 */
package com.rbrooks.indefinitepagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class IndefinitePagerIndicator extends View {

    private static final int MAX_VISIBLE_DOTS = 7;
    private static final int SELECTED_COLOR = 0xFF424242;
    private static final int DOT_COLOR = 0xFFBDBDBD;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotRadius;
    private final float dotSpacing;
    private ViewPager viewPager;
    private int currentPage;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            currentPage = position;
            invalidate();
        }
    };

    private final ViewPager.OnAdapterChangeListener adapterListener = new ViewPager.OnAdapterChangeListener() {
        @Override
        public void onAdapterChanged(@NonNull ViewPager pager, @Nullable PagerAdapter oldAdapter,
                                     @Nullable PagerAdapter newAdapter) {
            currentPage = pager.getCurrentItem();
            invalidate();
        }
    };

    public IndefinitePagerIndicator(Context context) {
        this(context, null);
    }

    public IndefinitePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        dotRadius = 4 * density;
        dotSpacing = 8 * density;
    }

    public void attachToViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
            viewPager.removeOnAdapterChangeListener(adapterListener);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(pageListener);
            pager.addOnAdapterChangeListener(adapterListener);
            currentPage = pager.getCurrentItem();
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(MAX_VISIBLE_DOTS * 2 * dotRadius + (MAX_VISIBLE_DOTS - 1) * dotSpacing)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * dotRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0) {
            return;
        }
        int current = Math.max(0, Math.min(currentPage, count - 1));
        int visible = Math.min(count, MAX_VISIBLE_DOTS);
        int first = Math.max(0, Math.min(current - visible / 2, count - visible));
        float rowWidth = visible * 2 * dotRadius + (visible - 1) * dotSpacing;
        float x = (getWidth() - rowWidth) / 2 + dotRadius;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int page = first; page < first + visible; page++) {
            float radius = dotRadius;
            if (page == current) {
                paint.setColor(SELECTED_COLOR);
            } else {
                paint.setColor(DOT_COLOR);
                boolean moreBefore = page == first && first > 0;
                boolean moreAfter = page == first + visible - 1 && page < count - 1;
                if (moreBefore || moreAfter) {
                    radius = dotRadius / 2;
                }
            }
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * dotRadius + dotSpacing;
        }
    }
}
