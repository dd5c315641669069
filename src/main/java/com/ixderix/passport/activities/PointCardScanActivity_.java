/*
 * Wraps PointCardScanActivity. Before the superclass onCreate runs, onCreate registers for view
 * notifications and fetches analyticsUtils, then inflates activity_point_card_scan. The
 * notification after setContentView assigns btnKeyBoard, btnBack and decoratedView from the layout
 * and calls disableAutofill, so those fields are not assigned before content is set. No extras are
 * read, there is no static intent factory, and IntentBuilder_ has only a protected no-argument
 * constructor.
 */
package com.ixderix.passport.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.app.ActivityCompat;

import com.ixderix.passport.R;
import com.ixderix.passport.utils.GoogleAnalyticsUtils_;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PointCardScanActivity_ extends PointCardScanActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is current only until super.onCreate returns, the window in
        // which init_ registers.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_point_card_scan);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // Assigned before super.onCreate, so the superclass onCreate can already use
        // analyticsUtils.
        analyticsUtils = GoogleAnalyticsUtils_.getInstance(this);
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
    public void onViewChanged(HasViews hasViews) {
        // Casting a missing view yields null, so a layout without btn_keyBoard leaves btnKeyBoard
        // null; a view of another type throws ClassCastException.
        btnKeyBoard = ((Button) hasViews.internalFindViewById(R.id.btn_keyBoard));
        btnBack = ((Button) hasViews.internalFindViewById(R.id.btn_back));
        // decoratedView is reassigned on every notification, so it always points at the view in
        // the latest content.
        decoratedView = ((DecoratedBarcodeView) hasViews.internalFindViewById(R.id.decoratedView));
        disableAutofill();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<PointCardScanActivity_.IntentBuilder_> {

        private androidx.fragment.app.Fragment supportFragment;
        private Fragment appFragment;

        protected IntentBuilder_() {
            // Passes a null context and a null intent to the base builder; the (Intent) cast
            // selects the constructor overload that takes an Intent.
            super(null, (Intent) null);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Support fragment first, then platform fragment, then an Activity context; any other
            // context uses startActivity without the request code.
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
