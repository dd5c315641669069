/*
 * Subclass of ProvisionalCardConfirmActivity that fills in its fields, wires its two buttons and
 * supplies a builder that starts it. onCreate installs this instance's notifier and runs init_ to
 * register itself, set analyticsUtils and read the cardNumber extra. It then calls the parent's
 * onCreate, restores the previous notifier and sets the layout. Setting the layout fires
 * onViewChanged, which attaches the register and cancel click handlers and then calls
 * disableAutofill. setIntent reloads cardNumber from any later intent.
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

public final class ProvisionalCardConfirmActivity_
    extends ProvisionalCardConfirmActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that every setContentView overload calls, so onViewChanged runs again
     * after each content change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Entry point for callers; the returned builder's cardNumber method stores the extra under the
     * same key that loadExtras reads.
     */
    public static ProvisionalCardConfirmActivity_.IntentBuilder_ intent(Context context) {
        return new ProvisionalCardConfirmActivity_.IntentBuilder_(context);
    }

    /**
     * Runs before super.onCreate, so analyticsUtils and cardNumber are set by the time the
     * parent's onCreate runs.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        analyticsUtils = GoogleAnalyticsUtils_.getInstance(this);
        loadExtras();
    }

    /**
     * Reads cardNumber only when the key exists, so a missing extras bundle or missing key leaves
     * the current value unchanged; a key present with a null value sets the field to null.
     */
    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("cardNumber")) {
                cardNumber = extras_.getString("cardNumber");
            }
        }
    }

    /**
     * Lets the notifier look up views through the activity; findViewById returns null when the id
     * is not in the current content.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Either lookup is null if the layout lacks that id, and the checks below then skip that
        // handler instead of throwing.
        View view_btn_register = hasViews.internalFindViewById(R.id.button_register);
        View view_btn_cancel = hasViews.internalFindViewById(R.id.button_cancel);
        if (view_btn_register!= null) {
            view_btn_register.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRegisterClick();
                }
            });
        }
        if (view_btn_cancel!= null) {
            view_btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onNotRegisterClick();
                }
            });
        }
        // Runs after the handler setup, once per setContentView call.
        disableAutofill();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps the static current notifier, so the registerOnViewChangedListener
        // call in init_ attaches this activity to its own notifier; the returned previous notifier
        // is put back after super.onCreate so other instances keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set last, after the fields are loaded, so onViewChanged already sees cardNumber and
        // analyticsUtils.
        setContentView(R.layout.activity_provisional_card_confirm);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the parent has installed the layout, so the lookups in onViewChanged
        // find the new views.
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
        // Re-reads the extras so a replacing intent updates cardNumber; a key absent from the new
        // intent keeps its old value.
        super.setIntent(newIntent);
        loadExtras();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ProvisionalCardConfirmActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ProvisionalCardConfirmActivity_.class);
        }

        public ProvisionalCardConfirmActivity_.IntentBuilder_ cardNumber(String cardNumber) {
            return super.extra("cardNumber", cardNumber);
        }

        /**
         * Tries the support fragment first, then the platform fragment, then an Activity context
         * via ActivityCompat, so the result reaches whichever caller started it. A plain Context
         * can't receive results, so that case falls back to startActivity and requestCode is
         * dropped. The support-fragment path passes no lastOptions.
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
            // Returned so the caller can chain follow-up steps on the same context.
            return new PostActivityStarter(context);
        }
    }
}
