/*
 * Reads the serialized cardModel argument into the superclass field during onCreate, before
 * super.onCreate runs, and keeps the superclass's view for id lookups. onCreate makes this
 * instance's OnViewChangedNotifier current around init_, but init_ registers no listener of its
 * own. onViewCreated still fires that notifier after the superclass's onViewCreated. builder()
 * yields a FragmentBuilder_ that writes the key injectFragmentArguments_ reads.
 */
package com.ixderix.passport.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixderix.passport.models.CommonCardModel;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated-style subclass of FullScreenCardFragment (AndroidAnnotations 4.8 form): reads the
 * cardModel argument before the dialog builds its content.
 */
public final class FullScreenCardFragment_
    extends FullScreenCardFragment
    implements HasViews
{

    /**
     * This key is shared by FragmentBuilder_.cardModel, which writes it, and
     * injectFragmentArguments_, which reads it.
     */
    public static final String CARD_MODEL_ARG = "cardModel";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Nothing is inflated here: the view is whatever the superclass returns, possibly null,
        // and internalFindViewById searches only that view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // contentView_ is cleared so id lookups after onDestroyView return null.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FullScreenCardFragment_.FragmentBuilder_ builder() {
        return new FullScreenCardFragment_.FragmentBuilder_();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // The cast expects the stored Serializable to be a CommonCardModel. A missing key
            // leaves cardModel as the superclass set it, while a key stored with a null value sets
            // it to null.
            if (args_.containsKey(CARD_MODEL_ARG)) {
                this.cardModel = ((CommonCardModel) args_.getSerializable(CARD_MODEL_ARG));
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FullScreenCardFragment_.FragmentBuilder_, FullScreenCardFragment>
    {

        @Override
        public FullScreenCardFragment build() {
            // build creates the subclass, so the argument injection above runs when the fragment
            // is created.
            FullScreenCardFragment_ fragment_ = new FullScreenCardFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FullScreenCardFragment_.FragmentBuilder_ cardModel(CommonCardModel cardModel) {
            args.putSerializable(CARD_MODEL_ARG, cardModel);
            return this;
        }
    }
}
