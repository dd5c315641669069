/*
 * Holds the state behind a three-tab search pager: it exposes item, service and shop LiveData from
 * the application repository, turns raw item and service results into sectioned lists, and narrows
 * those lists by keyword. showItemResults and showServiceResults pick one shop's entries, group
 * them under header rows, cache the grouped list and post it. filterItems and filterServices work
 * only from that cache, so they yield nothing until a show call has run.
 */
package com.ixderix.passport.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.fragment.app.FragmentActivity
import android.text.TextUtils

import cn.quarovik.javelin.base.SingleLiveEvent
import cn.quarovik.javelin.base.ViewModelFactory

import com.ixderix.passport.R
import com.ixderix.passport.fragments.main.search.BrandSearchFragment_
import com.ixderix.passport.fragments.main.search.ItemSearchFragment_
import com.ixderix.passport.fragments.main.search.ServiceSearchFragment_
import com.ixderix.passport.models.FragmentTabModel
import com.ixderix.passport.models.ItemModel
import com.ixderix.passport.models.ItemSearchEntity
import com.ixderix.passport.models.ServiceModel
import com.ixderix.passport.models.ServiceSearchEntity
import com.ixderix.passport.models.response.ShopInfoResponse
import com.ixderix.passport.repositories.ApplicationRepository
import com.ixderix.passport.repositories.ApplicationRepository_
import com.google.common.collect.Lists

class SearchViewModel : AndroidViewModel, ViewPagerModel {

    companion object {
        fun obtain(activity: FragmentActivity): SearchViewModel {
            // Scoping to the activity's ViewModelStore means every fragment of that activity that
            // asks through obtain gets the same instance, so the tabs share cached results.
            return ViewModelProvider(activity, ViewModelFactory.getInstance(activity.application))
                .get(SearchViewModel::class.java)
        }
    }

    private lateinit var applicationRepository: ApplicationRepository

    // Variable

    val itemModel: LiveData<ItemModel>
    val serviceModel: LiveData<ServiceModel>
    val shopInfo: LiveData<ShopInfoResponse?>

    /**
     * On this path all three read-only LiveData come from the repository singleton, and the search
     * LiveData keep their empty initial holders.
     */
    constructor(application: Application) : super(application) {
        applicationRepository = ApplicationRepository_.getInstance(application)
        // Init Livedata
        itemModel = applicationRepository.getItemModel()
        serviceModel = applicationRepository.getServiceModel()
        shopInfo = applicationRepository.getShopInfo()
    }

    constructor(
        application: Application,
        repository: ApplicationRepository,
        itemSearchData: MutableLiveData<List<ItemSearchEntity>>,
        serviceSearchData: MutableLiveData<List<ServiceSearchEntity>>,
        itemModel: LiveData<ItemModel>,
        serviceModel: LiveData<ServiceModel>,
        shopInfo: LiveData<ShopInfoResponse?>
    ) : super(application) {
        applicationRepository = repository

        this.itemModel = itemModel
        this.serviceModel = serviceModel
        this.shopInfo = shopInfo

        // The property initializers below run before this body, so these assignments replace the
        // freshly created holders with the ones passed in.
        this.itemSearchData = itemSearchData
        this.serviceSearchData = serviceSearchData
    }

    /**
     * Cached grouped lists, header rows included; each is null until its show call has run, and
     * the filter methods read only these.
     */
    private var itemSearchResults: List<ItemSearchEntity>? = null
    private var serviceSearchResults: List<ServiceSearchEntity>? = null

    var itemSearchData = MutableLiveData<List<ItemSearchEntity>>()
        private set
    var serviceSearchData = MutableLiveData<List<ServiceSearchEntity>>()
        private set
    val keywordEvent = SingleLiveEvent<String>()

    /**
     * グループアイテム商品一覧
     */
    private fun groupItemsByInitials(items: List<ItemSearchEntity>?): List<ItemSearchEntity> {
        // LinkedHashMap keeps groups in the order their initials first appear, and null initials
        // form a group of their own. Example: initials A, B, A give [header A, a1, a3, header B,
        // b2], with last set on a3 and b2 only.
        val itemMap: MutableMap<String?, MutableList<ItemSearchEntity>> = LinkedHashMap()
        items?.forEach { item ->
            if (itemMap.containsKey(item.initials)) {
                itemMap[item.initials]?.add(item)
            } else {
                val list = Lists.newArrayList<ItemSearchEntity>()
                list.add(item)
                itemMap[item.initials] = list
            }
        }
        val itemModels = Lists.newArrayList<ItemSearchEntity>()
        itemMap.forEach { (Initials, list) ->
            val section = ItemSearchEntity().apply {
                this.text = Initials
                this.isSection = true
            }
            itemModels.add(section)
            list.forEach {
                // Identity comparison, so only the final element of each group gets last = true;
                // this mutates the passed entities and resets their flags on every regrouping.
                it.last = it === list.last()
            }
            itemModels.addAll(list)
        }
        return itemModels
    }

    /**
     * グループサービス一覧
     */
    private fun groupServicesByCategory(services: List<ServiceSearchEntity>?): List<ServiceSearchEntity> {
        // Uses the same scheme as the item grouping, keyed by categoryName: one header row per
        // category in first-seen order, then that category's services.
        val serviceMap: MutableMap<String?, MutableList<ServiceSearchEntity>> = LinkedHashMap()
        services?.forEach { service ->
            if (serviceMap.containsKey(service.categoryName)) {
                serviceMap[service.categoryName]?.add(service)
            } else {
                val list = Lists.newArrayList<ServiceSearchEntity>()
                list.add(service)
                serviceMap[service.categoryName] = list
            }
        }
        val serviceModels = Lists.newArrayList<ServiceSearchEntity>()
        serviceMap.forEach { (categoryName, list) ->
            val section = ServiceSearchEntity().apply {
                this.text = categoryName
                this.isSection = true
            }
            serviceModels.add(section)
            list.forEach {
                it.last = it === list.last()
            }
            serviceModels.addAll(list)
        }
        return serviceModels
    }

    /**
     * アイテム検索結果
     */
    fun showItemResults(itemModel: ItemModel?) {
        val shops = itemModel?.shops
        // Starts empty and is replaced only by a matching shop's non-null items, so it ends as the
        // items of the last such shop, or empty. Example: shops [other: [x], match: [y, z]] yield
        // [y, z].
        var itemsD: List<ItemSearchEntity>? = ArrayList()
        shops?.forEach { item ->
            itemsD = if (item.shopId == "0200") item.items ?: itemsD else itemsD
        }
        val items = itemsD ?: shops?.get(0)?.items
        // A null model or null shops list leaves the cache and LiveData untouched; otherwise the
        // grouped list is cached before posting, so later filters see it.
        shops?.let {
            itemSearchResults = groupItemsByInitials(items)
            itemSearchData.postValue(itemSearchResults)
        }
    }

    /**
     * サービス検索結果
     */
    fun showServiceResults(serviceModel: ServiceModel?) {
        val shops = serviceModel?.shops
        // Uses the same selection as for items: the last matching shop with non-null items wins,
        // otherwise the list stays empty.
        var servicesD: List<ServiceSearchEntity>? = ArrayList()
        shops?.forEach { service ->
            servicesD = if (service.shopId == "0200") service.items ?: servicesD else servicesD
        }
        val services = servicesD ?: shops?.get(0)?.items
        shops?.let {
            serviceSearchResults = groupServicesByCategory(services)
            serviceSearchData.postValue(serviceSearchResults)
        }
    }

    /**
     * アイテム単語を絞る
     */
    fun filterItems(keyword: String?) {
        // A null or empty keyword restores the full list: header rows are dropped from the cache
        // and regrouped, giving the same sections again. With no cache it posts null.
        if (TextUtils.isEmpty(keyword)) {
            itemSearchData.postValue(itemSearchResults?.let { results ->
                groupItemsByInitials(results.filter { it.isSection != true })
            })
        } else {
            // Case-sensitive substring match on subject. Cached header rows stay only if their own
            // subject matches, and regrouping adds fresh headers for the surviving groups. A null
            // cache gives an empty list, and isEmpty is false only for a non-null keyword.
            itemSearchData.postValue(
                groupItemsByInitials(itemSearchResults?.filter {
                    it.subject?.contains(keyword!!) == true
                } as List<ItemSearchEntity>?)
            )
        }
    }

    /**
     * サービス単語を絞る
     */
    fun filterServices(keyword: String?) {
        if (TextUtils.isEmpty(keyword)) {
            serviceSearchData.postValue(serviceSearchResults?.let { results ->
                groupServicesByCategory(results.filter { it.isSection != true })
            })
        } else {
            // Matches on title instead of subject; otherwise it works the same way as the item
            // filter.
            serviceSearchData.postValue(
                groupServicesByCategory(serviceSearchResults?.filter {
                    it.title?.contains(keyword!!) == true
                } as List<ServiceSearchEntity>?)
            )
        }
    }

    /**
     * ViewPager のタブ数
     */
    override val tabCount: Int
        get() = 3

    /**
     * ViewPager のタブ名決める
     */
    override fun getFragmentTab(position: Int): FragmentTabModel {
        // Position 0 is the brand tab and 1 is the item tab; any other value, including
        // out-of-range ones, gives the service tab.
        return when (position) {
            0 -> {
                // The URL comes from the first shop in shopInfo's current value, so it is null if
                // shop info has not loaded when the tab is built.
                val fragment = BrandSearchFragment_.FragmentBuilder_()
                    .setUrl(shopInfo?.value?.shops?.firstOrNull()?.brandSearchUrl)
                    .build()
                val tabName = getApplication<Application>().getString(R.string.search_brand)
                FragmentTabModel(fragment, tabName)
            }
            1 -> {
                val fragment = ItemSearchFragment_.FragmentBuilder_().build()
                val tabName = getApplication<Application>().getString(R.string.search_item)
                FragmentTabModel(fragment, tabName)
            }
            else -> {
                val fragment = ServiceSearchFragment_.FragmentBuilder_().build()
                val tabName = getApplication<Application>().getString(R.string.search_services)
                FragmentTabModel(fragment, tabName)
            }
        }
    }
}
