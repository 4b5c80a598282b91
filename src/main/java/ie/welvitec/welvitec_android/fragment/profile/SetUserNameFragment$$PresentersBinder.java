/*
 * Gives SetUserNameFragment a ChangeUserNamePresenter through Moxy, the same presenter class that
 * ChangeUserNameFragment is bound to. It uses one LOCAL field tagged mChangeUserNamePresenter. The
 * library takes an instance from providePresenter, which constructs it with no arguments, and bind
 * assigns it to the fragment field.
 */
package ie.welvitec.welvitec_android.fragment.profile;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import ie.welvitec.welvitec_android.presentation.ChangeUserNamePresenter;

import java.util.ArrayList;
import java.util.List;

public class SetUserNameFragment$$PresentersBinder extends PresenterBinder<SetUserNameFragment> {
    @Override
    public List<PresenterField<SetUserNameFragment>> getPresenterFields() {
        // One slot for the single field.
        List<PresenterField<SetUserNameFragment>> presenters = new ArrayList<>(1);
        presenters.add(new mChangeUserNamePresenterBinder());
        return presenters;
    }

    public class mChangeUserNamePresenterBinder extends PresenterField<SetUserNameFragment> {
        public mChangeUserNamePresenterBinder() {
            super(
                    "mChangeUserNamePresenter",
                    PresenterType.LOCAL,
                    null,
                    ChangeUserNamePresenter.class
            );
        }

        @Override
        public void bind(SetUserNameFragment target, MvpPresenter presenter) {
            // The cast matches the type providePresenter returns for this field.
            target.mChangeUserNamePresenter = (ChangeUserNamePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SetUserNameFragment delegateTarget) {
            // Fresh presenter with no arguments; nothing is read from the fragment.
            return new ChangeUserNamePresenter();
        }
    }
}
