/*
 * Shows six switches for developer settings kept in the AppSettings singleton and writes them back
 * when the apply menu item is chosen. onViewCreated turns on the options menu, binds views with
 * ButterKnife and calls initUI, which copies devAppConfig's four flags and the two skip flags into
 * the switches. applyDeveloperOptions reads the same six switches in the other direction, saves
 * the settings and leaves the screen. Both methods go through requireView, so they only work while
 * the fragment's view exists.
 */
package ie.welvitec.welvitec_android.developer_options

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import butterknife.ButterKnife
import butterknife.Unbinder

import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.model.AppSettings

class ConfigurationDeveloperOptionsFragment : Fragment() {

    /**
     * Set in onViewCreated and released in onDestroyView; stays null if the view was never
     * created.
     */
    private var unbinder: Unbinder? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return layoutInflater.inflate(R.layout.fragment_configuration_developer_options, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this call onCreateOptionsMenu is never invoked, so the apply item would not
        // show.
        setHasOptionsMenu(true)
        unbinder = ButterKnife.bind(this, view)
        // Runs after the view exists, so the requireView calls in initUI do not throw.
        initUI()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_apply, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem):Boolean {
        // Only the apply item saves; every item, apply included, still goes on to super for the
        // return value.
        if (item.itemId == R.id.apply) {
            applyDeveloperOptions()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // A detached fragment has no activity, so the title is set only while attached.
        if (activity != null)
            (activity as FragmentActivity).title = "Configuration"
    }

    private fun initUI() {
        val appSettings = AppSettings.getInstance()
        // Comparing with == true leaves a switch unchecked when its flag is null; the two skip
        // flags are read directly.
        val devAppConfig = appSettings.developerOptions.devAppConfig
        (requireView().findViewById<SwitchCompat>(R.id.scDeliveryEnabled) as SwitchCompat).isChecked = devAppConfig.deliveryEnabled == true
        (requireView().findViewById<SwitchCompat>(R.id.scCollectionEnabled) as SwitchCompat).isChecked = devAppConfig.pickupEnabled == true
        (requireView().findViewById<SwitchCompat>(R.id.scDisplayDeliveryRestList) as SwitchCompat).isChecked =
            devAppConfig.displayDeliveryRestaurantListScreen == true
        (requireView().findViewById<SwitchCompat>(R.id.scDisplayCollectionRestList) as SwitchCompat).isChecked =
            devAppConfig.displayPickupRestaurantListScreen == true
        (requireView().findViewById<SwitchCompat>(R.id.scSkipToDeliveryList) as SwitchCompat).isChecked =
            appSettings.developerOptions.isSkipToDeliveryRestaurantsScreen
        (requireView().findViewById<SwitchCompat>(R.id.scSkipToCollectionList) as SwitchCompat).isChecked =
            appSettings.developerOptions.isSkipToPickupRestaurantsScreen
    }

    private fun applyDeveloperOptions() {
        val appSettings = AppSettings.getInstance()
        // This object is changed in place, so the assignments below update the stored settings
        // object.
        val devAppConfig = appSettings.developerOptions.devAppConfig
        devAppConfig.deliveryEnabled = (requireView().findViewById<SwitchCompat>(R.id.scDeliveryEnabled) as SwitchCompat).isChecked
        devAppConfig.pickupEnabled = (requireView().findViewById<SwitchCompat>(R.id.scCollectionEnabled) as SwitchCompat).isChecked
        devAppConfig.displayDeliveryRestaurantListScreen =
            (requireView().findViewById<SwitchCompat>(R.id.scDisplayDeliveryRestList) as SwitchCompat).isChecked
        devAppConfig.displayPickupRestaurantListScreen =
            (requireView().findViewById<SwitchCompat>(R.id.scDisplayCollectionRestList) as SwitchCompat).isChecked
        // Hands back the same object read above, now holding the four switch values.
        appSettings.developerOptions.devAppConfig = devAppConfig
        appSettings.developerOptions.isSkipToDeliveryRestaurantsScreen = (requireView().findViewById<SwitchCompat>(R.id.scSkipToDeliveryList) as SwitchCompat).isChecked
        appSettings.developerOptions.isSkipToPickupRestaurantsScreen = (requireView().findViewById<SwitchCompat>(R.id.scSkipToCollectionList) as SwitchCompat).isChecked
        // Called after all six values are written, so the saved settings include every switch.
        appSettings.save()
        // Leaves the screen only once saving is done; skipped when detached.
        if ( activity != null)
            (activity as FragmentActivity).onBackPressed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The check covers a view destroyed before onViewCreated bound anything.
        if (unbinder != null)
            unbinder!!.unbind()
    }
}
