/*
 * Edits the developer options kept in AppSettings. onViewCreated copies the stored values into
 * radio buttons, a switch and text fields. Apply in the options menu reads them back, saves the
 * settings and asks DeveloperOptionsActivity to apply them and restart. Two radio buttons open
 * sub-pages through that activity. A URL picked on AdminFragment arrives through its companion
 * field and is written into the custom URL box when this page becomes visible again.
 */
package ie.welvitec.welvitec_android.developer_options

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.databinding.FragmentApiDeveloperOptionsBinding
import ie.welvitec.welvitec_android.model.AppSettings
import ie.welvitec.welvitec_android.model.DeveloperOptions

/**
 * Server (prod/dev/custom URL, with the saved URLs of [AdminFragment]), white label id,
 * configuration (server's or edited on [ConfigurationDeveloperOptionsFragment]) and a custom location.
 */
class ApiDeveloperOptionsFragment : Fragment() {

    private var binding: FragmentApiDeveloperOptionsBinding? = null

    /**
     * Read from the AppSettings singleton on each access, so it reflects whatever object the
     * settings hold at that moment.
     */
    private val options: DeveloperOptions
        get() = AppSettings.getInstance().developerOptions

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentApiDeveloperOptionsBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        val b = binding ?: return
        val o = options

        // Custom wins over dev, and prod is the fallback when neither flag is set. The custom URL
        // box is filled whichever server is chosen.
        when {
            o.isServerCustomEnable -> b.rbCustomServer.isChecked = true
            o.isServerDevEnable -> b.rbDevServer.isChecked = true
            else -> b.rbProdServer.isChecked = true
        }
        b.etCustomServerUrl.setText(o.serverUrlCustom)

        if (o.isWlidDefaultEnable) b.rbWlidDefault.isChecked = true else b.rbWlidCustom.isChecked = true
        // A stored custom id of 0 leaves the field empty rather than showing 0.
        if (o.wlidCustom != 0) b.etCustomWlid.setText(o.wlidCustom.toString())

        if (o.isConfigurationDefaultEnable) b.rbConfigurationDefault.isChecked = true else b.rbConfigurationCustom.isChecked = true

        b.scLocation.isChecked = o.isCustomLocationEnable
        // Coordinates are shown only while the custom location is on. Otherwise the fields stay
        // empty, and applying with them empty turns the custom location off.
        if (o.isCustomLocationEnable) {
            b.etLatitude.setText(o.latitude.toString())
            b.etLongitude.setText(o.longitude.toString())
        }

        // Only user clicks open the sub-pages. Checking these buttons from code above fires no
        // click listener, and the listeners are attached only afterwards anyway.
        b.rbConfigurationCustom.setOnClickListener { openPage(ConfigurationDeveloperOptionsFragment()) }
        b.rbCustomServer.setOnClickListener { openPage(AdminFragment()) }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The pick is cleared only when the page becomes visible, so it is written into the field
        // once and then forgotten.
        val url = AdminFragment.selectedUrl
        if (!hidden && url != null) {
            binding?.etCustomServerUrl?.setText(url)
            AdminFragment.selectedUrl = null
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_apply, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handled here and reported as consumed; other items go to the default handling.
        if (item.itemId == R.id.apply) {
            applyDeveloperOptions()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun applyDeveloperOptions() {
        val b = binding ?: return
        val settings = AppSettings.getInstance()
        val o = settings.developerOptions

        when {
            b.rbCustomServer.isChecked -> {
                // The trimmed text is stored even when empty. It is null only when the field has
                // no Editable.
                o.serverUrlCustom = b.etCustomServerUrl.text?.toString()?.trim()
                o.setServerCustomEnable()
            }
            b.rbDevServer.isChecked -> o.setServerDevEnable()
            else -> o.setServerProdEnable()
        }

        // The default id stays on unless the custom button is checked and the text parses as an
        // Int. With custom checked, "42" switches to id 42, while "4x" or an empty field keeps the
        // default. A parsed number is stored even when the default button is checked, so it shows
        // in the field next time.
        val customWlid = b.etCustomWlid.text?.toString()?.trim()?.toIntOrNull()
        o.isWlidDefaultEnable = !b.rbWlidCustom.isChecked || customWlid == null
        if (customWlid != null) o.wlidCustom = customWlid

        o.isConfigurationDefaultEnable = !b.rbConfigurationCustom.isChecked

        // The custom location needs the switch on and both coordinates parsing as Double. For
        // example, switch on with latitude "53.35" and longitude "" turns it off and leaves the
        // stored coordinates as they were. The !! below cannot fail, since the flag is true only
        // when both parsed.
        val latitude = b.etLatitude.text?.toString()?.trim()?.toDoubleOrNull()
        val longitude = b.etLongitude.text?.toString()?.trim()?.toDoubleOrNull()
        o.isCustomLocationEnable = b.scLocation.isChecked && latitude != null && longitude != null
        if (o.isCustomLocationEnable) {
            o.latitude = latitude!!
            o.longitude = longitude!!
        }

        // Settings are written before the restart request. Outside DeveloperOptionsActivity the
        // save still happens, but nothing is applied or restarted.
        settings.save()
        (activity as? DeveloperOptionsActivity)?.applyAndRestart()
    }

    private fun openPage(fragment: Fragment) {
        (activity as? DeveloperOptionsActivity)?.openPage(fragment)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so no views are held after destruction; every later access goes through a null
        // check.
        binding = null
    }
}
