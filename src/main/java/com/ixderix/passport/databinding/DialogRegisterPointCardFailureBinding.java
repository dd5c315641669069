/*
 * ViewBinding for a LinearLayout dialog that holds four TextViews. The inflate methods create the
 * layout and pass its root to bind. bind looks up each required child by id and throws with the
 * resource name of the first one it cannot find, so a binding is only built once all four are
 * present.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixderix.passport.R;

public final class DialogRegisterPointCardFailureBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final TextView fourthText;

    /**
     * The constructor is private, so instances exist only through bind, and they come with all
     * four views already found.
     */
    private DialogRegisterPointCardFailureBinding(@NonNull LinearLayout rootLayout,
            @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText,
            @NonNull TextView fourthText) {
        this.rootLayout = rootLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogRegisterPointCardFailureBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root's layout params are not taken
        // from any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRegisterPointCardFailureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attach set to false and added afterward only when asked.
        // Passing the parent still lets the root take layout params from it. If attachToParent is
        // true while parent is null, parent.addView throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_register_point_card_failure, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRegisterPointCardFailureBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so breaking out of the labeled block leaves the id of the
        // first missing view in place for the error message. Lookups stop at the first failure, in
        // the order first, second, third, fourth.
        missingId:
        {
            id = R.id.first_text;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.second_text;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            // thirdText is found under the id text_view2, not under a "third" id.
            id = R.id.text_view2;
            TextView thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            id = R.id.fourth_text;
            TextView fourthText = ViewBindings.findChildViewById(rootView, id);
            if (fourthText == null) {
                break missingId;
            }

            // This cast requires the root to be a LinearLayout; any other root type throws
            // ClassCastException.
            return new DialogRegisterPointCardFailureBinding((LinearLayout) rootView, firstText,
                    secondText, thirdText, fourthText);
        }
        // Turns the failing numeric id into its resource name, so the exception names the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
