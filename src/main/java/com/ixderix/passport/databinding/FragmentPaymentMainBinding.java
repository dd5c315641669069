/*
 * Declares the data binding for the main payment layout. It keeps final references to the layout's
 * button, spinners, text views, nested layouts, history list and an included loading layout, plus
 * a bindable PaymentMainViewModel slot. Both inflate overloads go through
 * ViewDataBinding.inflateInternal, which builds the concrete subclass, and that subclass's
 * constructor passes every view here. The view model is written only through the abstract
 * setViewModel, which a subclass implements, and is read back with getViewModel.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixderix.passport.R;
import com.ixderix.passport.screen.payment.main.PaymentMainViewModel;

public abstract class FragmentPaymentMainBinding extends ViewDataBinding {

    /**
     * Protected so the implementing subclass can assign it in setViewModel; it stays null until
     * that call.
     */
    @Bindable
    protected PaymentMainViewModel mViewModel;
    @NonNull
    public final Button submitButton;

    @NonNull
    public final TextView imageViewAction;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final LinearLayout layoutCoupons;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final LinearLayout layoutNoCoupon;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final ConstraintLayout layoutIndex;

    @NonNull
    public final NestedScrollView scrollView;

    /**
     * Typed as a nested binding for the included loading layout, not as a View.
     */
    @NonNull
    public final IncludeLoadingWithWhiteBgBinding includeLoading;

    @NonNull
    public final Spinner firstSpinner;

    @NonNull
    public final Spinner secondSpinner;

    @NonNull
    public final Spinner thirdSpinner;

    @NonNull
    public final TextView textViewNumber;

    @NonNull
    public final TextView totalText;

    @NonNull
    public final TextView textViewIndex;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView textViewEnabled;

    @NonNull
    public final TextView historyMethod;

    @NonNull
    public final TextView historyPrice;

    @NonNull
    public final RecyclerView historyList;


    /**
     * Argument order must match the subclass call exactly. Many parameters share a type: three
     * Spinners, eight TextViews, three LinearLayouts and three
     * ConstraintLayouts. A swapped pair still compiles but points a field at the wrong view.
     */
    protected FragmentPaymentMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         Button submitButton, TextView firstImageView, ImageView secondImageView,
                                         CardView cardView, LinearLayout contentLayout, LinearLayout secondLinearLayout,
                                         ConstraintLayout bottomLayout, LinearLayout thirdLinearLayout,
                                         ConstraintLayout headerLayout, ConstraintLayout panelLayout,
                                         NestedScrollView scrollView, IncludeLoadingWithWhiteBgBinding loadingView,
                                         Spinner spinner1, Spinner spinner2, Spinner spinner3,
                                         TextView title, TextView titleHistory, TextView totalBalance,
                                         TextView totalBalanceMark, TextView historyDate, TextView historyMethod,
                                         TextView historyPrice, RecyclerView historyList) {
        // Parameter names differ from the fields they fill, so trace by position: title is stored
        // in textViewNumber, titleHistory in totalText, totalBalance in textViewIndex,
        // totalBalanceMark in dateText and historyDate in textViewEnabled.
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        // firstImageView is a TextView here despite its name, and it is stored as imageViewAction.
        this.imageViewAction = firstImageView;
        this.secondImage = secondImageView;
        this.cardView = cardView;
        this.contentLayout = contentLayout;
        // The second and third LinearLayout arguments become layoutCoupons and layoutNoCoupon, and
        // panelLayout becomes layoutIndex.
        this.layoutCoupons = secondLinearLayout;
        this.bottomLayout = bottomLayout;
        this.layoutNoCoupon = thirdLinearLayout;
        this.headerLayout = headerLayout;
        this.layoutIndex = panelLayout;
        this.scrollView = scrollView;
        this.includeLoading = loadingView;
        this.firstSpinner = spinner1;
        this.secondSpinner = spinner2;
        // The spinners keep their order: spinner1, spinner2 and spinner3 fill firstSpinner,
        // secondSpinner and thirdSpinner.
        this.thirdSpinner = spinner3;
        this.textViewNumber = title;
        this.totalText = titleHistory;
        this.textViewIndex = totalBalance;
        this.dateText = totalBalanceMark;
        this.textViewEnabled = historyDate;
        this.historyMethod = historyMethod;
        this.historyPrice = historyPrice;
        this.historyList = historyList;
    }

    @Deprecated
    @NonNull
    public static FragmentPaymentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                     @Nullable Object component) {
        // Resolves fragment_payment_main and builds the binding through the given component; the
        // three-argument overload below supplies the default one.
        return ViewDataBinding.<FragmentPaymentMainBinding>inflateInternal(inflater, R.layout.fragment_payment_main, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentPaymentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component to the deprecated overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Implemented by the concrete subclass; this class has no other setter for mViewModel.
     */
    public abstract void setViewModel(@Nullable PaymentMainViewModel viewModel);

  @Nullable
  public PaymentMainViewModel getViewModel() {
    // Returns whatever setViewModel last stored, or null before any call.
    return mViewModel;
  }
}
