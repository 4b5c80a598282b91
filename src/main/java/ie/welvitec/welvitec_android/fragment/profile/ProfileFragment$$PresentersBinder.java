/*
 * Gives ProfileFragment its two presenters through Moxy, each described by its own LOCAL field.
 * One is ProfileSettingsPresenter and the other is LogOutPresenter. getPresenterFields lists both
 * in a fixed order. For each field, the library calls providePresenter, which builds an instance
 * with no arguments, and bind casts it into the matching fragment field. The two fields share no
 * state, and each tag names the fragment field it fills.
 */
package ie.welvitec.welvitec_android.fragment.profile;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import ie.welvitec.welvitec_android.presentation.LogOutPresenter;
import ie.welvitec.welvitec_android.presentation.ProfileSettingsPresenter;

import java.util.ArrayList;
import java.util.List;

public class ProfileFragment$$PresentersBinder extends PresenterBinder<ProfileFragment> {
    @Override
    public List<PresenterField<ProfileFragment>> getPresenterFields() {
        // Capacity 2, one slot per presenter field; the settings field is listed before the
        // log-out field.
        List<PresenterField<ProfileFragment>> presenters = new ArrayList<>(2);
        presenters.add(new mProfileSettingsPresenterBinder());
        presenters.add(new mLogOutPresenterBinder());
        return presenters;
    }

    public class mProfileSettingsPresenterBinder extends PresenterField<ProfileFragment> {
        public mProfileSettingsPresenterBinder() {
            // The tag matches the fragment field name and differs from mLogOutPresenter's, which
            // keeps the two entries apart within this fragment.
            super(
                    "mProfileSettingsPresenter",
                    PresenterType.LOCAL,
                    null,
                    ProfileSettingsPresenter.class
            );
        }

        @Override
        public void bind(ProfileFragment target, MvpPresenter presenter) {
            // The cast succeeds because this field's providePresenter returns a
            // ProfileSettingsPresenter.
            target.mProfileSettingsPresenter = (ProfileSettingsPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ProfileFragment delegateTarget) {
            return new ProfileSettingsPresenter();
        }
    }

    public class mLogOutPresenterBinder extends PresenterField<ProfileFragment> {
        public mLogOutPresenterBinder() {
            // Same shape as the settings field, but tagged after the log-out field.
            super(
                    "mLogOutPresenter",
                    PresenterType.LOCAL,
                    null,
                    LogOutPresenter.class
            );
        }

        @Override
        public void bind(ProfileFragment target, MvpPresenter presenter) {
            // The fragment field must be reachable from this package for this assignment to
            // compile.
            target.mLogOutPresenter = (LogOutPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ProfileFragment delegateTarget) {
            return new LogOutPresenter();
        }
    }
}
