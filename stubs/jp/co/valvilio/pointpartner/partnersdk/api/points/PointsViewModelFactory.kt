// Stand-in for the partner point SDK's view-model factory (outside SDK code): builds the requested
// view model with the constructor whose parameters the given repositories fill, in order (the
// repositories a view model does not take are passed over).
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
            val args = ArrayList<Any>()
            var next = 0
            for (type in constructor.parameterTypes) {
                while (next < dependencies.size && !type.isInstance(dependencies[next])) next++
                if (next == dependencies.size) break
                args.add(dependencies[next++])
            }
            if (args.size == constructor.parameterTypes.size) {
                @Suppress("UNCHECKED_CAST")
                return constructor.newInstance(*args.toTypedArray()) as T
            }
        }
        throw IllegalArgumentException("No constructor of $viewModelClass takes $dependencies")
    }
}
