package cn.quarovik.javelin.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of {@link CommonBottomBarTab}s, one selected at a time. Tabs keep the order they were
 * added in; a tap on a tab selects it and tells the listener.
 */
public class CommonBottomBar extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int lastPosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }

    private final List<CommonBottomBarTab> tabs = new ArrayList<>();
    private OnTabSelectedListener listener;
    private int currentPosition = 0;

    public CommonBottomBar(Context context) {
        this(context, null);
    }

    public CommonBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Appends a tab with the given width and layout weight (a width of 0 lets the weights share
     * the row).
     */
    public CommonBottomBar addTab(final CommonBottomBarTab tab, int width, float weight) {
        final int position = tabs.size();
        tab.setTabPosition(position);
        tabs.add(tab);
        addView(tab, new LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, weight));
        tab.setSelected(position == currentPosition);
        tab.setOnClickListener(v -> select(position, true));
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public CommonBottomBarTab getTab(int position) {
        return position >= 0 && position < tabs.size() ? tabs.get(position) : null;
    }

    public int getCurrentItemPosition() {
        return currentPosition;
    }

    /** Selects the tab as a tap on it would, telling the listener. */
    public void setCurrentItem(int position) {
        select(position, true);
    }

    /** Marks the tab selected without telling the listener, for the first layout. */
    public void setInitedItemPosition(int position) {
        select(position, false);
    }

    private void select(int position, boolean notify) {
        if (position < 0 || (position >= tabs.size() && !tabs.isEmpty())) {
            return;
        }
        int lastPosition = currentPosition;
        if (position == lastPosition) {
            if (notify && listener != null) {
                listener.onTabReselected(position);
            }
            return;
        }
        currentPosition = position;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == position);
        }
        if (notify && listener != null) {
            listener.onTabSelected(position, lastPosition);
            listener.onTabUnselected(lastPosition);
        }
    }
}
