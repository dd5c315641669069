/*
 * Connects the passport fragment to its data-bound layout. onCreateView inflates that layout
 * through DataBindingUtil unless the superclass supplies a view, and onCreate injects the Cognito
 * and analytics helpers and registers for view notification. onViewCreated fires the notification.
 * Its handler looks up the rank progress, offline and button views, attaches click listeners that
 * forward to the fragment's handler methods, exposes the binding and calls onInit. The view fields
 * and the binding live from onCreateView until onDestroyView, which unbinds and clears them.
 */
package com.ixderix.passport.fragments.main.passport;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixderix.passport.R;
import com.ixderix.passport.databinding.FragmentPassportBinding;
import com.ixderix.passport.utils.AWSCognitoUtils_;
import com.ixderix.passport.utils.GoogleAnalyticsUtils_;
import com.ixderix.passport.views.RankUpProgressView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PassportFragment_
        extends PassportFragment
        implements HasViews, OnViewChangedListener
{

    /**
     * Holds a binding only when this class inflated the layout; it stays null if the superclass
     * returned a view.
     */
    private ViewDataBinding binding;
    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static PassportFragment_.FragmentBuilder_ builder() {
        return new PassportFragment_.FragmentBuilder_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return ((T) rootView.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Five views are kept in fields. The four locals below are used only to attach listeners
        // and are dropped when this method returns.
        rankUpProgressView = (RankUpProgressView) hasViews.internalFindViewById(R.id.rank_up_progress_view);
        offlineSpace = (Space) hasViews.internalFindViewById(R.id.space_offline_margin);
        offlineTitle = (TextView) hasViews.internalFindViewById(R.id.text_offline_title);
        offlineMessage = (TextView) hasViews.internalFindViewById(R.id.text_offline_message);
        connaissligneButton = hasViews.internalFindViewById(R.id.rl_connaissligne_button);
        View view_btn_rakuten = hasViews.internalFindViewById(R.id.btn_rakuten);
        View view_btn_rakuten_pay = hasViews.internalFindViewById(R.id.btn_rakuten_pay);
        View view_ll_rups_information = hasViews.internalFindViewById(R.id.ll_rups_information);
        View view_btn_update_net_work = hasViews.internalFindViewById(R.id.btn_update_net_work);
        {
            // Each listener is attached only if its view was found. A missing id therefore skips
            // that handler instead of throwing.
            if (connaissligneButton != null) {
                connaissligneButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each click forwards to the matching method of the outer fragment; the
                        // clicked view argument is not used.
                        PassportFragment_.this.connaissligneButtonClicked();
                    }

                });
            }
            if (view_btn_rakuten != null) {
                view_btn_rakuten.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PassportFragment_.this.btnRakutenClicked();
                    }

                });
            }
            if (view_btn_rakuten_pay != null) {
                view_btn_rakuten_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PassportFragment_.this.btnRakutenPayClicked();
                    }

                });
            }
            if (view_ll_rups_information != null) {
                view_ll_rups_information.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PassportFragment_.this.llRupsInformationClicked();
                    }

                });
            }
            // rankUpProgressView is both retained in a field and made clickable here.
            if (rankUpProgressView != null) {
                rankUpProgressView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PassportFragment_.this.rankUpProgressViewClicked();
                    }

                });
            }
            if (view_btn_update_net_work != null) {
                view_btn_update_net_work.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PassportFragment_.this.btnUpdateNetWorkClicked();
                    }

                });
            }
        }
        // Assigned before onInit so the @AfterViews method sees it; it is null whenever the
        // binding was not inflated here.
        passportBinding = ((FragmentPassportBinding) binding);
        onInit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initComponents(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        rootView = super.onCreateView(layoutInflater, container, savedInstanceState);
        if (rootView == null) {
            // The activity's LayoutInflater is used here rather than the one passed in.
            // attachToRoot false leaves adding the root to the container to the fragment manager.
            binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.fragment_passport, container, false);
            // The binding's root becomes the fragment's view, so internalFindViewById searches
            // inside the data-bound layout.
            rootView = binding.getRoot();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // unbind releases the binding's hold on its views before the reference is dropped. The
        // retained view fields are then cleared so that none outlives the view; the button locals
        // were never stored.
        binding.unbind();
        binding = null;
        rankUpProgressView = null;
        offlineSpace = null;
        offlineTitle = null;
        offlineMessage = null;
        connaissligneButton = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged once the view exists, which runs the lookups, listener setup and
        // onInit above.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void initComponents(Bundle savedInstanceState) {
        // Registers with the notifier that onCreate installed; this must run before that method
        // restores the previous notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        awsUtils = AWSCognitoUtils_.getInstance(getActivity());
        analyticsUtils = GoogleAnalyticsUtils_.getInstance(getActivity());
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<PassportFragment_.FragmentBuilder_, PassportFragment>
    {

        @Override
        public PassportFragment build() {
            PassportFragment_ fragment_ = new PassportFragment_();
            // args is the Bundle collected by the builder; setArguments keeps it with the fragment
            // across recreation.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
