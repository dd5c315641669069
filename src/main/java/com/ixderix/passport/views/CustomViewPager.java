/*
 * ViewPager that treats its content as scrollable whenever the adapter holds exactly one page, and
 * otherwise uses the normal check.
 */
package com.ixderix.passport.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Returning true makes ViewPager leave the drag to the child, so a single page never
        // swipes. getAdapter must be non-null here.
        if(getAdapter().getCount() == 1) {
            return true;
        } else {
            return super.canScroll(v, checkV, dx, x, y);
        }
    }

}
