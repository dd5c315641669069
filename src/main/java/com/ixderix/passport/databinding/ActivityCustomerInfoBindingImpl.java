/*
 * Binds a CustomerModel to the twelve customer info rows of the customer info screen, writing
 * either a value from the model or an unregistered label into each row. setCustomerModel or
 * invalidateAll marks the binding dirty and requests a rebind. executeBindings then takes and
 * clears the dirty flags under the lock and reads the model's registration and visibility flags.
 * It sets extra flag bits on its local copy so that each getter runs only when its value will be
 * shown. The views are looked up once in the constructor through mapBindings and kept for the life
 * of the binding.
 */
package com.ixderix.passport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixderix.passport.R;

public class ActivityCustomerInfoBindingImpl extends ActivityCustomerInfoBinding  {

    /**
     * The layout has no included layouts to map, so mapBindings gets null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives each view that has an id but no bound value its slot in the bindings array, slots
        // 13 to 34. Slots 0 to 12 hold the root and the rows whose text executeBindings sets.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progressContainer, 13);
        sViewsWithIds.put(R.id.appBarLayout, 14);
        sViewsWithIds.put(R.id.toolbar, 15);
        sViewsWithIds.put(R.id.toolbar_progress, 16);
        sViewsWithIds.put(R.id.scrollView, 17);
        sViewsWithIds.put(R.id.layout_card, 18);
        sViewsWithIds.put(R.id.item_point_card, 19);
        sViewsWithIds.put(R.id.item_credit_card, 20);
        sViewsWithIds.put(R.id.item_loyal_card, 21);
        sViewsWithIds.put(R.id.customer_info_user_id_title, 22);
        sViewsWithIds.put(R.id.item_user_id, 23);
        sViewsWithIds.put(R.id.customer_info_relative_password, 24);
        sViewsWithIds.put(R.id.text_password_change, 25);
        sViewsWithIds.put(R.id.ig_change_password, 26);
        sViewsWithIds.put(R.id.rl_customer_info_change, 27);
        sViewsWithIds.put(R.id.customer_info_change, 28);
        sViewsWithIds.put(R.id.ig_edit_info, 29);
        sViewsWithIds.put(R.id.riv_birthday, 30);
        sViewsWithIds.put(R.id.rl_customer_info_change_other, 31);
        sViewsWithIds.put(R.id.customer_info_change_other, 32);
        sViewsWithIds.put(R.id.ig_edit_info_other, 33);
        sViewsWithIds.put(R.id.riv_birthday_foreign, 34);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    /**
     * These rows are the ones executeBindings writes into. They come from slots 1 to 12 and are
     * kept in this class, apart from the views handed to the base class constructor.
     */
    @NonNull
    private final com.ixderix.passport.views.CustomerInfoItemView nameItem;
    @NonNull
    private final com.ixderix.passport.views.CustomerInfoItemView lastNameItem;
    @NonNull
    private final com.ixderix.passport.views.CustomerInfoItemView genderItem;
    @NonNull
    private final com.ixderix.passport.views.CustomerInfoItemView landlinePhoneItem;
    @NonNull
    private final com.ixderix.passport.views.CustomerInfoItemView kanaItem;
    @NonNull
    private final com.ixderix.passport.views.CustomerInfoItemView genderDetailItem;
    @NonNull
    private final com.ixderix.passport.views.CustomerInfoItemView mobileItem;
    @NonNull
    private final com.ixderix.passport.views.CustomerInfoItemView phoneItem;
    @NonNull
    private final com.ixderix.passport.views.CustomerInfoItemView postCodeItem;
    @NonNull
    private final com.ixderix.passport.views.CustomerInfoItemView addressItem;
    @NonNull
    private final com.ixderix.passport.views.CustomerInfoItemView directMailItem;
    @NonNull
    private final com.ixderix.passport.views.CustomerInfoItemView firstNameItem;
    /**
     * Bit 0x1 marks a new model and bit 0x2 a full invalidation. Higher bits are only ever set on
     * the local copy inside executeBindings. The starting value of -1 sets every bit until the
     * constructor's invalidateAll replaces it with 0x2. All reads and writes happen under
     * synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public ActivityCustomerInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills an array of 35 slots, one per bound or
        // id-carrying view. The private constructor then casts those slots into typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private ActivityCustomerInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the count of observed local fields, which is why onFieldChange never has
        // anything to handle. The view arguments must stay in the order the base class constructor
        // declares its parameters.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.TextView) bindings[22]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[33]
            , (com.ixderix.passport.views.CustomerInfoItemView) bindings[20]
            , (com.ixderix.passport.views.CustomerInfoItemView) bindings[21]
            , (com.ixderix.passport.views.CustomerInfoItemView) bindings[19]
            , (com.ixderix.passport.views.CustomerInfoItemView) bindings[23]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[31]
            , (View) bindings[13]
            , (com.ixderix.passport.views.CustomerInfoItemView) bindings[30]
            , (com.ixderix.passport.views.CustomerInfoItemView) bindings[34]
            , (android.widget.ScrollView) bindings[17]
            , (android.widget.TextView) bindings[25]
            , (androidx.appcompat.widget.Toolbar) bindings[15]
            , (android.widget.ProgressBar) bindings[16]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clearing the tag on each bound view once it has been captured removes the marker the
        // layout left on it.
        this.rootLayout.setTag(null);
        this.nameItem = (com.ixderix.passport.views.CustomerInfoItemView) bindings[1];
        this.nameItem.setTag(null);
        this.lastNameItem = (com.ixderix.passport.views.CustomerInfoItemView) bindings[10];
        this.lastNameItem.setTag(null);
        this.genderItem = (com.ixderix.passport.views.CustomerInfoItemView) bindings[11];
        this.genderItem.setTag(null);
        this.landlinePhoneItem = (com.ixderix.passport.views.CustomerInfoItemView) bindings[12];
        this.landlinePhoneItem.setTag(null);
        this.kanaItem = (com.ixderix.passport.views.CustomerInfoItemView) bindings[2];
        this.kanaItem.setTag(null);
        this.genderDetailItem = (com.ixderix.passport.views.CustomerInfoItemView) bindings[3];
        this.genderDetailItem.setTag(null);
        this.mobileItem = (com.ixderix.passport.views.CustomerInfoItemView) bindings[4];
        this.mobileItem.setTag(null);
        this.phoneItem = (com.ixderix.passport.views.CustomerInfoItemView) bindings[5];
        this.phoneItem.setTag(null);
        this.postCodeItem = (com.ixderix.passport.views.CustomerInfoItemView) bindings[6];
        this.postCodeItem.setTag(null);
        this.addressItem = (com.ixderix.passport.views.CustomerInfoItemView) bindings[7];
        this.addressItem.setTag(null);
        this.directMailItem = (com.ixderix.passport.views.CustomerInfoItemView) bindings[8];
        this.directMailItem.setTag(null);
        this.firstNameItem = (com.ixderix.passport.views.CustomerInfoItemView) bindings[9];
        this.firstNameItem.setTag(null);
        // setRootTag ties this binding to the root view. The following invalidateAll schedules the
        // first bind, so the rows get text even before any model is set; with a null model every
        // row shows the unregistered label.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the initial -1 is replaced by the invalidation bit
                // alone. 0x2 still falls inside the 0x3 mask that executeBindings tests.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left set means a rebind is pending, for example 0x1 after setCustomerModel
            // until executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 12 is accepted here. Any other id returns false, telling the caller the
        // variable was not taken.
        if (12 == variableId) {
            setCustomerModel((com.ixderix.passport.models.CustomerModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCustomerModel(@Nullable com.ixderix.passport.models.CustomerModel CustomerModel) {
        // Stores the model, sets bit 0x1 under the lock, notifies property listeners for id 12 and
        // asks for a rebind. The rows themselves change only later, in executeBindings.
        this.customerModel = CustomerModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change can ever mark this binding
        // dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags in one locked step means a setCustomerModel call made
        // during the bind is not lost. It sets a fresh bit and requests another rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local, so the whole pass works from one model even if the
        // field is replaced meanwhile.
        com.ixderix.passport.models.CustomerModel customerModel = this.customerModel;
        // Every value starts as false or null, and a null model leaves them that way. All
        // registration flags then stay false and every row falls back to the unregistered label.
        boolean customerModelIsGenderRegistered = false;
        boolean customerModelIsPostCodeRegistered = false;
        boolean customerModelIsDMRegister = false;
        boolean customerModelIsShowNameKana = false;
        boolean customerModelIsMobileRegistered = false;
        java.lang.String customerModelLastName = null;
        java.lang.String customerModelFirstName = null;
        boolean customerModelIsPhoneRegistered = false;
        boolean customerModelIsShowAddress = false;
        boolean customerModelIsShowName = false;
        boolean customerModelLastNameIsNull = false;
        boolean customerModelFirstNameIsNull = false;
        java.lang.String customerModelZip = null;
        java.lang.String customerModelFullNameKana = null;
        java.lang.String genderText = null;
        java.lang.String genderDetailText = null;
        java.lang.String customerModelPhoneNumber = null;
        java.lang.String firstNameText = null;
        java.lang.String lastNameText = null;
        java.lang.String customerModelFullName = null;
        java.lang.String directMailText = null;
        java.lang.String customerModelAddress = null;
        java.lang.String customerModelMobilePhoneNumber = null;
        java.lang.String nameText = null;
        java.lang.String kanaText = null;
        java.lang.String phoneText = null;
        java.lang.String genderValueText = null;
        java.lang.String genderDetailValueText = null;
        java.lang.String landlinePhoneText = null;
        java.lang.String directMailValueText = null;

        // Bits 0x1 and 0x2 mean the model changed or everything was invalidated. Only then are the
        // model's flags read and the rows rewritten.
        if ((dirtyFlags & 0x3L) != 0) {

                if (customerModel != null) {
                    customerModelIsGenderRegistered = customerModel.isGenderRegistered();
                    customerModelIsPostCodeRegistered = customerModel.isPostCodeRegistered();
                    customerModelIsDMRegister = customerModel.isDMRegistered();
                    customerModelIsShowNameKana = customerModel.isShowNameKana();
                    customerModelIsMobileRegistered = customerModel.isMobileRegistered();
                    customerModelLastName = customerModel.getLastName();
                    customerModelFirstName = customerModel.getFirstName();
                    customerModelIsPhoneRegistered = customerModel.isPhoneRegistered();
                    customerModelIsShowAddress = customerModel.isShowAddress();
                    customerModelIsShowName = customerModel.isShowName();
                }
            // Each block from here turns one boolean into one of two bits on the local copy. For a
            // registered gender, 0x8000 and 0x80000 are set; otherwise 0x4000 and 0x40000 are set.
            // Later blocks test only the registered or shown bits, so getters such as getZip or
            // getAddress run only when their value will appear.
            if((dirtyFlags & 0x3L) != 0) {
                if(customerModelIsGenderRegistered) {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x40000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(customerModelIsPostCodeRegistered) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(customerModelIsDMRegister) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(customerModelIsShowNameKana) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(customerModelIsMobileRegistered) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(customerModelIsPhoneRegistered) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x400000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(customerModelIsShowAddress) {
                        dirtyFlags |= 0x80000000L;
                }
                else {
                        dirtyFlags |= 0x40000000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(customerModelIsShowName) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // Computed even for a null model. Both names are then null, so both name rows get the
            // unregistered label.
            customerModelLastNameIsNull = (customerModelLastName) == (null);
            customerModelFirstNameIsNull = (customerModelFirstName) == (null);
            if((dirtyFlags & 0x3L) != 0) {
                if(customerModelLastNameIsNull) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(customerModelFirstNameIsNull) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
        }

        // 0x200000 is set only when the post code is registered. When it is not, getZip is
        // skipped, because the row will show the unregistered label.
        if ((dirtyFlags & 0x200000L) != 0) {

                if (customerModel != null) {
                    customerModelZip = customerModel.getZip();
                }
        }

        if ((dirtyFlags & 0x200L) != 0) {

                if (customerModel != null) {
                    customerModelFullNameKana = customerModel.getFullNameKana();
                }
        }

        // 0x88000 joins the two bits set for a registered gender: 0x8000 for genderItem and
        // 0x80000 for genderDetailItem. With gender unregistered neither is set, and getGenderId
        // is never called.
        if ((dirtyFlags & 0x88000L) != 0) {

                // gender id 1 selects the male label, anything else the female one
                boolean customerModelGenderIdIsOne = androidx.databinding.ViewDataBinding.safeUnbox(customerModel != null ? customerModel.getGenderId() : null) == 1;

            // The extra bits chosen here are not read again in this method. Both gender rows get
            // the same male or female label, each fetched through its own view's resources.
            if ((dirtyFlags & 0x8000L) != 0) {
                if (customerModelGenderIdIsOne) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x80000L) != 0) {
                if (customerModelGenderIdIsOne) {
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                }
            }
            if ((dirtyFlags & 0x8000L) != 0) {
                genderText = ((customerModelGenderIdIsOne) ? (genderItem.getResources().getString(R.string.common_input_gender_male)) : (genderItem.getResources().getString(R.string.common_input_gender_female)));
            }
            if ((dirtyFlags & 0x80000L) != 0) {
                genderDetailText = ((customerModelGenderIdIsOne) ? (genderDetailItem.getResources().getString(R.string.common_input_gender_male)) : (genderDetailItem.getResources().getString(R.string.common_input_gender_female)));
            }
        }

        // 0x800800 holds both bits set for a registered phone. The number is read once and shown
        // by both phoneItem and landlinePhoneItem.
        if ((dirtyFlags & 0x800800L) != 0) {

                if (customerModel != null) {
                    customerModelPhoneNumber = customerModel.getPhoneNumber();
                }
        }

        // A null first or last name becomes the unregistered label, while an empty string is shown
        // as it is. For example, getFirstName returning null gives firstNameItem the unregistered
        // text.
        if ((dirtyFlags & 0x3L) != 0) {
            firstNameText = ((customerModelFirstNameIsNull) ? (firstNameItem.getResources().getString(R.string.common_unregistered)) : (customerModelFirstName));
            lastNameText = ((customerModelLastNameIsNull) ? (lastNameItem.getResources().getString(R.string.common_unregistered)) : (customerModelLastName));
        }

        // 0x20 is set only when isShowName is true, so getFullName is called only when nameItem
        // will show the full name.
        if ((dirtyFlags & 0x20L) != 0) {

                if (customerModel != null) {
                    customerModelFullName = customerModel.getFullName();
                }
        }

        // Reached only when direct mail is registered, since bit 0x2000000 comes from
        // isDMRegistered. The subscription value then picks the enable or disable label.
        if ((dirtyFlags & 0x2000000L) != 0) {

                // a subscription value of 0 means direct mail is disabled
                boolean customerModelIsSubscribeDmIsZero = androidx.databinding.ViewDataBinding.safeUnbox(customerModel != null ? customerModel.isSubscribeDm() : null) == 0;

            if ((dirtyFlags & 0x2000000L) != 0) {
                if (customerModelIsSubscribeDmIsZero) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
                directMailText = ((customerModelIsSubscribeDmIsZero) ? (directMailItem.getResources().getString(R.string.common_direct_mail_disable)) : (directMailItem.getResources().getString(R.string.common_direct_mail_enable)));
        }

        if ((dirtyFlags & 0x80000000L) != 0) {

                if (customerModel != null) {
                    customerModelAddress = customerModel.getAddress();
                }
        }

        // 0x80 is set only when the mobile number is registered; otherwise getMobilePhoneNumber is
        // skipped.
        if ((dirtyFlags & 0x80L) != 0) {

                if (customerModel != null) {
                    customerModelMobilePhoneNumber = customerModel.getMobilePhoneNumber();
                }
        }

        // The mobile, post code and address rows reuse the getter's variable, overwriting it with
        // the unregistered label when the matching flag is false, which is the case where the
        // getter was skipped. For example, with isMobileRegistered false, bit 0x40 is set instead
        // of 0x80, the number is never read, and mobileItem shows the unregistered text.
        if ((dirtyFlags & 0x3L) != 0) {
            nameText = ((customerModelIsShowName) ? (customerModelFullName) : (nameItem.getResources().getString(R.string.common_unregistered)));
            if (!customerModelIsMobileRegistered) {
                customerModelMobilePhoneNumber = mobileItem.getResources().getString(R.string.common_unregistered);
            }
            kanaText = ((customerModelIsShowNameKana) ? (customerModelFullNameKana) : (kanaItem.getResources().getString(R.string.common_unregistered)));
            // phoneItem and landlinePhoneItem show the same phone number and follow the same
            // isPhoneRegistered flag.
            phoneText = ((customerModelIsPhoneRegistered) ? (customerModelPhoneNumber) : (phoneItem.getResources().getString(R.string.common_unregistered)));
            genderValueText = ((customerModelIsGenderRegistered) ? (genderText) : (genderItem.getResources().getString(R.string.common_unregistered)));
            genderDetailValueText = ((customerModelIsGenderRegistered) ? (genderDetailText) : (genderDetailItem.getResources().getString(R.string.common_unregistered)));
            if (!customerModelIsPostCodeRegistered) {
                customerModelZip = postCodeItem.getResources().getString(R.string.common_unregistered);
            }
            landlinePhoneText = ((customerModelIsPhoneRegistered) ? (customerModelPhoneNumber) : (landlinePhoneItem.getResources().getString(R.string.common_unregistered)));
            // When isDMRegistered is false, the direct mail row shows the unregistered label
            // whatever the subscription value is.
            directMailValueText = ((customerModelIsDMRegister) ? (directMailText) : (directMailItem.getResources().getString(R.string.common_unregistered)));
            if (!customerModelIsShowAddress) {
                customerModelAddress = addressItem.getResources().getString(R.string.common_unregistered);
            }

            // All twelve rows are written on every pass through this block, so no row keeps text
            // from an earlier model.
            this.nameItem.setValueText(nameText);
            this.lastNameItem.setValueText(lastNameText);
            this.genderItem.setValueText(genderValueText);
            this.landlinePhoneItem.setValueText(landlinePhoneText);
            this.kanaItem.setValueText(kanaText);
            this.genderDetailItem.setValueText(genderDetailValueText);
            this.mobileItem.setValueText(customerModelMobilePhoneNumber);
            this.phoneItem.setValueText(phoneText);
            this.postCodeItem.setValueText(customerModelZip);
            this.addressItem.setValueText(customerModelAddress);
            this.directMailItem.setValueText(directMailValueText);
            this.firstNameItem.setValueText(firstNameText);
        }
    }
}
