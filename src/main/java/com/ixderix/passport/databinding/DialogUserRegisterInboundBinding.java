/*
 * Implements ViewBinding with a single CardView field, rootCard, which getRoot returns as the
 * binding's root view.
 */
package com.ixderix.passport.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class DialogUserRegisterInboundBinding implements ViewBinding {

    @NonNull
    private CardView rootCard;

    @Override
    @NonNull
    public CardView getRoot() {
        return rootCard;
    }

}
