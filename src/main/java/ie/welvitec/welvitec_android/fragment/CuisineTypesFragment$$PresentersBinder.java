/*
 * Tells the Moxy delegate of CuisineTypesFragment which presenter field the fragment has and how
 * to fill it. getPresenterFields returns one field descriptor. The delegate asks that descriptor
 * for a new CuisineTypesPresenter through providePresenter, then passes the presenter to bind,
 * which stores it in the fragment's cuisineTypesPresenter field.
 */
package ie.welvitec.welvitec_android.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import ie.welvitec.welvitec_android.presentation.CuisineTypesPresenter;

import java.util.ArrayList;
import java.util.List;

public class CuisineTypesFragment$$PresentersBinder extends PresenterBinder<CuisineTypesFragment> {
    @Override
    public List<PresenterField<CuisineTypesFragment>> getPresenterFields() {
        List<PresenterField<CuisineTypesFragment>> presenters = new ArrayList<>(1);
        presenters.add(new cuisineTypesPresenterBinder());
        return presenters;
    }

    /**
     * Describes cuisineTypesPresenter by its field name, the LOCAL type and a null tag.
     * providePresenter builds a fresh presenter and reads nothing from the fragment.
     */
    public class cuisineTypesPresenterBinder extends PresenterField<CuisineTypesFragment> {
        public cuisineTypesPresenterBinder() {
            super(
                    "cuisineTypesPresenter",
                    PresenterType.LOCAL,
                    null,
                    CuisineTypesPresenter.class
            );
        }

        @Override
        public void bind(CuisineTypesFragment target, MvpPresenter presenter) {
            target.cuisineTypesPresenter = (CuisineTypesPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(CuisineTypesFragment delegateTarget) {
            return new CuisineTypesPresenter();
        }
    }
}
