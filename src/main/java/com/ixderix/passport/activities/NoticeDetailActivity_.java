/*
 * Subclass of NoticeDetailActivity that reads the launch extras into isModal and message, builds
 * the screen from a data-binding layout, and then looks up the views and hands control to
 * initViews. In onCreate, init_ runs while this activity's notifier is installed as the current
 * one, so its listener registration lands on that notifier; the previous notifier is restored
 * after super.onCreate. Each setContentView overload fires the notifier, which calls
 * onViewChanged. IntentBuilder_ starts the screen from an androidx fragment and stores the same
 * two extras that are read back here.
 */
package com.ixderix.passport.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.ixderix.passport.R;
import com.ixderix.passport.databinding.ActivityNoticeDetailBinding;
import com.ixderix.passport.models.MessageModel;
import com.ixderix.passport.utils.GoogleAnalyticsUtils_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NoticeDetailActivity_
    extends NoticeDetailActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
    /**
     * Assigned in onCreate before setContentView, because onViewChanged casts it into dataBinding;
     * it is released in onDestroy.
     */
    private ViewDataBinding binding;

    /**
     * The builder takes the fragment's host activity as its context.
     */
    public static com.ixderix.passport.activities.NoticeDetailActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new com.ixderix.passport.activities.NoticeDetailActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this activity's notifier and keeps the old one, so init_'s registration goes to
        // this notifier; the old one is put back right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflate the data-binding layout against the content frame, then attach its root
        ViewGroup contentView = ((ViewGroup)(internalFindViewById(android.R.id.content)));
        // Passing the content frame as parent with attachToRoot false gives the root layout params
        // for that frame without adding it yet.
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_notice_detail, contentView, false);
        // This overload triggers onViewChanged, which needs binding to be assigned on the line
        // above.
        setContentView(binding.getRoot(), binding.getRoot().getLayoutParams());
    }

    @Override
    public void onDestroy() {
        // Unbinds before super.onDestroy, while the activity is still intact.
        binding.unbind();
        super.onDestroy();
    }

    /**
     * Runs before super.onCreate, so analyticsUtils, isModal and message are already set when the
     * parent's onCreate runs.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.analyticsUtils = GoogleAnalyticsUtils_.getInstance(this);
        loadWebContent();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content change runs onViewChanged again, so the view fields and initViews follow
        // whichever layout was set last.
        notifier.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        notifier.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier.notifyViewChanged(((HasViews) this));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T)(findViewById(id)));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are looked up through the supplied HasViews; an id missing from the layout leaves
        // its field null.
        textTime = ((TextView) hasViews.internalFindViewById(R.id.text_published));
        layoutNative = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_native));
        layoutWeb = ((FrameLayout) hasViews.internalFindViewById(R.id.layout_web));
        dataBinding = ((ActivityNoticeDetailBinding) binding);
        // Called only after every view field and dataBinding has been assigned.
        initViews();
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Reads the extras again from the replacement intent; keys absent from it keep their old
        // field values.
        super.setIntent(newIntent);
        loadWebContent();
    }

    // Copies the intent extras into the activity's fields
    private void loadWebContent() {
        final Bundle args_ = getIntent().getExtras();
        // With no extras, both fields stay as they were. Example: extras holding only
        // fromNoticeDialog=true set isModal to true and leave message unchanged.
        if (args_!= null) {
            if (args_.containsKey("fromNoticeDialog")) {
                this.isModal = args_.getBoolean("fromNoticeDialog");
            }
            if (args_.containsKey("message")) {
                // The stored value must be a MessageModel, or this cast throws.
                this.message = ((MessageModel) args_.getSerializable("message"));
            }
        }
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<com.ixderix.passport.activities.NoticeDetailActivity_.IntentBuilder_>
    {

        private android.app.Fragment platformFragment;
        private Fragment fragment;

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context used by the fallback branches and
            // by PostActivityStarter.
            super(fragment.getActivity(), NoticeDetailActivity_.class);
            this.fragment = fragment;
        }

        public com.ixderix.passport.activities.NoticeDetailActivity_.IntentBuilder_ setMessage(MessageModel message) {
            return super.extra("message", message);
        }

        public com.ixderix.passport.activities.NoticeDetailActivity_.IntentBuilder_ setFromNoticeDialog(boolean fromNoticeDialog) {
            return super.extra("fromNoticeDialog", fromNoticeDialog);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (platformFragment!= null) {
                    platformFragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-activity context cannot receive a result, so the request code is
                        // not used here.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
