/*
 * Describes the five presenter fields of MainActivity to the Moxy delegate; MoxyReflector hands
 * out an instance of it for MainActivity.class. For each field, a nested PresenterField passes a
 * string, a presenter type and the presenter class to its superclass. Its bind assigns the
 * presenter it is given to the activity's field, and its providePresenter builds a new presenter
 * with the no-argument constructor, ignoring the activity it receives. bind writes the fields
 * directly from this class, so those MainActivity fields cannot be private.
 */
package ie.welvitec.welvitec_android;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import ie.welvitec.welvitec_android.presentation.CuisineTypesPresenter;
import ie.welvitec.welvitec_android.presentation.LogOutPresenter;
import ie.welvitec.welvitec_android.presentation.MainActivityPresenter;
import ie.welvitec.welvitec_android.presentation.ProfileDetailPresenter;
import ie.welvitec.welvitec_android.presentation.RestaurantsPresenter;

import java.util.ArrayList;
import java.util.List;

public class MainActivity$$PresentersBinder extends PresenterBinder<MainActivity> {
    @Override
    public List<PresenterField<MainActivity>> getPresenterFields() {
        // A new list on each call, sized for the five fields added below.
        List<PresenterField<MainActivity>> presenters = new ArrayList<>(5);
        presenters.add(new mMainActivityPresenterBinder());
        presenters.add(new mProfileDetailsPresenterBinder());
        presenters.add(new mRestaurantsPresenterBinder());
        presenters.add(new mCuisineTypesPresenterBinder());
        presenters.add(new mLogOutPresenterBinder());
        return presenters;
    }

    public class mMainActivityPresenterBinder extends PresenterField<MainActivity> {
        public mMainActivityPresenterBinder() {
            super(
                    "mMainActivityPresenter",
                    PresenterType.LOCAL,
                    null,
                    MainActivityPresenter.class
            );
        }

        @Override
        public void bind(MainActivity target, MvpPresenter presenter) {
            // The cast throws ClassCastException if the delegate supplies a presenter of a
            // different class from the one passed to super.
            target.mMainActivityPresenter = (MainActivityPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(MainActivity delegateTarget) {
            return new MainActivityPresenter();
        }
    }

    public class mProfileDetailsPresenterBinder extends PresenterField<MainActivity> {
        public mProfileDetailsPresenterBinder() {
            super(
                    "mProfileDetailsPresenter",
                    PresenterType.LOCAL,
                    null,
                    ProfileDetailPresenter.class
            );
        }

        @Override
        public void bind(MainActivity target, MvpPresenter presenter) {
            target.mProfileDetailsPresenter = (ProfileDetailPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(MainActivity delegateTarget) {
            return new ProfileDetailPresenter();
        }
    }

    public class mRestaurantsPresenterBinder extends PresenterField<MainActivity> {
        public mRestaurantsPresenterBinder() {
            // Unlike the three LOCAL fields, this one and the cuisine types field are WEAK and
            // pass a fixed snake_case string instead of the field name.
            super(
                    "restaurant_presenter",
                    PresenterType.WEAK,
                    null,
                    RestaurantsPresenter.class
            );
        }

        @Override
        public void bind(MainActivity target, MvpPresenter presenter) {
            target.mRestaurantsPresenter = (RestaurantsPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(MainActivity delegateTarget) {
            // This method never reuses a presenter; each call builds a new RestaurantsPresenter.
            return new RestaurantsPresenter();
        }
    }

    public class mCuisineTypesPresenterBinder extends PresenterField<MainActivity> {
        public mCuisineTypesPresenterBinder() {
            super(
                    "cuisine_types_presenter",
                    PresenterType.WEAK,
                    null,
                    CuisineTypesPresenter.class
            );
        }

        @Override
        public void bind(MainActivity target, MvpPresenter presenter) {
            target.mCuisineTypesPresenter = (CuisineTypesPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(MainActivity delegateTarget) {
            return new CuisineTypesPresenter();
        }
    }

    public class mLogOutPresenterBinder extends PresenterField<MainActivity> {
        public mLogOutPresenterBinder() {
            super(
                    "mLogOutPresenter",
                    PresenterType.LOCAL,
                    null,
                    LogOutPresenter.class
            );
        }

        @Override
        public void bind(MainActivity target, MvpPresenter presenter) {
            // A plain field write with no null check, so a null presenter leaves mLogOutPresenter
            // null.
            target.mLogOutPresenter = (LogOutPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(MainActivity delegateTarget) {
            return new LogOutPresenter();
        }
    }
}
