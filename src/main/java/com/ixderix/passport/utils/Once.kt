/*
 * Runs a tagged Runnable at most once per host object in memory. forHost hands back the shared
 * Once for a host, keyed by the host's hash code and holding the host only weakly, and executeOnce
 * records each tag it has run in that instance's set. AppOnce overrides executeOnce to record tags
 * as boolean SharedPreferences flags instead.
 */
package com.ixderix.passport.utils

import android.content.SharedPreferences
import java.lang.ref.WeakReference

/**
 * A class for executing something only once for each host object.
 */
open class Once private constructor(host: Any?) {

    companion object {
        /**
         * Keyed by hashCode(), so hosts with equal hash codes share one instance and its tags.
         */
        private val instancesByHost = HashMap<Int, Once>()
        private val hashCodesByClass = HashMap<String, Set<Int>>()

        fun forHost(host: Any): Once {
            recordHost(host)
            // Dropping instances whose host has been collected first means a new host that reuses
            // a dead host's hash code does not inherit its tags.
            instancesByHost.values.removeAll { it.host.get() == null }
            val hash = host.hashCode()
            return instancesByHost.getOrPut(hash) {
                Once(host)
            }
        }

        private fun recordHost(host: Any) {
            val clazz = host.javaClass.name
            val hash = host.hashCode()
            // an existing set is copied, a new one is registered in the map
            val hashCodes = hashCodesByClass[clazz]?.toMutableSet()
                ?: HashSet<Int>().also { hashCodesByClass[clazz] = it }
            hashCodes.add(hash)
        }
    }

    private var host: WeakReference<Any> = WeakReference(host)
    private val tags = HashSet<String>()

    open fun executeOnce(tag: String, runnable: Runnable): OnceNg {
        val result = executeOnce(tags, tag, runnable)
        return OnceNg(this, result)
    }

    class OnceNg(private val once: Once, private val executed: Boolean)

    /**
     * The tag is recorded before the runnable runs, so a runnable that throws still counts as
     * done. For example, the first call with "intro" runs it and returns true, and a second call
     * with "intro" returns false.
     */
    private fun executeOnce(tags: MutableSet<String>, tag: String, runnable: Runnable): Boolean {
        if (!tags.contains(tag)) {
            tags.add(tag)
            runnable.run()
            return true
        }
        return false
    }

    private class AppOnce protected constructor() : Once(null) {
        private lateinit var preferences: SharedPreferences

        override fun executeOnce(tag: String, runnable: Runnable): OnceNg {
            var executed = false
            // The flag is written with apply() before the runnable runs, and it stays set across
            // app launches.
            if (!preferences.getBoolean(tag, false)) {
                executed = true
                preferences.edit().putBoolean(tag, true).apply()
                runnable.run()
            }
            return OnceNg(this, executed)
        }

        companion object
    }
}
