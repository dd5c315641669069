/*
 * Wires three clicks on the superclass's view to its confirm, birthday and support-link handlers,
 * then calls afterViews. onCreate makes this instance's OnViewChangedNotifier current while init_
 * registers the fragment on it. onViewCreated fires that notifier, so onViewChanged runs once per
 * created view. The view comes only from the superclass's onCreateView; contentView_ holds it
 * until onDestroyView for id lookups. The builder adds no arguments of its own.
 */
package com.ixderix.passport.fragments.customerinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixderix.passport.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated-style subclass of CustomerInfoInputForeignFragment (AndroidAnnotations 4.8 form): wires the confirm, birthday and
 * Japan-form link clicks, then runs afterViews once the view is created.
 */
public final class CustomerInfoInputForeignFragment_
    extends CustomerInfoInputForeignFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to whichever notifier is current, so the swap must come
        // first; the old notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // There is no view before onCreateView or after onDestroyView, so lookups then return null
        // and onViewChanged wires nothing.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // There is no fallback layout: if the superclass returns null, contentView_ stays null and
        // no click listener is attached.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This calls onViewChanged only after the superclass's onViewCreated has finished.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static CustomerInfoInputForeignFragment_.FragmentBuilder_ builder() {
        return new CustomerInfoInputForeignFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View view_btn_confirm = hasViews.internalFindViewById(R.id.btn_confirm);
        // Each view is null-checked, so a layout missing one of the ids loses that click instead
        // of failing.
        if (view_btn_confirm!= null) {
            view_btn_confirm.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    CustomerInfoInputForeignFragment_.this.onConfirmClick();
                }
            }
            );
        }
        View view_ctv_birthday = hasViews.internalFindViewById(R.id.ctv_birthday);
        if (view_ctv_birthday!= null) {
            view_ctv_birthday.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    CustomerInfoInputForeignFragment_.this.onBirthdayClick();
                }
            }
            );
        }
        View view_text_japan = hasViews.internalFindViewById(R.id.text_japan);
        if (view_text_japan!= null) {
            view_text_japan.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    CustomerInfoInputForeignFragment_.this.onSupportLinkClick();
                }
            }
            );
        }
        // afterViews is called after all three listeners are set, so it runs with the click wiring
        // already in place.
        afterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<CustomerInfoInputForeignFragment_.FragmentBuilder_, CustomerInfoInputForeignFragment>
    {

        @Override
        public CustomerInfoInputForeignFragment build() {
            // build creates the subclass, and the builder's args are set as the fragment's
            // arguments even though no setter adds to them.
            CustomerInfoInputForeignFragment_ fragment_ = new CustomerInfoInputForeignFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
