/*
 * Lists the user's payment accounts and reacts to events from a WalletViewModel, which is injected
 * with three flags read from the fragment arguments. onCreateView inflates the binding and
 * onViewCreated subscribes to the view model's LiveData. initActions builds the RecyclerView and
 * adapter, and onResume asks the view model to reload the accounts. Changes to the default payment
 * method, and its removal, are written to a DefaultPaymentAccountViewModel scoped to the host
 * activity, so anything else taking that view model from the same activity sees them. Deleting a
 * card goes through a confirmation dialog whose buttons report back to the view model.
 */
package ie.welvitec.welvitec_android.features.wallet.view

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.databinding.FragmentWalletBinding
import ie.welvitec.welvitec_android.features.wallet.view.adapter.WalletAdapter
import ie.welvitec.welvitec_android.fragment.BaseFragment
import ie.welvitec.welvitec_android.fragment.CustomLinearLayoutManager
import ie.welvitec.welvitec_android.fragment.NewCardFragment
import ie.welvitec.welvitec_android.gdpr.AboutMyDataActivity
import ie.welvitec.welvitec_android.livedata.EventObserver
import ie.welvitec.welvitec_android.model.net.PaymentAccountServerModel
import ie.welvitec.welvitec_android.util.EventTrackerUtils
import ie.welvitec.welvitec_android.view_model.DefaultPaymentAccountViewModel
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class WalletFragment : BaseFragment() {
    /**
     * The parameters lambda reads typesAccepted, so the arguments must already be set when
     * viewModel is first accessed. The triple is passed in the order cash, card, close.
     */
    private val viewModel: WalletViewModel by inject(parameters = { typesAccepted.let { parametersOf(it.first, it.second, it.third) } })

    lateinit var mAdapter: WalletAdapter
    private var _binding: FragmentWalletBinding? = null

    /**
     * This is valid only between onCreateView and onDestroyView. Outside that window _binding is
     * null and the !! throws.
     */
    private val binding get() = _binding!!

    /**
     * With no arguments Bundle, cash and card are accepted and close is false. With a Bundle, any
     * missing key falls back to the same default. For example, a Bundle holding only
     * acceptCashOrder=false yields (false, true, false).
     */
    private val typesAccepted: Triple<Boolean, Boolean, Boolean>
        get() = if (arguments == null) Triple(true, true, false) else Triple(
            requireArguments().getBoolean(AGR_FLAG_ACCEPT_CASH_ORDER, true),
            requireArguments().getBoolean(AGR_FLAG_ACCEPT_CARD_ORDER, true),
            requireArguments().getBoolean(AGR_FLAG_CLOSE_FRAGMENT, false)
        )

    /**
     * The layout comes from FragmentWalletBinding in onCreateView rather than from a resource id.
     */
    override fun getLayoutResourceId() = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentWalletBinding.inflate(inflater, container, false)
        attachToActivity()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
    }

    /**
     * Every observer uses viewLifecycleOwner, so it is removed when the view is destroyed and does
     * not stack when the view is recreated.
     */
    private fun bindViews() {
        viewModel.run {
            onLoadPaymentAccountSuccess.observe(viewLifecycleOwner) { paymentAccounts ->
                showPaymentMethods(paymentAccounts)
            }
            // Clearing the default here mirrors changeDefaultPaymentMethod, but it writes null
            // instead of an account.
            onDeleteDefaultPaymentMethod.observe(viewLifecycleOwner) { deleteDefaultPaymentMethod() }
            onAddNewCardTapped.observe(viewLifecycleOwner, EventObserver { numOfSavedCards ->
                openNewCardFragment(numOfSavedCards)
            })
            onChangePaymentOrderSuccess.observe(viewLifecycleOwner, EventObserver {
                changeDefaultPaymentMethod(it)
            })
            onCloseScreen.observe(viewLifecycleOwner, EventObserver {
                // Only a true payload closes the screen; a false event is ignored.
                if (it) closeScreen()
            })
            onShowAboutMyData.observe(viewLifecycleOwner, EventObserver {
                if (it) showAboutMyData()
            })
            onDeleteCardClicked.observe(viewLifecycleOwner, EventObserver {
                displayDeleteCardConfirmationDialog()
            })
        }
    }

    private fun displayDeleteCardConfirmationDialog() {
        AlertDialog.Builder(requireContext()).apply {
            setTitle(R.string.delete_card_dialog_title)
            setMessage(R.string.delete_card_dialog_message)
            // Both buttons report the user's choice to the view model before dismissing, and the
            // dialog does no deletion itself.
            setPositiveButton(R.string.confirm) { dialog, _ ->
                viewModel.onDeleteCardConfirmClicked()
                dialog.dismiss()
            }
            setNegativeButton(R.string.Cancel) { dialog, _ ->
                viewModel.onDeleteCardCancelClicked()
                dialog.dismiss()
            }
            show()
        }
    }

    override fun initToolbar(toolbar: Toolbar) {
        super.initToolbar(toolbar)
        mToolbar.setTitle(R.string.Payment_Methods)
    }

    override fun initActions(savedInstanceState: Bundle?) {
        EventTrackerUtils.logOpenWalletScreen()

        binding.recyclerView.run {
            setHasFixedSize(true)
            layoutManager = CustomLinearLayoutManager(requireActivity()).apply {
                canScroll = true
            }
            // mAdapter is lateinit and assigned only here. showPaymentMethods therefore needs
            // initActions to have run first, or it throws UninitializedPropertyAccessException.
            mAdapter = WalletAdapter(this, viewModel)
            adapter = mAdapter
        }
    }

    override fun onResume() {
        super.onResume()
        removeToolbarTitle()

        setupAboutMyDataClickListener()
        mToolbar.setTitle(R.string.Payment_Methods)
        // Accounts are fetched on every resume, so the list reloads after returning from another
        // screen such as NewCardFragment.
        viewModel.getPaymentAccounts()
    }

    /**
     * This runs on each resume. setOnClickListener replaces the previous listener, so repeated
     * calls do not stack.
     */
    private fun setupAboutMyDataClickListener() {
        binding.aboutMyData.setOnClickListener {
            Intent(requireContext(), AboutMyDataActivity::class.java).run {
                startActivity(this)
            }
        }
    }

    private fun openNewCardFragment(numOfSavedCards: Int?) {
        EventTrackerUtils.logAddNewCardBegin()
        val bundle = Bundle()
        // The nav-drawer flag is forwarded from this fragment's own arguments and is false when
        // there are none.
        bundle.putBoolean(
            "IS_FROM_NAV_DRAWER",
            arguments?.getBoolean("IS_FROM_NAV_DRAWER") ?: false
        )
        // The key is put only when the count is known, so a null count leaves NUM_OF_SAVED_CARDS
        // absent rather than holding a placeholder.
        if (numOfSavedCards != null) bundle.putInt(
            "NUM_OF_SAVED_CARDS",
            numOfSavedCards
        )
        mNavigationHandler?.openFragment(NewCardFragment::class.java, bundle)
    }

    /**
     * Because the view model comes from requireActivity(), this value is visible to any other
     * fragment in the same activity that observes that LiveData.
     */
    private fun changeDefaultPaymentMethod(paymentAccountServerModel: PaymentAccountServerModel) {
        ViewModelProvider(requireActivity()).get(DefaultPaymentAccountViewModel::class.java)
            .liveData
            .value = paymentAccountServerModel
    }


    private fun closeScreen() {
        mNavigationHandler?.closeFragment(this)
    }

    private fun showAboutMyData() {
        binding.aboutMyDataContent.visibility = View.VISIBLE
    }

    private fun showPaymentMethods(paymentAccounts: List<PaymentAccountServerModel>) {
        mAdapter.setData(paymentAccounts)
    }

    /**
     * A null value stands for having no default payment method.
     */
    private fun deleteDefaultPaymentMethod() {
        ViewModelProvider(requireActivity()).get(DefaultPaymentAccountViewModel::class.java)
            .liveData
            .value = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Ensure that we are not leaking reference to the view, by setting the _binding to null
        _binding = null
    }

    companion object {
        const val AGR_FLAG_ACCEPT_CASH_ORDER = "acceptCashOrder"
        const val AGR_FLAG_ACCEPT_CARD_ORDER = "acceptCardOrder"
        const val AGR_FLAG_CLOSE_FRAGMENT = "flagCloseFragment"
    }
}
