/*
 * Supplies the per-item work for a data-binding RecyclerView adapter. createView inflates the
 * layout that getLayoutResId picks for a view type. Later, bind gets the binding for that inflated
 * view and passes it, the data and the holder's adapter position to the subclass's bindView.
 */
package com.ixderix.passport.views.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

@Deprecated("")
abstract class BaseDataBindingDelegate<Data, Binding : ViewDataBinding> : ViewDataDelegate<Data> {

    open fun <V : View> bind(viewWrapper: ViewWrapper<V>, data: Data) {
        val binding: Binding? = DataBindingUtil.bind(viewWrapper.getView())
        this.bindView(binding, data, viewWrapper.adapterPosition)
    }

    protected abstract fun bindView(binding: Binding?, data: Data, position: Int)

    /**
     * The default returns NO_ID, so items have no stable ids unless a subclass overrides this.
     */
    open fun getItemId(data: Data, position: Int): Long {
        return RecyclerView.NO_ID
    }

    open fun createView(group: ViewGroup?, viewType: Int): View {
        val inflater = LayoutInflater.from(group!!.context)
        val binding: Binding = DataBindingUtil.inflate(inflater, getLayoutResId(viewType), group, false)
        return binding.root
    }

    abstract fun getLayoutResId(viewType: Int): Int

    abstract fun getItemViewType(pos: Int): Int

}
