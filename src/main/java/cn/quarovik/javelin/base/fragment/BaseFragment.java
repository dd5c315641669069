/*
 * Tracks whether a fragment is really visible to the user by combining lifecycle callbacks,
 * hide/show and the user-visible hint. Changes are reported through onFragmentVisible and
 * onFragmentInvisible, plus onFirstVisible once per created view. Every path ends in
 * updateVisibility, which drops repeated states, cascades changes to visible child BaseFragments
 * and tells the activity's BackPressHandler which fragment is current. The first visible report
 * for a view is posted to the main thread through postLazyLoad instead of running inline. The
 * boolean fields are shared state that callbacks set before calling in, and two of them are saved
 * and restored across recreation.
 */
package cn.quarovik.javelin.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.quarovik.javelin.base.BackPressHandler;
import cn.quarovik.javelin.base.BaseAppCompatActivity;
import cn.quarovik.javelin.util.LogUtils;

import java.util.List;

import org.androidannotations.annotations.EFragment;

@EFragment
public class BaseFragment extends Fragment {

    /**
     * Set in onCreate only when the hosting activity implements BackPressHandler. When it is null,
     * visibility changes skip the back-press notification.
     */
    protected BackPressHandler backPressHandler;
    /**
     * Cast in onAttach and cleared in onDetach, so it is null outside the attached period.
     */
    protected BaseAppCompatActivity activity;
    /**
     * True when the fragment was not visible at pause. It stops onResume and onActivityCreated
     * from reporting it visible, and it is saved across recreation.
     */
    private boolean invisibleWhenLeave;
    /**
     * Records a true hint that arrived before the fragment was resumed, so onActivityCreated can
     * still dispatch it. It is reset in onDestroyView.
     */
    private boolean hintPending;
    /**
     * Starts true so the first onActivityCreated always runs its checks. After that, or after a
     * restore, pager-tagged fragments return early there.
     */
    private boolean compatReplace = true;
    /**
     * Last visibility passed to the callbacks; updateVisibility compares against it to drop
     * repeats.
     */
    private boolean visible;
    /**
     * True until onFirstVisible has run for the current view. While it is true, only a posted
     * visible dispatch can proceed.
     */
    private boolean needsInit = true;
    /**
     * When false, the next change is reported for this fragment only and is not cascaded.
     * Lifecycle callbacks clear it because child fragments receive those callbacks themselves.
     */
    private boolean dispatched;
    private Handler handler;
    /**
     * Bundle from onCreate, handed to onFirstVisible; it is null for a fresh fragment.
     */
    private Bundle savedState;

    private void dispatchVisibility(boolean visible) {
        // Before the first visible report, a hide does nothing and a show is deferred to the main
        // thread. After that, each change goes straight to updateVisibility.
        if (needsInit) {
            // 如果需要初始化，那么只在变成可见的时候允许初始化
            if (visible) {
                postLazyLoad();
            }
        } else {
            updateVisibility(visible);
        }
    }

    private boolean isFragmentVisible(Fragment fragment) {
        return !fragment.isHidden() && fragment.getUserVisibleHint();
    }

    private void updateVisibility(boolean visible) {
        // A repeated state fires no callback, but it does arm dispatched so later changes cascade
        // to children.
        if (this.visible == visible) {
            dispatched = true;
            return;
        }
        this.visible = visible;

        // Example: a pager page whose hint turns false arrives here with dispatched true, so each
        // visible child BaseFragment is also told it is invisible.
        if (dispatched) {
            // Returns before the callbacks below when the fragment is no longer added, since the
            // child fragment manager is not usable then.
            if (!isAdded()) {
                return;
            }
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    // Hidden children, and children with a false hint, are left alone; their own
                    // state already keeps them invisible.
                    if (fragment instanceof BaseFragment && isFragmentVisible(fragment)) {
                        ((BaseFragment) fragment).updateVisibility(visible);
                    }
                }
            }
        } else {
            dispatched = true;
        }

        if (visible) {
            onFragmentVisible();
            // onFirstVisible runs once per view, because only onDestroyView sets needsInit back to
            // true.
            if (needsInit) {
                needsInit = false;
                onFirstVisible(savedState);
            }
        } else {
            onFragmentInvisible();
        }
    }

    private void postLazyLoad() {
        // Posting delays the first visible report until the current lifecycle callback has
        // returned.
        getHandler().post(new Runnable() {

            @Override
            public void run() {
                updateVisibility(true);
            }
        });
    }

    private Handler getHandler() {
        if (handler == null) {
            // Created lazily on the main looper, so posted work always runs on the UI thread.
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }


    protected void onFragmentVisible() {
        LogUtils.log(this);
        // Tells the host that this fragment is now current for back presses. onFragmentInvisible
        // passes null to release it.
        if (backPressHandler != null) {
            backPressHandler.handleBackPress(this);
        }
    }

    /**
     * 视图创建后第一次可见时调用一次
     */
    protected void onFirstVisible(@Nullable Bundle savedInstanceState) {
    }

    protected void onFragmentInvisible() {
        LogUtils.log(this);
        if (backPressHandler != null) {
            backPressHandler.handleBackPress(null);
        }
    }

    public boolean shouldInterceptBack() {
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.log(this);
        // The tag prefix is the one FragmentPagerAdapter gives its pages. After the first pass, or
        // after a restore, such fragments return here and rely on the other callbacks.
        if (!compatReplace && getTag() != null && getTag().startsWith("android:switcher:")) {
            return;
        }
        if (compatReplace) {
            compatReplace = false;
        }
        // Reports visible only when the fragment was not left invisible at pause, is not hidden,
        // is hinted visible now or earlier, and is top-level or inside a visible parent.
        if (!invisibleWhenLeave && !isHidden()) {
            if (getUserVisibleHint() || hintPending) {
                if ((getParentFragment() != null && isFragmentVisible(getParentFragment())) || getParentFragment() == null) {
                    // Cleared so this lifecycle-driven report does not cascade to children, which
                    // run their own onActivityCreated.
                    dispatched = false;
                    dispatchVisibility(true);
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtils.log(this);
        // The host must be a BaseAppCompatActivity; any other context fails here with a
        // ClassCastException.
        activity = (BaseAppCompatActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.log(this);
        // Restores the flags written by onSaveInstanceState and keeps the bundle for
        // onFirstVisible.
        if (savedInstanceState != null) {
            savedState = savedInstanceState;
            invisibleWhenLeave = savedInstanceState.getBoolean("state_invisible_when_leave");
            compatReplace = savedInstanceState.getBoolean("state_compat_replace");
        }

        if (getActivity() instanceof BackPressHandler) {
            backPressHandler = (BackPressHandler) getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.log(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.log(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //restore lifecycle flag to initial values
        needsInit = true;
        hintPending = false;
        LogUtils.log(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.log(this);
        activity = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding always dispatches. Showing dispatches only when resumed; otherwise it clears
        // invisibleWhenLeave so that a later onResume can report the fragment visible.
        if (hidden || isResumed()) {
            if (hidden) {
                dispatchVisibility(false);
            } else {
                // A show is posted rather than applied inline, matching the lazy first-visible
                // path.
                postLazyLoad();
            }
        } else {
            invisibleWhenLeave = false;
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogUtils.log(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a fragment that is currently shown reports invisible on pause. One that is already
        // invisible is flagged, so onResume leaves it invisible.
        if (visible && isFragmentVisible(this)) {
            dispatched = false;
            invisibleWhenLeave = false;
            updateVisibility(false);
        } else {
            invisibleWhenLeave = true;
        }
        LogUtils.log(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.log(this);
        // Before the first visible report, resuming does nothing; the first report comes from
        // onActivityCreated, setUserVisibleHint or onHiddenChanged.
        if (!needsInit) {
            if (!visible && !invisibleWhenLeave && isFragmentVisible(this)) {
                dispatched = false;
                updateVisibility(true);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";
        // Stores the hidden flag together with the two flags that onCreate reads back.
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
        outState.putBoolean("state_invisible_when_leave", invisibleWhenLeave);
        outState.putBoolean("state_compat_replace", compatReplace);
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.log(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.log(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Acts at once only when resumed, or when detached and becoming visible. Otherwise a true
        // hint is remembered in hintPending for onActivityCreated.
        if ((isResumed() || (isDetached() && isVisibleToUser))) {
            if (!visible && isVisibleToUser) {
                // A first visible hint still goes through dispatchVisibility, so it is posted like
                // every first appearance.
                if (needsInit) {
                    dispatchVisibility(true);
                } else {
                    updateVisibility(true);
                }
            } else if (visible && !isVisibleToUser) {
                updateVisibility(false);
            }
        } else if (isVisibleToUser) {
            invisibleWhenLeave = false;
            hintPending = true;
        }
    }
}
