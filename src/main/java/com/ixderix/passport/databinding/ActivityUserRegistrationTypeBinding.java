/*
 * Abstract data binding for activity_user_registration_type that exposes the toolbar. The inflate
 * overloads create the view hierarchy, and bind wraps its root in an Impl that uses the default
 * binding component.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ixderix.passport.R;

/**
 * Data-binding base class for activity_user_registration_type. Its view fields are filled by the Impl from the array that
 * mapBindings returns.
 */
public abstract class ActivityUserRegistrationTypeBinding extends ViewDataBinding {

    @NonNull
    public final Toolbar toolbar;

    protected ActivityUserRegistrationTypeBinding(Object obj, View view, int i, Toolbar toolbar) {
        super(obj, view, i);
        this.toolbar = toolbar;
    }

    @NonNull
    public static ActivityUserRegistrationTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates detached so the returned view is the layout root, then adds it to root only
        // when asked; passing attachToRoot true with a null root throws NullPointerException.
        View view = inflater.inflate(R.layout.activity_user_registration_type, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityUserRegistrationTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityUserRegistrationTypeBinding bind(@NonNull View view) {
        return new ActivityUserRegistrationTypeBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }
}
