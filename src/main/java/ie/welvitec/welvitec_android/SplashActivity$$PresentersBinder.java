/*
 * Connects a SplashActivityPresenter to SplashActivity for the Moxy MVP library: the single field
 * descriptor returned by getPresenterFields creates the presenter in providePresenter and stores
 * it in mMainPresenter in bind.
 */
package ie.welvitec.welvitec_android;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import ie.welvitec.welvitec_android.presentation.SplashActivityPresenter;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity$$PresentersBinder extends PresenterBinder<SplashActivity> {
    @Override
    public List<PresenterField<SplashActivity>> getPresenterFields() {
        // Sized for the one descriptor added below.
        List<PresenterField<SplashActivity>> presenters = new ArrayList<>(1);
        presenters.add(new mMainPresenterBinder());
        return presenters;
    }

    public class mMainPresenterBinder extends PresenterField<SplashActivity> {
        public mMainPresenterBinder() {
            super(
                    "mMainPresenter",
                    PresenterType.LOCAL,
                    null,
                    SplashActivityPresenter.class
            );
        }

        @Override
        public void bind(SplashActivity target, MvpPresenter presenter) {
            // The cast holds because providePresenter only builds SplashActivityPresenter;
            // mMainPresenter must stay non-private for this assignment to compile.
            target.mMainPresenter = (SplashActivityPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SplashActivity delegateTarget) {
            // Each call builds a new instance.
            return new SplashActivityPresenter();
        }
    }
}
