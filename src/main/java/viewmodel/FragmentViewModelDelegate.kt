/*
 * Supplies a fragment's view model through a read-only property delegate, with the model built by
 * a factory lambda.
 */
package viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/** A fragment's view model of [viewModelClass], made by [factory] the first time it is read. */
class FragmentViewModelDelegate<VM : ViewModel>(
    private val viewModelClass: KClass<VM>,
    private val fragment: Fragment,
    private val factory: () -> VM,
) : ReadOnlyProperty<Any?, VM> {
    /**
     * Each read makes a new provider over the fragment's store, which returns the model already
     * stored for this class, so factory runs only for the first read.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): VM =
        ViewModelProvider(fragment, object : ViewModelProvider.Factory {
            // The provider is asked for viewModelClass, so the model factory returns is the T
            // asked for.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = factory() as T
        })[viewModelClass.java]
}
