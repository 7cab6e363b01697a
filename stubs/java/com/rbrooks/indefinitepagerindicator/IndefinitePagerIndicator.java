/*
 * Stand-in for the IndefinitePagerIndicator library (served by no registry): a frame around the
 * served dotsindicator library's DotsIndicator (its indicators are final, so it cannot be
 * extended), which draws one dot per page of the ViewPager it is attached to and follows the
 * current page.
 */
package com.rbrooks.indefinitepagerindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public class IndefinitePagerIndicator extends FrameLayout {

    private final DotsIndicator dots;

    public IndefinitePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        dots = new DotsIndicator(context);
        addView(dots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void attachToViewPager(ViewPager pager) {
        dots.attachTo(pager);
    }
}
