/*
 * Exposes one method to WebView JavaScript; it logs the received string and stores it in a
 * companion field shared by all instances.
 */
package com.ixderix.passport.views

import android.webkit.JavascriptInterface
import timber.log.Timber

class JSActionInterface {

    companion object {
        private var canMove:String? = null
    }

    @JavascriptInterface
    fun isCanHtmlHorizationMove(isCanMove: String){
        Timber.d("isCanMove:"+isCanMove)
        canMove = isCanMove
    }
}
