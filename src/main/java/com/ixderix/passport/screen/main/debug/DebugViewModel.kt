/*
 * Gives a debug screen three independent actions. Each calls remove() on one NoticePref set: news,
 * popup or system info. They can be called in any order.
 */
package com.ixderix.passport.screen.main.debug

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.ixderix.passport.utils.NoticePref

class DebugViewModel(application: Application, private val noticePref: NoticePref) :
    AndroidViewModel(application) {
    fun clearNewsSet() {
        noticePref.newsSet().remove()
    }

    fun clearPopupSet() {
        noticePref.popupSet().remove()
    }

    fun clearSystemInfoSet() {
        noticePref.systemInfoSet().remove()
    }
}
