package ie.welvitec.welvitec_android

/**
 * Navigation of an activity that also owns the side drawer.
 */
interface DrawerNavigationHandler : NavigationHandler {

    fun closeDrawer()
}
