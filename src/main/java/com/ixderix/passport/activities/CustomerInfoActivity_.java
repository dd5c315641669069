/*
 * Subclass of CustomerInfoActivity that sets the Cognito helper, inflates activity_customer_info
 * through data binding and hands the binding to the parent before calling its initViews. onCreate
 * swaps in this activity's own notifier so that init_ registers the activity with it. It restores
 * the previous notifier once super.onCreate returns. Setting the inflated root as content fires
 * the notifier, which runs onViewChanged. The binding field is shared by onCreate, onViewChanged
 * and onDestroy, and the static intent method builds a launch intent from a support fragment's
 * host activity.
 */
package com.ixderix.passport.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.ixderix.passport.R;
import com.ixderix.passport.databinding.ActivityCustomerInfoBinding;
import com.ixderix.passport.utils.AWSCognitoUtils_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CustomerInfoActivity_
    extends CustomerInfoActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds the inflated layout's binding from onCreate until onDestroy unbinds it; onViewChanged
     * casts it to ActivityCustomerInfoBinding.
     */
    private ViewDataBinding binding;

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    /**
     * Runs before super.onCreate, so awsCognitoUtils is already set when the parent's onCreate
     * executes; the static registration targets whichever notifier is current, which onCreate has
     * just made onViewChangedNotifier_.
     */
    private void init_(Bundle savedInstanceState) {
        awsCognitoUtils = AWSCognitoUtils_.getInstance(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // binding is assigned in onCreate before setContentView fires this callback, so the cast
        // sees the inflated binding; a content change made before that assignment would hand null
        // to dataBinding.
        dataBinding = ((ActivityCustomerInfoBinding) binding);
        initViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        ViewGroup contentView = ((ViewGroup) internalFindViewById(android.R.id.content));
        // attachToRoot is false, so the root gets layout params from contentView but is attached
        // only by the setContentView call below, which also triggers onViewChanged.
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_customer_info, contentView, false);
        setContentView(binding.getRoot(), binding.getRoot().getLayoutParams());
    }

    @Override
    public void onDestroy() {
        // Unbinds while the activity is still intact, before the parent's own teardown runs.
        binding.unbind();
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so any content change reruns onViewChanged and
        // with it initViews.
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private androidx.fragment.app.Fragment supportFragment;
        private android.app.Fragment platformFragment;

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context, so the fragment must already be
            // attached when the builder is created.
            super(fragment.getActivity(), CustomerInfoActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The only constructor sets supportFragment, so this branch is always taken.
            // lastOptions is forwarded on this path as well.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode, lastOptions);
            } else
            if (platformFragment!= null) {
                platformFragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
