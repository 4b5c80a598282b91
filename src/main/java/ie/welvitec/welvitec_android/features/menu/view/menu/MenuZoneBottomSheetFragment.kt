/*
 * Shows the given concession stores as a vertical, divided list in a bottom sheet, and the list
 * adapter reports item taps to the given callback. newInstance builds a new sheet and sets its
 * stores and callback directly, so they are kept only in memory. onViewCreated then sets up the
 * list from them. The view binding exists from onCreateView until onDestroy.
 */
package ie.welvitec.welvitec_android.features.menu.view.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ie.welvitec.welvitec_android.dao.model.ConcessionStore
import ie.welvitec.welvitec_android.databinding.MenuBottomSheetLayoutBinding
import ie.welvitec.welvitec_android.features.menu.view.menu.adaptermenuzone.MenuZoneItemCallback
import ie.welvitec.welvitec_android.features.menu.view.menu.adaptermenuzone.MenuZonesListAdapter

class MenuZoneBottomSheetFragment: BottomSheetDialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroy.
     */
    private var _binding: MenuBottomSheetLayoutBinding? = null

    /**
     * Throws while _binding is null, so use it only between onCreateView and onDestroy.
     */
    private val binding get() = _binding!!

    /**
     * Not stored in the arguments bundle, so a re-created sheet has no value here until
     * newInstance sets one.
     */
    private lateinit var menuZones: List<ConcessionStore>
    private lateinit var callback: MenuZoneItemCallback


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = MenuBottomSheetLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Returns a separate new sheet rather than this instance, with its two fields set.
     */
    fun newInstance(
        concessionStores: List<ConcessionStore>,
        concessionStoreItemCallback: MenuZoneItemCallback
    ): MenuZoneBottomSheetFragment {

        val bottomSheet = MenuZoneBottomSheetFragment()
        bottomSheet.callback = concessionStoreItemCallback
        bottomSheet.menuZones = concessionStores

        return bottomSheet
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // restored by the system without its zones and callback: closed, the menu opens it again
        if (!::menuZones.isInitialized) {
            dismiss()
            // Returning stops the code below from reading the uninitialized callback, which would
            // throw.
            return
        }

        val context = requireContext()
        val linearLayoutManager = LinearLayoutManager(context)

        binding.menuZonesRecyclerView.apply {
            layoutManager = linearLayoutManager
            setHasFixedSize(true)
            addItemDecoration(
                DividerItemDecoration(
                    requireContext(),
                    linearLayoutManager.orientation
                )
            )
        }

        // Setting the adapter only when there is none keeps an existing adapter in place.
        if (binding.menuZonesRecyclerView.adapter == null)
            binding.menuZonesRecyclerView.adapter =
                MenuZonesListAdapter(menuZones, callback)


    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }
}
