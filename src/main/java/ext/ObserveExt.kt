package ext

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Calls [block] with each value [liveData] publishes while this owner is started. A fragment
 * that has a view observes through its view's lifecycle, so a recreated view does not add a
 * second observer.
 */
fun <T> LifecycleOwner.observe(liveData: LiveData<T>, block: (T?) -> Unit) {
    val owner = (this as? Fragment)?.takeIf { it.view != null }?.viewLifecycleOwner ?: this
    liveData.observe(owner) { block(it) }
}

fun <T> LifecycleOwner.observeData(liveData: LiveData<T>, block: (T?) -> Unit) = observe(liveData, block)

fun <T> LifecycleOwner.observeStates(liveData: LiveData<T>, block: (T?) -> Unit) = observe(liveData, block)

fun <VM : ViewModel> getViewModel(
    owner: ViewModelStoreOwner,
    modelClass: Class<VM>,
    factory: ViewModelProvider.Factory
): VM = extensions.getViewModel(owner, modelClass, factory)
