/*
 * Binds the fragment_payment_qr layout to seven view references and a PaymentQRViewModel slot. The
 * inflate overloads inflate the layout detached, attach it to the given parent only when asked,
 * then pass the root to bind. bind hands that root to FragmentPaymentQrBindingImpl together with
 * DataBindingUtil's default binding component.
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
import com.ixderix.passport.BR;
import com.ixderix.passport.R;

/**
 * Data-binding base class for fragment_payment_qr. The Impl fills the view fields from the array that
 * mapBindings returns; the views no expression binds are looked up here by id.
 */
public abstract class FragmentPaymentQrBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView qrImage;

    @NonNull
    public final android.widget.RelativeLayout qrContainer;

    @NonNull
    public final com.ixderix.passport.views.StepProgressView view9;

    @NonNull
    public final android.widget.TextView refreshText;

    @NonNull
    public final android.widget.TextView creditCardNameText;

    @NonNull
    public final android.widget.TextView view4;

    @NonNull
    public final android.widget.TextView view11;

    /**
     * Read back by getViewModel and written through the subclass's setViewModel; it is null until
     * a model is set.
     */
    @Bindable
    protected com.ixderix.passport.screen.payment.paymentqr.PaymentQRViewModel mViewModel;

    /**
     * The int goes to ViewDataBinding as its count of observed local fields, and the views arrive
     * already found, in the order the fields are declared.
     */
    protected FragmentPaymentQrBinding(Object obj, View view, int i, android.widget.ImageView qrImage, android.widget.RelativeLayout qrContainer, com.ixderix.passport.views.StepProgressView view9, android.widget.TextView refreshText, android.widget.TextView creditCardNameText, android.widget.TextView view4, android.widget.TextView view11) {
        super(obj, view, i);
        this.qrImage = qrImage;
        this.qrContainer = qrContainer;
        this.view9 = view9;
        this.refreshText = refreshText;
        this.creditCardNameText = creditCardNameText;
        this.view4 = view4;
        this.view11 = view11;
    }

    public abstract void setViewModel(@Nullable com.ixderix.passport.screen.payment.paymentqr.PaymentQRViewModel viewModel);

    /**
     * Returns the model last stored, or null before any is set or after null was set.
     */
    @Nullable
    public com.ixderix.passport.screen.payment.paymentqr.PaymentQRViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentPaymentQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflating with attach false still lets root supply layout params but keeps the view
        // detached, so the attach below happens at most once.
        View view = inflater.inflate(R.layout.fragment_payment_qr, root, false);
        // root must be non-null whenever attachToRoot is true.
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentPaymentQrBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the view stays detached and gets no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    /**
     * Builds the binding on a view that is already inflated, so it also serves callers that
     * inflated the layout themselves.
     */
    public static FragmentPaymentQrBinding bind(@NonNull View view) {
        return new FragmentPaymentQrBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }
}
