/*
 * Abstract binding for the payment benefit QR layout. It holds twenty views (a button, the barcode
 * image, a RelativeLayout, a StepProgressView, eleven TextViews and five PaymentQRUseCouponView
 * slots) and one PaymentBenefitQRViewModel variable. The constructor stores the views in the order
 * the subclass passes them. inflate and bind always build a FragmentPaymentBenefitQrBindingImpl
 * with the default component, and the model is kept in mModel. setViewModel and getViewModel are
 * aliases of setModel and getModel, so both names reach the same field and the same subclass
 * setter.
 */
package com.ixderix.passport.databinding;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import com.ixderix.passport.R;
import com.ixderix.passport.adapters.ImageBindAdapter;
import com.ixderix.passport.screen.payment.benefitqr.PaymentBenefitQRViewModel;
import com.ixderix.passport.views.PaymentQRUseCouponView;
import com.ixderix.passport.views.StepProgressView;

/**
 * Data-binding base class for fragment_payment_benefit_qr. The Impl fills the view fields from the array that
 * mapBindings returns; the views no expression binds are looked up here by id.
 */
public abstract class FragmentPaymentBenefitQrBinding extends ViewDataBinding {

    @NonNull
    public final Button button;

    @NonNull
    public final ImageView barcode;

    @NonNull
    public final RelativeLayout view1;

    @NonNull
    public final StepProgressView view11;

    @NonNull
    public final TextView text3;

    @NonNull
    public final TextView text2;

    @NonNull
    public final TextView text;

    @NonNull
    public final TextView conditionalText;

    @NonNull
    public final TextView conditionalLabel;

    @NonNull
    public final TextView submitButton;

    @NonNull
    public final TextView view14;

    @NonNull
    public final TextView view16;

    @NonNull
    public final TextView view8;

    @NonNull
    public final TextView emptyCouponView;

    @NonNull
    public final TextView view9;

    /**
     * The five coupon views are separate fields, useCouponView1 to useCouponView5, filled in that
     * order from the constructor's last five arguments.
     */
    @NonNull
    public final PaymentQRUseCouponView useCouponView1;

    @NonNull
    public final PaymentQRUseCouponView useCouponView2;

    @NonNull
    public final PaymentQRUseCouponView useCouponView3;

    @NonNull
    public final PaymentQRUseCouponView useCouponView4;

    @NonNull
    public final PaymentQRUseCouponView useCouponView5;

    /**
     * Written by the subclass's setModel, which setViewModel also reaches; it is null until a
     * model is set.
     */
    @Bindable
    protected PaymentBenefitQRViewModel mModel;

    /**
     * Arguments map to fields by position, so the subclass must pass them in exactly this order.
     * The int goes to ViewDataBinding as the observed-field count.
     */
    protected FragmentPaymentBenefitQrBinding(Object obj, View view, int i, Button button, ImageView barcode, RelativeLayout view1, StepProgressView view11, TextView text3, TextView text2, TextView text, TextView conditionalText, TextView conditionalLabel, TextView submitButton, TextView view14, TextView view16, TextView view8, TextView emptyCouponView, TextView view9, PaymentQRUseCouponView useCouponView1, PaymentQRUseCouponView useCouponView2, PaymentQRUseCouponView useCouponView3, PaymentQRUseCouponView useCouponView4, PaymentQRUseCouponView useCouponView5) {
        super(obj, view, i);
        this.button = button;
        this.barcode = barcode;
        this.view1 = view1;
        this.view11 = view11;
        this.text3 = text3;
        this.text2 = text2;
        this.text = text;
        this.conditionalText = conditionalText;
        this.conditionalLabel = conditionalLabel;
        this.submitButton = submitButton;
        this.view14 = view14;
        this.view16 = view16;
        this.view8 = view8;
        this.emptyCouponView = emptyCouponView;
        this.view9 = view9;
        this.useCouponView1 = useCouponView1;
        this.useCouponView2 = useCouponView2;
        this.useCouponView3 = useCouponView3;
        this.useCouponView4 = useCouponView4;
        this.useCouponView5 = useCouponView5;
    }

    /**
     * Implemented by the subclass; callers can use this or setViewModel interchangeably.
     */
    public abstract void setModel(@Nullable PaymentBenefitQRViewModel model);

    @Nullable
    public PaymentBenefitQRViewModel getModel() {
        return mModel;
    }

    /**
     * Delegates to setModel, so whatever the subclass does there also applies here.
     */
    public void setViewModel(@Nullable PaymentBenefitQRViewModel viewModel) {
        setModel(viewModel);
    }

    /**
     * Reads mModel directly, the same value that getModel returns.
     */
    @Nullable
    public PaymentBenefitQRViewModel getViewModel() {
        return mModel;
    }

    @NonNull
    public static FragmentPaymentBenefitQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, root must be non-null, because addView is called on it;
        // otherwise root only lends layout parameters.
        View view = inflater.inflate(R.layout.fragment_payment_benefit_qr, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentPaymentBenefitQrBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent means no layout parameters from a container and no attachment.
        return inflate(inflater, null, false);
    }

    /**
     * Each call wraps the given view in a new Impl, which expects a tree inflated from
     * fragment_payment_benefit_qr.
     */
    public static FragmentPaymentBenefitQrBinding bind(@NonNull View view) {
        return new FragmentPaymentBenefitQrBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }
}
