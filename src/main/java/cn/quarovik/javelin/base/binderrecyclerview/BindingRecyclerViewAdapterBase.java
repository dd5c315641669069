/*
 * Adapter that hands view creation, binding, stable ids and view types to a
 * BaseDataBindingDelegate. Items come from the list held by the base class. setDelegate must be
 * called before the RecyclerView asks for views, because each forwarding method calls straight
 * into the delegate.
 */
package cn.quarovik.javelin.base.binderrecyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.Preconditions;

public class BindingRecyclerViewAdapterBase<Data> extends RecyclerViewAdapterBase {

    BaseDataBindingDelegate delegate;

    @Override
    protected View createView(ViewGroup parent, int viewType) {
        return delegate.createView(parent, viewType);
    }

    public void setDelegate(BaseDataBindingDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void bindViewHolder(@NonNull ViewWrapper holder, int position) {
        Preconditions.checkNotNull(delegate);
        // Throws if setItems was never called. The raw delegate receives the element without any
        // type check.
        delegate.bindView(holder, items.get(position));
    }

    @Override
    public long getItemId(int position) {
        Preconditions.checkNotNull(delegate);
        // Passes both item and position so the delegate can derive an id. The delegate's default,
        // RecyclerView.NO_ID, means the rows have no stable id.
        return delegate.getItemId(items.get(position), position);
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
