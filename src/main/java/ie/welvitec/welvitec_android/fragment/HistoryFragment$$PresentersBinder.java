/*
 * Lets the MVP library create HistoryPresenter and place it into HistoryFragment; the one
 * descriptor returned by getPresenterFields carries the class, providePresenter and bind.
 */
package ie.welvitec.welvitec_android.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import ie.welvitec.welvitec_android.presentation.HistoryPresenter;

import java.util.ArrayList;
import java.util.List;

public class HistoryFragment$$PresentersBinder extends PresenterBinder<HistoryFragment> {
    @Override
    public List<PresenterField<HistoryFragment>> getPresenterFields() {
        List<PresenterField<HistoryFragment>> presenters = new ArrayList<>(1);
        presenters.add(new mHistoryPresenterBinder());
        return presenters;
    }

    public class mHistoryPresenterBinder extends PresenterField<HistoryFragment> {
        public mHistoryPresenterBinder() {
            // The field name doubles as the tag, with LOCAL type and a null presenter id.
            super(
                    "mHistoryPresenter",
                    PresenterType.LOCAL,
                    null,
                    HistoryPresenter.class
            );
        }

        @Override
        public void bind(HistoryFragment target, MvpPresenter presenter) {
            // The cast throws ClassCastException if the library hands over a presenter of a
            // different class.
            target.mHistoryPresenter = (HistoryPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(HistoryFragment delegateTarget) {
            // Built with no arguments and without reading the fragment.
            return new HistoryPresenter();
        }
    }
}
