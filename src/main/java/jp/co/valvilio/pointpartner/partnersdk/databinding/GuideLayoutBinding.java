/*
 * Holds typed references to a guide layout's root ConstraintLayout and its button, in the
 * ViewBinding pattern.
 */
package jp.co.valvilio.pointpartner.partnersdk.databinding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import jp.co.valvilio.pointpartner.partnersdk.R;

public final class GuideLayoutBinding implements ViewBinding {
    public final Button button;
    public final ConstraintLayout rootView;

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public GuideLayoutBinding(ConstraintLayout constraintLayout, Button button) {
        this.rootView = constraintLayout;
        this.button = button;
    }

    public static GuideLayoutBinding bind(View rootView) {
        // The root view itself must be a ConstraintLayout or the cast throws. findViewById returns
        // null if no view has R.id.button.
        return new GuideLayoutBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.button));
    }
}
