package ie.welvitec.welvitec_android.fragment.web

import androidx.appcompat.widget.Toolbar
import ie.welvitec.welvitec_android.view.DrawerMenu

/** A link of the drawer's custom items, opened in the app. */
class CustomLinksFragment : BaseWebFragment() {

    override fun getUrl() = arguments?.getString(DrawerMenu.CUSTOM_LINK_EXTRA)

    override fun initToolbar(toolbar: Toolbar) {
        super.initToolbar(toolbar)
        mToolbar.title = arguments?.getString(DrawerMenu.CUSTOM_NAME_EXTRA)
    }
}
