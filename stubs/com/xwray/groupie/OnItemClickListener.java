// Stand-in for groupie's com.xwray.groupie.OnItemClickListener (groupie 2.x, not served by any registry here).
package com.xwray.groupie;

import android.view.View;

import androidx.annotation.NonNull;

public interface OnItemClickListener {

    void onItemClick(@NonNull Item item, @NonNull View view);
}
