/*
 * Shows the signed-in user's profile: name, phone, email and the SMS promotions checkbox. It also
 * offers renaming and logging out. Details are read from AppSettings on each resume. A checkbox
 * toggle goes to ProfileSettingsPresenter, with the box disabled and a spinner shown until
 * onToggleSmsPromotionFlag reports back. Logging out goes through LogOutPresenter, which calls
 * onLogOut when done.
 */
package ie.welvitec.welvitec_android.fragment.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.arellomobile.mvp.presenter.InjectPresenter;

import ie.welvitec.welvitec_android.BaseFragmentDrawerNavigatorActivity;
import ie.welvitec.welvitec_android.R;
import ie.welvitec.welvitec_android.data.dto.account.AccountDetailDTO;
import ie.welvitec.welvitec_android.fragment.BaseFragment;
import ie.welvitec.welvitec_android.model.AppSettings;
import ie.welvitec.welvitec_android.presentation.LogOutPresenter;
import ie.welvitec.welvitec_android.presentation.ProfileSettingsPresenter;
import ie.welvitec.welvitec_android.presentation.view.LogOutMvpView;
import ie.welvitec.welvitec_android.presentation.view.ProfileSettingsMvpView;

/**
 * Views are bound by ButterKnife from fragment_profile, and both presenters are injected and
 * report back through the two view interfaces.
 */
public class ProfileFragment extends BaseFragment implements ProfileSettingsMvpView, LogOutMvpView {

    @BindView(R.id.checkboxSms)
    CheckBox mCheckSms;
    @BindView(R.id.progressSms)
    ProgressBar mProgressSms;
    @BindView(R.id.profileUserName)
    TextView mUserName;
    @BindView(R.id.profileUserPhone)
    TextView mUserPhone;
    @BindView(R.id.groupUserEmail)
    RelativeLayout mEmailCell;
    @BindView(R.id.profileUserEmail)
    TextView mEmail;

    @InjectPresenter
    ProfileSettingsPresenter mProfileSettingsPresenter;
    @InjectPresenter
    LogOutPresenter mLogOutPresenter;

    /**
     * Shown and disabled until the presenter answers, so the user cannot send a second toggle
     * while one is pending.
     */
    private final CompoundButton.OnCheckedChangeListener mSmsListener = (button, isChecked) -> {
        mProgressSms.setVisibility(View.VISIBLE);
        mCheckSms.setEnabled(false);
        mProfileSettingsPresenter.toggleSmsPromotionFlag(isChecked);
    };

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_profile;
    }

    @Override
    public void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        mToolbar.setTitle(R.string.Profile);
    }

    @Override
    protected void initActions(Bundle savedInstanceState) {
        mProgressSms.setVisibility(View.GONE);
        mCheckSms.setOnCheckedChangeListener(mSmsListener); // also before the account's details come, just after login
    }

    @Override
    public void onResume() {
        super.onResume();
        showAccountDetails();
    }

    /**
     * With no stored account nothing is updated. The email row is hidden when the address is
     * empty.
     */
    private void showAccountDetails() {
        AccountDetailDTO account = AppSettings.getInstance().getUserAccountDetails();
        if (account == null) {
            return;
        }
        mUserName.setText(account.getCustomerName());
        mUserPhone.setText(account.getPhoneNumber());
        mEmail.setText(account.getEmailAddress());
        mEmailCell.setVisibility(TextUtils.isEmpty(account.getEmailAddress()) ? View.GONE : View.VISIBLE);
        // Detaches the listener while the stored value is applied. Otherwise setChecked would fire
        // it and send a toggle the user never made.
        mCheckSms.setOnCheckedChangeListener(null);
        mCheckSms.setChecked(account.isSmsPromotionsEnabled());
        mCheckSms.setOnCheckedChangeListener(mSmsListener);
    }

    @OnClick(R.id.groupUserName)
    void changeName() {
        AccountDetailDTO account = AppSettings.getInstance().getUserAccountDetails();
        Bundle args = new Bundle();
        // Passes an empty name when there is no account or it has no name.
        args.putString(ChangeUserNameFragment.ARG_USER_NAME, account == null || account.getCustomerName() == null ? "" : account.getCustomerName());
        mNavigationHandler.openFragment(ChangeUserNameFragment.class, args);
    }

    @OnClick(R.id.groupLogout)
    void logout() {
        // The presenter answers through onLogOut.
        mLogOutPresenter.logOut(requireContext());
    }

    @Override
    public void onToggleSmsPromotionFlag() {
        mProgressSms.setVisibility(View.GONE);
        mCheckSms.setEnabled(true);
        showAccountDetails();
    }

    @Override
    public void onLogOut() {
        // Refreshes the drawer's menu and opens the default screen, but only when hosted by a
        // BaseFragmentDrawerNavigatorActivity.
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseFragmentDrawerNavigatorActivity) {
            ((BaseFragmentDrawerNavigatorActivity) activity).updateMainNavigationMenu();
            ((BaseFragmentDrawerNavigatorActivity) activity).openDefaultFragment();
        }
    }
}
