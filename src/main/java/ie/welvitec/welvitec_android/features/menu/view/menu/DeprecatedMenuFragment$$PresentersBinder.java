/*
 * Tells the MVP library which presenter fields DeprecatedMenuFragment has and how to fill them.
 * Each nested PresenterField gives a tag, a lifetime type and a presenter class, creates the
 * presenter on request, and assigns it to the fragment. The library reads getPresenterFields, gets
 * a stored presenter or calls providePresenter, then calls bind to put it on the fragment.
 */
package ie.welvitec.welvitec_android.features.menu.view.menu;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import ie.welvitec.welvitec_android.presentation.RestaurantsPresenter;
import ie.welvitec.welvitec_android.presentation.SearchMenuPresenter;

import java.util.ArrayList;
import java.util.List;

public class DeprecatedMenuFragment$$PresentersBinder extends PresenterBinder<DeprecatedMenuFragment> {
    @Override
    public List<PresenterField<DeprecatedMenuFragment>> getPresenterFields() {
        List<PresenterField<DeprecatedMenuFragment>> presenters = new ArrayList<>(2);
        presenters.add(new mRestaurantPresenterBinder());
        presenters.add(new mSearchMenuPresenterBinder());
        return presenters;
    }

    /**
     * RestaurantsPresenter is WEAK under the tag restaurant_presenter, and
     * DeprecatedRestaurantsFragment's binder declares the same tag and type. The library keys WEAK
     * presenters by tag, so both screens can share one instance while either holds it.
     */
    public class mRestaurantPresenterBinder extends PresenterField<DeprecatedMenuFragment> {
        public mRestaurantPresenterBinder() {
            super(
                    "restaurant_presenter",
                    PresenterType.WEAK,
                    null,
                    RestaurantsPresenter.class
            );
        }

        @Override
        public void bind(DeprecatedMenuFragment target, MvpPresenter presenter) {
            // The direct field write needs mRestaurantPresenter to be visible from this package,
            // so the field cannot be private.
            target.mRestaurantPresenter = (RestaurantsPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(DeprecatedMenuFragment delegateTarget) {
            return new RestaurantsPresenter();
        }
    }

    /**
     * LOCAL ties the search presenter to this fragment instance, and its construction is left to
     * the fragment's provideSearchMenuPresenter.
     */
    public class mSearchMenuPresenterBinder extends PresenterField<DeprecatedMenuFragment> {
        public mSearchMenuPresenterBinder() {
            super(
                    "mSearchMenuPresenter",
                    PresenterType.LOCAL,
                    null,
                    SearchMenuPresenter.class
            );
        }

        @Override
        public void bind(DeprecatedMenuFragment target, MvpPresenter presenter) {
            target.mSearchMenuPresenter = (SearchMenuPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(DeprecatedMenuFragment delegateTarget) {
            return delegateTarget.provideSearchMenuPresenter();
        }
    }
}
