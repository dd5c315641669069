/*
 * A single app-wide Guava EventBus named "AppEventBus", shared by every poster and subscriber.
 */
package com.ixderix.passport.base

import com.google.common.eventbus.EventBus

object AppEventBus : EventBus("AppEventBus")
