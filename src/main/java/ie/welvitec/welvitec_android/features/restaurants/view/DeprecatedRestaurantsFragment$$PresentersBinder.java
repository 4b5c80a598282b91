/*
 * Tells the MVP library which presenters DeprecatedRestaurantsFragment holds and how to fill them.
 * Each nested PresenterField gives a tag, a lifetime type and a class, creates the presenter on
 * request, and writes it into the fragment. The library reads getPresenterFields, gets a stored
 * presenter or calls providePresenter, then calls bind.
 */
package ie.welvitec.welvitec_android.features.restaurants.view;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import ie.welvitec.welvitec_android.presentation.RestaurantsPresenter;
import ie.welvitec.welvitec_android.presentation.SearchRestaurantPresenter;

import java.util.ArrayList;
import java.util.List;

public class DeprecatedRestaurantsFragment$$PresentersBinder extends PresenterBinder<DeprecatedRestaurantsFragment> {
    @Override
    public List<PresenterField<DeprecatedRestaurantsFragment>> getPresenterFields() {
        List<PresenterField<DeprecatedRestaurantsFragment>> presenters = new ArrayList<>(2);
        presenters.add(new searchRestaurantPresenterBinder());
        presenters.add(new restaurantsPresenterBinder());
        return presenters;
    }

    /**
     * LOCAL keeps the search presenter tied to this fragment instance, and its construction is
     * left to the fragment's provideSearchRestaurantPresenter.
     */
    public class searchRestaurantPresenterBinder extends PresenterField<DeprecatedRestaurantsFragment> {
        public searchRestaurantPresenterBinder() {
            super(
                    "searchRestaurantPresenter",
                    PresenterType.LOCAL,
                    null,
                    SearchRestaurantPresenter.class
            );
        }

        @Override
        public void bind(DeprecatedRestaurantsFragment target, MvpPresenter presenter) {
            // The direct field write needs searchRestaurantPresenter to be visible from this
            // package, so the field cannot be private.
            target.searchRestaurantPresenter = (SearchRestaurantPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(DeprecatedRestaurantsFragment delegateTarget) {
            return delegateTarget.provideSearchRestaurantPresenter();
        }
    }

    /**
     * WEAK under the tag restaurant_presenter matches the declaration in DeprecatedMenuFragment's
     * binder. The library keys WEAK presenters by tag, so both screens can share one
     * RestaurantsPresenter while either holds it, and a new one is built only when none is stored.
     */
    public class restaurantsPresenterBinder extends PresenterField<DeprecatedRestaurantsFragment> {
        public restaurantsPresenterBinder() {
            super(
                    "restaurant_presenter",
                    PresenterType.WEAK,
                    null,
                    RestaurantsPresenter.class
            );
        }

        @Override
        public void bind(DeprecatedRestaurantsFragment target, MvpPresenter presenter) {
            // The cast relies on the library handing back the RestaurantsPresenter built by
            // providePresenter or stored under this tag.
            target.restaurantsPresenter = (RestaurantsPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(DeprecatedRestaurantsFragment delegateTarget) {
            // The no-argument constructor is used, so nothing from the fragment is passed in.
            return new RestaurantsPresenter();
        }
    }
}
