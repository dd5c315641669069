/*
 * An empty open class marked @EBean, so AndroidAnnotations can inject it.
 */
package com.ixderix.passport.utils

import org.androidannotations.annotations.EBean

@EBean
open class AAPrefUtils
