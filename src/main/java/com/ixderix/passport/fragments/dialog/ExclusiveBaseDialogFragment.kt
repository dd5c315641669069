/*
 * Lets only one dialog of any subclass be shown at a time: show sets a flag shared by all
 * instances and calls super only when it was clear, and onDismiss clears it again.
 */
package com.ixderix.passport.fragments.dialog

import android.content.DialogInterface
import androidx.fragment.app.FragmentManager

abstract class ExclusiveBaseDialogFragment : BaseDialogFragment() {

    private var viewCache: HashMap<*, *>? = null

    override fun clearViewCache() {
        viewCache?.let { it.clear() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        showing = false
    }

    override fun show(manager: FragmentManager, tag: String?) {
        if (!showing) {
            showing = true
            super.show(manager, tag)
        }
    }

    companion object {
        private var showing = false
    }
}
