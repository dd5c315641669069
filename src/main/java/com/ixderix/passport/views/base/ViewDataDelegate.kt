/*
 * Marker type with no members, implemented by item delegates.
 */
package com.ixderix.passport.views.base

@Deprecated("")
interface ViewDataDelegate<Data>
