/*
 * Abstract binding for the notice detail layout, exposing a LinkedTextView for the content, two
 * LinearLayouts and a SystemInfoModel variable. inflate and bind always build a
 * FragmentNoticeDetailBindingImpl with the default component. Its setSystemInfo stores into
 * mSystemInfo, which getSystemInfo returns.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ixderix.passport.R;
import com.ixderix.passport.models.response.SystemInfoModel;

/**
 * Data-binding base class for fragment_notice_detail. Its view fields are filled by the Impl from the array that
 * mapBindings returns.
 */
public abstract class FragmentNoticeDetailBinding extends ViewDataBinding {

    @NonNull
    public final com.ixderix.passport.views.LinkedTextView contentText;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final LinearLayout frame;

    /**
     * Last model passed to setSystemInfo; the Impl reads its title, date string and content when
     * it rebinds.
     */
    @Bindable
    protected SystemInfoModel mSystemInfo;

    protected FragmentNoticeDetailBinding(Object obj, View view, int i, com.ixderix.passport.views.LinkedTextView contentText, LinearLayout container, LinearLayout frame) {
        super(obj, view, i);
        this.contentText = contentText;
        this.container = container;
        this.frame = frame;
    }

    /**
     * Implemented by the subclass, which also marks the binding dirty and requests a rebind.
     */
    public abstract void setSystemInfo(@Nullable SystemInfoModel systemInfo);

    @Nullable
    public SystemInfoModel getSystemInfo() {
        return mSystemInfo;
    }

    @NonNull
    public static FragmentNoticeDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, root must be non-null, as addView is called on it; otherwise
        // root only supplies layout parameters.
        View view = inflater.inflate(R.layout.fragment_notice_detail, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentNoticeDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentNoticeDetailBinding bind(@NonNull View view) {
        return new FragmentNoticeDetailBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }
}
