/*
 * Wraps PointCardConfirmActivity with startup wiring and a typed launcher. onCreate makes this
 * instance's notifier the current one, then copies the "isFromMain" and "isClickAdd" extras into
 * isNewCard and isCardRegistered. It then runs the superclass onCreate, restores the previous
 * notifier and inflates activity_point_card_confirm. Each setContentView variant notifies
 * listeners after setting content, which calls onViewChanged to bind the two buttons and call
 * showSessionExpiredDialog. IntentBuilder_ writes the same two keys that launchScanner reads back,
 * and starts the screen from a Context or a support Fragment.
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

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PointCardConfirmActivity_ extends PointCardConfirmActivity implements HasViews, OnViewChangedListener {

    /**
     * Belongs to this instance alone; onViewChanged is reached through it only because init_
     * registers this activity while it is the current notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this notifier current lets the registration in init_ attach to it; the returned
        // notifier is put back once super.onCreate returns, so anything registering later goes to
        // the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras are already copied into isNewCard and
        // isCardRegistered before any superclass onCreate code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the previous notifier is restored; the override below notifies
        // onViewChangedNotifier_ directly, so onViewChanged still fires here.
        setContentView(R.layout.activity_point_card_confirm);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        launchScanner();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
        super.setIntent(newIntent);
        // Re-reads the new intent's extras; only keys present in it overwrite fields, so a new
        // intent without "isClickAdd" leaves isCardRegistered as it was.
        launchScanner();
    }

    private void launchScanner() {
        // getExtras returns null for an intent with no extras, hence the guard; both fields then
        // keep their current values.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("isFromMain")) {
                // Example: intent(ctx).setFromMain(true) puts isFromMain=true, so isNewCard
                // becomes true, while isCardRegistered is untouched because its key is absent.
                isNewCard = extras_.getBoolean("isFromMain");
            }
            if (extras_.containsKey("isClickAdd")) {
                isCardRegistered = extras_.getBoolean("isClickAdd");
            }
        }
    }

    public static PointCardConfirmActivity_.IntentBuilder_ intent(Context context) {
        return new PointCardConfirmActivity_.IntentBuilder_(context);
    }

    public static PointCardConfirmActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new PointCardConfirmActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // internalFindViewById returns null for an id missing from the current layout, so each
        // binding below is skipped rather than throwing.
        View registerCard = hasViews.internalFindViewById(R.id.btn_register_card);
        View registerLater = hasViews.internalFindViewById(R.id.btn_register_later);
        if (registerCard!= null) {
            // A click on btn_register_card calls disableAutofill, and one on btn_register_later
            // calls onManualInputClick.
            registerCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PointCardConfirmActivity_.this.disableAutofill();
                }
            });
        }
        if (registerLater!= null) {
            registerLater.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PointCardConfirmActivity_.this.onManualInputClick();
                }
            });
        }
        // Runs on every notification, after the listeners are bound, so a later setContentView
        // call would show it again.
        showSessionExpiredDialog();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<PointCardConfirmActivity_.IntentBuilder_> {

        private Fragment supportFragment;
        private android.app.Fragment appFragment;

        public IntentBuilder_(Context context) {
            super(context, PointCardConfirmActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the builder context, and the fragment is kept
            // so startForResult starts through it and the result returns to the fragment.
            super(fragment.getActivity(), PointCardConfirmActivity_.class);
            supportFragment = fragment;
        }

        public PointCardConfirmActivity_.IntentBuilder_ setFromMain (boolean isFromMain) {
            return super.extra("isFromMain", isFromMain);
        }

        public PointCardConfirmActivity_.IntentBuilder_ setClickAdd (boolean isClickAdd) {
            return super.extra("isClickAdd", isClickAdd);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Dispatch order is support fragment, then platform fragment, then an Activity
            // context; any other context falls back to startActivity, which takes no request code,
            // so no result is delivered.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (appFragment!= null) {
                    appFragment.startActivityForResult(intent, requestCode, lastOptions);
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
