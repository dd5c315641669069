/*
 * Connects the settings fragment to its data-bound layout. onCreate injects the analytics helper
 * and registers for view notification, and onCreateView inflates the layout through
 * DataBindingUtil unless the superclass already returned a view. onViewCreated fires the
 * notification, whose handler hands the binding to the superclass as a FragmentSettingBinding and
 * calls setupViews. No views are looked up by id here. onDestroyView unbinds and drops the binding
 * and the root view.
 */
package com.ixderix.passport.fragments.main.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixderix.passport.R;
import com.ixderix.passport.databinding.FragmentSettingBinding;
import com.ixderix.passport.utils.GoogleAnalyticsUtils_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingFragment_
        extends SettingFragment
        implements HasViews, OnViewChangedListener
{

    /**
     * Set only when this class inflated the layout; otherwise it stays null.
     */
    private ViewDataBinding binding;
    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static SettingFragment_.FragmentBuilder_ builder() {
        return new SettingFragment_.FragmentBuilder_();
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
        // The cast matches because the binding came from inflating fragment_setting. If the
        // superclass supplied the view instead, dataBinding is null when setupViews runs.
        dataBinding = ((FragmentSettingBinding) binding);
        setupViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier so that the registration in initComponents targets it;
        // the previous notifier is restored after super.onCreate.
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
            // Inflates through the activity's LayoutInflater with attachToRoot false, leaving
            // attachment to the fragment manager; the binding's root becomes the fragment's view.
            binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.fragment_setting, container, false);
            rootView = binding.getRoot();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        binding.unbind();
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void initComponents(Bundle savedInstanceState) {
        analyticsUtils = GoogleAnalyticsUtils_.getInstance(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<SettingFragment_.FragmentBuilder_, SettingFragment>
    {

        @Override
        public SettingFragment build() {
            SettingFragment_ fragment_ = new SettingFragment_();
            // args is the Bundle the builder collected, kept with the fragment across recreation.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
