/*
 * Supplies a one-tab pager for the shop screen and passes the repository's shop list to the view
 * as one-shot events. observeShopInfo must be called with a fragment whose view exists, because it
 * observes through viewLifecycleOwner.
 */
package com.ixderix.passport.viewmodels

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import cn.quarovik.javelin.base.SingleLiveEvent
import com.ixderix.passport.fragments.main.shop.ShopWebFragment_
import com.ixderix.passport.models.FragmentTabModel
import com.ixderix.passport.models.response.ShopInfoResponse
import com.ixderix.passport.repositories.ApplicationRepository_

class ShopViewModel(application: Application) : AndroidViewModel(application), ViewPagerModel {

    private val applicationRepository = ApplicationRepository_.getInstance(application)

    /**
     * A map result follows its source only while it has an active observer. Until observeShopInfo
     * attaches one, this value may be null, and indexOfShop then returns -1.
     */
    private val shopInfoLiveData: LiveData<ShopInfoResponse?> =
        applicationRepository.getShopInfo().map { it }

    val shopInfoEvent = SingleLiveEvent<ShopInfoResponse>()

    fun indexOfShop(shopId: String?): Int {
        return shopInfoLiveData.value?.shops?.indexOfFirst { it.shopId == shopId } ?: -1
    }

    /**
     * position is ignored: the only tab always shows shop index 0 and takes the first shop's name,
     * or "" when none is loaded.
     */
    override fun getFragmentTab(position: Int): FragmentTabModel {
        val shopName = applicationRepository.getShopInfo().value?.shops?.firstOrNull()?.name ?: ""
        val fragment = ShopWebFragment_.FragmentBuilder_()
            .shopIndex(0)
            .build()
        return FragmentTabModel(fragment, shopName)
    }

    override val tabCount: Int get() = 1

    /**
     * Pushes the current value at once, then on every change while the fragment's view exists.
     */
    fun observeShopInfo(fragment: Fragment) {
        // This may push null when shop info has not loaded yet.
        shopInfoEvent.value = shopInfoLiveData.value
        shopInfoLiveData.observe(fragment.viewLifecycleOwner, Observer {
            shopInfoEvent.value = shopInfoLiveData.value
        })
    }

}
