package cn.quarovik.javelin.base.fragment;

import android.content.DialogInterface;

import cn.quarovik.javelin.base.BaseAppCompatActivity;

/**
 * Dialog click listener that finishes the activity it holds, whichever button triggered it.
 */
class FinishClickListener implements DialogInterface.OnClickListener {

    BaseAppCompatActivity activity;

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.finish();
    }
}
