/*
 * Exposes seven views of fragment_setting to callers. The seven are a retry button, title and
 * message texts, the recycler, an error layout, a list container typed only as View, and the
 * binding of the included offline layout. The protected constructor only stores what the Impl
 * passes from its mapBindings array. inflate and bind follow the same path as the other data
 * bindings.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.ixderix.passport.R;

/**
 * Data-binding base class for fragment_setting. Its view fields are filled by the Impl from the array that
 * mapBindings returns.
 */
public abstract class FragmentSettingBinding extends ViewDataBinding {

    @NonNull
    public final Button retryButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * A nested binding object for the included view_common_offline layout, not a View; its own
     * fields reach the included views.
     */
    @NonNull
    public final ViewCommonOfflineBinding offlineBinding;

    @NonNull
    public final LinearLayout errorLayout;

    /**
     * Typed only as View, so any widget-specific call needs a cast by the caller.
     */
    @NonNull
    public final View settingListView;

    /**
     * Parameter order must match the Impl's casts of objArr[1] through objArr[7], with the
     * included binding at slot 5.
     */
    protected FragmentSettingBinding(Object obj, View view, int i, Button retryButton, TextView titleText, TextView messageText, RecyclerView recyclerView, ViewCommonOfflineBinding offlineBinding, LinearLayout errorLayout, View settingListView) {
        super(obj, view, i);
        this.retryButton = retryButton;
        this.titleText = titleText;
        this.messageText = messageText;
        this.recyclerView = recyclerView;
        this.offlineBinding = offlineBinding;
        this.errorLayout = errorLayout;
        this.settingListView = settingListView;
    }

    @NonNull
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The layout is inflated unattached. With attachToRoot true a null root makes addView
        // throw.
        View view = inflater.inflate(R.layout.fragment_setting, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSettingBinding bind(@NonNull View view) {
        return new FragmentSettingBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }
}
