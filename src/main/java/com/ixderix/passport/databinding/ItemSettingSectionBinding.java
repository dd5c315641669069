/*
 * Turns an inflated LinearLayout into a view binding: bind casts the given view and stores it as
 * the root, with no child lookups.
 */
package com.ixderix.passport.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemSettingSectionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ItemSettingSectionBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSettingSectionBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException when the view handed in is not a LinearLayout.
        return new ItemSettingSectionBinding((LinearLayout) rootView);
    }
}
