/*
 * Concrete generic subclass of CommonBindingRecyclerViewAdapter that adds no members.
 */
package com.ixderix.passport.base.recyclerview;

public final class CommonBindingRecyclerViewAdapter_<Data> extends CommonBindingRecyclerViewAdapter<Data> {
}
