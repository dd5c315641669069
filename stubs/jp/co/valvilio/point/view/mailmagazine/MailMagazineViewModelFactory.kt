// Stand-in for the partner point SDK's mail-magazine view-model factory (outside SDK code).
package jp.co.valvilio.point.view.mailmagazine

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.co.valvilio.point.data.repository.MailMagazineRepositoryImpl

class MailMagazineViewModelFactory(private val repository: MailMagazineRepositoryImpl) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        require(modelClass.isAssignableFrom(MailMagazineViewModel::class.java)) { "Unknown ViewModel class $modelClass" }
        @Suppress("UNCHECKED_CAST")
        return MailMagazineViewModel(repository) as T
    }
}
