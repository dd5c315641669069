/*
 * Launches and sets up the credit card confirmation screen. Before the parent's onCreate, it
 * installs viewChangedNotifier_, gets the AWSCognitoUtils_ instance and copies the launch extras.
 * After it, setting activity_credit_card_confirm fires onViewChanged, which attaches the two click
 * handlers and calls disableAutofill. IntentBuilder_ can be built from a Context or from an
 * androidx Fragment, and in the fragment case the launch goes through that fragment so it gets the
 * result.
 */
package com.ixderix.passport.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.ixderix.passport.R;
import com.ixderix.passport.utils.AWSCognitoUtils_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of CreditCardConfirmActivity that injects awsUtils, copies three boolean extras and
 * wires the register and register-later buttons.
 */
public final class CreditCardConfirmActivity_
    extends CreditCardConfirmActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Builds from a Context; startForResult then launches from that context.
     */
    public static CreditCardConfirmActivity_.IntentBuilder_ intent(Context context) {
        return new CreditCardConfirmActivity_.IntentBuilder_(context);
    }

    /**
     * Builds from a support fragment so startForResult launches through that fragment rather than
     * its activity.
     */
    public static CreditCardConfirmActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new CreditCardConfirmActivity_.IntentBuilder_(fragment);
    }

    private void initFromBundle(Bundle savedInstanceState) {
        // The static registration lands on viewChangedNotifier_, because onCreate made it current
        // just before this call.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Set before super.onCreate, so the parent's onCreate can already use awsUtils.
        awsUtils = AWSCognitoUtils_.getInstance(this);
        // Copies the launch extras into fields; nothing is started here.
        proceedToNext();
    }

    /**
     * Extra keys and fields differ: "isFromMain" sets isNewCard, "isClickAdd" sets
     * isCardRegistered and "isPointCardRegistered" sets allowEdit. A missing key leaves the field
     * unchanged, and a non-boolean value reads as false.
     */
    private void proceedToNext() {
        Intent intent_ = getIntent();
        Bundle extras_ = intent_.getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("isFromMain")) {
                this.isNewCard = extras_.getBoolean("isFromMain");
            }
            if (extras_.containsKey("isClickAdd")) {
                this.isCardRegistered = extras_.getBoolean("isClickAdd");
            }
            if (extras_.containsKey("isPointCardRegistered")) {
                this.allowEdit = extras_.getBoolean("isPointCardRegistered");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both lookups happen before any listener is set; either may be null if the layout lacks
        // that id, and that button is then left unwired.
        View view = hasViews.internalFindViewById(R.id.btn_register_card);
        View view0 = hasViews.internalFindViewById(R.id.btn_register_later);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CreditCardConfirmActivity_.this.onScanClick();
                }

            }
            );
        }
        if (view0!= null) {
            view0.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CreditCardConfirmActivity_.this.onSkipClick();
                }

            }
            );
        }
        // Runs on every content change, after both handlers are attached.
        disableAutofill();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes viewChangedNotifier_ current only for the duration of the parent's onCreate,
        // restoring the previous notifier afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier_);
        this.initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The override still notifies viewChangedNotifier_ directly, so onViewChanged runs here
        // with awsUtils and the extras already in place.
        setContentView(R.layout.activity_credit_card_confirm);
    }

    /**
     * Each variant lets the parent place the content before notifying, so the button lookups find
     * the new views.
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
     * A replaced intent re-copies the three booleans; listeners and awsUtils stay as they were.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        proceedToNext();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CreditCardConfirmActivity_.IntentBuilder_>
    {

        private android.app.Fragment platformFragment;
        private Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, CreditCardConfirmActivity_.class);
        }

        /**
         * getActivity() supplies the builder's context, and the fragment is kept so startForResult
         * can launch through it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), CreditCardConfirmActivity_.class);
            supportFragment = fragment;
        }

        /**
         * Stored under "isFromMain", which the activity reads into isNewCard.
         */
        public CreditCardConfirmActivity_.IntentBuilder_ setFromMain(boolean value) {
            return super.extra("isFromMain", value);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The priority is support fragment, then platform fragment, then Activity context,
            // then a plain start.
            if (supportFragment!= null) {
                // This branch forwards lastOptions too, so options set on the builder also apply
                // when launching from a fragment.
                supportFragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (platformFragment!= null) {
                    platformFragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // An Activity context gets the result back through onActivityResult; the final
                    // branch cannot deliver one.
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
         * Stored under "isClickAdd", which the activity reads into isCardRegistered.
         */
        public CreditCardConfirmActivity_.IntentBuilder_ setClickAdd(boolean value) {
            return super.extra("isClickAdd", value);
        }

        /**
         * Stored under "isPointCardRegistered", which the activity reads into allowEdit.
         */
        public CreditCardConfirmActivity_.IntentBuilder_ setPointCardRegistered(boolean value) {
            return super.extra("isPointCardRegistered", value);
        }

    }

}
