// Stand-in for the partner point SDK's view-model factory (outside SDK code): builds the requested
// view model with the constructor whose parameters the given repositories fill, in order.
package jp.co.valvilio.pointpartner.partnersdk.api.points

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PointsViewModelFactory(
    private val viewModelClass: Class<out ViewModel>,
    vararg dependencies: Any?
) : ViewModelProvider.Factory {
    private val dependencies: List<Any> = dependencies.filterNotNull()

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        require(modelClass.isAssignableFrom(viewModelClass)) { "Unknown ViewModel class $modelClass" }
        for (constructor in viewModelClass.constructors) {
            val types = constructor.parameterTypes
            if (types.size != dependencies.size) continue
            if (types.indices.all { types[it].isInstance(dependencies[it]) }) {
                @Suppress("UNCHECKED_CAST")
                return constructor.newInstance(*dependencies.toTypedArray()) as T
            }
        }
        throw IllegalArgumentException("No constructor of $viewModelClass takes $dependencies")
    }
}
