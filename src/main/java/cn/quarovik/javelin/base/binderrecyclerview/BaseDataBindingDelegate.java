/*
 * Base for data-binding delegates. Subclasses supply a layout id per view type, a view type per
 * position and the code that fills a binding. createView inflates through DataBindingUtil, and
 * bindView later recovers that binding from the same view.
 */
package cn.quarovik.javelin.base.binderrecyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseDataBindingDelegate<Data, Binding extends ViewDataBinding> implements ViewDataDelegate<Data> {

    @Override
    public View createView(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches item views itself. The binding
        // is not stored; bindView gets it back from the root view.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), getLayoutId(viewType), parent, false);
        return binding.getRoot();
    }

    public abstract int getLayoutId(int viewType);

    /**
     * RecyclerView.NO_ID means the item has no stable id.
     */
    protected long getItemId(Data data, int position) {
        return RecyclerView.NO_ID;
    }

    protected abstract void bindItem(Binding binding, Data data, int position);

    @Override
    public void bindView(ViewWrapper wrapper, Data data) {
        // The cast to Binding assumes getLayoutId returned a layout of that binding type for this
        // view type.
        bindItem((Binding) DataBindingUtil.bind(wrapper.getView()), data, wrapper.getAdapterPosition());
    }

    @Override
    public abstract int getItemViewType(int position);
}
