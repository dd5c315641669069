/*
 * Abstract binding for fragment_userid_change_confirm that exposes seven views and declares no
 * view model: the code field, the button, a container, a spacer, the scroll view and two note
 * texts. The constructor only stores what the Impl pulls out of the mapBindings array, and bind
 * always builds a FragmentUseridChangeConfirmBindingImpl with the default component.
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
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ixderix.passport.R;
import com.ixderix.passport.views.CommonTextField;

/**
 * Data-binding base class for fragment_userid_change_confirm. Its view fields are filled by the Impl from the array that
 * mapBindings returns.
 */
public abstract class FragmentUseridChangeConfirmBinding extends ViewDataBinding {

    @NonNull
    public final CommonTextField ctfCode;

    @NonNull
    public final Button button;

    @NonNull
    public final LinearLayout container;

    /**
     * Typed as a plain View, so any view type with the spacer ID passes the cast in the Impl.
     */
    @NonNull
    public final View spacer;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView tvConfirmNotReceivedNote;

    @NonNull
    public final TextView tvConfirmMailFilterNote;

    /**
     * The int is passed straight to the base class; the Impl passes 0, meaning no observable
     * fields.
     */
    protected FragmentUseridChangeConfirmBinding(Object obj, View view, int i, CommonTextField ctfCode, Button button, LinearLayout container, View spacer, NestedScrollView scrollView, TextView tvConfirmNotReceivedNote, TextView tvConfirmMailFilterNote) {
        super(obj, view, i);
        this.ctfCode = ctfCode;
        this.button = button;
        this.container = container;
        this.spacer = spacer;
        this.scrollView = scrollView;
        this.tvConfirmNotReceivedNote = tvConfirmNotReceivedNote;
        this.tvConfirmMailFilterNote = tvConfirmMailFilterNote;
    }

    @NonNull
    public static FragmentUseridChangeConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true needs a non-null root, since addView is called on it after inflating
        // with attach false.
        View view = inflater.inflate(R.layout.fragment_userid_change_confirm, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentUseridChangeConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentUseridChangeConfirmBinding bind(@NonNull View view) {
        return new FragmentUseridChangeConfirmBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }
}
