/*
 * Reads the card arguments into superclass fields during onCreate, and inflates
 * fragment_common_card through its data binding when the superclass returns no view. Once the view
 * exists, it hands the binding over, wires the point click and calls initView. onCreate makes this
 * instance's OnViewChangedNotifier current while init_ registers the fragment, so the listener
 * lands on the notifier that onViewCreated later fires. contentView_ and viewDataBinding_ live
 * from onCreateView to onDestroyView. builder() yields a FragmentBuilder_ that writes the same
 * Bundle keys injectFragmentArguments_ reads.
 */
package com.ixderix.passport.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixderix.passport.R;
import com.ixderix.passport.databinding.FragmentCommonCardBinding;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated-style subclass of CommonCardFragment (AndroidAnnotations 4.8 form): reads the card
 * arguments, inflates fragment_common_card through its binding, hands the binding to dataBinding,
 * wires the point click and runs initView once the views exist.
 */
public final class CommonCardFragment_
    extends CommonCardFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * These Bundle keys are shared by FragmentBuilder_, which writes them, and
     * injectFragmentArguments_, which reads them, so both sides always agree on the names.
     */
    public static final String IS_CREDIT_CARD_ARG = "isCreditCard";
    public static final String CARD_TYPE_ARG = "cardType";
    public static final String CARD_NUMBER_ARG = "cardNumber";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private FragmentCommonCardBinding viewDataBinding_;

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // There is no view before onCreateView or after onDestroyView, so lookups made outside the
        // view's lifetime return null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier current and returns the old one. init_
        // must run between the swap and the restore so its registration attaches here. Restoring
        // afterwards leaves the previous notifier current for later registrations.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // This runs before super.onCreate, so the superclass's onCreate already sees the injected
        // argument fields.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass gets the first chance to supply a view. The layout is inflated here only
        // when it returns null, and only then is viewDataBinding_ set.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToParent is false because the fragment manager adds the returned root to the
            // container itself.
            viewDataBinding_ = FragmentCommonCardBinding.inflate(inflater, container, false);
            contentView_ = viewDataBinding_.getRoot();
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both references are dropped once the view is torn down, so internalFindViewById returns
        // null until the next onCreateView.
        contentView_ = null;
        viewDataBinding_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        injectFragmentArguments_();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This fires onViewChanged on the listeners registered with this notifier, including this
        // fragment, after the superclass's onViewCreated has run.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // viewDataBinding_ is null when the superclass supplied its own view; dataBinding then
        // keeps whatever value it already had.
        if (viewDataBinding_ != null) {
            this.dataBinding = viewDataBinding_;
        }
        View view_tv_point = hasViews.internalFindViewById(R.id.tv_point);
        // A layout without tv_point gets no click handler instead of failing.
        if (view_tv_point != null) {
            view_tv_point.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonCardFragment_.this.onPointClicked();
                }
            });
        }
        // initView runs last, after the binding and the click handler are in place.
        initView();
    }

    public static CommonCardFragment_.FragmentBuilder_ builder() {
        return new CommonCardFragment_.FragmentBuilder_();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // Each key is read only if present, so a missing argument leaves the superclass
            // field's default rather than overwriting it with false, 0 or null.
            if (args_.containsKey(IS_CREDIT_CARD_ARG)) {
                this.isCreditCard = args_.getBoolean(IS_CREDIT_CARD_ARG);
            }
            if (args_.containsKey(CARD_TYPE_ARG)) {
                this.cardType = args_.getInt(CARD_TYPE_ARG);
            }
            if (args_.containsKey(CARD_NUMBER_ARG)) {
                this.cardNumber = args_.getString(CARD_NUMBER_ARG);
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<CommonCardFragment_.FragmentBuilder_, CommonCardFragment>
    {

        @Override
        public CommonCardFragment build() {
            // build always creates the subclass, so argument injection and view wiring run, even
            // though the declared return type is the base class.
            CommonCardFragment_ fragment_ = new CommonCardFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Each setter returns the builder so calls can be chained before build.
         */
        public CommonCardFragment_.FragmentBuilder_ isCreditCard(boolean isCreditCard) {
            args.putBoolean(IS_CREDIT_CARD_ARG, isCreditCard);
            return this;
        }

        public CommonCardFragment_.FragmentBuilder_ cardType(int cardType) {
            args.putInt(CARD_TYPE_ARG, cardType);
            return this;
        }

        public CommonCardFragment_.FragmentBuilder_ cardNumber(String cardNumber) {
            args.putString(CARD_NUMBER_ARG, cardNumber);
            return this;
        }
    }
}
