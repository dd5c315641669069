/*
 * Subclass of QRCodeScanActivity that injects googleAnalyticsUtils, restores footprintSaved across
 * recreation, wires the back and select buttons and offers a builder that launches it. onCreate
 * installs this instance's notifier and runs init_ before the parent's onCreate. It then restores
 * the old notifier and sets the layout, which triggers onViewChanged. footprintSaved is written to
 * the saved state under the same key that loadState reads, so the two strings must stay identical.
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

public final class QRCodeScanActivity_
    extends QRCodeScanActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Runs before super.onCreate, so the parent's onCreate already sees googleAnalyticsUtils and
     * the restored footprintSaved.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        googleAnalyticsUtils = GoogleAnalyticsUtils_.getInstance(this);
        loadState(savedInstanceState);
    }

    /**
     * The bundle is null on a fresh start, so footprintSaved keeps its field default. On
     * recreation getBoolean gives false when the key is missing.
     */
    private void loadState(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            footprintSaved = savedInstanceState.getBoolean("isResumeToFinish");
        }
    }

    /**
     * Used by the notifier for view lookups; returns null for ids not in the current layout.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Called on every content change. initViews runs only after both listeners are
     * attached.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        View view_btn_back = hasViews.internalFindViewById(R.id.btn_back);
        View view_btn_select = hasViews.internalFindViewById(R.id.btn_select);
        if (view_btn_back!= null) {
            view_btn_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCancelClick();
                }
            });
        }
        if (view_btn_select!= null) {
            view_btn_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onSelectImageClick();
                }
            });
        }
        initViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this notifier makes the registration inside init_ target this instance; the
        // previous notifier is restored right after the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called once the fields are ready; the overridden setContentView then fires
        // onViewChanged.
        setContentView(R.layout.activity_qr_code_scan);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // super runs first so the framework's view state is saved, and the flag is then added to
        // the same bundle.
        super.onSaveInstanceState(outState);
        outState.putBoolean("isResumeToFinish", footprintSaved);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies only after the parent sets the content, so the click handlers and
        // initViews run again on every content change.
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
        extends ActivityIntentBuilder<QRCodeScanActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, QRCodeScanActivity_.class);
        }

        /**
         * Same fallback order as elsewhere: support fragment, then platform fragment, then an
         * Activity via ActivityCompat, else a plain startActivity that cannot return a result.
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
    }
}
