/*
 * Wraps the screen shown after a coupon is used: it reads a serialized CouponUseResponse from the
 * "response" extra, inflates activity_coupon_use_complete through data binding and passes the
 * binding to the parent. onCreate runs the parent's onCreate with viewChangedNotifier_ installed,
 * then inflates and sets the content. The resulting notification runs onViewChanged, which sets a
 * click handler on btn_back, copies the binding and calls showSessionExpiredDialog. IntentBuilder_
 * writes the "response" key that readExtras reads.
 */
package com.ixderix.passport.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixderix.passport.R;
import com.ixderix.passport.databinding.ActivityCouponUseCompleteBinding;
import com.ixderix.passport.models.response.CouponUseResponse;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CouponUseCompleteActivity_
    extends CouponUseCompleteActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Set in onCreate before setContentView and unbound in onDestroy; onViewChanged reads it
     * during that setContentView call.
     */
    private ViewDataBinding binding4;

    /**
     * Callers chain setResponse on the returned builder before starting it.
     */
    public static CouponUseCompleteActivity_.IntentBuilder_ intent(Context context) {
        return new CouponUseCompleteActivity_.IntentBuilder_(context);
    }

    private void initFromBundle(Bundle savedInstanceState) {
        // The static registration targets the current notifier, which onCreate has just switched
        // to viewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readExtras();
    }

    /**
     * Copies "response" into the inherited response field only when present, so a later intent
     * without it keeps the old value; a value of another type fails the cast.
     */
    private void readExtras() {
        Intent intent_ = getIntent();
        Bundle extras_ = intent_.getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("response")) {
                this.response = ((CouponUseResponse) extras_.getSerializable("response"));
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Null when the layout has no btn_back, in which case no listener is set.
        View view = hasViews.internalFindViewById(R.id.btn_back);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CouponUseCompleteActivity_.this.disableAutofill();
                }

            }
            );
        }
        // Valid only because binding4 is assigned before setContentView triggers this method; the
        // cast requires the binding class generated for activity_coupon_use_complete.
        binding = ((ActivityCouponUseCompleteBinding)(CouponUseCompleteActivity_.this).binding4);
        // Called on every content change, so each setContentView call reaches
        // showSessionExpiredDialog again.
        showSessionExpiredDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes viewChangedNotifier_ current during the parent's onCreate, then restores
        // whatever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier_);
        this.initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The content frame serves only as the source of layout params for inflate; attachToParent
        // false leaves attaching to setContentView.
        ViewGroup contentView_ = ((ViewGroup) internalFindViewById(android.R.id.content));
        (this).binding4 = ((DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_coupon_use_complete, contentView_, false)));
        // Passing the root's own params keeps the sizes the layout declared, and the override
        // below fires the notification.
        setContentView((this).binding4.getRoot(), (this).binding4.getRoot().getLayoutParams());
    }

    @Override
    public void onDestroy() {
        // Unbinds the binding created in onCreate before the parent's teardown.
        binding4 .unbind();
        super.onDestroy();
    }

    /**
     * All three variants call the parent first and notify second, so onViewChanged always sees the
     * new content.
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
     * Re-reads response whenever the intent is replaced; views are not refreshed, since
     * onViewChanged runs only on content changes.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readExtras();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CouponUseCompleteActivity_.IntentBuilder_>
    {

        private Fragment platformFragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, CouponUseCompleteActivity_.class);
        }

        /**
         * Stores the response under "response", the key readExtras reads.
         */
        public CouponUseCompleteActivity_.IntentBuilder_ setResponse(CouponUseResponse value) {
            return super.extra("response", value);
        }

        /**
         * The support-fragment branch passes no options bundle, while the other branches pass
         * lastOptions; only the last branch starts without a request code.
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
