/*
 * Sets up the credit card identification form: it gets the GoogleAnalyticsUtils_ instance and
 * copies four launch extras into fields before the parent's onCreate, then sets
 * activity_credit_card_identification. That content change fires onViewChanged, which attaches
 * handlers to btn_birthday and btn_confirm and then calls initViews, so initViews sees both the
 * views and the copied extras. IntentBuilder_ writes the same four keys, and setIntent copies them
 * again when the intent is replaced.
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
import com.ixderix.passport.utils.GoogleAnalyticsUtils_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of CreditCardIdentificationActivity that injects analyticsUtils, copies four extras
 * and wires the birthday and confirm buttons.
 */
public final class CreditCardIdentificationActivity_
    extends CreditCardIdentificationActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Callers chain the setters on the returned builder, then start it.
     */
    public static CreditCardIdentificationActivity_.IntentBuilder_ intent(Context context) {
        return new CreditCardIdentificationActivity_.IntentBuilder_(context);
    }

    private void initFromBundle(Bundle savedInstanceState) {
        // Registration goes to viewChangedNotifier_, the notifier onCreate made current just
        // before.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned before super.onCreate, so the parent's onCreate can already use
        // analyticsUtils.
        analyticsUtils = GoogleAnalyticsUtils_.getInstance(this);
        // Copies the launch extras; the method checks nothing and returns no value.
        isFormValid();
    }

    /**
     * Keys map to differently named fields: "isFromMain" to isFromSettings, "isAddCard" to
     * isEditMode, "code" to cardNumber and "isPointCardRegistered" to isExistingCustomer. Absent
     * keys leave fields untouched; a mistyped value reads as false for the booleans and null for
     * "code".
     */
    private void isFormValid() {
        Intent intent_ = getIntent();
        Bundle extras_ = intent_.getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("isFromMain")) {
                this.isFromSettings = extras_.getBoolean("isFromMain");
            }
            if (extras_.containsKey("isAddCard")) {
                this.isEditMode = extras_.getBoolean("isAddCard");
            }
            if (extras_.containsKey("code")) {
                this.cardNumber = extras_.getString("code");
            }
            if (extras_.containsKey("isPointCardRegistered")) {
                this.isExistingCustomer = extras_.getBoolean("isPointCardRegistered");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Either lookup may return null when the layout lacks that id; that button then gets no
        // listener.
        View view = hasViews.internalFindViewById(R.id.btn_birthday);
        View view0 = hasViews.internalFindViewById(R.id.btn_confirm);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CreditCardIdentificationActivity_.this.onBirthdayClicked();
                }

            }
            );
        }
        if (view0!= null) {
            view0.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CreditCardIdentificationActivity_.this.onConfirmClicked();
                }

            }
            );
        }
        // initViews runs after both listeners are attached, and again on each later setContentView
        // call.
        initViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The parent's onCreate runs with viewChangedNotifier_ current; the previous notifier is
        // restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier_);
        this.initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Fires onViewChanged through the override below, after analyticsUtils and the extras are
        // already set.
        setContentView(R.layout.activity_credit_card_identification);
    }

    /**
     * Each variant notifies only after the parent has placed the content, so the lookups find the
     * new views.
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
     * The new values are not pushed into the views, because initViews only runs from
     * onViewChanged.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        isFormValid();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CreditCardIdentificationActivity_.IntentBuilder_>
    {

        private Fragment platformFragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, CreditCardIdentificationActivity_.class);
        }

        /**
         * Stored under "code", which the activity reads into cardNumber.
         */
        public CreditCardIdentificationActivity_.IntentBuilder_ setCode(String value) {
            return super.extra("code", value);
        }

        /**
         * Stored under "isFromMain", which the activity reads into isFromSettings.
         */
        public CreditCardIdentificationActivity_.IntentBuilder_ setFromMain(boolean value) {
            return super.extra("isFromMain", value);
        }

        /**
         * Tries a support fragment, a platform fragment, then an Activity context; only the last
         * fallback starts without a request code, and the support-fragment branch passes no
         * options.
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
         * Stored under "isAddCard", which the activity reads into isEditMode.
         */
        public CreditCardIdentificationActivity_.IntentBuilder_ setAddCard(boolean value) {
            return super.extra("isAddCard", value);
        }

        /**
         * Stored under "isPointCardRegistered", which the activity reads into isExistingCustomer.
         */
        public CreditCardIdentificationActivity_.IntentBuilder_ setPointCardRegistered(boolean value) {
            return super.extra("isPointCardRegistered", value);
        }

    }

}
