/*
 * Subclass of RankUpProgramDescriptionActivity that shows the activity_base_web layout and runs
 * init after each content change, plus a builder launched from a support Fragment. onCreate
 * installs this instance's notifier and registers itself in init_ before the parent's onCreate. It
 * then restores the previous notifier and sets the layout, which fires onViewChanged. No extras
 * are read.
 */
package com.ixderix.passport.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.ixderix.passport.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RankUpProgramDescriptionActivity_
    extends RankUpProgramDescriptionActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Takes a support Fragment, so a result started through the builder is delivered back to that
     * fragment.
     */
    public static RankUpProgramDescriptionActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new RankUpProgramDescriptionActivity_.IntentBuilder_(fragment);
    }

    /**
     * Registers with whichever notifier is current, which onCreate has set to this instance's own.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // No views are wired here. init is the only step run on each content
        // change.
        init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the parent's onCreate; the overridden setContentView then calls onViewChanged
        // and so init.
        setContentView(R.layout.activity_base_web);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after the content is in place, so init runs again for each content change.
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

    public static class IntentBuilder_
        extends ActivityIntentBuilder<RankUpProgramDescriptionActivity_.IntentBuilder_> {

        private Fragment supportFragment;
        private android.app.Fragment fragment;

        /**
         * The fragment's getActivity() supplies the builder's context, and the fragment is kept
         * for startForResult.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), RankUpProgramDescriptionActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The constructor stores its fragment argument, and a null argument would already fail
            // at getActivity, so this branch is taken and the result goes to that fragment;
            // lastOptions are not passed here.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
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
    }
}
