package cn.quarovik.javelin.base.fragment;

import android.view.View;

/**
 * Click listener that triggers back navigation on the activity held by its fragment field.
 */
class BackButtonListener implements View.OnClickListener {

    BaseBackFragment fragment;

    @Override
    public void onClick(View view) {
        fragment.activity.onBackPressed();
    }
}
