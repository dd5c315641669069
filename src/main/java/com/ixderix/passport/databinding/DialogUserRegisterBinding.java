/*
 * ViewBinding for a FrameLayout registration dialog that holds an AppCompatCheckBox, two Buttons
 * and six TextViews. inflate creates the layout and passes its root to bind. bind looks up the
 * nine children one at a time and throws a NullPointerException naming the first one it cannot
 * find. The binding is built only when all nine are present, which is why the fields can be final
 * and non-null.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixderix.passport.R;

public final class DialogUserRegisterBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final AppCompatCheckBox agreeCheckBox;

    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final TextView textOne;

    @NonNull
    public final TextView textTwo;

    @NonNull
    public final TextView textThree;

    @NonNull
    public final TextView textFour;

    @NonNull
    public final TextView textFive;

    @NonNull
    public final TextView textSix;

    /**
     * The constructor is private, so instances come only from bind, and bind has already checked
     * all ten arguments.
     */
    private DialogUserRegisterBinding(@NonNull FrameLayout rootLayout,
            @NonNull AppCompatCheckBox agreeCheckBox, @NonNull Button firstButton,
            @NonNull Button secondButton, @NonNull TextView textOne, @NonNull TextView textTwo,
            @NonNull TextView textThree, @NonNull TextView textFour, @NonNull TextView textFive,
            @NonNull TextView textSix) {
        this.rootLayout = rootLayout;
        this.agreeCheckBox = agreeCheckBox;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    /**
     * This class offers only this three-argument inflate, so callers must always give a parent,
     * which may be null, and an attach choice.
     */
    @NonNull
    public static DialogUserRegisterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attach set to false and added afterward only on request. If
        // attachToParent is true while parent is null, parent.addView throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_user_register, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUserRegisterBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in a fixed order: check box, two buttons, then texts one to six. Each one
        // sets id before searching. For example, if text_four and text_six are both missing, the
        // loop breaks at text_four, and only that name is reported.
        missingId:
        {
            id = R.id.agree_check_box_user_register;
            AppCompatCheckBox agreeCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (agreeCheckBox == null) {
                break missingId;
            }

            // firstButton is found under the id negative_button.
            id = R.id.negative_button;
            Button firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = R.id.second_button;
            Button secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = R.id.text_one;
            TextView textOne = ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) {
                break missingId;
            }

            id = R.id.text_two;
            TextView textTwo = ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) {
                break missingId;
            }

            id = R.id.text_three;
            TextView textThree = ViewBindings.findChildViewById(rootView, id);
            if (textThree == null) {
                break missingId;
            }

            id = R.id.text_four;
            TextView textFour = ViewBindings.findChildViewById(rootView, id);
            if (textFour == null) {
                break missingId;
            }

            id = R.id.text_five;
            TextView textFive = ViewBindings.findChildViewById(rootView, id);
            if (textFive == null) {
                break missingId;
            }

            id = R.id.text_six;
            TextView textSix = ViewBindings.findChildViewById(rootView, id);
            if (textSix == null) {
                break missingId;
            }

            // This cast requires the root to be a FrameLayout; any other root type throws
            // ClassCastException.
            return new DialogUserRegisterBinding((FrameLayout) rootView, agreeCheckBox, firstButton,
                    secondButton, textOne, textTwo, textThree, textFour, textFive, textSix);
        }
        // Converts the failing id to its resource name, so the exception identifies which view the
        // layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
