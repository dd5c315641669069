/*
 * Subclass of BrandSearchFragment that copies the url argument into its field and runs initViews
 * once the view exists. onCreate installs this instance's notifier, registers the fragment as its
 * listener, then restores the previous notifier. onViewCreated later fires that notifier, which
 * calls onViewChanged. FragmentBuilder_ stores url in the arguments bundle and builds an instance
 * of this subclass.
 */
package com.ixderix.passport.fragments.main.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import org.androidannotations.api.builder.FragmentBuilder
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class BrandSearchFragment_ : BrandSearchFragment(), HasViews, OnViewChangedListener {
    private var contentView_: View? = null

    private val onViewChangedNotifier_ = OnViewChangedNotifier()

    override fun onCreate(savedInstanceState: Bundle?) {
        // init_ registers on whichever notifier is current, so the swap must wrap init_. Restoring
        // the previous notifier afterwards leaves the one used by other components unchanged.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        init_(savedInstanceState)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    private fun init_(savedInstanceState: Bundle?) {
        injectFragmentArguments_()
        OnViewChangedNotifier.registerOnViewChangedListener(this)
    }

    private fun injectFragmentArguments_() {
        val args = arguments
        if (args != null) {
            // When the key is absent, url keeps its current value, which is null on a new
            // instance.
            if (args.containsKey("url")) {
                url = args.getString("url")
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState)
        return contentView_
    }

    override fun onDestroyView() {
        super.onDestroyView()

        contentView_ = null
    }

    /**
     * Returns null before onCreateView and after onDestroyView, because contentView_ is only set
     * between them.
     */
    override fun <T : View> internalFindViewById(resId: Int): T? {
        return contentView_?.findViewById<T>(resId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    override fun onViewChanged(hasViews: HasViews) {

        initViews()
    }

    class FragmentBuilder_ : FragmentBuilder<FragmentBuilder_, BrandSearchFragment>() {

        override fun build(): BrandSearchFragment {

            val fragment_ = BrandSearchFragment_()
            fragment_.arguments = args
            return fragment_
        }

        fun url(url: String): FragmentBuilder_ {
            args.putString("url", url)
            return this
        }
    }

}
