/*
 * Subclass of RankUpProgramActivity that copies the isInbound and userType extras into isFromPopup
 * and popupType, wires the history button, and provides a builder that writes those same extras.
 * onCreate installs this instance's notifier and runs init_ (registration plus extra reading)
 * before the parent's onCreate. It then restores the previous notifier and sets the layout.
 * Setting the content fires onViewChanged, which sets the click handler and then calls
 * onViewsReady, and setIntent reruns observeViewModel so a new intent refreshes both fields.
 */
package com.ixderix.passport.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.ixderix.passport.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RankUpProgramActivity_
    extends RankUpProgramActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * The builder's isInbound and userType methods write the keys that observeViewModel reads
     * back; for example, intent(ctx).isInbound(true).userType(2).start() leaves isFromPopup true
     * and popupType 2.
     */
    public static RankUpProgramActivity_.IntentBuilder_ intent(Context context) {
        return new RankUpProgramActivity_.IntentBuilder_(context);
    }

    /**
     * Runs before super.onCreate, so both fields hold the extras by the time the parent's onCreate
     * runs.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        observeViewModel();
    }

    /**
     * Each key is read only if present, so an intent lacking userType leaves popupType at its
     * current value instead of resetting it to 0.
     */
    private void observeViewModel() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("isInbound")) {
                isFromPopup = extras_.getBoolean("isInbound");
            }
            if (extras_.containsKey("userType")) {
                popupType = extras_.getInt("userType");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Null when the layout lacks btn_history; the handler is then skipped, but onViewsReady
        // still runs.
        View view_btn_history = hasViews.internalFindViewById(R.id.btn_history);
        if (view_btn_history!= null) {
            view_btn_history.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCaratClicked();
                }
            });
        }
        onViewsReady();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes registration in init_ land on this instance's notifier; the old one is
        // put back once the parent's onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the extras are loaded, so onViewsReady sees isFromPopup and popupType.
        setContentView(R.layout.activity_rank_up_program);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after the content is in place, so each content change rewires the button and
        // calls onViewsReady again.
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Only keys present in the new intent update their fields.
        super.setIntent(newIntent);
        observeViewModel();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<RankUpProgramActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RankUpProgramActivity_.class);
        }

        public RankUpProgramActivity_.IntentBuilder_ isInbound(boolean isFromPopup) {
            return super.extra("isInbound", isFromPopup);
        }

        /**
         * Delivers the result to the support fragment, platform fragment or Activity in that
         * order; a non-Activity context only starts the screen, and no result comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public RankUpProgramActivity_.IntentBuilder_ userType(int popupType) {
            return super.extra("userType", popupType);
        }
    }
}
