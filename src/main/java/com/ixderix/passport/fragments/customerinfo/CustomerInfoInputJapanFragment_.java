/*
 * During onCreate, and before super.onCreate, this fetches the AWSCognitoUtils_ instance into
 * awsUtils and registers itself on its own notifier. The superclass's onCreate can therefore
 * already use awsUtils. Once the view exists, it wires four clicks on the superclass's view and
 * calls getHandler. onViewCreated fires the notifier, which calls onViewChanged after the
 * superclass's onViewCreated. contentView_ holds the superclass's view from onCreateView to
 * onDestroyView for id lookups. The builder carries no arguments of its own.
 */
package com.ixderix.passport.fragments.customerinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixderix.passport.R;
import com.ixderix.passport.utils.AWSCognitoUtils_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated-style subclass of CustomerInfoInputJapanFragment (AndroidAnnotations 4.8 form): injects the Cognito helper, wires the
 * birthday, confirm, address lookup and foreign-form link clicks, then runs getHandler once the
 * view is created.
 */
public final class CustomerInfoInputJapanFragment_
    extends CustomerInfoInputJapanFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers on whichever notifier is current, so it must run after this swap and
        // before the restore.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            // This returns null outside the view's lifetime, so the lookups in onViewChanged then
            // find nothing and wire nothing.
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view comes only from the superclass; no layout is inflated here.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // contentView_ is cleared so a destroyed view is no longer searched.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getActivity is usable here because onCreate runs after the fragment is attached.
        awsUtils = AWSCognitoUtils_.getInstance(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static CustomerInfoInputJapanFragment_.FragmentBuilder_ builder() {
        return new CustomerInfoInputJapanFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View view_ctv_birthday = hasViews.internalFindViewById(R.id.ctv_birthday);
        // Every lookup is null-checked, so a layout missing an id skips that handler instead of
        // failing.
        if (view_ctv_birthday!= null) {
            view_ctv_birthday.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    CustomerInfoInputJapanFragment_.this.onClickBirthday();
                }
            }
            );
        }
        View view_btn_confirm = hasViews.internalFindViewById(R.id.btn_confirm);
        if (view_btn_confirm!= null) {
            view_btn_confirm.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    CustomerInfoInputJapanFragment_.this.onConfirmClicked();
                }
            }
            );
        }
        View view_btn_set_address = hasViews.internalFindViewById(R.id.btn_set_address);
        if (view_btn_set_address!= null) {
            view_btn_set_address.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    CustomerInfoInputJapanFragment_.this.onAddressButtonClicked();
                }
            }
            );
        }
        View view_text_foreign = hasViews.internalFindViewById(R.id.text_foreign);
        if (view_text_foreign!= null) {
            view_text_foreign.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    CustomerInfoInputJapanFragment_.this.onBackClicked();
                }
            }
            );
        }
        // getHandler runs after the four listeners are attached, and its result is not used here.
        getHandler();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<CustomerInfoInputJapanFragment_.FragmentBuilder_, CustomerInfoInputJapanFragment>
    {

        @Override
        public CustomerInfoInputJapanFragment build() {
            // build creates the subclass, so the Cognito injection and click wiring above apply.
            CustomerInfoInputJapanFragment_ fragment_ = new CustomerInfoInputJapanFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
