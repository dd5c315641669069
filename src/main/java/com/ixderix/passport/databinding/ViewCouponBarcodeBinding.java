/*
 * Holds the views of the coupon barcode layout and three bindable values: a click listener, a
 * number and a view model. The concrete setters belong to the subclass that bind() creates.
 * Callers get an instance through inflate or bind. inflate always inflates without attaching, adds
 * the view to root afterwards when asked, then binds it. The getters only read the protected
 * fields, so a value shows up there once the subclass setter has stored it.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.ixderix.passport.R;
import com.ixderix.passport.generated.callback.OnClickListener;
import com.ixderix.passport.screen.coupon.barcode.CouponBarcodeViewModel;
import com.ixderix.passport.views.CouponBarcodeView;
import com.ixderix.passport.views.CouponDetailShopsView;

/**
 * Data-binding base class for view_coupon_barcode. The Impl fills the view fields from the array that
 * mapBindings returns; the views no expression binds are looked up here by id.
 */
public abstract class ViewCouponBarcodeBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout barcodeContainer;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final RelativeLayout containerLayout;

    @NonNull
    public final ImageView pointIcon;

    @NonNull
    public final ImageView gcIcon;

    @NonNull
    public final ImageView changeIcon;

    @NonNull
    public final ImageView bIcon;

    @NonNull
    public final ImageView ivBarcode;

    @NonNull
    public final ImageView barcodeNumberArea;

    @NonNull
    public final LinearLayout numberContainer;

    @NonNull
    public final LinearLayout closeContainer;

    @NonNull
    public final TextView couponNameView;

    @NonNull
    public final TextView barcodeTextView;

    @NonNull
    public final TextView tvRakuten;

    @NonNull
    public final TextView tvBarcodeNumber;

    @NonNull
    public final TextView view16;

    @NonNull
    public final android.widget.TextView timeText;

    @NonNull
    public final android.widget.TextView serverTimeText;

    @NonNull
    public final android.widget.LinearLayout rakutenLayout;

    @Bindable
    protected CouponBarcodeView.OnClickListener mListener;

    @Bindable
    protected Integer mNumber;

    @Bindable
    protected CouponBarcodeViewModel mViewModel;

    /**
     * Every view except the last three arrives as an argument and is stored unchanged. obj, view
     * and the int go straight to the ViewDataBinding constructor, which must run before any field
     * is set.
     */
    protected ViewCouponBarcodeBinding(Object obj, View view, int i, RelativeLayout barcodeContainer, LinearLayout rootLayout, RelativeLayout containerLayout, ImageView pointIcon, ImageView gcIcon, ImageView changeIcon, ImageView bIcon, ImageView ivBarcode, ImageView barcodeNumberArea, LinearLayout numberContainer, LinearLayout closeContainer, TextView couponNameView, TextView barcodeTextView, TextView tvRakuten, TextView tvBarcodeNumber, TextView view16) {
        super(obj, view, i);
        this.barcodeContainer = barcodeContainer;
        this.rootLayout = rootLayout;
        this.containerLayout = containerLayout;
        this.pointIcon = pointIcon;
        this.gcIcon = gcIcon;
        this.changeIcon = changeIcon;
        this.bIcon = bIcon;
        this.ivBarcode = ivBarcode;
        this.barcodeNumberArea = barcodeNumberArea;
        this.numberContainer = numberContainer;
        this.closeContainer = closeContainer;
        this.couponNameView = couponNameView;
        this.barcodeTextView = barcodeTextView;
        this.tvRakuten = tvRakuten;
        this.tvBarcodeNumber = tvBarcodeNumber;
        this.view16 = view16;
        // These three are found by id under the root view passed in, not passed as arguments, so
        // each holds whatever findViewById returns for its id in the inflated layout.
        this.timeText = view.findViewById(R.id.time_text);
        this.serverTimeText = view.findViewById(R.id.server_time_text);
        this.rakutenLayout = view.findViewById(R.id.rakuten_layout);
    }

    public abstract void setListener(@Nullable CouponBarcodeView.OnClickListener listener);

    @Nullable
    public CouponBarcodeView.OnClickListener getListener() {
        return mListener;
    }

    public abstract void setNumber(@Nullable Integer number);

    @Nullable
    public Integer getNumber() {
        return mNumber;
    }

    public abstract void setViewModel(@Nullable CouponBarcodeViewModel viewModel);

    @Nullable
    public CouponBarcodeViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * setUsingNumber and getUsingNumber are a second name for number. The setter delegates to
     * setNumber and the getter reads mNumber, so a value set through either setter is returned by
     * both getters.
     */
    public void setUsingNumber(@Nullable Integer usingNumber) {
        setNumber(usingNumber);
    }

    @Nullable
    public Integer getUsingNumber() {
        return mNumber;
    }

    @NonNull
    public static ViewCouponBarcodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout params for the inflated view. It is
        // added to root in a separate step, and when attachToRoot is true root must be non-null or
        // addView throws a NullPointerException.
        View view = inflater.inflate(R.layout.view_coupon_barcode, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ViewCouponBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout_ attributes on the layout's root element produce no
        // LayoutParams until the caller adds the view somewhere.
        return inflate(inflater, null, false);
    }

    public static ViewCouponBarcodeBinding bind(@NonNull View view) {
        // Each call builds a new subclass instance for the view, passing the default component
        // from DataBindingUtil, which is null unless one was set.
        return new ViewCouponBarcodeBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }
}
