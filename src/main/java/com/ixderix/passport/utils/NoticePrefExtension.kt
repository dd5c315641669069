/*
 * Adds one id to a stored id set in NoticePref and writes back only when the id is new.
 */
package com.ixderix.passport.utils

fun NoticePref.addNewsId(newsId: String) {
    // toMutableSet copies the stored set, so the new id goes into a fresh set that is then put
    // back whole.
    val newsIdSet = newsSet().get().toMutableSet()
    if (!newsIdSet.contains(newsId)) {
        newsIdSet.add(newsId)
        newsSet().put(newsIdSet)
    }
}

fun NoticePref.addSystemInfoId(infoId: String) {
    val systemInfoIdSet = systemInfoSet().get().toMutableSet()
    if (!systemInfoIdSet.contains(infoId)) {
        systemInfoIdSet.add(infoId)
        systemInfoSet().put(systemInfoIdSet)
    }
}

fun NoticePref.addPopupId(popupId: String) {
    val popupIdSet = popupSet().get().toMutableSet()
    if (!popupIdSet.contains(popupId)) {
        popupIdSet.add(popupId)
        popupSet().put(popupIdSet)
    }
}
