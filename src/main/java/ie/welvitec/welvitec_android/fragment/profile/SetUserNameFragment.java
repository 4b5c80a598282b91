/*
 * Asks for the customer's name before an order is submitted, reusing ChangeUserNamePresenter to
 * save it. Setup runs only with non-empty arguments: the field is prefilled from the stored
 * account details and a watcher gates the OK button on MiscUtils.isUserNameLongEnough. On OK the
 * length is checked again, then the name is sent to the presenter. When the presenter reports
 * success, placeOrder opens one of two submit-order screens chosen by
 * UseNewSubmitOrderFlowUseCase, and this fragment's own arguments are passed on as that screen's
 * arguments. A failure hides the progress bar and closes this screen instead.
 */
package ie.welvitec.welvitec_android.fragment.profile;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.google.android.material.textfield.TextInputLayout;

import ie.welvitec.welvitec_android.R;
import ie.welvitec.welvitec_android.data.dto.account.AccountDetailDTO;
import ie.welvitec.welvitec_android.features.submitorder.domain.usecases.UseNewSubmitOrderFlowUseCase;
import ie.welvitec.welvitec_android.features.submitorder.view.DeprecatedSubmitOrderFragment;
import ie.welvitec.welvitec_android.features.submitorder.view.SubmitOrderFragment;
import ie.welvitec.welvitec_android.fragment.BaseFragment;
import ie.welvitec.welvitec_android.model.AppSettings;
import ie.welvitec.welvitec_android.presentation.ChangeUserNamePresenter;
import ie.welvitec.welvitec_android.presentation.view.ChangeUserNameMvpView;
import ie.welvitec.welvitec_android.util.MiscUtils;

public class SetUserNameFragment extends BaseFragment implements ChangeUserNameMvpView {

    @InjectPresenter
    ChangeUserNamePresenter mChangeUserNamePresenter;
    @BindView(R.id.newUserName)
    EditText mNewUserName;
    @BindView(R.id.userNameTextInputLayout)
    TextInputLayout mNameInputLayout;
    @BindView(R.id.okButton)
    Button mButtonDone;
    @BindView(ie.welvitec.caspianpizza.R.id.progress)
    ProgressBar mProgess;

    @Override
    public void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        this.mToolbar.setTitle(R.string.Please_enter_your_name);
    }

    @Override
    protected void initActions(Bundle savedInstanceState) {
        if (getArguments() != null && !getArguments().isEmpty()) {
            // Either the account details or the name inside them may be null; both cases fall back
            // to "".
            AccountDetailDTO userAccountDetails = AppSettings.getInstance().getUserAccountDetails();
            String userName = "";

            if (userAccountDetails != null) {
                userName = userAccountDetails.getCustomerName();
            }

            if (userName == null) {
                userName = "";
            }

            // The text is set before the watcher is attached, so the button state is not
            // recomputed for the prefilled name; the length check in the click handler still
            // covers that case.
            mNewUserName.setText(userName);
            mNewUserName.requestFocus();

            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mNewUserName, InputMethodManager.SHOW_IMPLICIT);

            mNewUserName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    mButtonDone.setEnabled(MiscUtils.isUserNameLongEnough(s));
                }
            });

        }
    }

    @OnClick(R.id.okButton)
    void setNameAndSubmitOrder() {
        // A null error clears any message left from an earlier attempt, and a non-null one blocks
        // saving.
        String error = null;
        if (!MiscUtils.isUserNameLongEnough(mNewUserName.getText())) {
            error = getString(R.string.Name_is_required);
        }
        mNameInputLayout.setError(error);
        if (error == null) {
            setName();
        }
    }

    private void setName() {
        // Hidden again in whichever presenter callback arrives.
        mProgess.setVisibility(View.VISIBLE);
        mChangeUserNamePresenter.changeUserName(mNewUserName.getText().toString());
    }

    private void placeOrder() {
        // The arguments this fragment received are forwarded unchanged, so the submit screen gets
        // whatever the caller supplied for the order.
        Bundle bundle = getArguments();

        UseNewSubmitOrderFlowUseCase useCase = new UseNewSubmitOrderFlowUseCase(AppSettings.getInstance());

        // invoke() returning true opens SubmitOrderFragment; false opens
        // DeprecatedSubmitOrderFragment with the same bundle.
        if (useCase.invoke()) {
            mNavigationHandler.openFragment(SubmitOrderFragment.class, bundle);
        } else {
            mNavigationHandler.openFragment(DeprecatedSubmitOrderFragment.class, bundle);
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_set_user_name;
    }

    @Override
    public void onChangeUserNameSuccess() {
        mProgess.setVisibility(View.GONE);
        // The order step starts only after the name has been saved successfully.
        placeOrder();
    }

    @Override
    public void onChangeUserNameFailed(Throwable t) {
        mProgess.setVisibility(View.GONE);
        // No error is shown to the user; the screen is simply closed.
        mNavigationHandler.closeFragment(SetUserNameFragment.this);
    }
}
