/*
 * Holds the banner and product data for the list screen, exposing each as read-only LiveData while
 * the mutable holders stay public for writers outside the class.
 */
package jp.co.valvilio.point.view.listcontent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import jp.co.valvilio.point.data.repository.ListContentRepositoryImpl

class ListContentViewModel(
    val repository: ListContentRepositoryImpl
) : ViewModel() {

    val mutableBanners = MutableLiveData<Any>()
    val banners: LiveData<Any> = mutableBanners

    val mutableProducts = MutableLiveData<Any>()
    val products: LiveData<Any> = mutableProducts
}
