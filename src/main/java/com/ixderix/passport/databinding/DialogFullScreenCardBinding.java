/*
 * Declares the data-binding type for the full-screen card dialog. It has six view fields set once
 * in the constructor and two bindable String variables, format number and point, read through
 * getters and written through abstract setters. Both inflate overloads inflate the layout and hand
 * it to bind. bind builds DialogFullScreenCardBindingImpl with the default DataBindingComponent,
 * and that subclass supplies the setters.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.ixderix.passport.R;

/**
 * Data-binding base class for dialog_full_screen_card. Its view fields are filled by the Impl from the array that
 * mapBindings returns.
 */
public abstract class DialogFullScreenCardBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imgBarcode;

    @NonNull
    public final Button btnDismiss;

    @NonNull
    public final View viewDismissArea;

    @NonNull
    public final LottieAnimationView cardAnimationView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ComposeView content;

    /**
     * Backing field for the format number variable. Only the subclass setter writes it, and the
     * getter returns it as stored, null included.
     */
    @Bindable
    protected String mFormatNumber;

    @Bindable
    protected String mPoint;

    /**
     * The int is passed straight to ViewDataBinding; the subclass in this document passes 0.
     */
    protected DialogFullScreenCardBinding(Object obj, View view, int i, ImageView imgBarcode, Button btnDismiss, View viewDismissArea, LottieAnimationView cardAnimationView, Toolbar toolbar, ComposeView content) {
        super(obj, view, i);
        this.imgBarcode = imgBarcode;
        this.btnDismiss = btnDismiss;
        this.viewDismissArea = viewDismissArea;
        this.cardAnimationView = cardAnimationView;
        this.toolbar = toolbar;
        this.content = content;
    }

    public abstract void setFormatNumber(@Nullable String formatNumber);

    @Nullable
    public String getFormatNumber() {
        return mFormatNumber;
    }

    public abstract void setPoint(@Nullable String point);

    @Nullable
    public String getPoint() {
        return mPoint;
    }

    @NonNull
    public static DialogFullScreenCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.dialog_full_screen_card, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogFullScreenCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Not annotated NonNull, yet every call returns a new Impl built on the given view.
     */
    public static DialogFullScreenCardBinding bind(@NonNull View view) {
        return new DialogFullScreenCardBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }
}
