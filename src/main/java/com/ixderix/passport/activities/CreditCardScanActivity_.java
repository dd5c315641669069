/*
 * Sets up the credit card scan screen. It installs viewChangedNotifier_ and gets the
 * GoogleAnalyticsUtils_ instance before the parent's onCreate, then sets
 * activity_credit_card_scan. The resulting notification runs onViewChanged, which attaches
 * handlers to three views and calls showSessionExpiredDialog. No launch extras are read and
 * setIntent is not overridden, so IntentBuilder_ adds no extras of its own.
 */
package com.ixderix.passport.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.ixderix.passport.R;
import com.ixderix.passport.utils.GoogleAnalyticsUtils_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CreditCardScanActivity_
    extends CreditCardScanActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Callers start the returned builder directly, since it has no setters.
     */
    public static CreditCardScanActivity_.IntentBuilder_ intent(Context context) {
        return new CreditCardScanActivity_.IntentBuilder_(context);
    }

    private void initFromBundle(Bundle savedInstanceState) {
        // Registers with viewChangedNotifier_, which onCreate has just made the current notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned before super.onCreate, so analytics is already usable from the parent's
        // onCreate.
        analytics = GoogleAnalyticsUtils_.getInstance(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Three lookups, each possibly null when the layout lacks the id; a null view just gets no
        // listener.
        View view = hasViews.internalFindViewById(R.id.btn_back);
        View view0 = hasViews.internalFindViewById(R.id.btn_keyBoard);
        View view1 = hasViews.internalFindViewById(R.id.image_frame);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CreditCardScanActivity_.this.disableAutofill();
                }

            }
            );
        }
        if (view0!= null) {
            view0.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CreditCardScanActivity_.this.onDoneClicked();
                }

            }
            );
        }
        // Tapping image_frame runs onTriggerFocusClicked.
        if (view1!= null) {
            view1.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CreditCardScanActivity_.this.onTriggerFocusClicked();
                }

            }
            );
        }
        // Runs after the listeners are set, and again on every later content change.
        showSessionExpiredDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes viewChangedNotifier_ current only while the parent's onCreate runs, then restores
        // the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier_);
        this.initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Fires onViewChanged through the override below, once analytics is set.
        setContentView(R.layout.activity_credit_card_scan);
    }

    /**
     * The parent places the content first, so the notifier's listener can find the new views.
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

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CreditCardScanActivity_.IntentBuilder_>
    {

        private Fragment platformFragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, CreditCardScanActivity_.class);
        }

        /**
         * Falls through support fragment, platform fragment and Activity context; a non-Activity
         * context starts without a request code, so no result returns.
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

    }

}
