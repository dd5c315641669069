/*
 * Binds a CustomerInfoResponse to twelve CustomerInfoItemView rows of the customer information
 * screen. Any value that is not registered or not shown becomes the common_unregistered
 * placeholder. The constructor maps the inflated tree into slots, stores the views and calls
 * invalidateAll. setCustomerInfo and invalidateAll only set bits in mDirtyFlags and request a
 * rebind; executeBindings later snapshots and clears those bits, reads the response, picks text
 * for each row and pushes it with setValueText. Bit 0x1 tracks the included loading binding, 0x2
 * the customer value and 0x4 a full refresh; higher bits live only inside one pass and record
 * which branch each field took.
 */
package com.ixderix.passport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixderix.passport.R;
import com.ixderix.passport.models.response.CustomerInfoResponse;
import com.ixderix.passport.views.CustomerInfoItemView;

public class FragmentCustomerInfoBindingImpl extends FragmentCustomerInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Tells mapBindings that slot 13 of the 32-slot bindings array, under the root in slot 0,
        // holds the binding of the include_loading_with_white_bg layout rather than a plain view.
        sIncludes = new ViewDataBinding.IncludedLayouts(32);
        sIncludes.setIncludes(0, 
            new String[] {"include_loading_with_white_bg"},
            new int[] {13},
            new int[] {R.layout.include_loading_with_white_bg});
        // Maps view ids to slots 14 to 31, so mapBindings can place views that have an id but no
        // binding expression. The constructor reads these slots by number, so changing a slot here
        // also means changing the matching cast there.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 14);
        sViewsWithIds.put(R.id.first_section_customer_info, 15);
        sViewsWithIds.put(R.id.mobile_item, 16);
        sViewsWithIds.put(R.id.address_item, 17);
        sViewsWithIds.put(R.id.last_name_item, 18);
        sViewsWithIds.put(R.id.footerText, 19);
        sViewsWithIds.put(R.id.name_item, 20);
        sViewsWithIds.put(R.id.header_layout, 21);
        sViewsWithIds.put(R.id.title_text_customer_info, 22);
        sViewsWithIds.put(R.id.first_icon, 23);
        sViewsWithIds.put(R.id.second_section_customer_info, 24);
        sViewsWithIds.put(R.id.content_layout, 25);
        sViewsWithIds.put(R.id.second_icon, 26);
        sViewsWithIds.put(R.id.phone_item, 27);
        sViewsWithIds.put(R.id.third_section, 28);
        sViewsWithIds.put(R.id.footer_layout, 29);
        sViewsWithIds.put(R.id.third_icon, 30);
        sViewsWithIds.put(R.id.zip_item, 31);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Rows filled by executeBindings: 1 full name, 2 name kana, 3 japanGenderValue, 4 mobile, 5
     * and 12 phone, 6 zip, 7 address, 8 direct mail, 9 first name, 10 last name, 11
     * abroadGenderText. mboundView0 is the root.
     */
    @NonNull
    private final CustomerInfoItemView mboundView1;
    @NonNull
    private final CustomerInfoItemView mboundView10;
    @NonNull
    private final CustomerInfoItemView mboundView11;
    @NonNull
    private final CustomerInfoItemView mboundView12;
    @NonNull
    private final CustomerInfoItemView mboundView2;
    @NonNull
    private final CustomerInfoItemView mboundView3;
    @NonNull
    private final CustomerInfoItemView mboundView4;
    @NonNull
    private final CustomerInfoItemView mboundView5;
    @NonNull
    private final CustomerInfoItemView mboundView6;
    @NonNull
    private final CustomerInfoItemView mboundView7;
    @NonNull
    private final CustomerInfoItemView mboundView8;
    @NonNull
    private final CustomerInfoItemView mboundView9;

    /**
     * mapBindings walks root and fills a 32-slot array, the same size as sIncludes, which the
     * private constructor then unpacks.
     */
    public FragmentCustomerInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private FragmentCustomerInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 1 because the only observed member is loadingIndicator, local field 0
        // in onFieldChange. Each slot cast here must agree with sIncludes and sViewsWithIds; for
        // example, slot 13 is the include and slot 25 is content_layout.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[30]
            , (com.ixderix.passport.views.CustomerInfoItemView) bindings[17]
            , (com.ixderix.passport.views.CustomerInfoItemView) bindings[18]
            , (com.ixderix.passport.views.CustomerInfoItemView) bindings[16]
            , (com.ixderix.passport.views.CustomerInfoItemView) bindings[20]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[28]
            , (com.ixderix.passport.databinding.IncludeLoadingWithWhiteBgBinding) bindings[13]
            , (com.ixderix.passport.views.CustomerInfoItemView) bindings[27]
            , (com.ixderix.passport.views.CustomerInfoItemView) bindings[31]
            , (android.widget.ScrollView) bindings[14]
            , (android.widget.TextView) bindings[22]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the binding marker that mapBindings used to find this view, so the view's tag no
        // longer carries it.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.ixderix.passport.views.CustomerInfoItemView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (com.ixderix.passport.views.CustomerInfoItemView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (com.ixderix.passport.views.CustomerInfoItemView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (com.ixderix.passport.views.CustomerInfoItemView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView2 = (com.ixderix.passport.views.CustomerInfoItemView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.ixderix.passport.views.CustomerInfoItemView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.ixderix.passport.views.CustomerInfoItemView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.ixderix.passport.views.CustomerInfoItemView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.ixderix.passport.views.CustomerInfoItemView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.ixderix.passport.views.CustomerInfoItemView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.ixderix.passport.views.CustomerInfoItemView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (com.ixderix.passport.views.CustomerInfoItemView) bindings[9];
        this.mboundView9.setTag(null);
        // Links the include to this binding so that its rebind requests pass through this one.
        setContainedBinding(this.loadingIndicator);
        // Tags the root with this binding so the library can find the binding again from the view.
        setRootTag(root);
        // The first pass binds every row even if setCustomerInfo is never called. With no value,
        // all twelve rows show the placeholder.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning replaces any pending bits with 0x4, which is enough because every row
                // tests the mask 0x6.
                mDirtyFlags = 0x4L;
        }
        // The include is invalidated too, so both bindings refresh together.
        loadingIndicator.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the include also counts, because executeBindings always runs it
        // through executeBindingsOn.
        if (loadingIndicator.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 5 is accepted, the same id setCustomerInfo reports to
        // notifyPropertyChanged. A value of another type under that id throws ClassCastException,
        // and any other id returns false so the caller knows nothing was set.
        if (5 == variableId) {
            setCustomerInfo((CustomerInfoResponse) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCustomerInfo(@Nullable CustomerInfoResponse CustomerInfo) {
        // The field is written before the bit is set and the rebind is requested, so the next pass
        // reads the new value. Bit 0x2 alone is enough because every row tests the mask 0x6.
        this.mCustomerInfo = CustomerInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include gets the same owner, so both bindings follow one lifecycle.
        this.loadingIndicator.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is loadingIndicator, the single field counted in the constructor; any
            // other id reports no change.
            case 0 :
                return onChangeLoadingIndicator((com.ixderix.passport.databinding.IncludeLoadingWithWhiteBgBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoadingIndicator(com.ixderix.passport.databinding.IncludeLoadingWithWhiteBgBinding LoadingIndicator, int fieldId) {
        // Only field id 0 sets 0x1, and returning true asks for a rebind. Bit 0x1 changes no row,
        // so the pass it triggers only runs the include's bindings.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reads and clears the bits under the lock, so a setter that runs during this pass sets
        // fresh bits and gets its own rebind rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CustomerInfoResponse customerInfo = mCustomerInfo;
        // 0x6 joins the customer bit 0x2 and the full-refresh bit 0x4. When both are clear, for
        // example when only 0x1 came from the include, every row keeps its current text.
        long customerInfoDirty = dirtyFlags & 0x6L;
        boolean genderRegistered;
        boolean postCodeRegistered;
        boolean mobileRegistered;
        String lastName;
        String firstName;
        boolean dmRegistered;
        boolean showNameKana;
        boolean phoneRegistered;
        boolean showAddress;
        boolean showName;
        boolean lastNameMissing;
        boolean firstNameMissing;
        if (customerInfoDirty != 0) {
            // Each flag is read once, so the branches below test plain booleans instead of calling
            // the response again.
            if (customerInfo != null) {
                genderRegistered = customerInfo.isGenderRegistered();
                postCodeRegistered = customerInfo.isPostCodeRegistered();
                mobileRegistered = customerInfo.isMobileRegistered();
                lastName = customerInfo.getLastName();
                firstName = customerInfo.getFirstName();
                dmRegistered = customerInfo.isDMRegistered();
                showNameKana = customerInfo.isShowNameKana();
                phoneRegistered = customerInfo.isPhoneRegistered();
                showAddress = customerInfo.isShowAddress();
                showName = customerInfo.isShowName();
            }
            else {
                // With a null response every flag is false and both names count as missing, so
                // each row later takes its placeholder branch.
                lastName = null;
                firstName = null;
                genderRegistered = false;
                postCodeRegistered = false;
                mobileRegistered = false;
                dmRegistered = false;
                showNameKana = false;
                phoneRegistered = false;
                showAddress = false;
                showName = false;
            }
            if (customerInfoDirty != 0) {
                // From here each field records its branch as extra bits in the local dirtyFlags,
                // and later steps test those bits to decide which getters to call. Gender sets two
                // bits at once: 0x1000000 for the abroadGenderText row and 0x400 for the
                // japanGenderText row, or 0x800000 and 0x200 when it is not registered.
                if (genderRegistered) {
                        dirtyFlags |= 0x1000400L;
                }
                else {
                        dirtyFlags |= 0x800200L;
                }
            }
            // Inside this block the 0x6 bits are already set and bits are only ever added, so each
            // of these checks always passes.
            if ((dirtyFlags & 0x6L) != 0) {
                if (postCodeRegistered) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (mobileRegistered) {
                        dirtyFlags |= 0x40000000L;
                }
                else {
                        dirtyFlags |= 0x20000000L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (dmRegistered) {
                        dirtyFlags |= 0x10000000L;
                }
                else {
                        dirtyFlags |= 0x8000000L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (showNameKana) {
                        dirtyFlags |= 0x1000000000L;
                }
                else {
                        dirtyFlags |= 0x800000000L;
                }
            }
            // Phone also sets two bits: 0x40000 and 0x10 when registered, otherwise 0x20000 and
            // 0x8. Only 0x40010 is tested later, to decide whether to fetch the number.
            if ((dirtyFlags & 0x6L) != 0) {
                if (phoneRegistered) {
                        dirtyFlags |= 0x40010L;
                }
                else {
                        dirtyFlags |= 0x20008L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (showAddress) {
                        dirtyFlags |= 0x400000000L;
                }
                else {
                        dirtyFlags |= 0x200000000L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (showName) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
            // A name counts as missing only when it is null; an empty string is shown unchanged.
            lastNameMissing = lastName == null;
            firstNameMissing = firstName == null;
            if ((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= lastNameMissing ? 0x100000000L : 0x80000000L;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= firstNameMissing ? 0x40L : 0x20L;
            }
        }
        else {
            lastName = null;
            firstName = null;
            lastNameMissing = false;
            genderRegistered = false;
            postCodeRegistered = false;
            mobileRegistered = false;
            dmRegistered = false;
            showNameKana = false;
            phoneRegistered = false;
            showAddress = false;
            showName = false;
            firstNameMissing = false;
        }
        // missing names fall back to the placeholder text
        String lastNameText;
        String firstNameText;
        if ((dirtyFlags & 0x6L) != 0) {
            // Each placeholder comes from the resources of the view that will show it. A null
            // first name gives row 9 the common_unregistered text, and any non-null name is shown
            // unchanged.
            firstNameText = firstNameMissing ? mboundView9.getResources().getString(R.string.common_unregistered) : firstName;
            lastNameText = lastNameMissing ? mboundView10.getResources().getString(R.string.common_unregistered) : lastName;
        }
        else {
            lastNameText = null;
            firstNameText = null;
        }
        String phoneNumber;
        String fullName;
        String dmText;
        String zip;
        String fullNameKana;
        String address;
        String mobilePhoneNumber;
        int genderId;
        boolean genderIsOne;
        // 0x1451144410 is the union of every registered or shown branch bit: 0x10, 0x400, 0x4000,
        // 0x40000, 0x100000, 0x1000000, 0x10000000, 0x40000000, 0x400000000 and 0x1000000000. So
        // when every flag is false, no value getter runs at all.
        if ((dirtyFlags & 0x1451144410L) != 0) {
            // Each getter runs only when its own branch bit is set and the response is not null.
            // Otherwise the value stays null and the placeholder is filled in further down.
            if ((dirtyFlags & 0x40010L) != 0 && customerInfo != null) {
                phoneNumber = customerInfo.getPhoneNumber();
            }
            else {
                phoneNumber = null;
            }
            fullName = (dirtyFlags & 0x100000L) != 0 && customerInfo != null ? customerInfo.getFullName() : null;
            long dmDirty = dirtyFlags & 0x10000000L;
            if (dmDirty != 0) {
                // The value from isSubscribeDm is unboxed with null treated as 0. Zero or missing
                // selects the disable text; any other number selects the enable text.
                boolean dmSubscribeIsZero = ViewDataBinding.safeUnbox(Boolean.valueOf(ViewDataBinding.safeUnbox(customerInfo
                        != null ? customerInfo.isSubscribeDm() : null) == 0));
                if (dmDirty != 0) {
                    dirtyFlags |= dmSubscribeIsZero ? 0x1000L : 0x800L;
                }
                dmText = mboundView8.getResources().getString(dmSubscribeIsZero ? R.string.common_direct_mail_disable : R.string.common_direct_mail_enable);
            }
            else {
                dmText = null;
            }
            zip = (dirtyFlags & 0x4000L) != 0 && customerInfo != null ? customerInfo.getZip() : null;
            fullNameKana = (dirtyFlags & 0x1000000000L) != 0 && customerInfo != null ? customerInfo.getFullNameKana() : null;
            address = (dirtyFlags & 0x400000000L) != 0 && customerInfo != null ? customerInfo.getAddress() : null;
            mobilePhoneNumber = (dirtyFlags & 0x40000000L) != 0 && customerInfo != null ? customerInfo.getMobilePhoneNumber() : null;
            if ((dirtyFlags & 0x1000400L) != 0) {
                // The gender id is read only when gender is registered. safeUnbox turns a null id
                // into 0, which is neither 1 nor 3, so it ends up showing the other text.
                genderId = ViewDataBinding.safeUnbox(customerInfo != null ? customerInfo.getGenderId() : null);
                genderIsOne = genderId == 1;
                // Each gender row records its own branch: 0x400000 or 0x200000 for the
                // abroadGenderText row, and 0x4000000 or 0x2000000 for the japanGenderText row,
                // depending on whether the id is 1.
                if ((dirtyFlags & 0x1000000L) != 0) {
                    if (genderIsOne) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
                if ((dirtyFlags & 0x400L) != 0) {
                    if (genderIsOne) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }
            }
            else {
                genderId = 0;
                genderIsOne = false;
            }
        }
        else {
            phoneNumber = null;
            fullName = null;
            dmText = null;
            address = null;
            mobilePhoneNumber = null;
            zip = null;
            fullNameKana = null;
            genderId = 0;
            genderIsOne = false;
        }
        // values that are not registered or not shown fall back to the placeholder text
        String phoneNumberText;
        // Second half of the fallback: when a flag is false, the value (still null at this point)
        // is replaced by the placeholder. For example, with postCodeRegistered false, zip stays
        // null above and row 6 gets common_unregistered. With it true, row 6 shows getZip() as
        // returned, even if that is null.
        if ((dirtyFlags & 0x6L) != 0) {
            // Rows 5 and 12 both show the phone number; this line and the override below give them
            // the same text.
            phoneNumberText = phoneRegistered ? phoneNumber : mboundView5.getResources().getString(R.string.common_unregistered);
            if (!postCodeRegistered) {
                zip = mboundView6.getResources().getString(R.string.common_unregistered);
            }
            if (!phoneRegistered) {
                phoneNumber = mboundView12.getResources().getString(R.string.common_unregistered);
            }
            if (!showName) {
                fullName = mboundView1.getResources().getString(R.string.common_unregistered);
            }
            if (!dmRegistered) {
                dmText = mboundView8.getResources().getString(R.string.common_unregistered);
            }
            if (!mobileRegistered) {
                mobilePhoneNumber = mboundView4.getResources().getString(R.string.common_unregistered);
            }
            if (!showAddress) {
                address = mboundView7.getResources().getString(R.string.common_unregistered);
            }
            if (!showNameKana) {
                fullNameKana = mboundView2.getResources().getString(R.string.common_unregistered);
            }
        }
        else {
            phoneNumberText = null;
            phoneNumber = null;
            fullName = null;
            dmText = null;
            address = null;
            mobilePhoneNumber = null;
            zip = null;
            fullNameKana = null;
        }
        String abroadGenderText;
        String japanGenderText;
        // 0x2200000 is set only when a registered gender id is not 1. An id of 3 then picks the
        // female text, and any other id picks the other text.
        if ((dirtyFlags & 0x2200000L) != 0) {
            boolean genderIsThree = genderId == 3;
            if ((dirtyFlags & 0x200000L) != 0) {
                dirtyFlags |= genderIsThree ? 0x100L : 0x80L;
            }
            if ((dirtyFlags & 0x2000000L) != 0) {
                dirtyFlags |= genderIsThree ? 0x10000L : 0x8000L;
            }
            if ((dirtyFlags & 0x200000L) != 0) {
                abroadGenderText = mboundView11.getResources().getString(genderIsThree ? R.string.common_input_gender_female : R.string.common_input_gender_other);
            }
            else {
                abroadGenderText = null;
            }
            if ((dirtyFlags & 0x2000000L) != 0) {
                if (genderIsThree) {
                    japanGenderText = mboundView3.getResources().getString(R.string.common_input_gender_female);
                }
                else {
                    japanGenderText = mboundView3.getResources().getString(R.string.common_input_gender_other);
                }
            }
            else {
                japanGenderText = null;
            }
        }
        else {
            abroadGenderText = null;
            japanGenderText = null;
        }
        // Worked case: id 1 sets 0x400000 and 0x4000000, skips the block above, and here gets the
        // male text. The else branch runs only when gender is not registered, and the placeholder
        // replaces this null below.
        if ((dirtyFlags & 0x1000000L) != 0) {
            if (genderIsOne) {
                abroadGenderText = mboundView11.getResources().getString(R.string.common_input_gender_male);
            }
        }
        else {
            abroadGenderText = null;
        }
        if ((dirtyFlags & 0x400L) != 0) {
            if (genderIsOne) {
                japanGenderText = mboundView3.getResources().getString(R.string.common_input_gender_male);
            }
        }
        else {
            japanGenderText = null;
        }
        long bindDirty = dirtyFlags & 0x6L;
        String japanGenderValue;
        if (bindDirty != 0) {
            // When gender is not registered, both gender rows show the placeholder whatever the
            // id.
            japanGenderValue = !genderRegistered ? mboundView3.getResources().getString(R.string.common_unregistered) : japanGenderText;
            if (!genderRegistered) {
                abroadGenderText = mboundView11.getResources().getString(R.string.common_unregistered);
            }
        }
        else {
            abroadGenderText = null;
            japanGenderValue = null;
        }
        // All twelve rows are written together, and only when customer data changed or a full
        // refresh is pending; each row gets one value computed above.
        if (bindDirty != 0) {
            this.mboundView1.setValueText(fullName);
            this.mboundView10.setValueText(lastNameText);
            this.mboundView11.setValueText(abroadGenderText);
            this.mboundView12.setValueText(phoneNumber);
            this.mboundView2.setValueText(fullNameKana);
            this.mboundView3.setValueText(japanGenderValue);
            this.mboundView4.setValueText(mobilePhoneNumber);
            this.mboundView5.setValueText(phoneNumberText);
            this.mboundView6.setValueText(zip);
            this.mboundView7.setValueText(address);
            this.mboundView8.setValueText(dmText);
            this.mboundView9.setValueText(firstNameText);
        }
        // The include's own pending bindings run on every pass, including passes started only by
        // bit 0x1.
        ViewDataBinding.executeBindingsOn(loadingIndicator);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
