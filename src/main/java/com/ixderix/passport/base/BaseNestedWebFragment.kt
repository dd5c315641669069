/*
 * A web fragment that inflates the nested web view layout and passes that view to initViews before
 * returning it.
 */
package com.ixderix.passport.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixderix.passport.R

open class BaseNestedWebFragment : BaseWebFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.layout_nested_webview, container, false)

        // initViews runs before onCreateView returns, so the fragment's own view is not yet set
        // while it runs.
        initViews(v)
        return v
    }
}
