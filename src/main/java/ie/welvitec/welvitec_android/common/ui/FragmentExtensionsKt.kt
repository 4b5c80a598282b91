package ie.welvitec.welvitec_android.common.ui

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Creates a [ReadOnlyProperty] used by fragments to lazily initialize their [ViewBinding].
 */
fun <T : ViewBinding> Fragment.viewBinding(bindView: (view: View) -> T) =
    FragmentViewBindingDelegate(this, bindView)
