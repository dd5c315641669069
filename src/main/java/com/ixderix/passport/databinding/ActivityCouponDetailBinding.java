/*
 * Holds the views of the coupon detail screen and the bound CouponDetailViewModel for the
 * data-binding runtime. The static inflate methods inflate activity_coupon_detail and hand the
 * root to bind, which builds ActivityCouponDetailBindingImpl with the default binding component.
 * The protected constructor receives twelve arguments from that subclass and then finds four more
 * views under the root by id. Callers pass the view model in through the abstract setViewModel and
 * read it back through getViewModel.
 */
package com.ixderix.passport.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import com.google.android.material.appbar.AppBarLayout;
import com.ixderix.passport.R;
import com.ixderix.passport.adapters.ImageBindAdapter;
import com.ixderix.passport.generated.callback.OnClickListener;
import com.ixderix.passport.models.SkeletonCouponType;
import com.ixderix.passport.screen.coupon.detail.CouponDetailViewModel;
import com.ixderix.passport.views.CouponDetailShopsView;

/**
 * Data-binding base class for activity_coupon_detail. The Impl fills the view fields from the array that
 * mapBindings returns; the views no expression binds are looked up here by id.
 */
public abstract class ActivityCouponDetailBinding extends ViewDataBinding {

    @NonNull
    public final com.google.android.material.appbar.AppBarLayout llMain;

    @NonNull
    public final android.widget.TextView priceText;

    @NonNull
    public final android.widget.Button btnRegistration;

    @NonNull
    public final android.widget.Button secondaryButton;

    @NonNull
    public final android.widget.ScrollView bodyLayout;

    @NonNull
    public final android.widget.RelativeLayout view34;

    @NonNull
    public final android.widget.LinearLayout contentLayout;

    /**
     * A binding for an included layout, not a view; the loading views are reached through that
     * binding's own fields.
     */
    @NonNull
    public final com.ixderix.passport.databinding.IncludeLoadingWithWhiteBgBinding loadingLayout;

    @NonNull
    public final android.widget.TextView noticeText;

    @NonNull
    public final androidx.appcompat.widget.Toolbar view31;

    @NonNull
    public final android.widget.TextView cautionText;

    @NonNull
    public final android.widget.TextView btnUse;

    @NonNull
    public final android.widget.Button btnAddToWatchList;

    @NonNull
    public final android.widget.TextView tvFloorDetailLink;

    @NonNull
    public final android.widget.TextView tvInapplicableFloorDetailLink;

    @NonNull
    public final android.widget.Button primaryButton;

    @Bindable
    protected com.ixderix.passport.screen.coupon.detail.CouponDetailViewModel mViewModel;

    /**
     * The int is forwarded to ViewDataBinding unchanged. The twelve arguments arrive already
     * resolved, so only the four fields assigned after them depend on the id lookups below.
     */
    protected ActivityCouponDetailBinding(Object obj, View view, int i, com.google.android.material.appbar.AppBarLayout llMain, android.widget.TextView priceText, android.widget.Button btnRegistration, android.widget.Button secondaryButton, android.widget.ScrollView bodyLayout, android.widget.RelativeLayout view34, android.widget.LinearLayout contentLayout, com.ixderix.passport.databinding.IncludeLoadingWithWhiteBgBinding loadingLayout, android.widget.TextView noticeText, androidx.appcompat.widget.Toolbar view31, android.widget.TextView cautionText, android.widget.TextView btnUse) {
        super(obj, view, i);
        this.llMain = llMain;
        this.priceText = priceText;
        this.btnRegistration = btnRegistration;
        this.secondaryButton = secondaryButton;
        this.bodyLayout = bodyLayout;
        this.view34 = view34;
        this.contentLayout = contentLayout;
        this.loadingLayout = loadingLayout;
        this.noticeText = noticeText;
        this.view31 = view31;
        this.cautionText = cautionText;
        this.btnUse = btnUse;
        // Each findViewById call searches the root and all of its descendants for the given id.
        this.btnAddToWatchList = view.findViewById(R.id.btn_add_to_watch_list);
        this.tvFloorDetailLink = view.findViewById(R.id.tv_floor_detail_link);
        this.tvInapplicableFloorDetailLink = view.findViewById(R.id.tv_inapplicable_floor_detail_link);
        // the registration button the layout shows for members-only coupons
        this.primaryButton = view.findViewById(R.id.btn_registration);
    }

    public abstract void setViewModel(@Nullable com.ixderix.passport.screen.coupon.detail.CouponDetailViewModel viewModel);

    /**
     * Returns the field as it stands, which is null while no view model has been stored.
     */
    @Nullable
    public com.ixderix.passport.screen.coupon.detail.CouponDetailViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Inflates without attaching, so a non-null root still supplies layout parameters, and adds
     * the view only when asked; attachToRoot true with a null root throws NullPointerException at
     * addView.
     */
    @NonNull
    public static ActivityCouponDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.activity_coupon_detail, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    /**
     * With no parent, the inflated root gets no parent layout parameters and stays detached.
     */
    @NonNull
    public static ActivityCouponDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always builds ActivityCouponDetailBindingImpl, using DataBindingUtil.getDefaultComponent(),
     * which is null unless the app has installed a component.
     */
    public static ActivityCouponDetailBinding bind(@NonNull View view) {
        return new ActivityCouponDetailBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }
}
