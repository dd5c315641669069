/*
 * ViewBinding for a CardView dialog that holds one Button and one message TextView. The inflate
 * methods create the layout and pass its root to bind. bind finds both children by id and throws
 * with the resource name of the first one missing, so a binding exists only when both are present.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixderix.passport.R;

public final class DialogUpgradeCreditCardSuccessBinding implements ViewBinding {

    @NonNull
    private final CardView rootCard;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final TextView messageText;

    /**
     * The constructor is private, so instances come only from bind.
     */
    private DialogUpgradeCreditCardSuccessBinding(@NonNull CardView rootCard,
            @NonNull Button confirmButton, @NonNull TextView messageText) {
        this.rootCard = rootCard;
        this.confirmButton = confirmButton;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootCard;
    }

    @NonNull
    public static DialogUpgradeCreditCardSuccessBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUpgradeCreditCardSuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attach set to false and added afterward if requested. If
        // attachToParent is true while parent is null, parent.addView throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_upgrade_credit_card_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUpgradeCreditCardSuccessBinding bind(@NonNull View rootView) {
        int id;
        // id holds the id of the current lookup, so after a break it names the first missing view.
        // The button is checked before the text.
        missingId:
        {
            // confirmButton is found under the id dialog_action_button.
            id = R.id.dialog_action_button;
            Button confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.message_text_upgrade_credit_card_success;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            // This cast requires the root to be a CardView; any other root type throws
            // ClassCastException.
            return new DialogUpgradeCreditCardSuccessBinding((CardView) rootView, confirmButton,
                    messageText);
        }
        // Converts the failing id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
