/*
 * Lets the user edit their name, starting from a name passed in the fragment arguments under
 * ARG_USER_NAME. The field is prefilled with that name, and a text watcher enables the OK button
 * only while MiscUtils.isUserNameLongEnough accepts the text. On OK, an unchanged name just closes
 * the screen; a changed one is handed to ChangeUserNamePresenter with a progress bar shown. The
 * presenter answers through onChangeUserNameSuccess or onChangeUserNameFailed, and both hide the
 * progress bar and close the fragment.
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
import ie.welvitec.welvitec_android.fragment.BaseFragment;
import ie.welvitec.welvitec_android.presentation.ChangeUserNamePresenter;
import ie.welvitec.welvitec_android.presentation.view.ChangeUserNameMvpView;
import ie.welvitec.welvitec_android.util.MiscUtils;

public class ChangeUserNameFragment extends BaseFragment implements ChangeUserNameMvpView {

    public static String ARG_USER_NAME = "userName";
    /**
     * Baseline compared against the field on OK; it stays "" when no arguments are given.
     */
    private String mStartName = "";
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
        this.mToolbar.setTitle(R.string.Name);
    }

    @Override
    protected void initActions(Bundle savedInstanceState) {
        // With null or empty arguments nothing below runs, so no watcher is attached and the
        // button keeps its layout state.
        if (getArguments() != null && !getArguments().isEmpty()) {
            mNewUserName.requestFocus();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mNewUserName, InputMethodManager.SHOW_IMPLICIT);
            mStartName = getArguments().getString(ARG_USER_NAME, "");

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

                    // Moves the cursor to the end after every edit, including the programmatic
                    // setText below, so the prefilled name is not left with the cursor at the
                    // start.
                    mNewUserName.setSelection(mNewUserName.getText().toString().length());
                    mButtonDone.setEnabled(MiscUtils.isUserNameLongEnough(s));
                }
            });

            // Done after the watcher is attached so afterTextChanged runs for the starting name,
            // setting the button state from it before the user types.
            mNewUserName.setText(mStartName);
        }
    }

    @OnClick(R.id.okButton)
    void changeName() {
        // Only empty text is rejected here; the length rule is applied through the button's
        // enabled state, and an accepted value clears any earlier error.
        if (mNewUserName.getText().toString().isEmpty()) {
            mNameInputLayout.setError(getString(R.string.Required_field));
            return;
        } else {
            mNameInputLayout.setError(null);
        }
        // An unchanged name closes the screen without calling the presenter, so nothing is saved.
        if (mStartName.equals(mNewUserName.getText().toString())){
            mNavigationHandler.closeFragment(ChangeUserNameFragment.this);
        } else{
            // Stays visible until one of the presenter callbacks below hides it.
            mProgess.setVisibility(View.VISIBLE);
            mChangeUserNamePresenter.changeUserName(mNewUserName.getText().toString());
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_change_user_name;
    }

    @Override
    public void onChangeUserNameSuccess() {
        mProgess.setVisibility(View.GONE);
        mNavigationHandler.closeFragment(ChangeUserNameFragment.this);
    }

    @Override
    public void onChangeUserNameFailed(Throwable t) {
        mProgess.setVisibility(View.GONE);
        // No error is shown to the user; the screen is simply closed.
        mNavigationHandler.closeFragment(ChangeUserNameFragment.this);
    }
}
