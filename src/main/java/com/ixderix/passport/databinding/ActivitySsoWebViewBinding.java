/*
 * Abstract data binding for activity_sso_web_view that exposes only the layout's toolbar. Both
 * inflate overloads build the view tree and hand its root to bind, which creates the concrete Impl
 * subclass with the default binding component.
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
 * Data-binding base class for activity_sso_web_view. Its view fields are filled by the Impl from the array that
 * mapBindings returns.
 */
public abstract class ActivitySsoWebViewBinding extends ViewDataBinding {

    @NonNull
    public final Toolbar toolbar;

    protected ActivitySsoWebViewBinding(Object obj, View view, int i, Toolbar toolbar) {
        super(obj, view, i);
        this.toolbar = toolbar;
    }

    @NonNull
    public static ActivitySsoWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The view is inflated detached and then added by hand, so bind gets the layout's own root
        // rather than the parent that an attached inflate returns. A null root with attachToRoot
        // true throws on addView.
        View view = inflater.inflate(R.layout.activity_sso_web_view, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivitySsoWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySsoWebViewBinding bind(@NonNull View view) {
        return new ActivitySsoWebViewBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }
}
