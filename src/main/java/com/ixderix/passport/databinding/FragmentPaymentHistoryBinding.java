/*
 * Holds typed references to the five views of the payment history layout and inflates that layout
 * through data binding. Both inflate overloads end in ViewDataBinding.inflateInternal, which
 * builds the concrete subclass, and that subclass's constructor fills the final fields once. Two
 * accessors then hand out the list and the cart text view under the names the screen code uses.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixderix.passport.R;

public abstract class FragmentPaymentHistoryBinding extends ViewDataBinding {

    @NonNull
    public final ImageView image;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final Spinner spinner;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView viewCart;


    /**
     * The order of the five view arguments must match the subclass call; title and viewCart are
     * both TextViews, so swapping them would still compile but point each field at the other view.
     */
    protected FragmentPaymentHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                            ImageView image, RecyclerView list, Spinner spinner,
                                            TextView title, TextView viewCart) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.list = list;
        this.spinner = spinner;
        this.title = title;
        this.viewCart = viewCart;
    }

    @Deprecated
    @NonNull
    public static FragmentPaymentHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                        @Nullable Object component) {
        return ViewDataBinding.<FragmentPaymentHistoryBinding>inflateInternal(inflater, R.layout.fragment_payment_history, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentPaymentHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default DataBindingComponent so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

  /** list, under the name its screen uses. */
  @NonNull
  public RecyclerView getRecyclerView() {
    return list;
  }

  /** viewCart, under the name its screen uses. */
  @NonNull
  public TextView getPrimaryText() {
    return viewCart;
  }
}
