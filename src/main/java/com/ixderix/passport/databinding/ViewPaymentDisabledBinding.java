/*
 * Holds the six views of the payment-disabled layout and has no bindable variables, so the binding
 * only gives typed access to its views. inflate inflates view_payment_disabled without attaching,
 * adds it to root when attachToRoot is true, then bind wraps the view in the subclass.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ixderix.passport.R;

/**
 * Data-binding base class for view_payment_disabled. The Impl fills the view fields from the array that
 * mapBindings returns; the views no expression binds are looked up here by id.
 */
public abstract class ViewPaymentDisabledBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout paymentDisabledContainer;

    @NonNull
    public final android.widget.Button view5;

    @NonNull
    public final android.widget.TextView view2;

    @NonNull
    public final android.widget.ImageView view1;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout view0;

    @NonNull
    public final android.widget.TextView view3;

    /**
     * Every view field comes from a constructor argument. None is looked up by id here, so the
     * subclass must supply all six.
     */
    protected ViewPaymentDisabledBinding(Object obj, View view, int i, android.widget.LinearLayout paymentDisabledContainer, android.widget.Button view5, android.widget.TextView view2, android.widget.ImageView view1, androidx.constraintlayout.widget.ConstraintLayout view0, android.widget.TextView view3) {
        super(obj, view, i);
        this.paymentDisabledContainer = paymentDisabledContainer;
        this.view5 = view5;
        this.view2 = view2;
        this.view1 = view1;
        this.view0 = view0;
        this.view3 = view3;
    }

    @NonNull
    public static ViewPaymentDisabledBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root only gives layout params here. When attachToRoot is true, root must be non-null or
        // addView throws a NullPointerException.
        View view = inflater.inflate(R.layout.view_payment_disabled, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ViewPaymentDisabledBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewPaymentDisabledBinding bind(@NonNull View view) {
        // Each call creates a new subclass instance with DataBindingUtil's default component,
        // which is null unless one was set.
        return new ViewPaymentDisabledBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }
}
