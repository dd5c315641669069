/*
 * Holds the action button of the offline screen and four untyped values (title, subtitle,
 * description and message) for the data-binding runtime. inflate turns activity_offline into a
 * view, and bind wraps it in ActivityOfflineBindingImpl. The setters are abstract, so what each
 * one triggers is decided in that class, while each getter returns its field as stored.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ixderix.passport.R;

/**
 * Data-binding base class for activity_offline. Its view fields are filled by the Impl from the array that
 * mapBindings returns.
 */
public abstract class ActivityOfflineBinding extends ViewDataBinding {

    @NonNull
    public final Button actionButton;

    /**
     * All four values are typed Object; ActivityOfflineBindingImpl shows the title and subtitle as
     * text through toString.
     */
    @Bindable
    protected Object mTitle;

    @Bindable
    protected Object mSubtitle;

    @Bindable
    protected Object mDescription;

    @Bindable
    protected Object mMessage;

    /**
     * Only the button is passed in; the text views are held by ActivityOfflineBindingImpl.
     */
    protected ActivityOfflineBinding(Object obj, View view, int i, Button actionButton) {
        super(obj, view, i);
        this.actionButton = actionButton;
    }

    public abstract void setTitle(@Nullable Object title);

    @Nullable
    public Object getTitle() {
        return mTitle;
    }

    public abstract void setSubtitle(@Nullable Object subtitle);

    @Nullable
    public Object getSubtitle() {
        return mSubtitle;
    }

    public abstract void setDescription(@Nullable Object description);

    @Nullable
    public Object getDescription() {
        return mDescription;
    }

    public abstract void setMessage(@Nullable Object message);

    @Nullable
    public Object getMessage() {
        return mMessage;
    }

    /**
     * Inflates detached and adds the view to root only when attachToRoot is true, which then needs
     * a non-null root.
     */
    @NonNull
    public static ActivityOfflineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.activity_offline, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    /**
     * With no parent, the view gets no parent layout parameters and stays detached.
     */
    @NonNull
    public static ActivityOfflineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always constructs ActivityOfflineBindingImpl with the default binding component.
     */
    public static ActivityOfflineBinding bind(@NonNull View view) {
        return new ActivityOfflineBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }
}
