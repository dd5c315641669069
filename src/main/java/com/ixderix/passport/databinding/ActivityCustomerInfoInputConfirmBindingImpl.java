/*
 * Shows a customer's entered profile on a confirmation screen by copying the fields of one
 * CustomerInfoPost into labelled item views. The constructor resolves 34 view slots from the
 * layout, hands the id-mapped ones to the superclass and keeps the rest as private value views,
 * then calls invalidateAll so a first pass is queued. setCustomerInfo stores the model, sets a
 * dirty bit and requests a rebind. executeBindings later takes and clears the dirty bits under a
 * lock, turns raw values into display strings and writes the value views in one block. The setter
 * and executeBindings share mDirtyFlags, guarded by synchronizing on this binding.
 */
package com.ixderix.passport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ixderix.passport.R;
import com.ixderix.passport.models.CustomerInfoPost;
import com.ixderix.passport.views.CustomerInfoItemView;
import com.google.android.material.appbar.AppBarLayout;

public class ActivityCustomerInfoInputConfirmBindingImpl extends ActivityCustomerInfoInputConfirmBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids to slots 16 to 33 of the bindings array; slots 0 to 15 hold the views
        // this class writes to and are not listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view16, 16);
        sViewsWithIds.put(R.id.toolbar, 17);
        sViewsWithIds.put(R.id.toolbar_progress, 18);
        sViewsWithIds.put(R.id.view19, 19);
        sViewsWithIds.put(R.id.view20, 20);
        sViewsWithIds.put(R.id.label_text1, 21);
        sViewsWithIds.put(R.id.view22, 22);
        sViewsWithIds.put(R.id.view23, 23);
        sViewsWithIds.put(R.id.ctf_birthday, 24);
        sViewsWithIds.put(R.id.view25, 25);
        sViewsWithIds.put(R.id.view26, 26);
        sViewsWithIds.put(R.id.view27, 27);
        sViewsWithIds.put(R.id.view28, 28);
        sViewsWithIds.put(R.id.second_section, 29);
        sViewsWithIds.put(R.id.view30, 30);
        sViewsWithIds.put(R.id.view31, 31);
        sViewsWithIds.put(R.id.ctf_birthday_inbound, 32);
        sViewsWithIds.put(R.id.button_other, 33);
    }

    // Bit 0x1: customerInfo changed, bit 0x2: full rebind requested
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout rootLayout;
    /**
     * The value views are private because only executeBindings writes them; each
     * CustomerInfoItemView gets its text through setValueText.
     */
    @NonNull
    private final CustomerInfoItemView fullNameView;
    @NonNull
    private final CustomerInfoItemView receiveEmailView;
    /**
     * A plain TextView that shows the same address as emailView, set through
     * TextViewBindingAdapter instead of setValueText.
     */
    @NonNull
    private final TextView emailText;
    @NonNull
    private final CustomerInfoItemView firstNameView;
    @NonNull
    private final CustomerInfoItemView lastNameView;
    @NonNull
    private final CustomerInfoItemView inboundGenderView;
    @NonNull
    private final CustomerInfoItemView phoneNumberView;
    @NonNull
    private final CustomerInfoItemView fullNameKanaView;
    @NonNull
    private final CustomerInfoItemView genderView;
    @NonNull
    private final CustomerInfoItemView mobileNumberView;
    @NonNull
    private final CustomerInfoItemView homeNumberView;
    @NonNull
    private final CustomerInfoItemView zipView;
    @NonNull
    private final CustomerInfoItemView addressView;
    @NonNull
    private final CustomerInfoItemView reciveDmView;
    @NonNull
    private final CustomerInfoItemView emailView;

    public ActivityCustomerInfoInputConfirmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Resolves the layout into an array of 34 entries, indexed 0 to 15 for the written views
        // and as in sViewsWithIds for the rest.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private ActivityCustomerInfoInputConfirmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero is the count of observed local fields, so onFieldChange never has anything to
        // react to; the array indices must match sViewsWithIds, e.g. slot 17 is the toolbar and
        // slot 18 its progress bar.
        super(bindingComponent, root, 0
            , (AppCompatCheckBox) bindings[27]
            , (AppCompatCheckBox) bindings[28]
            , (AppBarLayout) bindings[16]
            , (Button) bindings[33]
            , (Button) bindings[30]
            , (CustomerInfoItemView) bindings[24]
            , (CustomerInfoItemView) bindings[32]
            , (LinearLayout) bindings[21]
            , (LinearLayout) bindings[29]
            , (LinearLayout) bindings[26]
            , (ScrollView) bindings[19]
            , (LinearLayout) bindings[25]
            , (LinearLayout) bindings[31]
            , (TextView) bindings[23]
            , (TextView) bindings[20]
            , (Toolbar) bindings[17]
            , (ProgressBar) bindings[18]
            , (TextView) bindings[22]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Once a view is captured in its field its tag is reset to null; the same step repeats for
        // every private view below.
        this.rootLayout.setTag(null);
        this.fullNameView = (CustomerInfoItemView) bindings[1];
        this.fullNameView.setTag(null);
        this.receiveEmailView = (CustomerInfoItemView) bindings[10];
        this.receiveEmailView.setTag(null);
        this.emailText = (TextView) bindings[11];
        this.emailText.setTag(null);
        this.firstNameView = (CustomerInfoItemView) bindings[12];
        this.firstNameView.setTag(null);
        this.lastNameView = (CustomerInfoItemView) bindings[13];
        this.lastNameView.setTag(null);
        this.inboundGenderView = (CustomerInfoItemView) bindings[14];
        this.inboundGenderView.setTag(null);
        this.phoneNumberView = (CustomerInfoItemView) bindings[15];
        this.phoneNumberView.setTag(null);
        this.fullNameKanaView = (CustomerInfoItemView) bindings[2];
        this.fullNameKanaView.setTag(null);
        this.genderView = (CustomerInfoItemView) bindings[3];
        this.genderView.setTag(null);
        this.mobileNumberView = (CustomerInfoItemView) bindings[4];
        this.mobileNumberView.setTag(null);
        this.homeNumberView = (CustomerInfoItemView) bindings[5];
        this.homeNumberView.setTag(null);
        this.zipView = (CustomerInfoItemView) bindings[6];
        this.zipView.setTag(null);
        this.addressView = (CustomerInfoItemView) bindings[7];
        this.addressView.setTag(null);
        this.reciveDmView = (CustomerInfoItemView) bindings[8];
        this.reciveDmView.setTag(null);
        this.emailView = (CustomerInfoItemView) bindings[9];
        this.emailView.setTag(null);
        // setRootTag links this binding to the root view, and invalidateAll then queues the first
        // pass, so the views are filled even if setCustomerInfo is never called.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x2 alone suffices because executeBindings tests
                // the 0x3 mask, and an earlier 0x1 bit is covered by the full pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Starts out true, since the field begins at -1L and invalidateAll leaves 0x2; it only
            // turns false after executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 12 is the id this binding uses for customerInfo, the same value given to
        // notifyPropertyChanged; any other id is reported as not handled by returning false.
        if (12 == variableId) {
            setCustomerInfo((CustomerInfoPost) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCustomerInfo(@Nullable CustomerInfoPost CustomerInfo) {
        // The field is written outside the lock; only the flag update is synchronized, and
        // executeBindings reads the field after taking its own locked snapshot.
        this.mCustomerInfo = CustomerInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners of property 12 are told before the rebind runs, so they see the change even
        // though the views update later.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (count 0 in the constructor), so a field change never
        // requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags in one locked step; a setCustomerInfo call during this
        // pass sets a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CustomerInfoPost customerInfo = mCustomerInfo;
        // These defaults hold when customerInfo is null: booleans false and strings null, which
        // later yield the unregistered, female and disable strings and null values passed to the
        // views.
        boolean customerInfoPhoneRegisterd = false;
        boolean customerInfoMobileRegisterd = false;
        String customerInfoZip = null;
        String customerInfoFullNameKana = null;
        String customerInfoEMail = null;
        String customerInfoPhoneNumber = null;
        String customerInfoFullName = null;
        String customerInfoLastName = null;
        String customerInfoFirstName = null;
        String customerInfoAddress = null;
        String inboundGenderText = null;
        String genderText = null;
        String subscribeDmText = null;
        String subscribeMailMagazineText = null;

        // Runs on either a changed model (0x1) or a full rebind (0x2); with both bits clear,
        // nothing below changes any view.
        if ((dirtyFlags & 0x3L) != 0) {
                Integer customerInfoGenderId = null;
                Integer customerInfoSubscribeDm = null;
                Integer customerInfoSubscribeMailMagazine = null;

                // A null model skips every getter, so a cleared customerInfo still binds without a
                // null check per field.
                if (customerInfo != null) {
                    customerInfoZip = customerInfo.getZip();
                    customerInfoFullNameKana = customerInfo.getFullNameKana();
                    customerInfoPhoneRegisterd = customerInfo.isPhoneRegisterd();
                    customerInfoGenderId = customerInfo.getGenderId();
                    customerInfoEMail = customerInfo.getEMail();
                    customerInfoPhoneNumber = customerInfo.getPhoneNumber();
                    customerInfoFullName = customerInfo.getFullName();
                    customerInfoSubscribeDm = customerInfo.isSubscribeDm();
                    customerInfoLastName = customerInfo.getLastName();
                    customerInfoFirstName = customerInfo.getFirstName();
                    customerInfoMobileRegisterd = customerInfo.isMobileRegisterd();
                    customerInfoSubscribeMailMagazine = customerInfo.isSubscribeMailMagazine();
                    customerInfoAddress = customerInfo.getAddress();
                }

                // Bits set from here on change only the local copy of the flags; mDirtyFlags stays
                // cleared. Phone registration records 0x80 or 0x40.
                if((dirtyFlags & 0x3L) != 0) {
                        if(customerInfoPhoneRegisterd) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                }
                if((dirtyFlags & 0x3L) != 0) {
                        // Mobile registration records 0x800 or 0x400; 0x800 is what later gates
                        // reading the mobile number.
                        if(customerInfoMobileRegisterd) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                }

                // safeUnbox turns a null Integer into 0, so a missing gender id or subscription
                // flag counts as not 1. Example: genderId null gives 0, so both gender views show
                // the female string; genderId 2 does the same.
                boolean customerInfoGenderIdEqualsOne = ViewDataBinding.safeUnbox(customerInfoGenderId) == 1;
                boolean customerInfoSubscribeDmEqualsOne = ViewDataBinding.safeUnbox(customerInfoSubscribeDm) == 1;
                boolean customerInfoSubscribeMailMagazineEqualsOne = ViewDataBinding.safeUnbox(customerInfoSubscribeMailMagazine) == 1;

                if((dirtyFlags & 0x3L) != 0) {
                        // Two bits are recorded for gender, matching the two views that use this
                        // one test.
                        if(customerInfoGenderIdEqualsOne) {
                                dirtyFlags |= 0x20L;
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                                dirtyFlags |= 0x1000L;
                        }
                }
                if((dirtyFlags & 0x3L) != 0) {
                        if(customerInfoSubscribeDmEqualsOne) {
                                dirtyFlags |= 0x8L;
                        }
                        else {
                                dirtyFlags |= 0x4L;
                        }
                }
                if((dirtyFlags & 0x3L) != 0) {
                        if(customerInfoSubscribeMailMagazineEqualsOne) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                }

                // Each string is loaded from the resources of the view it will be written to; the
                // two subscription views share the enable and disable strings.
                inboundGenderText = customerInfoGenderIdEqualsOne ? this.inboundGenderView.getResources().getString(R.string.common_input_gender_male) : this.inboundGenderView.getResources().getString(R.string.common_input_gender_female);
                genderText = customerInfoGenderIdEqualsOne ? this.genderView.getResources().getString(R.string.common_input_gender_male) : this.genderView.getResources().getString(R.string.common_input_gender_female);
                subscribeDmText = customerInfoSubscribeDmEqualsOne ? this.reciveDmView.getResources().getString(R.string.common_direct_mail_enable) : this.reciveDmView.getResources().getString(R.string.common_direct_mail_disable);
                subscribeMailMagazineText = customerInfoSubscribeMailMagazineEqualsOne ? this.receiveEmailView.getResources().getString(R.string.common_direct_mail_enable) : this.receiveEmailView.getResources().getString(R.string.common_direct_mail_disable);
        }

        String homeNumberText = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // The home number shows the phone number only when isPhoneRegisterd is true, otherwise
            // the unregistered string; phoneNumberView below gets the raw number in both cases.
            homeNumberText = customerInfoPhoneRegisterd ? customerInfoPhoneNumber : this.homeNumberView.getResources().getString(R.string.common_unregistered);
        }
        // Bit 0x800 is set above when the mobile phone is registered
        String mobileNumberText = null;
        // The mobile number is read only when the registered branch set 0x800 and the model
        // exists.
        if ((dirtyFlags & 0x800L) != 0 && customerInfo != null) {
            mobileNumberText = customerInfo.getMobilePhoneNumber();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Replaces the value with the unregistered string when not registered. Example: a null
            // model leaves customerInfoMobileRegisterd false, so the mobile view shows
            // unregistered rather than null.
            if (!customerInfoMobileRegisterd) {
                mobileNumberText = this.mobileNumberView.getResources().getString(R.string.common_unregistered);
            }
        }
        else {
            mobileNumberText = null;
        }

        // Every view is written under the same 0x3 test, so each pass rewrites all values, even
        // those unchanged since the last pass.
        if ((dirtyFlags & 0x3L) != 0) {
            this.fullNameView.setValueText(customerInfoFullName);
            this.receiveEmailView.setValueText(subscribeMailMagazineText);
            TextViewBindingAdapter.setText(this.emailText, customerInfoEMail);
            this.firstNameView.setValueText(customerInfoFirstName);
            this.lastNameView.setValueText(customerInfoLastName);
            this.inboundGenderView.setValueText(inboundGenderText);
            this.phoneNumberView.setValueText(customerInfoPhoneNumber);
            this.fullNameKanaView.setValueText(customerInfoFullNameKana);
            this.genderView.setValueText(genderText);
            this.mobileNumberView.setValueText(mobileNumberText);
            this.homeNumberView.setValueText(homeNumberText);
            this.zipView.setValueText(customerInfoZip);
            this.addressView.setValueText(customerInfoAddress);
            this.reciveDmView.setValueText(subscribeDmText);
            this.emailView.setValueText(customerInfoEMail);
        }
    }
}
