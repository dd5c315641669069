/*
 * Subclass of RankUpProgramBenefitUseCompleteActivity that reads the benefit extra, inflates its
 * layout through data binding and wires the back button. onCreate registers the listener in init_
 * under this instance's notifier, runs the parent's onCreate and restores the previous notifier.
 * It then inflates viewDataBinding and sets its root as the content. That setContentView fires
 * onViewChanged, which attaches the handler, assigns binding and calls showSessionExpiredDialog.
 * The binding is released in onDestroy, and setIntent reloads benefit.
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
import com.ixderix.passport.databinding.ActivityRankUpProgramBenefitUseCompleteBinding;
import com.ixderix.passport.models.BenefitModel;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RankUpProgramBenefitUseCompleteActivity_
    extends RankUpProgramBenefitUseCompleteActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Created in onCreate before setContentView and kept until onDestroy unbinds it.
     */
    private ViewDataBinding viewDataBinding;

    /**
     * The returned builder's benefit method writes the extra that loadExtras reads.
     */
    public static RankUpProgramBenefitUseCompleteActivity_.IntentBuilder_ intent(Context context) {
        return new RankUpProgramBenefitUseCompleteActivity_.IntentBuilder_(context);
    }

    /**
     * Runs before super.onCreate, so benefit is set by the time the parent's onCreate runs.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
    }

    /**
     * benefit changes only when the key is present; the value is cast from getSerializable, so
     * anything other than a BenefitModel under that key throws ClassCastException.
     */
    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("benefit")) {
                benefit = ((BenefitModel) extras_.getSerializable("benefit"));
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Null if the layout has no btn_back, in which case no handler is set.
        View view_btn_back = hasViews.internalFindViewById(R.id.btn_back);
        if (view_btn_back!= null) {
            view_btn_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicking btn_back calls disableAutofill.
                    disableAutofill();
                }
            });
        }
        // Assigned before the call below, so that method already sees binding set; viewDataBinding
        // is non-null here because onCreate assigns it before calling setContentView.
        binding = ((ActivityRankUpProgramBenefitUseCompleteBinding) viewDataBinding);
        showSessionExpiredDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap sends the registration in init_ to this instance's notifier; the previous
        // notifier returns once the parent's onCreate finishes.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The content frame serves only as the parent for layout params; attachToParent is false,
        // and setContentView attaches the root.
        ViewGroup contentView = ((ViewGroup) internalFindViewById(android.R.id.content));
        viewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_rank_up_program_benefit_use_complete, contentView, false);
        setContentView(viewDataBinding.getRoot(), viewDataBinding.getRoot().getLayoutParams());
    }

    @Override
    public void onDestroy() {
        // Unbinds before super.onDestroy so the binding's listeners go while the activity is still
        // whole.
        viewDataBinding.unbind();
        super.onDestroy();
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
        // A new intent replaces benefit only if it carries the key.
        loadExtras();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<RankUpProgramBenefitUseCompleteActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RankUpProgramBenefitUseCompleteActivity_.class);
        }

        public RankUpProgramBenefitUseCompleteActivity_.IntentBuilder_ benefit(BenefitModel benefit) {
            return super.extra("benefit", benefit);
        }

        /**
         * Result goes to the support fragment, platform fragment or Activity, tried in that order;
         * a plain Context just starts the screen.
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
