/*
 * Takes a voucher code, has VoucherPresenter apply it to an order, and reports the result.
 * newInstance stores the order and payment account ids in the arguments, and
 * provideVoucherPresenter builds the presenter from them. The listener is kept in a plain field. A
 * confirm tap validates the code, shows progress and disables the button until the presenter calls
 * back. Success hands the voucher to the listener and closes the screen; failure re-enables the
 * button and shows the error.
 */
package ie.welvitec.welvitec_android.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;

import ie.welvitec.welvitec_android.R;
import ie.welvitec.welvitec_android.data.mappers.basket.ApplyCodeToOrderMapper;
import ie.welvitec.welvitec_android.databinding.FragmentVoucherCodeBinding;
import ie.welvitec.welvitec_android.features.basket.domain.model.ApplyCodeToOrder;
import ie.welvitec.welvitec_android.features.basket.view.model.ApplyVoucherData;
import ie.welvitec.welvitec_android.presentation.VoucherPresenter;
import ie.welvitec.welvitec_android.presentation.view.VoucherMvpView;

/** Voucher code entry: applies the code to the quoted order and hands the voucher back to the basket. */
public class VoucherCodeFragment extends BaseFragment implements VoucherMvpView {

    private static final String ARG_ORDER_ID = "orderId";
    private static final String ARG_PAYMENT_ID = "paymentId";

    public interface OnVoucherApplyListener {
        void onVoucherApply(ApplyCodeToOrder applyCodeToOrder);
    }

    @InjectPresenter
    VoucherPresenter mVoucherPresenter;

    /**
     * Not kept in the arguments, so a fragment recreated by the system has no listener.
     * onApplyVoucherSuccess checks for null for that reason.
     */
    private OnVoucherApplyListener listener;
    private FragmentVoucherCodeBinding binding;

    public static VoucherCodeFragment newInstance(ApplyVoucherData data, OnVoucherApplyListener listener) {
        VoucherCodeFragment fragment = new VoucherCodeFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ORDER_ID, data.getOrderId());
        args.putInt(ARG_PAYMENT_ID, data.getPaymentAccountId());
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    @ProvidePresenter
    VoucherPresenter provideVoucherPresenter() {
        // The payment account id is passed first, then the order id. Either one reads as 0 if its
        // key is absent.
        return new VoucherPresenter(requireArguments().getInt(ARG_PAYMENT_ID), requireArguments().getInt(ARG_ORDER_ID), new ApplyCodeToOrderMapper());
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_voucher_code;
    }

    @Override
    protected void initActions(Bundle savedInstanceState) {
        binding = FragmentVoucherCodeBinding.bind(requireView());
        binding.progress.setVisibility(View.GONE);
        binding.confirmVoucher.setOnClickListener(v -> {
            // A null text counts as empty, and surrounding spaces are dropped, so "  " is rejected
            // as a required field.
            String code = binding.voucherCode.getText() == null ? "" : binding.voucherCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                binding.buildingTextInputLayout.setError(getString(R.string.Required_field));
                return;
            }
            binding.buildingTextInputLayout.setError(null);
            binding.progress.setVisibility(View.VISIBLE);
            // Disabled so that a second request cannot start while one is pending. Only the
            // failure path enables it again.
            binding.confirmVoucher.setEnabled(false);
            mVoucherPresenter.applyVoucher(code);
        });
    }

    @Override
    public void onApplyVoucherSuccess(ApplyCodeToOrder voucher) {
        binding.progress.setVisibility(View.GONE);
        if (listener != null) {
            listener.onVoucherApply(voucher);
        }
        mNavigationHandler.closeFragment(this);
    }

    @Override
    public void onApplyVoucherFailed(Throwable throwable) {
        binding.progress.setVisibility(View.GONE);
        binding.confirmVoucher.setEnabled(true);
        // A failure with a null or empty message shows the generic Error text instead.
        binding.buildingTextInputLayout.setError(TextUtils.isEmpty(throwable.getMessage())
                ? getString(R.string.Error) : throwable.getMessage());
    }
}
