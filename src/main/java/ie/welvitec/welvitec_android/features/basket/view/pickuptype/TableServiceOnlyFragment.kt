/*
 * Shows the table-service pickup button and lets the guest choose a table in one of two ways. If
 * the view model holds pickup location options, PickupLocationOptionViewDirector builds a
 * selectable list; otherwise tapping the button opens a numeric MaterialDialog. Both paths pass
 * the choice to viewModel.onTableSelected. The view model's tableServiceName LiveData then updates
 * the button text and tells the parent to mark table service as selected. The parent reads the
 * result back through getPickupType and getPickupLocationId.
 */
package ie.welvitec.welvitec_android.features.basket.view.pickuptype

import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.afollestad.materialdialogs.MaterialDialog

import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.data.dto.restaurant.PickupLocationOptionDTO
import ie.welvitec.welvitec_android.databinding.FragmentWidgetTableServiceOnlyBinding
import ie.welvitec.welvitec_android.util.pickup.PICKUP_TYPE
import ie.welvitec.welvitec_android.view.PickupLocationOptionViewDirector

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class TableServiceOnlyFragment : Fragment(),
    IPickupTypeButtonsFragment,
    PickupLocationOptionViewDirector.SetTableNumberCallback {
    private lateinit var binding: FragmentWidgetTableServiceOnlyBinding
    /**
     * Set only on the keypad path in setUpSelectNumberDialog, and createTableSelectorDialog
     * dereferences it with !!, so the dialog can only be built after that path has run.
     */
    private var tableSelectDialogBuilder :MaterialDialog.Builder? = null

    /**
     * The fragment arguments are read when the view model is first injected; if they are missing,
     * the dine-in type defaults to 0 and the options string to null.
     */
    private val viewModel by inject<TableServiceOnlyViewModel> {
        parametersOf(
            arguments?.getInt(TableServiceOnlyViewModel.DINE_IN_TYPE, 0),
            arguments?.getString(TableServiceOnlyViewModel.PICKUP_LOCATION_OPTIONS, null)
        )
    }

    private fun setUpSelectNumberDialog() {
        val pickupLocationOptions = ArrayList<PickupLocationOptionDTO>(viewModel.pickupLocationOptionFromJson)
        if (pickupLocationOptions.isNotEmpty()) {
            // If we have a list of table options then show this list
            // and allow the guest to select a table number
            PickupLocationOptionViewDirector(
                pickupLocationOptions,
                viewModel.tableServiceCategoryHelper,
                binding.tableServiceOnly,
                viewModel.dineInType,
                requireContext(),
                this
            )
        } else {
            // Otherwise only show a numerical keypad for entering table/ service name
            tableSelectDialogBuilder = MaterialDialog.Builder(activity!!)
                .title(viewModel.getDialogEnterServiceName() ?: "")
                .positiveText(android.R.string.ok)
                .inputType(InputType.TYPE_CLASS_NUMBER)
                .negativeText(android.R.string.cancel)
                .onNegative { _, _ -> onInputDialogCancelled()}
                .cancelable(true)
                .cancelListener { onInputDialogCancelled() }
            // The listener is attached only on the keypad path; on the list path the director
            // handles selection and calls back through setTableNumber.
            binding.tableServiceOnly.setOnClickListener {
                showTableSelectorDialog()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentWidgetTableServiceOnlyBinding.inflate(inflater, container, false).also {
            binding = it
        }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpSelectNumberDialog()
        // Bound to viewLifecycleOwner so updates stop once the view is destroyed. Each emission
        // casts parentFragment, which throws if the parent does not implement
        // IPickupTypeButtonsHolder.
        viewModel.tableServiceName.observe(viewLifecycleOwner, Observer {
            binding.tableServiceOnly.setTextCenter(it)
            // If we select a table service (either via numerical keypad or a service
            // list) then ensure we tell the parent fragment to deselect other pickup types
            (parentFragment as IPickupTypeButtonsHolder).selectedPickupTypeButton(PICKUP_TYPE.TABLE_SERVICE)
        })
    }

    fun showTableSelectorDialog() {
        val dialog = createTableSelectorDialog()

        //Set input text filter to allow only entering `MAX_INPUT_LENGTH` numbers.
        val input: View? = dialog.view.findViewById(android.R.id.input)
        // The length filter is added only when the dialog's input view is a TextView. With
        // MAX_INPUT_LENGTH of 9, the largest value is 999,999,999, which is below Int.MAX_VALUE of
        // 2,147,483,647.
        if(input is TextView) {
            input.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(MAX_INPUT_LENGTH))
        }

        dialog.show()
    }

    /**
     * Both the Cancel button and dismissing the dialog end here, so the button text is refreshed
     * from the view model's current state.
     */
    private fun onInputDialogCancelled() {
        viewModel.updateTableButtonText()
    }

    private fun createTableSelectorDialog(): MaterialDialog {
        // The same builder is reused on every tap; each time, the input is prefilled with the
        // current tableNumberText, and the false argument disallows empty input.
        return tableSelectDialogBuilder!!.input(
            getString(R.string.Ex_12),
            viewModel.tableNumberText,
            false) {
                _, input -> viewModel.onTableSelected(input)
        }.build()
    }

    override fun getPickupType(): PICKUP_TYPE {
        return PICKUP_TYPE.TABLE_SERVICE
    }

    override fun getPickupLocationId(): Int? {
        return viewModel.tableNumber
    }

    // SetTableNumberCallback
    override fun setTableNumber(tableNumber: Int?) {
        // Both selection paths converge here. A null table number is passed on as a null string
        // rather than as the text "null".
        viewModel.onTableSelected(tableNumber?.toString())
    }

    companion object {
        private const val MAX_INPUT_LENGTH = 9

        /**
         *
         * @param dineInType The numerical value of the dine in type
         * @param pickupLocationOptions Json string representing a list of PickupLocationOptionDTO
         * @return A new instance of fragment TableServiceOnlyFragment.
         */
        @JvmStatic
        fun newInstance(dineInType: Int, pickupLocationOptions: String?) =
            TableServiceOnlyFragment().apply {
                // These keys are the ones the viewModel injector reads back as parameters.
                arguments = Bundle().apply {
                    putInt(TableServiceOnlyViewModel.DINE_IN_TYPE, dineInType)
                    putString(TableServiceOnlyViewModel.PICKUP_LOCATION_OPTIONS, pickupLocationOptions)
                }
            }
    }
}
