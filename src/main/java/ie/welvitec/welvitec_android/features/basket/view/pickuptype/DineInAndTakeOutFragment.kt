/*
 * Shows two toggle buttons for dine-in and take-out and reports the choice to its parent fragment.
 * A ViewModel obtained from Koin with the integer from the arguments supplies the Dine In label
 * and the tapped states. Clicks go only to the ViewModel, and the buttons are checked and the
 * parent notified only when those observed states come back true. getPickupType reads the checked
 * state straight from the binding, so it needs the view to exist.
 */
package ie.welvitec.welvitec_android.features.basket.view.pickuptype

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import ie.welvitec.welvitec_android.databinding.FragmentWidgetDineinAndTakeoutBinding
import ie.welvitec.welvitec_android.util.pickup.PICKUP_TYPE

import kotlin.LazyThreadSafetyMode

import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf

class DineInAndTakeOutFragment : Fragment(),
    IPickupTypeButtonsFragment { // just two buttons: Dine In and Take out
    private lateinit var binding: ie.welvitec.welvitec_android.databinding.FragmentWidgetDineinAndTakeoutBinding

    /**
     * requireArguments throws when no arguments were set, so the fragment must be created through
     * newInstance before this is first read.
     */
    private val viewModel: DineInAndTakeOutViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<DineInAndTakeOutViewModel> {
            parametersOf(requireArguments().getInt(DINE_INT_TYPE)) // pass parameter to ViewModel on creation
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is lateinit, so any binding access before this point, including
        // getPickupType, throws.
        binding = FragmentWidgetDineinAndTakeoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
        setButtonListeners()
    }

    private fun bindViews() {
        // Null labels are skipped, which leaves the layout's own text on the button.
        viewModel.dineInLabel.observe(viewLifecycleOwner) { dineInLabelStringRes ->
            if (dineInLabelStringRes != null) {
                setDineInButtonLabel(dineInLabelStringRes)
            }
        }
        // False values are ignored, so un-highlighting happens only when the other button's state
        // turns true.
        viewModel.takeOutTapped.observe(viewLifecycleOwner) { isTakeOutTapped ->
            if (isTakeOutTapped) {
                highlightTakeOutButton()
            }
        }
        viewModel.dineInTapped.observe(viewLifecycleOwner) { isDineInTapped ->
            if (isDineInTapped) {
                highlightDineInButton()
            }
        }
    }

    private fun setButtonListeners() {
        binding.buttonDineIn.setOnClickListener {
            viewModel.onDineInTapped()
        }
        binding.takeOut.setOnClickListener {
            viewModel.onTakeOutTapped()
        }
    }

    private fun setDineInButtonLabel(stringId: Int) {
        binding.buttonDineIn.setTextCenter(getString(stringId))
    }

    private fun highlightDineInButton() {
        // The other button is unchecked first so that only one stays checked. The cast throws if
        // the parent is missing or does not implement IPickupTypeButtonsHolder.
        binding.takeOut.setChecked(false)
        binding.buttonDineIn.setChecked(true)
        (parentFragment as IPickupTypeButtonsHolder).selectedPickupTypeButton(PICKUP_TYPE.DINE_IN)
    }

    private fun highlightTakeOutButton() {
        binding.takeOut.setChecked(true)
        binding.buttonDineIn.setChecked(false)
        (parentFragment as IPickupTypeButtonsHolder).selectedPickupTypeButton(PICKUP_TYPE.TAKE_OUT)
    }

    override fun getPickupType(): PICKUP_TYPE {
        // Anything other than a checked Dine In button, including neither button checked, reports
        // TAKE_OUT.
        return if (binding.buttonDineIn.isChecked()) {
            PICKUP_TYPE.DINE_IN
        } else {
            PICKUP_TYPE.TAKE_OUT
        }
    }

    override fun getPickupLocationId(): Int? {
        // Neither of these pickup types carries a location, so no id is given.
        return null
    }

    companion object {
        const val DINE_INT_TYPE = "dineInType"

        @JvmStatic
        fun newInstance(dineInType: Int): DineInAndTakeOutFragment {
            return DineInAndTakeOutFragment().apply {
                arguments = Bundle().apply {
                    putInt(DINE_INT_TYPE, dineInType)
                }
            }
        }
    }
}
