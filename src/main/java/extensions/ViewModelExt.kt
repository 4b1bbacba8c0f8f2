package extensions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * The [owner]'s instance of [modelClass], created through [factory] the first time it is asked
 * for; later calls with the same owner return that instance.
 */
fun <VM : ViewModel> getViewModel(
    owner: ViewModelStoreOwner,
    modelClass: Class<VM>,
    factory: ViewModelProvider.Factory
): VM = ViewModelProvider(owner, factory).get(modelClass)
