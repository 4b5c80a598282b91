/*
 * Concrete subclasses supply the toolbar, the fragment container, the drawer layout, the drawer
 * menu and the first screen. onCreate installs the toolbar, passes this activity to the drawer
 * menu's init, and opens the first screen only on a fresh start. Every navigation call replaces
 * the content of that one container and uses the fragment class's simple name both as the fragment
 * tag and as the back stack entry name. closeFragment and onBackPressed find the screen on top
 * through lastOpenedFragmentTag, so they depend on those two names staying equal.
 */
package ie.welvitec.welvitec_android

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager

import ie.welvitec.welvitec_android.features.basket.view.BasketFragment
import ie.welvitec.welvitec_android.fragment.BaseFragment
import ie.welvitec.welvitec_android.view.CustomFontToolbar
import ie.welvitec.welvitec_android.view.DrawerMenu

/**
 * An activity whose screens are fragments in one container, on a back stack whose entries are named
 * by the fragment's class simple name, with a toolbar and a side drawer ([DrawerMenu]).
 * The root screen is the first back stack entry, so the back arrow shows from the second screen on.
 */
abstract class BaseFragmentDrawerNavigatorActivity : BaseActivity(), DrawerNavigationHandler {

    abstract fun getToolbar(): CustomFontToolbar

    abstract fun getContainer(): FrameLayout

    abstract fun getDrawerLayout(): DrawerLayout

    abstract fun getDrawerMenu(): DrawerMenu

    abstract fun openDefaultFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(getToolbar())
        supportActionBar?.setDisplayShowTitleEnabled(true)
        getDrawerMenu().init(this)

        // On recreation the fragment manager restores the saved fragments and back stack, so
        // opening the default screen again would stack a second copy on top.
        if (savedInstanceState == null) {
            openDefaultFragment()
        }
    }

    // region NavigationHandler

    override val lastOpenedFragmentTag: String
        get() {
            val fm = supportFragmentManager
            val count = fm.backStackEntryCount
            // Gives an empty string when the back stack is empty or the top entry has no name. For
            // example, entries [A, BasketFragment] give "BasketFragment".
            return if (count > 0) fm.getBackStackEntryAt(count - 1).name ?: "" else ""
        }

    override fun getIsFromBasketFragment(): Boolean {
        val fm = supportFragmentManager
        val count = fm.backStackEntryCount
        // Checks the entry just below the top. Entries [BasketFragment, OrderFragment] give true,
        // and a single entry gives false. The test is a prefix match on the name, not equality.
        return count > 1 && fm.getBackStackEntryAt(count - 2).name?.startsWith(BasketFragment::class.java.simpleName) == true
    }

    override val backStackSize: Int
        get() = supportFragmentManager.backStackEntryCount

    override fun openFragment(fragment: BaseFragment) {
        val tag = fragment.javaClass.simpleName
        // commit() is asynchronous, so the back stack count and lastOpenedFragmentTag show the new
        // screen only after the transaction runs. Committing after the state is saved throws
        // IllegalStateException.
        supportFragmentManager.beginTransaction()
            .replace(getContainer().id, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    override fun openFragment(fragmentClass: Class<out BaseFragment>, args: Bundle?) {
        openFragment(newFragment(fragmentClass, args))
    }

    override fun openFragmentsChain(
        fragmentClasses: List<Class<out BaseFragment>>,
        addToBackStack: Boolean,
        args: Bundle?
    ) {
        // Each class gets its own transaction, committed in list order, and its own copy of args.
        // With addToBackStack false only the last screen gets an entry: [A, B, C] leaves one entry
        // for C, so back from C skips A and B. With true, the same list leaves three entries. An
        // empty list does nothing.
        fragmentClasses.forEachIndexed { index, fragmentClass ->
            val fragment = newFragment(fragmentClass, args)
            val tag = fragmentClass.simpleName
            val transaction = supportFragmentManager.beginTransaction()
                .replace(getContainer().id, fragment, tag)
            // the last screen of the chain is the one shown: it always gets its own entry
            if (addToBackStack || index == fragmentClasses.size - 1) {
                transaction.addToBackStack(tag)
            }
            transaction.commit()
        }
    }

    override fun openActivity(intent: Intent, saveCurrentActivity: Boolean) {
        startActivity(intent)
        if (!saveCurrentActivity) {
            finish()
        }
    }

    override fun openRootFragmentsChain(
        fragmentClass: Class<out BaseFragment>,
        fragmentClasses: List<Class<out BaseFragment>>,
        addToBackStack: Boolean,
        args: Bundle?
    ) {
        openRootFragment(fragmentClass, null)
        openFragmentsChain(fragmentClasses, addToBackStack, args)
    }

    override fun openRootFragment(fragment: BaseFragment) {
        // popBackStackImmediate runs before this commit is queued, so the new screen ends up as
        // the only back stack entry.
        clearBackStack()
        openFragment(fragment)
    }

    override fun openRootFragment(fragmentClass: Class<out BaseFragment>, args: Bundle?) {
        openRootFragment(newFragment(fragmentClass, args))
    }

    override fun setToolbarMode(toolbarMode: NavigationHandler.ToolbarMode) {
        // Does nothing when the container's layout params carry no margins. OVER starts the
        // content below the toolbar, and OVERLAP starts it at the top, behind a transparent
        // toolbar.
        val params = getContainer().layoutParams as? ViewGroup.MarginLayoutParams ?: return
        when (toolbarMode) {
            NavigationHandler.ToolbarMode.OVER -> params.topMargin = toolbarHeight()
            NavigationHandler.ToolbarMode.OVERLAP -> {
                params.topMargin = 0
                getToolbar().setBackgroundColor(Color.TRANSPARENT)
            }
        }
        getContainer().layoutParams = params
    }

    override fun closeFragment(closedFragment: BaseFragment?) {
        val fragment = closedFragment ?: return
        val fm = supportFragmentManager
        // Once state is saved, committing a transaction would throw, so the call is dropped.
        if (fm.isStateSaved) {
            return
        }
        // Only the top screen with at least one entry below it is popped. Any other fragment, or
        // the top one when it is the only entry, is removed by a plain transaction that leaves the
        // back stack as it is.
        if (fragment.tag != null && fragment.tag == lastOpenedFragmentTag && fm.backStackEntryCount > 1) {
            fm.popBackStack()
        } else {
            fm.beginTransaction().remove(fragment).commit()
        }
    }

    override fun clearBackStack() {
        val fm = supportFragmentManager
        if (!fm.isStateSaved && fm.backStackEntryCount > 0) {
            // Pops every entry, the first included, and runs at once, so a following openFragment
            // starts from an empty stack.
            fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    // endregion

    // region Drawer

    fun onDrawerMenuClick() {
        if (isDrawerOpen()) {
            closeDrawer()
        } else {
            getDrawerLayout().openDrawer(getDrawerMenu())
        }
    }

    fun isDrawerOpen(): Boolean = getDrawerLayout().isDrawerOpen(getDrawerMenu())

    override fun closeDrawer() {
        getDrawerLayout().closeDrawer(getDrawerMenu())
    }

    fun updateMainNavigationMenu() {
        getDrawerMenu().updateMainNavigationMenu()
    }

    // endregion

    /**
     * Back leaves a screen when the screen agrees ([BaseFragment.goingToClose]); at the root it leaves the app.
     */
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        val fm = supportFragmentManager
        val current = fm.findFragmentByTag(lastOpenedFragmentTag) as? BaseFragment
        // A screen whose goingToClose returns false swallows the press. A missing fragment, or one
        // that is not a BaseFragment, does not block it.
        if (current != null && !current.goingToClose()) {
            return
        }
        // The root entry is never popped; with one entry left, back finishes the activity.
        if (fm.backStackEntryCount > 1) {
            fm.popBackStack()
        } else {
            finish()
        }
    }

    private fun newFragment(fragmentClass: Class<out BaseFragment>, args: Bundle?): BaseFragment {
        // newInstance throws unless the class has a public no-argument constructor. Bundle(args)
        // copies the mappings, so each fragment of a chain gets its own bundle.
        val fragment = fragmentClass.newInstance()
        if (args != null) {
            fragment.arguments = Bundle(args)
        }
        return fragment
    }

    private fun toolbarHeight(): Int {
        // Before the first layout the toolbar height is 0, so the theme's actionBarSize is used
        // instead. For example, 56dp at density 2.0 gives 112 px, and 0 is returned if the theme
        // lacks the attribute.
        val height = getToolbar().height
        if (height > 0) {
            return height
        }
        val value = TypedValue()
        return if (theme.resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            TypedValue.complexToDimensionPixelSize(value.data, resources.displayMetrics)
        } else {
            0
        }
    }
}
