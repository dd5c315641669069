/*
 * Declares the abstract data-binding type for a point-use payment dialog, holding eleven non-null
 * view references. The references cover two buttons, a point-entry EditText, two LinearLayouts,
 * three RadioButtons with their RadioGroup, and a title and a message TextView. A concrete
 * subclass finds these views in the inflated layout and hands them to the protected constructor,
 * which fixes each field once.
 */
package com.ixderix.passport.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogPaymentUsePointBinding extends ViewDataBinding {

    @NonNull
    public final Button negativeButton;

    @NonNull
    public final EditText pointEditText;

    @NonNull
    public final LinearLayout couponLayout;

    @NonNull
    public final Button positiveButton;

    @NonNull
    public final LinearLayout pointInputLayout;

    @NonNull
    public final RadioButton radioOption1;

    @NonNull
    public final RadioButton radioOption2;

    @NonNull
    public final RadioButton radioOption3;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView messageText;

    /**
     * The parameters come in a different order from the field declarations, and each one is stored
     * under the field of the same name. A subclass must therefore pass views by their position in
     * this signature, not by field order.
     */
    protected DialogPaymentUsePointBinding(Object bindingComponent, View root, int localFieldCount
            , Button positiveButton, Button negativeButton, EditText pointEditText
            , LinearLayout pointInputLayout, LinearLayout couponLayout, RadioButton radioOption1
            , RadioButton radioOption2, RadioButton radioOption3, RadioGroup radioGroup
            , TextView titleText, TextView messageText) {
        // The super call has to come first, since Java requires it. It records the binding
        // component, the root view and the number of observed local fields that ViewDataBinding's
        // rebind logic uses.
        super(bindingComponent, root, localFieldCount);
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.pointEditText = pointEditText;
        this.pointInputLayout = pointInputLayout;
        this.couponLayout = couponLayout;
        this.radioOption1 = radioOption1;
        this.radioOption2 = radioOption2;
        this.radioOption3 = radioOption3;
        this.radioGroup = radioGroup;
        this.titleText = titleText;
        this.messageText = messageText;
    }


  /** pointEditText, under the name its screen uses. */
  @NonNull
  public EditText getEditTextSomePoints() {
    return pointEditText;
  }
}
