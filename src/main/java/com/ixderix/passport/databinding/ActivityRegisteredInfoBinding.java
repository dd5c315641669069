/*
 * Binds a customer model to the registered-information screen. It keeps typed references to the
 * screen's views and, on each rebind, writes the name, kana name, gender, postcode, address, phone
 * numbers, first name and last name into the eleven unnamed item views. Anything absent is
 * replaced by the unregistered string. setCustomer stores the model, sets bit 0x1 in mDirtyFlags
 * and requests a rebind; invalidateAll does the same with bit 0x2. executeBindings then takes and
 * clears the flags under the lock, derives every display string from the model, and writes the
 * views only when bit 0x1 or 0x2 was set.
 */
package com.ixderix.passport.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import com.ixderix.passport.R;

/**
 * Public fields expose the views found by id. The private mboundView fields are views found only
 * through their binding slot, and they are the ones executeBindings writes.
 */
public class ActivityRegisteredInfoBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array the constructor builds. Slots 0 to 11 belong
        // to the tag-located views, so the id-located views fill 12 through 28, which gives the 29
        // slots passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ixderix.passport.R.id.progressContainer, 12);
        sViewsWithIds.put(com.ixderix.passport.R.id.app_bar_frame, 13);
        sViewsWithIds.put(com.ixderix.passport.R.id.toolbar, 14);
        sViewsWithIds.put(com.ixderix.passport.R.id.toolbar_progress, 15);
        sViewsWithIds.put(com.ixderix.passport.R.id.scroll_view, 16);
        sViewsWithIds.put(com.ixderix.passport.R.id.item_card_name, 17);
        sViewsWithIds.put(com.ixderix.passport.R.id.item_userId, 18);
        sViewsWithIds.put(com.ixderix.passport.R.id.register_info_relative_password, 19);
        sViewsWithIds.put(com.ixderix.passport.R.id.ig_change_password, 20);
        sViewsWithIds.put(com.ixderix.passport.R.id.layout_japanese, 21);
        sViewsWithIds.put(com.ixderix.passport.R.id.register_info_change, 22);
        sViewsWithIds.put(com.ixderix.passport.R.id.ig_edit_info, 23);
        sViewsWithIds.put(com.ixderix.passport.R.id.riv_birthday, 24);
        sViewsWithIds.put(com.ixderix.passport.R.id.layout_other, 25);
        sViewsWithIds.put(com.ixderix.passport.R.id.register_info_change_other, 26);
        sViewsWithIds.put(com.ixderix.passport.R.id.ig_edit_info_other, 27);
        sViewsWithIds.put(com.ixderix.passport.R.id.riv_birthday_foreign, 28);
    }
    // views
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBarFrame;
    @NonNull
    public final android.widget.ImageView igChangePassword;
    @NonNull
    public final android.widget.ImageView igEditInfo;
    @NonNull
    public final android.widget.ImageView igEditInfoOther;
    @NonNull
    public final com.ixderix.passport.views.RegisterInfoItemView itemCardName;
    @NonNull
    public final com.ixderix.passport.views.RegisterInfoItemView itemUserId;
    @NonNull
    public final android.widget.LinearLayout layoutJapanese;
    @NonNull
    public final android.widget.LinearLayout layoutOther;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final com.ixderix.passport.views.RegisterInfoItemView mboundView1;
    @NonNull
    private final com.ixderix.passport.views.RegisterInfoItemView mboundView10;
    @NonNull
    private final com.ixderix.passport.views.RegisterInfoItemView mboundView11;
    @NonNull
    private final com.ixderix.passport.views.RegisterInfoItemView mboundView2;
    @NonNull
    private final com.ixderix.passport.views.RegisterInfoItemView mboundView3;
    @NonNull
    private final com.ixderix.passport.views.RegisterInfoItemView mboundView4;
    @NonNull
    private final com.ixderix.passport.views.RegisterInfoItemView mboundView5;
    @NonNull
    private final com.ixderix.passport.views.RegisterInfoItemView mboundView6;
    @NonNull
    private final com.ixderix.passport.views.RegisterInfoItemView mboundView7;
    @NonNull
    private final com.ixderix.passport.views.RegisterInfoItemView mboundView8;
    @NonNull
    private final com.ixderix.passport.views.RegisterInfoItemView mboundView9;
    @Nullable
    public final android.view.View progressContainer;
    @NonNull
    public final android.widget.RelativeLayout registerInfoChange;
    @NonNull
    public final android.widget.RelativeLayout registerInfoChangeOther;
    @NonNull
    public final android.widget.RelativeLayout registerInfoRelativePassword;
    @NonNull
    public final com.ixderix.passport.views.RegisterInfoItemView rivBirthday;
    @NonNull
    public final com.ixderix.passport.views.RegisterInfoItemView rivBirthdayForeign;
    @NonNull
    public final android.widget.ScrollView scrollView;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.ProgressBar toolbarProgress;
    // variables
    @Nullable
    private com.ixderix.passport.models.CustomerModel mCustomer;

    /**
     * Finds all 29 views in one pass over root and casts each slot into its field. It clears the
     * tags that marked slots 0 to 11, stores this binding on root, and then invalidates so the
     * first pass is a full bind.
     */
    public ActivityRegisteredInfoBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds);
        this.appBarFrame = (com.google.android.material.appbar.AppBarLayout) bindings[13];
        this.igChangePassword = (android.widget.ImageView) bindings[20];
        this.igEditInfo = (android.widget.ImageView) bindings[23];
        this.igEditInfoOther = (android.widget.ImageView) bindings[27];
        this.itemCardName = (com.ixderix.passport.views.RegisterInfoItemView) bindings[17];
        this.itemUserId = (com.ixderix.passport.views.RegisterInfoItemView) bindings[18];
        this.layoutJapanese = (android.widget.LinearLayout) bindings[21];
        this.layoutOther = (android.widget.LinearLayout) bindings[25];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.ixderix.passport.views.RegisterInfoItemView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (com.ixderix.passport.views.RegisterInfoItemView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (com.ixderix.passport.views.RegisterInfoItemView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (com.ixderix.passport.views.RegisterInfoItemView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.ixderix.passport.views.RegisterInfoItemView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.ixderix.passport.views.RegisterInfoItemView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.ixderix.passport.views.RegisterInfoItemView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.ixderix.passport.views.RegisterInfoItemView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.ixderix.passport.views.RegisterInfoItemView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.ixderix.passport.views.RegisterInfoItemView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (com.ixderix.passport.views.RegisterInfoItemView) bindings[9];
        this.mboundView9.setTag(null);
        this.progressContainer = (android.view.View) bindings[12];
        this.registerInfoChange = (android.widget.RelativeLayout) bindings[22];
        this.registerInfoChangeOther = (android.widget.RelativeLayout) bindings[26];
        this.registerInfoRelativePassword = (android.widget.RelativeLayout) bindings[19];
        this.rivBirthday = (com.ixderix.passport.views.RegisterInfoItemView) bindings[24];
        this.rivBirthdayForeign = (com.ixderix.passport.views.RegisterInfoItemView) bindings[28];
        this.scrollView = (android.widget.ScrollView) bindings[16];
        this.toolbar = (androidx.appcompat.widget.Toolbar) bindings[14];
        this.toolbarProgress = (android.widget.ProgressBar) bindings[15];
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x2. That value passes the 0x3 mask, so every
        // item view is written even before any customer is set.
        invalidateAll();
    }

    /**
     * Accepts only a view whose tag names this layout. Any other tag, null included, throws
     * RuntimeException before a binding is built.
     */
    @NonNull
    public static ActivityRegisteredInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_registered_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRegisteredInfoBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        // Uses the same lock that setCustomer and executeBindings hold when they touch
        // mDirtyFlags.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setCustomer((com.ixderix.passport.models.CustomerModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Writes the model to mCustomer, which executeBindings reads, and to mCustomerValue, which
     * getCustomer returns. It then sets bit 0x1 so the next pass refreshes every item, notifies id
     * 5 and schedules the rebind. Null is accepted and shows every item as unregistered.
     */
    public void setCustomer(@Nullable com.ixderix.passport.models.CustomerModel Customer) {
        this.mCustomer = Customer;
        this.mCustomerValue = Customer;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies the pending flags and zeroes the shared field in a single locked step. A setter
        // that runs during the pass sets its bit again and is handled by the following pass, so it
        // is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean genderRegistered = false;
        java.lang.String genderText = null;
        boolean postCodeRegistered = false;
        java.lang.String lastNameText = null;
        com.ixderix.passport.models.CustomerModel customer = mCustomer;
        java.lang.String addressText = null;
        java.lang.String customerZip = null;
        java.lang.String customerFullNameKana = null;
        boolean showNameKana = false;
        java.lang.String genderTextOther = null;
        java.lang.String firstNameText = null;
        boolean mobileRegistered = false;
        java.lang.String customerLastName = null;
        java.lang.String customerFirstName = null;
        java.lang.String customerAddress = null;
        boolean phoneRegistered = false;
        java.lang.String customerMobilePhoneNumber = null;
        boolean showName = false;
        boolean lastNameMissing = false;
        boolean firstNameMissing = false;
        boolean addressMissing = false;
        int addressVisibility = 0;

        // Both dirty bits lead to the same work: a new customer and a full invalidation each
        // recompute every value.
        if ((dirtyFlags & 0x3L) != 0) {
            boolean showAddress = false;
            if (customer != null) {
                genderRegistered = customer.isGenderRegistered();
                postCodeRegistered = customer.isPostCodeRegistered();
                showNameKana = customer.isShowNameKana();
                mobileRegistered = customer.isMobileRegistered();
                customerLastName = customer.getLastName();
                customerFirstName = customer.getFirstName();
                customerAddress = customer.getAddress();
                phoneRegistered = customer.isPhoneRegistered();
                showAddress = customer.isShowAddress();
                showName = customer.isShowName();
            }
            // Each following block records in the local flags which branch a condition took. Later
            // steps test those bits to decide which getters to call; for example, a registered
            // gender sets 0x20000 and 0x200000, and that lets the gender strings be computed.
            if ((dirtyFlags & 0x3L) != 0) {
                if(genderRegistered) {
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x100000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(postCodeRegistered) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(showNameKana) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(mobileRegistered) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(phoneRegistered) {
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x1000000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(showAddress) {
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(showName) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
            }
            // Only null counts as missing here, so a non-null name or address is shown as given.
            lastNameMissing = customerLastName == null;
            firstNameMissing = customerFirstName == null;
            addressMissing = customerAddress == null;
            // The address row is hidden whenever isShowAddress is false, even if an address string
            // exists.
            addressVisibility = showAddress ? View.VISIBLE : View.GONE;
            if ((dirtyFlags & 0x3L) != 0) {
                if(lastNameMissing) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(firstNameMissing) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(addressMissing) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The last name goes to mboundView9, the address to mboundView5 and the first name to
            // mboundView8. Each fallback string is read from the resources of the view that will
            // show it.
            lastNameText = lastNameMissing ? mboundView9.getResources().getString(R.string.unregistered) : customerLastName;
            addressText = addressMissing ? mboundView5.getResources().getString(R.string.unregistered) : customerAddress;
            firstNameText = firstNameMissing ? mboundView8.getResources().getString(R.string.unregistered) : customerFirstName;
        }
        // getZip is called only when a registered postcode set 0x80. Otherwise zipText takes the
        // fallback and the zip is never read.
        if ((dirtyFlags & 0x80L) != 0 && customer != null) {
            customerZip = customer.getZip();
        }
        // The kana name is read only when isShowNameKana set 0x2000.
        if ((dirtyFlags & 0x2000L) != 0 && customer != null) {
            customerFullNameKana = customer.getFullNameKana();
        }
        // Mask 0x220000 is the union of the two registered-gender bits, so getGenderId is read
        // only for a registered gender. A null id unboxes to 0 and therefore picks the female
        // string.
        if ((dirtyFlags & 0x220000L) != 0) {
            // gender id 1 is shown as male, anything else as female
            boolean genderMale = safeUnbox(customer != null ? customer.getGenderId() : null) == 1;
            if ((dirtyFlags & 0x20000L) != 0) {
                if(genderMale) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x200000L) != 0) {
                if(genderMale) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            if ((dirtyFlags & 0x20000L) != 0) {
                // Both rows use the same two string resources and differ only in whose resources
                // supply them: mboundView3 for the main row and mboundView10 for the other row.
                genderText = genderMale ? mboundView3.getResources().getString(R.string.registered_info_personal_info_gender_male)
                        : mboundView3.getResources().getString(R.string.registered_info_personal_info_gender_female);
            }
            if ((dirtyFlags & 0x200000L) != 0) {
                genderTextOther = genderMale ? mboundView10.getResources().getString(R.string.registered_info_personal_info_gender_male)
                        : mboundView10.getResources().getString(R.string.registered_info_personal_info_gender_female);
            }
        }
        java.lang.String customerPhoneNumber;
        // Mask 0x2080000 combines the two phone-registered bits, so the landline number is read
        // once and shared by mboundView7 and mboundView11.
        if ((dirtyFlags & 0x2080000L) != 0 && customer != null) {
            customerPhoneNumber = customer.getPhoneNumber();
        }
        else {
            customerPhoneNumber = null;
        }
        // getFullName is read only when isShowName set 0x20000000; without it the name stays null
        // until the fallback below replaces it.
        java.lang.String customerFullName = (dirtyFlags & 0x20000000L) != 0 && customer != null ? customer.getFullName() : null;
        // The mobile number is read only when a registered mobile set 0x20.
        if ((dirtyFlags & 0x20L) != 0 && customer != null) {
            customerMobilePhoneNumber = customer.getMobilePhoneNumber();
        }
        java.lang.String mobileText;
        java.lang.String zipText;
        java.lang.String fullNameKanaText;
        java.lang.String genderItemText;
        java.lang.String phoneText;
        java.lang.String genderItemTextOther;
        if ((dirtyFlags & 0x3L) != 0) {
            // values that are not registered fall back to the "unregistered" text
            mobileText = mobileRegistered ? customerMobilePhoneNumber : mboundView6.getResources().getString(R.string.unregistered);
            zipText = postCodeRegistered ? customerZip : mboundView4.getResources().getString(R.string.unregistered);
            fullNameKanaText = showNameKana ? customerFullNameKana : mboundView2.getResources().getString(R.string.unregistered);
            genderItemText = genderRegistered ? genderText : mboundView3.getResources().getString(R.string.unregistered);
            phoneText = phoneRegistered ? customerPhoneNumber : mboundView11.getResources().getString(R.string.unregistered);
            genderItemTextOther = genderRegistered ? genderTextOther : mboundView10.getResources().getString(R.string.unregistered);
            // mboundView7 shows customerPhoneNumber directly, so the fallback overwrites that
            // variable in place. The full name for mboundView1 is handled the same way.
            if (!phoneRegistered) {
                customerPhoneNumber = mboundView7.getResources().getString(R.string.unregistered);
            }
            if (!showName) {
                customerFullName = mboundView1.getResources().getString(R.string.unregistered);
            }
        }
        else {
            // With neither bit 0x1 nor 0x2 set, the write block below is skipped, so these nulls
            // never reach a view.
            customerFullName = null;
            customerPhoneNumber = null;
            genderItemTextOther = null;
            phoneText = null;
            genderItemText = null;
            fullNameKanaText = null;
            zipText = null;
            mobileText = null;
        }
        // Writes all eleven item views together; the address view gets its visibility before its
        // text.
        if ((dirtyFlags & 0x3L) != 0) {
                this.mboundView1.setValueText(customerFullName);
                this.mboundView10.setValueText(genderItemTextOther);
                this.mboundView11.setValueText(phoneText);
                this.mboundView2.setValueText(fullNameKanaText);
                this.mboundView3.setValueText(genderItemText);
                this.mboundView4.setValueText(zipText);
                this.mboundView5.setVisibility(addressVisibility);
                this.mboundView5.setValueText(addressText);
                this.mboundView6.setValueText(mobileText);
                this.mboundView7.setValueText(customerPhoneNumber);
                this.mboundView8.setValueText(firstNameText);
                this.mboundView9.setValueText(lastNameText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

  /** progressContainer, under the name its screen uses. */
  @NonNull
  public android.view.View getBirthdayItem() {
    return progressContainer;
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.view.View getForeignBirthdayItem() {
    // Searches the tree under the root on every call and caches nothing. The same holds for the
    // other id lookups below.
    return getRoot().findViewById(com.ixderix.passport.R.id.foreign_birthday_item);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.widget.LinearLayout getPasswordLayout() {
    return getRoot().findViewById(com.ixderix.passport.R.id.password_layout);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.widget.LinearLayout getJapaneseChangeLayout() {
    return getRoot().findViewById(com.ixderix.passport.R.id.japanese_change_layout);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.widget.LinearLayout getOtherChangeLayout() {
    return getRoot().findViewById(com.ixderix.passport.R.id.other_change_layout);
  }

  /** A variable no expression of this layout reads; it is only kept. */
  @Nullable
  private Object mCustomerValue;

  /**
   * This overload takes any Object and only changes what getCustomer returns. mCustomer and the
   * dirty flags are left alone, so the screen is not rebound. An argument whose static type is
   * CustomerModel, or a literal null, selects the other overload instead.
   */
  public void setCustomer(@Nullable Object customer) {
    this.mCustomerValue = customer;
  }

  @Nullable
  public Object getCustomer() {
    return mCustomerValue;
  }
}
