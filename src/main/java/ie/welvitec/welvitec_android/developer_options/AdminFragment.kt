/*
 * Lists server URLs saved for testing and lets the developer add or pick one. Each showUrls()
 * reloads every row from the DAO session and replaces the RecyclerView adapter, marking the row
 * equal to the server URL now in the settings. Adding a URL inserts a row and reloads the list.
 * Picking one stores it in the shared selectedUrl and goes back, and ApiDeveloperOptionsFragment
 * reads and clears that value when it is shown again.
 */
package ie.welvitec.welvitec_android.developer_options

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ie.welvitec.welvitec_android.dao.db.DaoSession
import ie.welvitec.welvitec_android.dao.model.AdminUrl
import ie.welvitec.welvitec_android.databinding.FragmentAdminBinding
import ie.welvitec.welvitec_android.databinding.ItemListAdminUrlBinding
import ie.welvitec.welvitec_android.model.AppSettings

import org.koin.android.ext.android.inject

/**
 * Server URLs saved for testing (greenDAO table ADMIN_URL): "add link" saves one, a tap picks it as
 * the custom server URL of [ApiDeveloperOptionsFragment]; the URL in use is marked.
 */
class AdminFragment : Fragment() {

    companion object {
        /** URL picked here, shown by the API page when it comes back. */
        var selectedUrl: String? = null
    }

    private val daoSession: DaoSession by inject()

    /**
     * Set only between onCreateView and onDestroyView. Every use goes through a null check, so a
     * late dialog callback reloads nothing once the view is gone.
     */
    private var binding: FragmentAdminBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentAdminBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        b.rvAdminUrl.layoutManager = LinearLayoutManager(requireContext())
        showUrls()
        b.llAddLink.setOnClickListener { askForUrl() }
    }

    private fun showUrls() {
        // Rows whose URL is null are dropped. The rest keep the order loadAll returns, and
        // duplicate URLs appear as separate rows.
        val urls = daoSession.adminUrlDao.loadAll().mapNotNull { it.url }
        // The current server URL is read once here, so the marker reflects the settings at reload
        // time, not later changes.
        binding?.rvAdminUrl?.adapter = AdminUrlAdapter(urls, AppSettings.getInstance().developerOptions.serverUrl) { url ->
            selectedUrl = url
            // The value waits in the companion until the API page consumes it. The back press
            // takes this page away so that page is shown again.
            requireActivity().onBackPressed()
        }
    }

    private fun askForUrl() {
        // Prefilled with the scheme so only the rest of the address needs typing.
        val input = EditText(requireContext()).apply { setText("https://") }
        AlertDialog.Builder(requireContext())
            .setTitle("Server URL")
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val url = input.text.toString().trim()
                // Only input that is blank after trimming is skipped. Anything else is inserted,
                // and the list is rebuilt so the new row appears.
                if (url.isNotEmpty()) {
                    daoSession.adminUrlDao.insert(AdminUrl(null, url))
                    showUrls()
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no views after they are destroyed; onCreateView builds a
        // fresh binding each time.
        binding = null
    }

    private class AdminUrlAdapter(
        private val urls: List<String>,
        private val currentUrl: String,
        private val onPick: (String) -> Unit
    ) : RecyclerView.Adapter<AdminUrlAdapter.Holder>() {

        class Holder(val binding: ItemListAdminUrlBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(ItemListAdminUrlBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount(): Int = urls.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val url = urls[position]
            holder.binding.tvNameUrl.text = url
            holder.binding.imvCurrentUrl.visibility = if (url == currentUrl) View.VISIBLE else View.INVISIBLE
            holder.binding.root.setOnClickListener { onPick(url) }
        }
    }
}
