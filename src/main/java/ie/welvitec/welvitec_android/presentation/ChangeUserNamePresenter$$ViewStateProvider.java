/*
 * Supplies the view state for ChangeUserNamePresenter, building a fresh
 * ChangeUserNameMvpView$$State on every call.
 */
package ie.welvitec.welvitec_android.presentation;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import ie.welvitec.welvitec_android.presentation.view.ChangeUserNameMvpView$$State;

public class ChangeUserNamePresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ChangeUserNameMvpView$$State();
    }
}
