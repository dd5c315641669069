/*
 * Exposes the code of the event's call wrapper, or null when the event has no wrapper.
 */
package com.ixderix.passport.apis.values

val AppNetWorkErrorEvent.callCode get() = this.dataCallWrapper?.code
