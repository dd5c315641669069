// Stand-in for groupie's com.xwray.groupie.Group (groupie 2.x, not served by any registry here):
// a block of adapter items. Only Item implements it in this app.
package com.xwray.groupie;

import androidx.annotation.NonNull;

public interface Group {

    int getItemCount();

    @NonNull
    Item getItem(int position);

    int getPosition(@NonNull Item item);
}
