/*
 * Declares the data-binding type for the notice dialog. It has a ComposeView and a LinkedTextView,
 * set once in the constructor, plus three bindable variables: two click handlers typed as Object
 * and a PopupsModel. The setters are abstract and are filled in by DialogNoticeBindingImpl, which
 * bind creates with the default DataBindingComponent. The getters return the fields as last
 * stored.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ixderix.passport.R;
import com.ixderix.passport.models.response.PopupsModel;
import com.ixderix.passport.views.LinkedTextView;

/**
 * Data-binding base class for dialog_notice. Its view fields are filled by the Impl from the array that
 * mapBindings returns.
 */
public abstract class DialogNoticeBinding extends ViewDataBinding {

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final LinkedTextView linkedTextView;

    /**
     * Typed Object, so any value is accepted; nothing in this class invokes it.
     */
    @Bindable
    protected Object mOnConfirmClick;

    @Bindable
    protected Object mOnCloseClick;

    @Bindable
    protected PopupsModel mPopup;

    protected DialogNoticeBinding(Object obj, View view, int i, ComposeView composeView, LinkedTextView linkedTextView) {
        super(obj, view, i);
        this.composeView = composeView;
        this.linkedTextView = linkedTextView;
    }

    public abstract void setOnConfirmClick(@Nullable Object onConfirmClick);

    @Nullable
    public Object getOnConfirmClick() {
        return mOnConfirmClick;
    }

    public abstract void setOnCloseClick(@Nullable Object onCloseClick);

    @Nullable
    public Object getOnCloseClick() {
        return mOnCloseClick;
    }

    public abstract void setPopup(@Nullable PopupsModel popup);

    @Nullable
    public PopupsModel getPopup() {
        return mPopup;
    }

    @NonNull
    public static DialogNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.dialog_notice, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Each call builds a new Impl on the view.
     */
    public static DialogNoticeBinding bind(@NonNull View view) {
        return new DialogNoticeBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }
}
