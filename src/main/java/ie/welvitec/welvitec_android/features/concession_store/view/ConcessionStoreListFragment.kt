/*
 * Lists the concession stores passed in the arguments bundle and, on a pick, swaps itself for a
 * menu screen. The store list, restaurant name and menu flag all arrive as arguments. The title
 * and adapter read them, and the click handler forwards the whole bundle plus the chosen store id
 * to the menu.
 */
package ie.welvitec.welvitec_android.features.concession_store.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import ie.welvitec.welvitec_android.dao.model.ConcessionStore
import ie.welvitec.welvitec_android.databinding.FragmentConcessionStoreListBinding
import ie.welvitec.welvitec_android.features.menu.view.menu.DeprecatedMenuFragment
import ie.welvitec.welvitec_android.features.menu.view.menu.MenuFragment
import ie.welvitec.welvitec_android.features.menu.view.menu.adaptermenuzone.MenuZoneItemCallback
import ie.welvitec.welvitec_android.features.menu.view.menu.adaptermenuzone.MenuZonesListAdapter
import ie.welvitec.welvitec_android.fragment.BaseFragment

/** The concession stores (menu zones) of a restaurant; picking one opens the menu of that store. */
class ConcessionStoreListFragment : BaseFragment(), MenuZoneItemCallback {

    companion object {
        const val ARG_CONCESSION_STORES = "concession_stores"
        const val ARG_RESTAURANT_NAME = "restaurant_name"
        /**
         * When true in the arguments, a pick opens MenuFragment; when false or absent, it opens
         * DeprecatedMenuFragment.
         */
        const val ARG_NEW_MENU = "new_menu"
    }

    private var _binding: FragmentConcessionStoreListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, where it is set and cleared.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentConcessionStoreListBinding.inflate(inflater, container, false)
        attachToActivity()
        return binding.root
    }

    override fun getLayoutResourceId() = 0

    override fun initActions(savedInstanceState: Bundle?) {
        // With no arguments or no list, this is an empty list, so the adapter shows no rows.
        val stores = arguments?.getParcelableArrayList<ConcessionStore>(ARG_CONCESSION_STORES).orEmpty()
        val layoutManager = LinearLayoutManager(requireContext())
        binding.rvConcessionStoreList.layoutManager = layoutManager
        binding.rvConcessionStoreList.addItemDecoration(DividerItemDecoration(requireContext(), layoutManager.orientation))
        binding.rvConcessionStoreList.adapter = MenuZonesListAdapter(stores, this)
    }

    override fun setToolbarTitle() {
        super.setToolbarTitle()
        mToolbar.title = arguments?.getString(ARG_RESTAURANT_NAME)
    }

    override fun onConcessionStoreClick(concessionStoreId: String?) {
        // The menu gets a copy of the incoming arguments: the same restaurant name, stores and
        // menu flag, without altering this fragment's bundle. The store id is added under the
        // menu's key.
        val args = Bundle(requireArguments())
        args.putString(DeprecatedMenuFragment.KEY_CONCESSION_STORE_ID, concessionStoreId)
        val menu = if (args.getBoolean(ARG_NEW_MENU)) MenuFragment::class.java else DeprecatedMenuFragment::class.java
        val navigationHandler = mNavigationHandler
        navigationHandler.closeFragment(this)
        navigationHandler.openFragment(menu, args)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
