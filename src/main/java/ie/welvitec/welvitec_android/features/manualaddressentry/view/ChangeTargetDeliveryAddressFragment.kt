/*
 * Lists the user's saved delivery addresses so one can be picked as the delivery target, and
 * offers a button that opens the address search screen. The screen's own view model is asked
 * whether address internationalization applies. Whichever of its two live data streams then fires
 * decides whether the list is built from the newer address list or from the legacy one. Tapping a
 * row asks MainActivity to load restaurants for that address, stores its id as the target in the
 * activity-scoped DeliveryAddressViewModel, and closes the screen. The view binding is only valid
 * from onCreateView until onDestroyView.
 */
package ie.welvitec.welvitec_android.features.manualaddressentry.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import ie.welvitec.welvitec_android.MainActivity
import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.adapter.BaseRecyclerAdapter
import ie.welvitec.welvitec_android.databinding.FragmentChangeTargetDeliveryAddressBinding
import ie.welvitec.welvitec_android.features.addressinternational.domain.mappers.DeliveryAddressDTOMapper
import ie.welvitec.welvitec_android.features.manualaddressentry.view.changedeliveryaddressadapter.ChangeDeliveryAddressAdapter
import ie.welvitec.welvitec_android.features.manualaddressentry.view.changedeliveryaddressadapter.LegacyChangeDeliveryAddressAdapter
import ie.welvitec.welvitec_android.fragment.BaseFragment
import ie.welvitec.welvitec_android.view_model.DeliveryAddressViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChangeTargetDeliveryAddressFragment : BaseFragment() {

    private var _binding: FragmentChangeTargetDeliveryAddressBinding? = null
    /**
     * Throws if read before inflation or after onDestroyView has cleared _binding.
     */
    private val binding get() = _binding!!

    private val deliveryAddressDTOMapper: DeliveryAddressDTOMapper by inject()

    private val changeTargetDeliveryAddressViewModel: ChangeTargetDeliveryAddressViewModel by viewModel()
    /**
     * Scoped to the activity, so the target id set here outlives this fragment and is seen by
     * other screens sharing the activity.
     */
    private val deliveryAddressViewModel: DeliveryAddressViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentChangeTargetDeliveryAddressBinding.inflate(inflater, container, false)

        attachToActivity()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViewModel()
    }

    private fun bindViewModel() {
        // Both observers replace the same RecyclerView's layout manager and adapter, so if both
        // streams emit, the later one decides which list is shown.
        changeTargetDeliveryAddressViewModel.onIsAddressInternationalizationEnabled.observe(viewLifecycleOwner, {
            initAddressList()
        })
        changeTargetDeliveryAddressViewModel.onIsNotAddressInternationalizationEnabled.observe(viewLifecycleOwner, {
            initLegacyAddressList()
        })
    }

    override fun initActions(savedInstanceState: Bundle?) {
        binding.addNewDeliveryAddress.setOnClickListener {
            mNavigationHandler.openFragment(SearchDeliveryAddressFragment.newInstance())
        }

        // Starts the check whose outcome reaches the two observers registered in bindViewModel.
        changeTargetDeliveryAddressViewModel.checkShouldDisplayAddressInternationalization()
    }

    private fun initLegacyAddressList() {
        val addresses = deliveryAddressViewModel.getLegacyAddressList()

        binding.rvAddressList.layoutManager = LinearLayoutManager(context)
        binding.rvAddressList.adapter = LegacyChangeDeliveryAddressAdapter(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // The clicked position indexes the same list captured when the adapter was built,
                // so a later change to the view model's list is not seen here.
                val dto = addresses[position]
                (activity as? MainActivity)?.loadRestaurantsByAddress(dto)
                deliveryAddressViewModel.setTargetDeliveryAddressId(dto.deliveryLocationId)
                mNavigationHandler.closeFragment(this@ChangeTargetDeliveryAddressFragment)
            }
        }, addresses, deliveryAddressViewModel.getLegacyTargetDeliveryAddress()?.deliveryLocationId)
    }

    private fun initAddressList() {
        val addresses = deliveryAddressViewModel.getAddressList()

        binding.rvAddressList.layoutManager = LinearLayoutManager(context)
        // The last argument is the current target's id, or null when no target is set.
        binding.rvAddressList.adapter = ChangeDeliveryAddressAdapter(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                val location = addresses[position]
                (activity as? MainActivity)?.loadRestaurantsByAddress(deliveryAddressDTOMapper.map(location))
                deliveryAddressViewModel.setTargetDeliveryAddressId(location.deliveryLocationId)
                mNavigationHandler.closeFragment(this@ChangeTargetDeliveryAddressFragment)
            }
        }, addresses, deliveryAddressViewModel.getTargetDeliveryAddress()?.deliveryLocationId)
    }


    override fun onResume() {
        super.onResume()
        setTitle(R.string.Change_delivery_address)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not keep a destroyed view hierarchy
        // alive.
        _binding = null
    }

    /**
     * Returns 0 because the layout is inflated through the binding in onCreateView.
     */
    override fun getLayoutResourceId(): Int = 0

    companion object {

        fun newInstance(): ChangeTargetDeliveryAddressFragment {
            val fragment = ChangeTargetDeliveryAddressFragment()
            return fragment
        }
    }
}
