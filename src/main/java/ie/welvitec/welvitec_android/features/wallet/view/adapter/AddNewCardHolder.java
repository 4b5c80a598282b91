/*
 * Binds the wallet's add-card row, forwarding taps on its main group to the wallet view model.
 */
package ie.welvitec.welvitec_android.features.wallet.view.adapter;

import ie.welvitec.welvitec_android.databinding.ItemListWalletAddBinding;
import ie.welvitec.welvitec_android.features.wallet.view.WalletViewModel;
import ie.welvitec.welvitec_android.holder.BaseViewHolder;

/** The wallet's last row: add a new card. */
public class AddNewCardHolder extends BaseViewHolder {

    public AddNewCardHolder(ItemListWalletAddBinding binding, WalletViewModel viewModel) {
        super(binding.getRoot());
        // The listener is set once at creation because it needs no per-row data.
        binding.mainGroup.setOnClickListener(view -> viewModel.onAddNewCardClicked());
    }

    /**
     * Nothing to bind, since the row's content is fixed.
     */
    @Override
    public void updateView(Object model) {
    }
}
