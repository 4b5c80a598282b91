/*
 * Supplies Moxy with the view state for UserPhoneNumberPresenter; each getViewState call returns a
 * new UserPhoneNumberMvpView$$State, which queues and replays view commands.
 */
package ie.welvitec.welvitec_android.presentation;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import ie.welvitec.welvitec_android.presentation.view.UserPhoneNumberMvpView$$State;

public class UserPhoneNumberPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new UserPhoneNumberMvpView$$State();
    }
}
