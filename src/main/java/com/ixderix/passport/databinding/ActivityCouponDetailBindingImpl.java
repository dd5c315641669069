/*
 * Binds the coupon detail screen's views to a CouponDetailViewModel and to the favorite LiveData
 * that the view model exposes. The constructor maps the inflated tree into a 35-slot array, keeps
 * the views and the included loading layout, and then calls invalidateAll to schedule the first
 * pass. Calls to setViewModel, LiveData changes and changes in the included layout set bits in
 * mDirtyFlags and request a rebind. executeBindings takes those bits under a lock and re-reads the
 * view model only when it or a full invalidate is flagged. It reads the favorite LiveData on any
 * of those bits plus its own, then pushes text, visibility, padding, image and button state to the
 * views. A click on the watch-list button reaches _internalCallbackOnClick, which toggles the
 * favorite on the current view model.
 */
package com.ixderix.passport.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ixderix.passport.adapters.ImageBindAdapter;
import com.ixderix.passport.generated.callback.OnClickListener;
import com.ixderix.passport.models.SkeletonCouponType;
import com.ixderix.passport.screen.coupon.detail.CouponDetailViewModel;
import com.ixderix.passport.views.CouponDetailShopsView;
import com.google.android.material.appbar.AppBarLayout;

public class ActivityCouponDetailBindingImpl extends ActivityCouponDetailBinding implements com.ixderix.passport.generated.callback.OnClickListener.Listener {

    /**
     * Describes one included layout: include_loading_with_white_bg sits inside slot 1 (the
     * FrameLayout), and its binding is stored at slot 29 of the bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 35 is the bindings array size, the highest slot (34) plus one. It must agree with the
        // count passed to mapBindings in the public constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(35);
        sIncludes.setIncludes(1, 
            new String[] {"include_loading_with_white_bg"},
            new int[] {29},
            new int[] {com.ixderix.passport.R.layout.include_loading_with_white_bg});
        // Maps view ids to slots 30–34 for views that carry an id but no expressions. The private
        // constructor hands these to the base class as the app bar, toolbar, LinearLayout,
        // ScrollView and RelativeLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ixderix.passport.R.id.app_bar, 30);
        sViewsWithIds.put(com.ixderix.passport.R.id.toolbar_custom, 31);
        sViewsWithIds.put(com.ixderix.passport.R.id.view32, 32);
        sViewsWithIds.put(com.ixderix.passport.R.id.view33, 33);
        sViewsWithIds.put(com.ixderix.passport.R.id.view34, 34);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Each mboundViewN field holds slot N of the bindings array. It is assigned once in the
     * constructor, and its tag is cleared there.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    /**
     * This custom view receives both shop groups through six setters in executeBindings. Those
     * setters run only when the view model or a full invalidate is flagged.
     */
    @NonNull
    private final com.ixderix.passport.views.CouponDetailShopsView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.widget.TextView mboundView15;
    @NonNull
    private final android.widget.TextView mboundView17;
    @NonNull
    private final android.widget.TextView mboundView18;
    @NonNull
    private final android.widget.TextView mboundView20;
    @NonNull
    private final android.widget.LinearLayout mboundView21;
    @NonNull
    private final android.widget.ImageView mboundView22;
    @NonNull
    private final android.widget.ImageView mboundView23;
    @NonNull
    private final android.widget.ImageView mboundView24;
    @NonNull
    private final android.widget.ImageView mboundView25;
    @NonNull
    private final android.widget.TextView mboundView26;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback78;

    /**
     * mapBindings walks the root using the include table and the id map and fills all 35 slots.
     * The private constructor then casts each slot to its view type.
     */
    public ActivityCouponDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    /**
     * The 2 passed to super is the count of observable local fields: slot 0 is the loading include
     * and slot 1 is the favorite LiveData. These match the two cases in onFieldChange.
     */
    private ActivityCouponDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (com.google.android.material.appbar.AppBarLayout) bindings[30]
            , (android.widget.TextView) bindings[7]
            , (android.widget.Button) bindings[28]
            , (android.widget.Button) bindings[27]
            , (android.widget.ScrollView) bindings[33]
            , (android.widget.RelativeLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[32]
            , (com.ixderix.passport.databinding.IncludeLoadingWithWhiteBgBinding) bindings[29]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[31]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[19]
            );
        // Clears the tag each view carried for mapBindings to find it, so the tags are free once
        // the slots are assigned.
        this.btnAddToWatchList.setTag(null);
        this.btnRegistration.setTag(null);
        this.btnUse.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (com.ixderix.passport.views.CouponDetailShopsView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView20 = (android.widget.TextView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (android.widget.LinearLayout) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (android.widget.ImageView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (android.widget.ImageView) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView24 = (android.widget.ImageView) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView25 = (android.widget.ImageView) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView26 = (android.widget.TextView) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Registers the included loading binding as a child, so its lifecycle owner and pending
        // bindings are driven from this binding.
        setContainedBinding(this.loadingLayout);
        this.noticeText.setTag(null);
        this.priceText.setTag(null);
        this.cautionText.setTag(null);
        // Stores this binding on the root view so the binding can be looked up again from that
        // view.
        setRootTag(root);
        // listeners
        mCallback78 = new com.ixderix.passport.generated.callback.OnClickListener(this, 1);
        // Runs last, after mCallback78 exists. The first pass attaches mCallback78 to the button
        // under the 0x8 bit, so it must not be null by then.
        invalidateAll();
    }

    /**
     * Assigns 0x8 rather than OR-ing it, which replaces the all-ones starting value of
     * mDirtyFlags. Every test in executeBindings (0xe, 0xc and 0x8) includes 0x8, so the next pass
     * recomputes everything. The included layout is invalidated too.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        loadingLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any dirty bit or if the included loading layout
     * still has bindings to run.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (loadingLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only variable id 29, the same id setViewModel notifies, is accepted. Any other id changes
     * nothing and returns false. An object of the wrong type fails the cast with
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (29 == variableId) {
            setViewModel((com.ixderix.passport.screen.coupon.detail.CouponDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * ORs in 0x4, notifies property 29 and requests a rebind. A null view model is allowed: the
     * next pass keeps default values, so flag-driven views mostly go GONE, texts become null and
     * favorite reads false.
     */
    @Override
    public void setViewModel(@Nullable com.ixderix.passport.screen.coupon.detail.CouponDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    /**
     * Passes the same lifecycle owner to the included layout so that its LiveData observations
     * follow this screen's lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        loadingLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the slot an observable was registered under: 0 is the loading include and 1
     * is the favorite LiveData registered in executeBindings. Returning true marks the change as
     * handled, and the base class then requests a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoading((com.ixderix.passport.databinding.IncludeLoadingWithWhiteBgBinding) object, fieldId);
            case 1 :
                return onChangeViewModelFavoriteLiveData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the all-properties notification, counts. It sets 0x1, which lies outside
     * 0x8, 0xc and 0xe, so the resulting pass only runs executeBindingsOn(loadingLayout).
     */
    private boolean onChangeLoading(com.ixderix.passport.databinding.IncludeLoadingWithWhiteBgBinding Loading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x2, which only the 0xe tests include. A favorite change therefore recomputes the
     * button's drawable and colour without re-reading the other view model getters.
     */
    private boolean onChangeViewModelFavoriteLiveData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFavoriteLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Steps, in order: snapshot the flags, re-read the view model on 0xc, re-read the favorite on
     * 0xe, then apply values to views in groups gated by the same masks, and finally run the
     * included layout's bindings.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a bit set by another thread during
        // this pass is kept for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once into a local, so a setViewModel call made during the pass
        // cannot mix values from two view models.
        CouponDetailViewModel viewModel = mViewModel;
        // These defaults remain for any branch whose flag test fails. Each default is only written
        // to views under the same mask that computes it.
        String viewModelUsageStatusText = null;
        int favoriteTextColor = 0;
        int usageNoteVisibility = 0;
        int iconsVisibility = 0;
        int normalTypeVisibility = 0;
        int badgeVisibility = 0;
        int priceTextVisibility = 0;
        int imageAreaPaddingTop = 0;
        int shopsRemarksVisibility = 0;
        int firstIconVisibility = 0;
        boolean enableMatsuzakaya = false;
        int cautionVisibility = 0;
        int secondIconVisibility = 0;
        int shopsLabelVisibility = 0;
        boolean availableUse = false;
        int fourthIconVisibility = 0;
        String shopsDaimaru = null;
        String imageUrl = null;
        String nameMatsuzakaya = null;
        int thirdIconVisibility = 0;
        boolean enableDaimaru = false;
        String titleText = null;
        int rankUpVisibility = 0;
        CharSequence badgeText = null;
        String usageNote = null;
        String subtitleText = null;
        String rankUpMessage = null;
        int usageLabelVisibility = 0;
        Drawable favoriteDrawable = null;
        String nameDaimaru = null;
        int registrationVisibility = 0;
        String shopsRemarks = null;
        String conditionText = null;
        String periodText = null;
        int conditionVisibility = 0;
        String additionalInfo = null;
        String shopsMatsuzakaya = null;
        int additionalInfoVisibility = 0;

        // 0xe covers the favorite LiveData (0x2), the view model (0x4) and a full invalidate
        // (0x8).
        if ((dirtyFlags & 0xeL) != 0) {
            // 0xc is the view model or a full invalidate. The plain getters are not observed, so
            // they are re-read only on these two bits.
            long viewModelDirty = dirtyFlags & 0xcL;
            if (viewModelDirty != 0) {
                boolean showFirstIcon = false;
                boolean showAdditionalInfo = false;
                String caution = null;
                boolean showShopsLabel = false;
                boolean compact = false;
                boolean showUsageLabel = false;
                boolean showCondition = false;
                boolean showThirdIcon = false;
                boolean showIcons = false;
                boolean showSecondIcon = false;
                boolean showFourthIcon = false;
                String rankUpMessageArg1 = null;
                CharSequence badgeTextForCheck = null;
                String rankUpMessageArg2 = null;
                SkeletonCouponType skeletonCouponType = null;
                String price = null;
                // With a null view model every local keeps its default: false, null or 0.
                if (viewModel != null) {
                    showFirstIcon = viewModel.isShowFirstIcon();
                    showAdditionalInfo = viewModel.isShowAdditionalInfo();
                    enableMatsuzakaya = viewModel.isEnableMatsuzakaya();
                    caution = viewModel.getCaution();
                    shopsRemarks = viewModel.getShopsRemarks();
                    showShopsLabel = viewModel.isShowShopsLabel();
                    availableUse = viewModel.isAvailableUse();
                    shopsDaimaru = viewModel.getShopsDaimaru();
                    compact = viewModel.isCompact();
                    badgeTextForCheck = viewModel.getBadgeText();
                    rankUpMessageArg2 = viewModel.getRankUpMessageArg2();
                    imageUrl = viewModel.getImageUrl();
                    nameMatsuzakaya = viewModel.getNameMatsuzakaya();
                    conditionText = viewModel.getConditionText();
                    skeletonCouponType = viewModel.getSkeletonCouponType();
                    price = viewModel.getPriceText();
                    periodText = viewModel.getPeriodText();
                    shopsMatsuzakaya = viewModel.getShopsMatsuzakaya();
                    showUsageLabel = viewModel.isShowUsageLabel();
                    titleText = viewModel.getTitleText();
                    showCondition = viewModel.isShowCondition();
                    enableDaimaru = viewModel.isEnableDaimaru();
                    badgeText = viewModel.getBadgeText();
                    showThirdIcon = viewModel.isShowThirdIcon();
                    rankUpMessageArg1 = viewModel.getRankUpMessageArg1();
                    showIcons = viewModel.isShowIcons();
                    additionalInfo = viewModel.getAdditionalInfo();
                    // The usage status text needs a Context, which is taken from the root view.
                    viewModelUsageStatusText = viewModel.getUsageStatusText(getRoot().getContext());
                    nameDaimaru = viewModel.getNameDaimaru();
                    usageNote = viewModel.getUsageNote();
                    subtitleText = viewModel.getSubtitleText();
                    showSecondIcon = viewModel.isShowSecondIcon();
                    showFourthIcon = viewModel.isShowFourthIcon();
                }
                // Each pair of constants records, in the local copy of the flags only, which side
                // of a condition was taken. These bits all lie above 0x8 and never reach
                // mDirtyFlags.
                if (viewModelDirty != 0) {
                    dirtyFlags |= showFirstIcon ? 8589934592L : 4294967296L;
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    dirtyFlags |= showAdditionalInfo ? 8388608L : 4194304L;
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    dirtyFlags |= showShopsLabel ? 536870912L : 268435456L;
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    dirtyFlags |= compact ? 137438953472L : 68719476736L;
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    dirtyFlags |= showUsageLabel ? 8796093022208L : 4398046511104L;
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    dirtyFlags |= showCondition ? 2048L : 1024L;
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    dirtyFlags |= showThirdIcon ? 524288L : 262144L;
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    dirtyFlags |= showIcons ? 32768L : 16384L;
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    dirtyFlags |= showSecondIcon ? 549755813888L : 274877906944L;
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    dirtyFlags |= showFourthIcon ? 2199023255552L : 1099511627776L;
                }
                // GONE rather than INVISIBLE, so hidden rows take no space in the layout.
                firstIconVisibility = showFirstIcon ? View.VISIBLE : View.GONE;
                additionalInfoVisibility = showAdditionalInfo ? View.VISIBLE : View.GONE;
                // TextUtils.isEmpty treats null and "" alike. For example, caution null gives
                // cautionEmpty true, and cautionText then goes GONE.
                boolean cautionEmpty = TextUtils.isEmpty(caution);
                boolean shopsRemarksEmpty = TextUtils.isEmpty(shopsRemarks);
                shopsLabelVisibility = showShopsLabel ? View.VISIBLE : View.GONE;
                // getDimension returns pixels as a float, and the cast truncates it: 12.6 becomes
                // 12. compact picks list_padding_top_compact, and otherwise
                // coupon_detail_image_padding_top is used.
                imageAreaPaddingTop = (int) mboundView3.getResources().getDimension(compact ? com.ixderix.passport.R.dimen.list_padding_top_compact : com.ixderix.passport.R.dimen.coupon_detail_image_padding_top);
                // identity comparison with the empty literal, as the layout expression compiles it
                boolean badgeTextEmpty = badgeTextForCheck == "";
                // Enum values are compared by identity. A null type makes all three flags false,
                // which hides the watch-list button, the registration button and the rank-up panel
                // together.
                boolean normalType = skeletonCouponType == SkeletonCouponType.NORMAL;
                boolean registrationType = skeletonCouponType == SkeletonCouponType.MOTIVATE_REGISTRATION;
                boolean rankUpType = skeletonCouponType == SkeletonCouponType.MOTIVATE_RANK_UP;
                boolean priceEmpty = TextUtils.isEmpty(price);
                usageLabelVisibility = showUsageLabel ? View.VISIBLE : View.GONE;
                conditionVisibility = showCondition ? View.VISIBLE : View.GONE;
                thirdIconVisibility = showThirdIcon ? View.VISIBLE : View.GONE;
                // The rank-up message is formatted from both arguments whenever the view model is
                // re-read, even when the rank-up panel will be GONE.
                rankUpMessage = mboundView6.getResources().getString(com.ixderix.passport.R.string.coupon_book_rank_motivate_available, rankUpMessageArg1, rankUpMessageArg2);
                iconsVisibility = showIcons ? View.VISIBLE : View.GONE;
                boolean usageNoteEmpty = TextUtils.isEmpty(usageNote);
                secondIconVisibility = showSecondIcon ? View.VISIBLE : View.GONE;
                fourthIconVisibility = showFourthIcon ? View.VISIBLE : View.GONE;
                if ((dirtyFlags & 0xcL) != 0) {
                    dirtyFlags |= badgeTextEmpty ? 2147483648L : 1073741824L;
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    dirtyFlags |= normalType ? 134217728L : 67108864L;
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    dirtyFlags |= registrationType ? 128L : 64L;
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    dirtyFlags |= rankUpType ? 2097152L : 1048576L;
                }
                // The badge visibility comes from badgeTextForCheck, while the text shown comes
                // from badgeText. Both values come from getBadgeText.
                badgeVisibility = badgeTextEmpty ? View.GONE : View.VISIBLE;
                normalTypeVisibility = normalType ? View.VISIBLE : View.GONE;
                registrationVisibility = registrationType ? View.VISIBLE : View.GONE;
                rankUpVisibility = rankUpType ? View.VISIBLE : View.GONE;
                if ((dirtyFlags & 0xcL) != 0) {
                    dirtyFlags |= !cautionEmpty ? 33554432L : 16777216L;
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    dirtyFlags |= !shopsRemarksEmpty ? 32L : 16L;
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    dirtyFlags |= !priceEmpty ? 34359738368L : 17179869184L;
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    dirtyFlags |= !usageNoteEmpty ? 8192L : 4096L;
                }
                cautionVisibility = !cautionEmpty ? View.VISIBLE : View.GONE;
                usageNoteVisibility = !usageNoteEmpty ? View.VISIBLE : View.GONE;
                priceTextVisibility = !priceEmpty ? View.VISIBLE : View.GONE;
                shopsRemarksVisibility = !shopsRemarksEmpty ? View.VISIBLE : View.GONE;
            }
            // The LiveData is fetched on any 0xe bit, so a favorite-only change still looks it up
            // from the current view model.
            LiveData<Boolean> viewModelFavoriteLiveData = null;
            if (viewModel != null) {
                viewModelFavoriteLiveData = viewModel.getFavoriteLiveData();
            }
            // Observes the current LiveData in slot 1 and replaces any earlier one, for example
            // after a new view model is set. A null LiveData leaves the slot unobserved.
            updateLiveDataRegistration(1, viewModelFavoriteLiveData);
            // safeUnbox turns a missing or null value into false. A LiveData with no value yet
            // therefore shows ic_favorite_off and the favorite_off colour.
            boolean favorite = ViewDataBinding.safeUnbox(viewModelFavoriteLiveData != null ? viewModelFavoriteLiveData.getValue() : null);
            if ((dirtyFlags & 0xeL) != 0) {
                dirtyFlags |= favorite ? 131584L : 65792L;
            }
            // Uses the button's own context, so the drawable is resolved against that view's
            // theme.
            Context context = btnAddToWatchList.getContext();
            favoriteDrawable = AppCompatResources.getDrawable(context, favorite ? com.ixderix.passport.R.drawable.ic_favorite_on : com.ixderix.passport.R.drawable.ic_favorite_off);
            favoriteTextColor = ViewDataBinding.getColorFromResource(btnAddToWatchList, favorite ? com.ixderix.passport.R.color.favorite : com.ixderix.passport.R.color.favorite_off);
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setDrawableStart(this.btnAddToWatchList, favoriteDrawable);
            this.btnAddToWatchList.setTextColor(favoriteTextColor);
        }
        // Only a full invalidate attaches the listener, which in practice happens on the first
        // pass. mCallback78 is final, so the listener never needs replacing.
        if ((dirtyFlags & 0x8L) != 0) {
            this.btnAddToWatchList.setOnClickListener(mCallback78);
        }
        // Every value derived from the view model is applied here together. The same 0xc mask that
        // computed them guarantees they are fresh.
        if ((dirtyFlags & 0xcL) != 0) {
            this.btnAddToWatchList.setVisibility(normalTypeVisibility);
            this.btnRegistration.setVisibility(registrationVisibility);
            // btnUse is enabled from availableUse, and its label comes from getUsageStatusText.
            this.btnUse.setEnabled(availableUse);
            TextViewBindingAdapter.setText(this.btnUse, viewModelUsageStatusText);
            TextViewBindingAdapter.setText(this.mboundView10, periodText);
            this.mboundView11.setVisibility(conditionVisibility);
            TextViewBindingAdapter.setText(this.mboundView12, conditionText);
            this.mboundView12.setVisibility(conditionVisibility);
            this.mboundView13.setEnableDaimaru(enableDaimaru);
            this.mboundView13.setNameDaimaru(nameDaimaru);
            this.mboundView13.setShopsDaimaru(shopsDaimaru);
            this.mboundView13.setEnableMatsuzakaya(enableMatsuzakaya);
            this.mboundView13.setNameMatsuzakaya(nameMatsuzakaya);
            this.mboundView13.setShopsMatsuzakaya(shopsMatsuzakaya);
            this.mboundView14.setVisibility(shopsLabelVisibility);
            TextViewBindingAdapter.setText(this.mboundView15, shopsRemarks);
            this.mboundView15.setVisibility(shopsRemarksVisibility);
            this.mboundView17.setVisibility(usageLabelVisibility);
            TextViewBindingAdapter.setText(this.mboundView18, usageNote);
            this.mboundView18.setVisibility(usageNoteVisibility);
            this.mboundView20.setVisibility(additionalInfoVisibility);
            this.mboundView21.setVisibility(iconsVisibility);
            this.mboundView22.setVisibility(firstIconVisibility);
            this.mboundView23.setVisibility(secondIconVisibility);
            this.mboundView24.setVisibility(thirdIconVisibility);
            this.mboundView25.setVisibility(fourthIconVisibility);
            TextViewBindingAdapter.setText(this.mboundView26, additionalInfo);
            this.mboundView26.setVisibility(additionalInfoVisibility);
            // ViewBindingAdapter.setPaddingTop changes only the top padding and keeps the other
            // three sides as they are.
            ViewBindingAdapter.setPaddingTop(this.mboundView3, imageAreaPaddingTop);
            // ImageBindAdapter.loadImage receives imageUrl exactly as the view model returned it,
            // including null.
            ImageBindAdapter.loadImage(this.mboundView4, imageUrl);
            this.mboundView5.setVisibility(rankUpVisibility);
            TextViewBindingAdapter.setText(this.mboundView6, rankUpMessage);
            TextViewBindingAdapter.setText(this.mboundView8, titleText);
            TextViewBindingAdapter.setText(this.mboundView9, subtitleText);
            // noticeText follows the badge visibility computed above.
            this.noticeText.setVisibility(badgeVisibility);
            TextViewBindingAdapter.setText(this.noticeText, badgeText);
            this.priceText.setVisibility(priceTextVisibility);
            this.cautionText.setVisibility(cautionVisibility);
        }
        // Runs the included loading layout's pending bindings on every pass, whichever bits were
        // set.
        executeBindingsOn(loadingLayout);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is not checked, because only one callback (id 1) exists. The view model is read
        // at click time, and a null view model makes the click do nothing.
        com.ixderix.passport.screen.coupon.detail.CouponDetailViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            // If this toggle changes the LiveData observed in slot 1, onFieldChange sets 0x2, and
            // the next pass redraws the button's icon and colour.
            viewModel.toggleFavorite();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): loading
        flag 1 (0x2L): viewModel.favoriteLiveData
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
