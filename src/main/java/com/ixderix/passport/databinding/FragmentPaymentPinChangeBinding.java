/*
 * Plain view binding for the PIN change layout: it inflates the layout, finds three required
 * children by id and keeps typed references to them along with the root LinearLayout. inflate
 * always inflates unattached, adds the view itself when asked, and then delegates to bind, which
 * throws if any child is missing. The result exposes the root through getRoot.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixderix.passport.R;
import com.ixderix.passport.views.CustomerInfoItemView;
import com.ixderix.passport.views.CustomerInfoSwitchItemView;

public final class FragmentPaymentPinChangeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CustomerInfoItemView infoItem;

    @NonNull
    public final CustomerInfoSwitchItemView switchItem;

    @NonNull
    public final LinearLayout containerLayout;

    private FragmentPaymentPinChangeBinding(@NonNull LinearLayout rootView,
                                            @NonNull CustomerInfoItemView infoItem, @NonNull CustomerInfoSwitchItemView switchItem,
                                            @NonNull LinearLayout containerLayout) {
        this.rootView = rootView;
        this.infoItem = infoItem;
        this.switchItem = switchItem;
        this.containerLayout = containerLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPaymentPinChangeBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout root rather than the parent. When
        // attachToParent is true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.fragment_payment_pin_change, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPaymentPinChangeBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name
        int id;
        // Each failed lookup breaks out of the labelled block with id still set to that view's id,
        // so the code after the block knows which view was missing. Reaching the return means all
        // three were found.
        missingId: {
            id = R.id.info_item;
            CustomerInfoItemView infoItem = ViewBindings.findChildViewById(rootView, id);
            if (infoItem == null) {
                break missingId;
            }

            id = R.id.switch_item;
            CustomerInfoSwitchItemView switchItem = ViewBindings.findChildViewById(rootView, id);
            if (switchItem == null) {
                break missingId;
            }

            id = R.id.container_layout;
            LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
            if (containerLayout == null) {
                break missingId;
            }

            // The root itself must be a LinearLayout; otherwise this cast throws
            // ClassCastException after the lookups succeed.
            return new FragmentPaymentPinChangeBinding((LinearLayout) rootView, infoItem,
                    switchItem, containerLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
