/*
 * View model for point card registration that adds nothing beyond its base class.
 */
package com.ixderix.passport.screen.pointcard

import android.app.Application
import com.ixderix.passport.base.activity.BaseHandleActivityViewModel

class PointCardRegistrationViewModel(
    application: Application
) : BaseHandleActivityViewModel(
    application
)
