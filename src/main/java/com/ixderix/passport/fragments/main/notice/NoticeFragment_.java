/*
 * Connects the notice list fragment to its layout. onCreate injects the analytics helper and
 * registers for view notification, and onCreateView supplies or inflates the notice layout.
 * onViewCreated then fires the notification, whose handler looks up the list, empty-state, offline
 * and refresh views and calls setupViews. Each view field is set when the view is created and
 * cleared in onDestroyView, so the fields hold views only while the view exists. The builder
 * produces instances of this subclass carrying the given arguments.
 */
package com.ixderix.passport.fragments.main.notice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixderix.passport.R;
import com.ixderix.passport.utils.GoogleAnalyticsUtils_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NoticeFragment_
        extends NoticeFragment
        implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static NoticeFragment_.FragmentBuilder_ builder() {
        return new NoticeFragment_.FragmentBuilder_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (rootView == null) {
            return null;
        }
        // The generic cast is unchecked, so asking for the wrong view type fails with a
        // ClassCastException where the caller assigns the result.
        return ((T) rootView.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups search the current root view; an id missing from the layout yields null and
        // leaves that field null.
        rvNotice = (RecyclerView) hasViews.internalFindViewById(R.id.rv_notice);
        layoutNoData = (LinearLayout) hasViews.internalFindViewById(R.id.layout_no_data);
        layoutOffline = (ConstraintLayout) hasViews.internalFindViewById(R.id.constrain_layout_error);
        textOfflineMessage = (TextView) hasViews.internalFindViewById(R.id.error_title);
        textOfflineDescription = (TextView) hasViews.internalFindViewById(R.id.error_message);
        btnRefresh = (Button) hasViews.internalFindViewById(R.id.button_action);
        swipeRefreshLayout = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeRefreshLayout);
        // setupViews runs only after every field above has been assigned, so it can use any of
        // them.
        setupViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registration inside initComponents must happen while this fragment's notifier is
        // installed, which is why it sits between the two replaceNotifier calls.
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
            rootView = layoutInflater.inflate(R.layout.fragment_notice, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root view and every view field after super.onDestroyView stops the fragment
        // from keeping the old view tree while it has no view; onViewChanged fills them again for
        // the next view.
        rootView = null;
        rvNotice = null;
        layoutNoData = null;
        layoutOffline = null;
        textOfflineMessage = null;
        textOfflineDescription = null;
        btnRefresh = null;
        swipeRefreshLayout = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void initComponents(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        analyticsUtils = GoogleAnalyticsUtils_.getInstance(getActivity());
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<NoticeFragment_.FragmentBuilder_, NoticeFragment>
    {

        @Override
        public NoticeFragment build() {
            NoticeFragment_ fragment_ = new NoticeFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
