/*
 * Fills ChangeUserNameFragment's mChangeUserNamePresenter through Moxy, using one LOCAL field
 * description. When the library needs an instance, providePresenter builds a
 * ChangeUserNamePresenter with no arguments. bind then assigns it into the fragment field named by
 * the tag.
 */
package ie.welvitec.welvitec_android.fragment.profile;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import ie.welvitec.welvitec_android.presentation.ChangeUserNamePresenter;

import java.util.ArrayList;
import java.util.List;

public class ChangeUserNameFragment$$PresentersBinder extends PresenterBinder<ChangeUserNameFragment> {
    @Override
    public List<PresenterField<ChangeUserNameFragment>> getPresenterFields() {
        // Sized for the single field listed below.
        List<PresenterField<ChangeUserNameFragment>> presenters = new ArrayList<>(1);
        presenters.add(new mChangeUserNamePresenterBinder());
        return presenters;
    }

    public class mChangeUserNamePresenterBinder extends PresenterField<ChangeUserNameFragment> {
        public mChangeUserNamePresenterBinder() {
            super(
                    "mChangeUserNamePresenter",
                    PresenterType.LOCAL,
                    null,
                    ChangeUserNamePresenter.class
            );
        }

        @Override
        public void bind(ChangeUserNameFragment target, MvpPresenter presenter) {
            // providePresenter returns a ChangeUserNamePresenter for this field, so the cast
            // matches; the target field has to be visible from this package for the assignment to
            // compile.
            target.mChangeUserNamePresenter = (ChangeUserNamePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ChangeUserNameFragment delegateTarget) {
            // Builds a new presenter on each call and reads nothing from the fragment.
            return new ChangeUserNamePresenter();
        }
    }
}
