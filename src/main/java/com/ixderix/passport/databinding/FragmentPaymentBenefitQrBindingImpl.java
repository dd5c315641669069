/*
 * Binds the payment benefit QR screen to a PaymentBenefitQRViewModel. setModel stores the model
 * and sets a dirty bit. The model's barcode bitmap and barcode text LiveData are observed as local
 * fields 0 and 1, and their changes come back through onFieldChange, which sets bits of their own.
 * executeBindings takes and clears the bits under the lock, then writes only the views whose
 * inputs changed: the plain model values on a model change, and each LiveData value on its own
 * change or a model change.
 */
package com.ixderix.passport.databinding;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.ixderix.passport.R;
import com.ixderix.passport.adapters.ImageBindAdapter;
import com.ixderix.passport.screen.payment.benefitqr.PaymentBenefitQRViewModel;
import com.ixderix.passport.views.PaymentQRUseCouponView;
import com.ixderix.passport.views.StepProgressView;

public class FragmentPaymentBenefitQrBindingImpl extends FragmentPaymentBenefitQrBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps view ids to slots of the 24-slot array, which the constructor reads back by index;
    // slots 0 to 10 are not listed here.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.progress_view, 11);
    sViewsWithIds.put(R.id.title_text_pin, 12);
    sViewsWithIds.put(R.id.description_text, 13);
    sViewsWithIds.put(R.id.view14_payment_benefit_qr, 14);
    sViewsWithIds.put(R.id.view15_payment_benefit_qr, 15);
    sViewsWithIds.put(R.id.view16_payment_benefit_qr, 16);
    sViewsWithIds.put(R.id.view17_payment_benefit_qr, 17);
    sViewsWithIds.put(R.id.view18_payment_benefit_qr, 18);
    sViewsWithIds.put(R.id.view19_payment_benefit_qr, 19);
    sViewsWithIds.put(R.id.view20_payment_benefit_qr, 20);
    sViewsWithIds.put(R.id.view21, 21);
    sViewsWithIds.put(R.id.view22_payment_benefit_qr, 22);
    sViewsWithIds.put(R.id.button_forgot_payment_pin, 23);
  }
  /**
   * Slot 0, the root, and slots 5 to 7: views that executeBindings writes but the base class has
   * no field for.
   */
  @NonNull
  private final ConstraintLayout mboundView0;
  @NonNull
  private final TextView mboundView5;
  @NonNull
  private final TextView mboundView6;
  @NonNull
  private final TextView mboundView7;

  private long mDirtyFlags = -1L;

  public FragmentPaymentBenefitQrBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
  }
  private FragmentPaymentBenefitQrBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 2 tells the base that two local fields are observed, the bitmap and text LiveData at ids
    // 0 and 1.
    super(bindingComponent, root, 2
      , (Button) bindings[23]
      , (ImageView) bindings[2]
      , (RelativeLayout) bindings[1]
      , (StepProgressView) bindings[11]
      , (TextView) bindings[3]
      , (TextView) bindings[12]
      , (TextView) bindings[22]
      , (TextView) bindings[10]
      , (TextView) bindings[13]
      , (TextView) bindings[4]
      , (TextView) bindings[14]
      , (TextView) bindings[16]
      , (TextView) bindings[8]
      , (TextView) bindings[15]
      , (TextView) bindings[9]
      , (PaymentQRUseCouponView) bindings[17]
      , (PaymentQRUseCouponView) bindings[18]
      , (PaymentQRUseCouponView) bindings[19]
      , (PaymentQRUseCouponView) bindings[20]
      , (PaymentQRUseCouponView) bindings[21]
      );
    this.barcode.setTag(null);
    this.button.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView5 = (TextView) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (TextView) bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView7 = (TextView) bindings[7];
    this.mboundView7.setTag(null);
    this.text.setTag(null);
    this.text2.setTag(null);
    this.text3.setTag(null);
    this.conditionalText.setTag(null);
    this.conditionalLabel.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 falls inside all three masks that executeBindings tests (0xc, 0xd, 0xe), so the next
        // pass rewrites every bound view.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only id 29 is accepted, and it goes to setModel; any other id returns false to say it was
    // not handled.
    if (29 == variableId) {
      setModel((PaymentBenefitQRViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setModel(@Nullable PaymentBenefitQRViewModel Model) {
    this.mModel = Model;
    synchronized(this) {
      // 0x4 is in all three masks, so a new model refreshes the plain values and fetches both
      // LiveData objects again.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(29);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Dispatches on the slot given to updateLiveDataRegistration: 0 is the barcode bitmap, 1 the
    // barcode text.
    switch (localFieldId) {
      case 0 :
        return onChangeModelBarcodeBitmap((LiveData<Bitmap>) object, fieldId);
      case 1 :
        return onChangeModelBarcodeText((LiveData<String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeModelBarcodeBitmap(LiveData<Bitmap> modelBarcodeBitmap, int fieldId) {
    // Bit 0x1 falls only inside mask 0xd, so the next pass rewrites just the barcode image.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelBarcodeText(LiveData<String> modelBarcodeText, int fieldId) {
    // Bit 0x2 falls only inside mask 0xe, so only the text view is rewritten.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and zeroing the flags under the lock means a change that arrives mid-pass sets fresh
    // bits for another pass instead of being wiped out by this one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // With a null model the defaults hold: texts and bitmap null, the sub text and conditional
    // views GONE, text2 VISIBLE, and the light button background.
    PaymentBenefitQRViewModel model = mModel;
    String modelBarcodeTextGetValue = null;
    Bitmap modelBarcodeBitmapGetValue = null;
    int modelSubTextVisibility = 0;
    Drawable modelButtonBackground = null;
    String modelHeaderText = null;
    String modelSubText = null;
    String modelMainText = null;
    String modelConditionalText = null;
    int modelConditionalTextVisibility = 0;
    int modelText2Visibility = 0;

    // 0x1: barcode bitmap, 0x2: barcode text, 0x4: model, 0x8: all
    if ((dirtyFlags & 0xfL) != 0) {
        if ((dirtyFlags & 0xcL) != 0) {
                boolean modelSubTextVisible = false;
                boolean modelButtonActive = false;
                boolean modelConditionalTextVisible = false;

                if (model != null) {
                    modelSubTextVisible = model.isSubTextVisible();
                    modelButtonActive = model.isButtonActive();
                    modelConditionalText = model.getConditionalText();
                    modelMainText = model.getMainText();
                    modelHeaderText = model.getHeaderText();
                    modelConditionalTextVisible = model.isConditionalTextVisible();
                    modelSubText = model.getSubText();
                }
                dirtyFlags |= modelSubTextVisible ? 0x200L : 0x100L;
                dirtyFlags |= modelButtonActive ? 0x20L : 0x10L;
                dirtyFlags |= modelConditionalTextVisible ? 0x800L : 0x400L;

                modelSubTextVisibility = modelSubTextVisible ? View.VISIBLE : View.GONE;
                // An active button gets the dark drawable and an inactive one the light, loaded
                // through the button's own context.
                modelButtonBackground = AppCompatResources.getDrawable(button.getContext(),
                        modelButtonActive ? R.drawable.bg_point_card_dark : R.drawable.bg_point_card_light);
                modelConditionalTextVisibility = modelConditionalTextVisible ? View.VISIBLE : View.GONE;
                dirtyFlags |= !modelConditionalTextVisible ? 0x80L : 0x40L;
                // text2 is the inverse of the conditional views: it is GONE while the conditional
                // text shows, and VISIBLE otherwise.
                modelText2Visibility = modelConditionalTextVisible ? View.GONE : View.VISIBLE;
        }
        // The LiveData is fetched again rather than kept, since a new model may return a different
        // object.
        if ((dirtyFlags & 0xdL) != 0) {
                LiveData<Bitmap> modelBarcodeBitmap = null;

                if (model != null) {
                    modelBarcodeBitmap = model.getBarcodeBitmap();
                }
                // Ties local field 0 to the LiveData just fetched, so its later updates arrive
                // through onFieldChange as slot 0.
                updateLiveDataRegistration(0, modelBarcodeBitmap);

                if (modelBarcodeBitmap != null) {
                    // Reads the value at bind time; a LiveData that has no value yet gives null.
                    modelBarcodeBitmapGetValue = modelBarcodeBitmap.getValue();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {
                LiveData<String> modelBarcodeText = null;

                if (model != null) {
                    modelBarcodeText = model.getBarcodeText();
                }
                updateLiveDataRegistration(1, modelBarcodeText);

                if (modelBarcodeText != null) {
                    modelBarcodeTextGetValue = modelBarcodeText.getValue();
                }
        }
    }
    // Writes use the same masks as the reads; for example a text-only change (0x2) skips this
    // block and the 0xc block.
    if ((dirtyFlags & 0xdL) != 0) {
        ImageBindAdapter.setBitmapImage(this.barcode, modelBarcodeBitmapGetValue);
    }
    if ((dirtyFlags & 0xcL) != 0) {
        ViewBindingAdapter.setBackground(this.button, modelButtonBackground);
        TextViewBindingAdapter.setText(this.mboundView5, modelHeaderText);
        TextViewBindingAdapter.setText(this.mboundView6, modelSubText);
        // mboundView7 shares the sub text's visibility but gets no text here.
        this.mboundView6.setVisibility(modelSubTextVisibility);
        this.mboundView7.setVisibility(modelSubTextVisibility);
        this.text2.setVisibility(modelText2Visibility);
        TextViewBindingAdapter.setText(this.text3, modelMainText);
        TextViewBindingAdapter.setText(this.conditionalText, modelConditionalText);
        this.conditionalText.setVisibility(modelConditionalTextVisibility);
        this.conditionalLabel.setVisibility(modelConditionalTextVisibility);
    }
    if ((dirtyFlags & 0xeL) != 0) {
        TextViewBindingAdapter.setText(this.text, modelBarcodeTextGetValue);
    }
  }
}
