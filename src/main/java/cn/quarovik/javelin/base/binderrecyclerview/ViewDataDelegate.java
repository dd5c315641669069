package cn.quarovik.javelin.base.binderrecyclerview;

import android.view.View;
import android.view.ViewGroup;

/**
 * Contract an adapter delegates to: build a view for a view type, fill it with data, and give each
 * position's view type.
 */
public interface ViewDataDelegate<Data> {

    View createView(ViewGroup parent, int viewType);

    void bindView(ViewWrapper holder, Data data);

    int getItemViewType(int position);
}
