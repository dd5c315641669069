/*
 * Generic RecyclerView adapter base that keeps the item list and wraps each created view in a
 * ViewWrapper. onCreateViewHolder calls the subclass's createView and wraps the result.
 * onBindViewHolder casts the holder back to ViewWrapper and passes it with the position to
 * bindViewHolder, where subclasses fill the view from items.
 */
package cn.quarovik.javelin.base.binderrecyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class RecyclerViewAdapterBase<Data, V extends View> extends RecyclerView.Adapter {

    protected List<Data> items;

    protected abstract V createView(ViewGroup parent, int viewType);

    public List<Data> getItems() {
        return items;
    }

    public void setItems(List<Data> items) {
        // Keeps the caller's list as given and does not notify the RecyclerView, so callers must
        // trigger the notify calls themselves after changing it.
        this.items = items;
    }

    public abstract void bindViewHolder(@NonNull ViewWrapper<V> holder, int position);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewWrapper(parent, viewType);
    }

    @NonNull
    public ViewWrapper<V> createViewWrapper(@NonNull ViewGroup parent, int viewType) {
        return new ViewWrapper<>(createView(parent, viewType));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewWrapper) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows zero rows until setItems is called.
        return items == null ? 0 : items.size();
    }
}
