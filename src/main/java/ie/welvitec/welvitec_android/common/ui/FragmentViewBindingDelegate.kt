/*
 * Caches a fragment's view binding. The binding is created from the current view on first read and
 * dropped when that view is destroyed. When the fragment is created, a destroy observer is
 * attached to each new view lifecycle, so the first read after the view is recreated binds the new
 * view.
 */
package ie.welvitec.welvitec_android.common.ui

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.observe
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A property delegate used by fragments to lazily initialize their [ViewBinding].
 */
class FragmentViewBindingDelegate<T : ViewBinding>(
        val fragment: Fragment,
        val bindView: (view: View) -> T
) : ReadOnlyProperty<Fragment, T> {

    private var binding: T? = null

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewLifecycleOwner ->
                    /**
                     * Clear the binding reference when the view is destroyed to prevent memory leaks.
                     */
                    viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            binding = null
                        }
                    })
                }
            }
        })
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // A local copy lets the null check smart-cast, because the field is a mutable var.
        var binding = binding
        if (binding == null) {
            // requireView throws if the binding is read before the view exists or after it is
            // destroyed.
            binding = bindView(thisRef.requireView())
            this.binding = binding
        }
        return binding
    }
}
