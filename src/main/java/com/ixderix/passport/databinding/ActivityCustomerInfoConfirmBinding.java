/*
 * Binds a CustomerInfoPost to the value rows of the customer-info confirmation layout. A caller
 * sets the model with setCustomerInfo or setVariable, which marks bit 0x1 dirty and requests a
 * rebind; executeBindings later reads the model once and writes text into ten RegisterInfoItemView
 * rows. The dirtyFlags field is shared by the setters, hasPendingBindings, invalidateAll and the
 * binding pass, and each of those methods touches it under the instance lock. Bit 0x2 stands for a
 * full refresh, set by invalidateAll, which the constructor also calls once.
 */
package com.ixderix.passport.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import androidx.appcompat.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.ixderix.passport.R;
import com.ixderix.passport.models.CustomerInfoPost;
import com.ixderix.passport.views.RegisterInfoItemView;

public class ActivityCustomerInfoConfirmBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views that have an id but no binding expression get slots 11 to 19 of the array
        // mapBindings fills. Slots 0 to 10 hold the root and the ten value rows.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_frame, 11);
        sViewsWithIds.put(R.id.toolbar, 12);
        sViewsWithIds.put(R.id.toolbar_progress, 13);
        sViewsWithIds.put(R.id.layout_japanese, 14);
        sViewsWithIds.put(R.id.ctf_birthday, 15);
        sViewsWithIds.put(R.id.button_to_next, 16);
        sViewsWithIds.put(R.id.layout_other, 17);
        sViewsWithIds.put(R.id.ctf_birthday_inbound, 18);
        sViewsWithIds.put(R.id.button_other, 19);
    }

    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final Button buttonOther;
    @NonNull
    public final Button buttonToNext;
    @NonNull
    public final RegisterInfoItemView ctfBirthday;
    @NonNull
    public final RegisterInfoItemView ctfBirthdayInbound;
    @NonNull
    public final ScrollView layoutJapanese;
    @NonNull
    public final LinearLayout layoutOther;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final RegisterInfoItemView fullNameItem;
    @NonNull
    private final RegisterInfoItemView phoneNumberItem;
    @NonNull
    private final RegisterInfoItemView fullNameKanaItem;
    @NonNull
    private final RegisterInfoItemView genderItem;
    @NonNull
    private final RegisterInfoItemView zipItem;
    @NonNull
    private final RegisterInfoItemView mobilePhoneItem;
    @NonNull
    private final RegisterInfoItemView phoneItem;
    @NonNull
    private final RegisterInfoItemView firstNameItem;
    @NonNull
    private final RegisterInfoItemView lastNameItem;
    @NonNull
    private final RegisterInfoItemView genderOtherItem;
    /**
     * The model the rows are drawn from. With null, every name, zip and raw phone row gets null
     * text, both gender rows get the female text, and the phone and mobile rows get the
     * unregistered text.
     */
    @Nullable
    private CustomerInfoPost customerInfo;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ProgressBar toolbarProgress;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2 before
     * any pass runs.
     */
    private long dirtyFlags = -1L;

    public ActivityCustomerInfoConfirmBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Twenty slots: index 0 is the root, 1 to 10 the value rows, 11 to 19 the views listed in
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.appBar = (AppBarLayout) bindings[11];
        this.buttonOther = (Button) bindings[19];
        this.buttonToNext = (Button) bindings[16];
        this.ctfBirthday = (RegisterInfoItemView) bindings[15];
        this.ctfBirthdayInbound = (RegisterInfoItemView) bindings[18];
        this.layoutJapanese = (ScrollView) bindings[14];
        this.layoutOther = (LinearLayout) bindings[17];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.fullNameItem = (RegisterInfoItemView) bindings[1];
        this.fullNameItem.setTag(null);
        this.phoneNumberItem = (RegisterInfoItemView) bindings[10];
        this.phoneNumberItem.setTag(null);
        this.fullNameKanaItem = (RegisterInfoItemView) bindings[2];
        this.fullNameKanaItem.setTag(null);
        this.genderItem = (RegisterInfoItemView) bindings[3];
        this.genderItem.setTag(null);
        this.zipItem = (RegisterInfoItemView) bindings[4];
        this.zipItem.setTag(null);
        this.mobilePhoneItem = (RegisterInfoItemView) bindings[5];
        this.mobilePhoneItem.setTag(null);
        this.phoneItem = (RegisterInfoItemView) bindings[6];
        this.phoneItem.setTag(null);
        this.firstNameItem = (RegisterInfoItemView) bindings[7];
        this.firstNameItem.setTag(null);
        this.lastNameItem = (RegisterInfoItemView) bindings[8];
        this.lastNameItem.setTag(null);
        this.genderOtherItem = (RegisterInfoItemView) bindings[9];
        this.genderOtherItem.setTag(null);
        this.toolbar = (Toolbar) bindings[12];
        this.toolbarProgress = (ProgressBar) bindings[13];
        // setRootTag tags the root for this binding, after the tags on the bound views have been
        // cleared above.
        setRootTag(root);
        // Marks a full refresh so the first pass fills every row even before any model is set.
        invalidateAll();
    }

    @NonNull
    public static ActivityCustomerInfoConfirmBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry exactly this tag; a null or different tag throws, so the view has to
        // come from this layout. A null bindingComponent is accepted.
        if (!"layout/activity_customer_info_confirm_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCustomerInfoConfirmBinding(bindingComponent, view);
    }

    /**
     * Stores the model in both fields, so getCustomerInfo returns it too, then sets bit 0x1 under
     * the lock and asks for a rebind; the rows change only when executeBindings runs. Property
     * listeners are told about BR.customerModel, the same id setVariable matches.
     */
    public void setCustomerInfo(@Nullable CustomerInfoPost customerInfo) {
        this.customerInfo = customerInfo;
        this.mCustomerInfoValue = customerInfo;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.ixderix.passport.BR.customerModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing the flags in one locked step means a setter that runs during
            // this pass sets a fresh bit and schedules another pass, so its change is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Integer customerInfoGenderId = null;
        String genderItemText = null;
        String genderOtherItemText = null;
        String customerInfoFullName = null;
        String customerInfoFullNameKana = null;
        String customerInfoMobilePhoneNumber = null;
        String customerInfoLastName = null;
        String customerInfoZip = null;
        boolean customerInfoIsMobileRegisterd = false;
        boolean customerInfoIsPhoneRegisterd = false;
        String customerInfoPhoneNumber = null;
        String customerInfoFirstName = null;
        CustomerInfoPost customerInfo = this.customerInfo;

        // Either a new model (0x1) or a full refresh (0x2) reloads every value; with neither bit
        // set, no row is written.
        if ((dirtyFlags & 0x3L) != 0) {
            if (customerInfo != null) {
                customerInfoZip = customerInfo.getZip();
                customerInfoFullNameKana = customerInfo.getFullNameKana();
                customerInfoIsPhoneRegisterd = customerInfo.isPhoneRegisterd();
                customerInfoGenderId = customerInfo.getGenderId();
                customerInfoPhoneNumber = customerInfo.getPhoneNumber();
                customerInfoFullName = customerInfo.getFullName();
                customerInfoLastName = customerInfo.getLastName();
                customerInfoFirstName = customerInfo.getFirstName();
                customerInfoIsMobileRegisterd = customerInfo.isMobileRegisterd();
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(customerInfoIsPhoneRegisterd) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(customerInfoIsMobileRegisterd) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            // gender id 1 is shown as male, anything else as female
            boolean isMale = safeUnbox(customerInfoGenderId) == 1;
            if((dirtyFlags & 0x3L) != 0) {
                if(isMale) {
                        dirtyFlags |= 0x8L | 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L | 0x10L;
                }
            }
            // safeUnbox turns a null gender id, as with no model, into 0 instead of throwing, so
            // it falls to the female text. Each gender row reads its string through its own view's
            // resources.
            genderItemText = isMale
                ? genderItem.getResources().getString(R.string.registered_info_personal_info_gender_male)
                : genderItem.getResources().getString(R.string.registered_info_personal_info_gender_female);
            genderOtherItemText = isMale
                ? genderOtherItem.getResources().getString(R.string.registered_info_personal_info_gender_male)
                : genderOtherItem.getResources().getString(R.string.registered_info_personal_info_gender_female);
        }

        // Bit 0x80 is set above only when the model reports a registered mobile, so the mobile
        // number is fetched only then. For example, with isMobileRegisterd false the number stays
        // null and the row shows the unregistered text.
        if ((dirtyFlags & 0x80L) != 0 && customerInfo != null) {
            customerInfoMobilePhoneNumber = customerInfo.getMobilePhoneNumber();
        }

        String phoneItemText = null;
        if ((dirtyFlags & 0x3L) != 0) {
                // A registered phone shows the stored number, otherwise the unregistered string.
                // With no model the flag stays false, so this row still shows the unregistered
                // text.
                phoneItemText = customerInfoIsPhoneRegisterd ? customerInfoPhoneNumber : phoneItem.getResources().getString(R.string.unregistered);
        }

        String mobilePhoneItemText = null;
        if ((dirtyFlags & 0x3L) != 0) {
                mobilePhoneItemText = customerInfoIsMobileRegisterd ? customerInfoMobilePhoneNumber : mobilePhoneItem.getResources().getString(R.string.unregistered);
        }

        // phoneNumberItem always gets the raw phone number, while phoneItem gets the number or the
        // unregistered text chosen above.
        if((dirtyFlags & 0x3L) != 0) {
            this.fullNameItem.setValueText(customerInfoFullName);
            this.phoneNumberItem.setValueText(customerInfoPhoneNumber);
            this.fullNameKanaItem.setValueText(customerInfoFullNameKana);
            this.genderItem.setValueText(genderItemText);
            this.zipItem.setValueText(customerInfoZip);
            this.mobilePhoneItem.setValueText(mobilePhoneItemText);
            this.phoneItem.setValueText(phoneItemText);
            this.firstNameItem.setValueText(customerInfoFirstName);
            this.lastNameItem.setValueText(customerInfoLastName);
            this.genderOtherItem.setValueText(genderOtherItemText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a pass is still due; executeBindings clears them all.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags instead of adding to them, so a pending 0x1 is dropped; 0x2 alone
            // passes the same 0x3 checks and reloads everything.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.customerModel is accepted and returns true; any other id returns false and
        // changes nothing. The cast picks the CustomerInfoPost setter, and a value of another type
        // throws ClassCastException.
        boolean variableSet = true;
        if (com.ixderix.passport.BR.customerModel == variableId) {
            setCustomerInfo((CustomerInfoPost) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding was built with zero observed fields, the 0 passed to super, so no field
        // change can start a rebind.
        return false;
    }

  /** A variable no expression of this layout reads; it is only kept. */
  @Nullable
  private Object mCustomerInfoValue;

  /**
   * Chosen by overload resolution when the argument's static type is not CustomerInfoPost. It only
   * stores the value: no dirty bit is set and no rebind is requested, so the rows keep showing the
   * model last given to the typed setter.
   */
  public void setCustomerInfo(@Nullable Object customerInfo) {
    this.mCustomerInfoValue = customerInfo;
  }

  @Nullable
  public Object getCustomerInfo() {
    // Returns whichever value either setter stored last.
    return mCustomerInfoValue;
  }
}
