/*
 * Serializable wrapper for a possibly null list of point expirations.
 */
package com.ixderix.passport.models

import com.ixderix.passport.models.response.DMPointExpiration
import java.io.Serializable

class ExpirePointListModel(val expiredList: List<DMPointExpiration>?) : Serializable
