/*
 * Builds ListContentViewModel instances around one shared repository for ViewModelProvider.
 */
package jp.co.valvilio.point.view.listcontent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.co.valvilio.point.data.repository.ListContentRepositoryImpl

class ListContentViewModelFactory(
    private val repository: ListContentRepositoryImpl
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom accepts ListContentViewModel or any supertype such as ViewModel, which
        // keeps the unchecked cast below sound; any other class throws.
        if (modelClass.isAssignableFrom(ListContentViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ListContentViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
