/*
 * Wraps a web page screen that takes a title and a url from the launch intent and shows
 * activity_base_web. Extras are copied into the parent's title and url fields before the parent's
 * onCreate runs, so that code can already read them. setContentView then notifies
 * viewChangedNotifier_, which calls onInit. IntentBuilder_ writes the same "title" and "url" keys
 * that injectExtras reads, and setIntent reloads them when the intent is replaced.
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

public final class CouponDetailFloorIntroductionActivity_
    extends CouponDetailFloorIntroductionActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Callers chain setTitle and setUrl on the returned builder before starting it.
     */
    public static CouponDetailFloorIntroductionActivity_.IntentBuilder_ intent(Context context) {
        return new CouponDetailFloorIntroductionActivity_.IntentBuilder_(context);
    }

    private void initFromBundle(Bundle savedInstanceState) {
        // Runs before super.onCreate, so title and url are already set when the parent's onCreate
        // runs.
        injectExtras();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each key is copied only if present; a missing key leaves the field as it was, and a present
     * key whose value is not a String yields null from getString.
     */
    private void injectExtras() {
        Intent intent_ = getIntent();
        Bundle extras_ = intent_.getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("title")) {
                this.title = extras_.getString("title");
            }
            if (extras_.containsKey("url")) {
                this.url = extras_.getString("url");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // This runs after every setContentView call, so onInit runs once per
        // content change.
        onInit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While the parent's onCreate runs, this activity's notifier is the current one, so the
        // listener registered in initFromBundle is attached to viewChangedNotifier_; the previous
        // notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier_);
        this.initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the notifier is restored; the override below still notifies
        // viewChangedNotifier_ directly, so onInit runs once the web layout exists.
        setContentView(R.layout.activity_base_web);
    }

    /**
     * Notifies only after the parent has placed the layout, so onInit can find its views.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    /**
     * Replacing the intent re-runs injectExtras, refreshing title and url without calling onInit
     * again.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CouponDetailFloorIntroductionActivity_.IntentBuilder_>
    {

        private Fragment platformFragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, CouponDetailFloorIntroductionActivity_.class);
        }

        /**
         * Writes the "title" extra that injectExtras reads.
         */
        public CouponDetailFloorIntroductionActivity_.IntentBuilder_ setTitle(String title) {
            return super.extra("title", title);
        }

        /**
         * Without a fragment, an Activity context launches with requestCode so a result can come
         * back; a non-Activity context uses a plain start and loses the request code.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (platformFragment!= null) {
                    platformFragment.startActivityForResult(intent, requestCode, lastOptions);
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

        /**
         * Writes the "url" extra that injectExtras reads; if it is never set, injectExtras leaves
         * url untouched.
         */
        public CouponDetailFloorIntroductionActivity_.IntentBuilder_ setUrl(String url) {
            return super.extra("url", url);
        }

    }

}
