/*
 * Supplies the phone-number presenter of LoginSmsCodeFragment through the MVP library. The one
 * descriptor from getPresenterFields asks the fragment itself to build a UserPhoneNumberPresenter
 * and then stores it in mPhoneNumberPresenter.
 */
package ie.welvitec.welvitec_android.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import ie.welvitec.welvitec_android.presentation.UserPhoneNumberPresenter;

import java.util.ArrayList;
import java.util.List;

public class LoginSmsCodeFragment$$PresentersBinder extends PresenterBinder<LoginSmsCodeFragment> {
    @Override
    public List<PresenterField<LoginSmsCodeFragment>> getPresenterFields() {
        List<PresenterField<LoginSmsCodeFragment>> presenters = new ArrayList<>(1);
        presenters.add(new mPhoneNumberPresenterBinder());
        return presenters;
    }

    public class mPhoneNumberPresenterBinder extends PresenterField<LoginSmsCodeFragment> {
        public mPhoneNumberPresenterBinder() {
            // The tag is the field name, not the presenter class name, with LOCAL type and no
            // presenter id.
            super(
                    "mPhoneNumberPresenter",
                    PresenterType.LOCAL,
                    null,
                    UserPhoneNumberPresenter.class
            );
        }

        @Override
        public void bind(LoginSmsCodeFragment target, MvpPresenter presenter) {
            // A presenter of any other class makes this cast throw.
            target.mPhoneNumberPresenter = (UserPhoneNumberPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(LoginSmsCodeFragment delegateTarget) {
            // Construction is left to the fragment, so whatever that method returns is what gets
            // bound.
            return delegateTarget.provideUserPhoneNumberPresenter();
        }
    }
}
