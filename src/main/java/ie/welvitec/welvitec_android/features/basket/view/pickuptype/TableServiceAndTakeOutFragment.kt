/*
 * Shows two mutually exclusive pickup buttons, table service and take out, whose checked state
 * comes from TableServiceAndTakeOutViewModel through LiveData observed once the view exists.
 * Tapping table service makes the view model emit a one-shot event with a dialog title and
 * prefill, which opens a numeric input dialog whose text goes back to setTableNumber. The parent
 * reads the final choice through getPickupType and getPickupLocationId.
 */
package ie.welvitec.welvitec_android.features.basket.view.pickuptype

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.afollestad.materialdialogs.MaterialDialog

import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.databinding.FragmentWidgetTableserviceAndTakeoutBinding
import ie.welvitec.welvitec_android.livedata.EventObserver
import ie.welvitec.welvitec_android.util.pickup.PICKUP_TYPE
import ie.welvitec.welvitec_android.view.pickupTypes.PickupTypeButton

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class TableServiceAndTakeOutFragment : Fragment(), IPickupTypeButtonsFragment {


    private lateinit var binding: FragmentWidgetTableserviceAndTakeoutBinding


    /**
     * Resolved lazily on first use in bindViews; the dine-in type comes from the arguments written
     * by newInstance and defaults to 0 if the key is missing.
     */
    private val viewModel: TableServiceAndTakeOutViewModel by  inject(parameters = {
        parametersOf(requireArguments().getInt(DINE_INT_TYPE, 0))
    })


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentWidgetTableserviceAndTakeoutBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
        setButtonListeners()

    }

    private fun bindViews(){

        viewModel.tableServiceName.observe(viewLifecycleOwner, Observer {
            binding.tableService.setTextCenter(it)
            // Runs for the initial name and after every table number change; the parent must
            // implement IPickupTypeButtonsHolder or this cast throws.
            val fragment = parentFragment as IPickupTypeButtonsHolder
            fragment.selectedPickupTypeButton(PICKUP_TYPE.TABLE_SERVICE)
        })

        viewModel.titleText.observe(viewLifecycleOwner, Observer {
            binding.tableService.setTextTitle(getString(it))
        })

        viewModel.tableServiceTapped.observe(viewLifecycleOwner,EventObserver{
            // Take out is unchecked before the dialog opens; cancelling it sets take out checked
            // again through the view model.
            binding.takeOut.isChecked = false
            showTableSelectorDialog(it.first,it.second)
        })

        viewModel.tableServiceIsChecked.observe(viewLifecycleOwner, Observer {
            // Only true is applied here, because a false always comes together with a true on
            // takeOutIsChecked, whose observer unchecks this button.
            if(it){
                binding.tableService.isChecked = true
                binding.takeOut.isChecked = false
            }

        })

        viewModel.takeOutIsChecked.observe(viewLifecycleOwner, Observer {
            if(it){
                binding.takeOut.isChecked = true
                binding.tableService.isChecked = false
            }
        })

    }

    private fun setButtonListeners(){
        binding.tableService.setOnButtonEnabledListener(PickupTypeButton.OnButtonEnabledListener {
            viewModel.onTableServiceTapped()
        })

        binding.takeOut.setOnButtonEnabledListener(PickupTypeButton.OnButtonEnabledListener {
            onTableInputDialogCancel()
        })

    }

    private fun onTableInputDialogCancel(){
        // An empty string fails integer parsing in the view model, so the table number becomes
        // null and the buttons revert to take out.
        viewModel.setTableNumber("")

    }

    private fun showTableSelectorDialog(title:String,preFillTableNumber:String) {
        MaterialDialog.Builder(requireActivity())
            .title(title)
            .positiveText(android.R.string.ok)
            .inputType(InputType.TYPE_CLASS_NUMBER).negativeText(android.R.string.cancel).onNegative { _, _ ->
                onTableInputDialogCancel()
            }
            .cancelable(true)
            .cancelListener {
                onTableInputDialogCancel()
            }
            .input(getString(R.string.Ex_12), preFillTableNumber, false
            ) { _, input -> viewModel.setTableNumber(input) }
            .build()
            .show()
    }

    /**
     * A leftover table number is ignored once take out is checked.
     */
    override fun getPickupLocationId(): Int? {

        return if (binding.tableService.isChecked){
            viewModel.tableNumber
        }else{
            null
        }
    }

    override fun getPickupType(): PICKUP_TYPE {

        return if (binding.tableService.isChecked){
            PICKUP_TYPE.TABLE_SERVICE
        }else{
            PICKUP_TYPE.TAKE_OUT
        }
    }

    companion object{
        const val DINE_INT_TYPE = "dineInType"

        @JvmStatic
        fun newInstance( dineInType: Int): TableServiceAndTakeOutFragment {
            val args = Bundle()
            args.putInt(DINE_INT_TYPE,dineInType)
            val fragment = TableServiceAndTakeOutFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
