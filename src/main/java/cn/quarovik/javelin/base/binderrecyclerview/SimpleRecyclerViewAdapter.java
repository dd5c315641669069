/*
 * Adapter that forwards view creation, binding and view-type lookup to any ViewDataDelegate, not
 * only a data-binding one. Items come from the list held by the base class, and the delegate must
 * be set before the RecyclerView asks for views.
 */
package cn.quarovik.javelin.base.binderrecyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.Preconditions;

public class SimpleRecyclerViewAdapter<Data> extends RecyclerViewAdapterBase {

    private ViewDataDelegate<Data> delegate;

    public void setDelegate(ViewDataDelegate<Data> delegate) {
        this.delegate = delegate;
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        return delegate.createView(parent, viewType);
    }

    @Override
    public void bindViewHolder(@NonNull ViewWrapper holder, int position) {
        // Fails fast with a NullPointerException when setDelegate was never called.
        Preconditions.checkNotNull(delegate);
        // The cast to Data is unchecked, so an item of the wrong type only fails once the delegate
        // uses it as its concrete type.
        delegate.bindView(holder, (Data) items.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        return delegate.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewWrapper) holder, position);
    }
}
