/*
 * Declares the navigation contract a host implements for fragments: opening a fragment by instance
 * or by class with optional arguments, opening chains of fragments, replacing the root, launching
 * activities, closing fragments and clearing the back stack, plus reading back-stack state and
 * switching the toolbar mode.
 */
package ie.welvitec.welvitec_android

import android.content.Intent
import android.os.Bundle
import ie.welvitec.welvitec_android.fragment.BaseFragment

interface NavigationHandler {

    enum class ToolbarMode {
        OVER,
        OVERLAP
    }

    val lastOpenedFragmentTag: String?
    fun getIsFromBasketFragment(): Boolean
    val backStackSize: Int

    fun openFragment(fragment: BaseFragment)

    fun openFragment(fragmentClass: Class<out BaseFragment>, args: Bundle? = null)

    fun openFragmentsChain(
        fragmentClasses: List<Class<out BaseFragment>>,
        addToBackStack: Boolean,
        args: Bundle? = null
    )

    fun openActivity(intent: Intent, saveCurrentActivity: Boolean = false)

    /**
     * The root class is passed apart from the chain that is opened above it.
     */
    fun openRootFragmentsChain(
        fragmentClass: Class<out BaseFragment>,
        fragmentClasses: List<Class<out BaseFragment>>,
        addToBackStack: Boolean,
        args: Bundle? = null
    )

    fun openRootFragment(fragment: BaseFragment)

    fun openRootFragment(fragmentClass: Class<out BaseFragment>, args: Bundle? = null)

    fun setToolbarMode(toolbarMode : ToolbarMode)

    fun closeFragment(closedFragment: BaseFragment?)

    fun clearBackStack()

}
