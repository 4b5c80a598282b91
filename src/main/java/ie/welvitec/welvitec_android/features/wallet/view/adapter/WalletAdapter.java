/*
 * Shows a customer's payment accounts as a list of card rows followed by one extra "add new card"
 * row, and sends row taps to the WalletViewModel. getItemCount, getItemViewType and getModel all
 * treat the last position as the add row: it gets view type 3, a different holder and a null
 * model. Every other position indexes mData directly and is bound by CardHolder. CardHolder passes
 * delete taps and selection taps, along with the type of the current default account, back to the
 * view model.
 */
package ie.welvitec.welvitec_android.features.wallet.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ie.welvitec.welvitec_android.R;
import ie.welvitec.welvitec_android.adapter.BaseRecyclerAdapter;
import ie.welvitec.welvitec_android.databinding.ItemListWalletAddBinding;
import ie.welvitec.welvitec_android.databinding.ItemListWalletBinding;
import ie.welvitec.welvitec_android.features.wallet.view.WalletViewModel;
import ie.welvitec.welvitec_android.holder.BaseViewHolder;
import ie.welvitec.welvitec_android.model.net.PaymentAccountServerModel;
import ie.welvitec.welvitec_android.util.EventTrackerUtils;
import ie.welvitec.welvitec_android.util.IconUtil;
import ie.welvitec.welvitec_android.view.cardView.creditcardentry.internal.CreditCardUtil;
import ie.welvitec.welvitec_android.view.cardView.creditcardentry.library.CardType;

import java.util.ArrayList;
import java.util.List;

/**
 * With three accounts in mData there are four rows. Positions 0 to 2 are cards and position 3 is
 * the add row.
 */
public class WalletAdapter extends BaseRecyclerAdapter<BaseViewHolder, PaymentAccountServerModel> {

    public final static int TYPE_LAST_CUSTOM_ITEM = 3;
    private final List<Integer> clickedItems = new ArrayList<>();
    protected RecyclerView mRecyclerView;
    private WalletViewModel viewModel;

    public WalletAdapter(RecyclerView recyclerView, WalletViewModel viewModel) {
        this.mRecyclerView = recyclerView;
        this.viewModel = viewModel;
    }

    @Override
    protected BaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Only type 1 means a card row, so the type 3 returned for the last position, or any other
        // value, builds the add-new-card holder.
        if (viewType != 1) {
            ItemListWalletAddBinding binding = ItemListWalletAddBinding.inflate(inflater, parent, false);
            return new AddNewCardHolder(binding, viewModel);
        } else {
            ItemListWalletBinding binding = ItemListWalletBinding.inflate(inflater, parent, false);
            return new CardHolder(binding, viewModel);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The row count already includes the extra row, so getItemCount() - 1 is the add row's
        // position.
        if (position == getItemCount() - 1) {
            return TYPE_LAST_CUSTOM_ITEM;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        // With no data there is no add row either, so an unloaded list shows nothing at all.
        if (mData == null) {
            return 0;
        } else {
            // one extra row for the "add new card" item
            return super.getItemCount() + 1;
        }
    }

    @Override
    public PaymentAccountServerModel getModel(int position) {
        // The add row has no backing account, so callers get null for it; other positions map
        // one-to-one onto mData.
        if (position == getItemCount() - 1) {
            return null;
        } else {
            return mData.get(position);
        }
    }

    public class CardHolder extends BaseViewHolder {

        ItemListWalletBinding binding;
        WalletViewModel viewModel;

        public CardHolder(@NonNull ItemListWalletBinding binding, WalletViewModel viewModel) {
            super(binding.getRoot());

            this.binding = binding;
            this.viewModel = viewModel;

            binding.deleteCardButton.setOnClickListener(view -> {
                deleteCard();
            });
        }

        void deleteCard() {

            // Logs the event first, then passes the account at this row's current absolute
            // position, looked up through getModel.
            EventTrackerUtils.logRemoveCard();
            viewModel.deleteCardClicked(getModel(getAbsoluteAdapterPosition()));

        }

        @Override
        public void updateView(Object model) {

            PaymentAccountServerModel orderModel = (PaymentAccountServerModel) model;
            // Puts the row's main group back at x 0, so a reused row does not keep a horizontal
            // position set earlier.
            binding.mainDataGroup.setX(0);

            binding.mainDataGroup.setOnClickListener(view -> {
                // Scans every account and keeps the type of the last one flagged as default. If
                // none is flagged, an empty string is passed.
                String DefaultPaymentMethod = "";
                for (int i = 0; i < getData().size(); i++) {
                    PaymentAccountServerModel models = getData().get(i);
                    if (models.isDefaultPaymentMethod()) {
                        DefaultPaymentMethod = models.getPaymentAccountType();
                    }
                }
                // The position is read when the row is tapped, not when it is bound.
                viewModel.paymentMethodSelected(getModel(CardHolder.this.getAdapterPosition()), DefaultPaymentMethod);
            });

            // A null flag counts as "cannot remove", so the delete button is hidden and made
            // unclickable.
            if(orderModel.getCanRemoveFromCustomerView() != null && orderModel.getCanRemoveFromCustomerView()) {
               binding.deleteCardButton.setVisibility(View.VISIBLE);
               binding.deleteCardButton.setClickable(true);
            } else {
               binding.deleteCardButton.setVisibility(View.GONE);
               binding.deleteCardButton.setClickable(false);
            }

            // Only the first card after any headers gets the top and bottom spacer views. With no
            // headers, that is position 0.
            if (getAdapterPosition() - getHeaders().size() == 0) {
                binding.topEmptyView.setVisibility(View.VISIBLE);
                binding.bottomEmptyView.setVisibility(View.VISIBLE);
            } else {
                binding.topEmptyView.setVisibility(View.GONE);
                binding.bottomEmptyView.setVisibility(View.GONE);
            }

            // The first two cards have no top divider. With no headers, positions 0 and 1 hide it
            // and position 2 onward shows it.
            if(getAdapterPosition() - getHeaders().size() == 0 || getAdapterPosition() - getHeaders().size() == 1) {
                binding.topDivider.setVisibility(View.GONE);
            } else
                binding.topDivider.setVisibility(View.VISIBLE);

            binding.cardName.setText(orderModel.isCash() ? mContext.getString(R.string.cash) : orderModel.getDescription());

            // A non-empty BIN decides the brand icon. Types other than the six listed leave the
            // icon as it was.
            if (orderModel.getBin() != null && !orderModel.getBin().isEmpty()) {

                CardType type = CreditCardUtil.findCardType(orderModel.getBin());

                switch (type) {
                    case JCB:
                    case DISCOVER:
                    case DINERS:
                    case AMEX:
                    case VISA:
                    case MASTERCARD:
                        binding.icCard.setImageResource(type.frontResource);
                        break;
                }
            } else {
                // Without a BIN, the icon is chosen from the account's payment type instead.
                binding.icCard.setImageResource(IconUtil.Companion.getIconBaseOnPaymentAccountType(orderModel.getPaymentAccountType()));
            }
        }
    }

}
