/*
 * Holds three static tables that the Moxy library reads at run time: the object that supplies the
 * view state for each presenter class, the binders that attach presenters to each activity or
 * fragment class, and the one instance used for each state strategy. All three maps are built once
 * in the static initializer, when the class is first used, and nothing in the class writes to them
 * again. Every lookup is an exact-class HashMap.get. A class with no entry yields null rather than
 * an error, and so does a subclass of a registered class.
 */
package com.arellomobile.mvp;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;

import ie.welvitec.welvitec_android.MainActivity;
import ie.welvitec.welvitec_android.MainActivity$$PresentersBinder;
import ie.welvitec.welvitec_android.SplashActivity;
import ie.welvitec.welvitec_android.SplashActivity$$PresentersBinder;
import ie.welvitec.welvitec_android.features.menu.view.menu.DeprecatedMenuFragment;
import ie.welvitec.welvitec_android.features.menu.view.menu.DeprecatedMenuFragment$$PresentersBinder;
import ie.welvitec.welvitec_android.fragment.ContactUsFragment;
import ie.welvitec.welvitec_android.fragment.ContactUsFragment$$PresentersBinder;
import ie.welvitec.welvitec_android.fragment.LanguageSelectFragment;
import ie.welvitec.welvitec_android.fragment.LanguageSelectFragment$$PresentersBinder;
import ie.welvitec.welvitec_android.fragment.LoginSmsCodeFragment;
import ie.welvitec.welvitec_android.fragment.LoginSmsCodeFragment$$PresentersBinder;
import ie.welvitec.welvitec_android.fragment.profile.ChangeUserNameFragment;
import ie.welvitec.welvitec_android.fragment.profile.ChangeUserNameFragment$$PresentersBinder;
import ie.welvitec.welvitec_android.fragment.profile.SetUserNameFragment;
import ie.welvitec.welvitec_android.fragment.profile.SetUserNameFragment$$PresentersBinder;
import ie.welvitec.welvitec_android.presentation.ContactUsPresenter;
import ie.welvitec.welvitec_android.presentation.ContactUsPresenter$$ViewStateProvider;
import ie.welvitec.welvitec_android.presentation.CuisineTypesPresenter;
import ie.welvitec.welvitec_android.presentation.CuisineTypesPresenter$$ViewStateProvider;
import ie.welvitec.welvitec_android.presentation.HistoryPresenter;
import ie.welvitec.welvitec_android.presentation.HistoryPresenter$$ViewStateProvider;
import ie.welvitec.welvitec_android.presentation.LanguageSelectPresenter;
import ie.welvitec.welvitec_android.presentation.LanguageSelectPresenter$$ViewStateProvider;
import ie.welvitec.welvitec_android.presentation.LogOutPresenter;
import ie.welvitec.welvitec_android.presentation.LogOutPresenter$$ViewStateProvider;
import ie.welvitec.welvitec_android.presentation.MainActivityPresenter;
import ie.welvitec.welvitec_android.presentation.MainActivityPresenter$$ViewStateProvider;
import ie.welvitec.welvitec_android.presentation.OrderPresenter;
import ie.welvitec.welvitec_android.presentation.OrderPresenter$$ViewStateProvider;
import ie.welvitec.welvitec_android.presentation.ProfileSettingsPresenter;
import ie.welvitec.welvitec_android.presentation.ProfileSettingsPresenter$$ViewStateProvider;
import ie.welvitec.welvitec_android.presentation.SearchRestaurantPresenter;
import ie.welvitec.welvitec_android.presentation.SearchRestaurantPresenter$$ViewStateProvider;
import ie.welvitec.welvitec_android.presentation.SplashActivityPresenter;
import ie.welvitec.welvitec_android.presentation.SplashActivityPresenter$$ViewStateProvider;
import ie.welvitec.welvitec_android.presentation.UserPhoneNumberPresenter;
import ie.welvitec.welvitec_android.presentation.UserPhoneNumberPresenter$$ViewStateProvider;
import ie.welvitec.welvitec_android.presentation.VoucherPresenter;
import ie.welvitec.welvitec_android.presentation.VoucherPresenter$$ViewStateProvider;
import ie.welvitec.welvitec_android.presentation.ChangeUserNamePresenter;
import ie.welvitec.welvitec_android.presentation.ChangeUserNamePresenter$$ViewStateProvider;
import ie.welvitec.welvitec_android.presentation.ProfileDetailPresenter;
import ie.welvitec.welvitec_android.presentation.ProfileDetailPresenter$$ViewStateProvider;
import ie.welvitec.welvitec_android.presentation.RestaurantsPresenter;
import ie.welvitec.welvitec_android.presentation.RestaurantsPresenter$$ViewStateProvider;
import ie.welvitec.welvitec_android.presentation.SearchMenuPresenter;
import ie.welvitec.welvitec_android.presentation.SearchMenuPresenter$$ViewStateProvider;
import ie.welvitec.welvitec_android.features.restaurants.view.DeprecatedRestaurantsFragment;
import ie.welvitec.welvitec_android.features.restaurants.view.DeprecatedRestaurantsFragment$$PresentersBinder;
import ie.welvitec.welvitec_android.fragment.CuisineTypesFragment;
import ie.welvitec.welvitec_android.fragment.CuisineTypesFragment$$PresentersBinder;
import ie.welvitec.welvitec_android.fragment.HistoryFragment;
import ie.welvitec.welvitec_android.fragment.HistoryFragment$$PresentersBinder;
import ie.welvitec.welvitec_android.fragment.OrderFragment;
import ie.welvitec.welvitec_android.fragment.OrderFragment$$PresentersBinder;
import ie.welvitec.welvitec_android.fragment.VoucherCodeFragment;
import ie.welvitec.welvitec_android.fragment.VoucherCodeFragment$$PresentersBinder;
import ie.welvitec.welvitec_android.fragment.profile.ProfileFragment;
import ie.welvitec.welvitec_android.fragment.profile.ProfileFragment$$PresentersBinder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Moxy's lookup tables (normally written by moxy-compiler): presenter → view state,
 * presenter container → binders, strategy class → instance.
 */
public final class MoxyReflector {

    /**
     * Maps a presenter class to its view-state provider. Values are typed as Object and are cast
     * to ViewStateProvider only when getViewState reads them, so an entry of any other type would
     * fail there with a ClassCastException, not here.
     */
    private static Map<Class<?>, Object> sViewStateProviders;
    /**
     * Maps an activity or fragment class to the binders that fill its presenter fields. Every list
     * here holds exactly one binder and comes from Arrays.asList, so it is fixed-size. Calling add
     * or remove on a returned list throws UnsupportedOperationException, while set changes the
     * shared list for every later caller.
     */
    private static Map<Class<?>, List<Object>> sPresenterBinders;
    /**
     * Maps a strategy class to one shared instance, so every getStrategy call for that class
     * returns the same object.
     */
    private static Map<Class<?>, Object> sStrategies;

    static {
        // These are plain HashMaps with no locking. The JVM finishes class initialization before
        // any thread can call the static getters, and the maps are only read after that.
        sViewStateProviders = new HashMap<>();
        // Each provider is constructed once here and reused for every lookup of its presenter
        // class while the class stays loaded.
        sViewStateProviders.put(ContactUsPresenter.class, new ContactUsPresenter$$ViewStateProvider());
        sViewStateProviders.put(CuisineTypesPresenter.class, new CuisineTypesPresenter$$ViewStateProvider());
        sViewStateProviders.put(HistoryPresenter.class, new HistoryPresenter$$ViewStateProvider());
        sViewStateProviders.put(LanguageSelectPresenter.class, new LanguageSelectPresenter$$ViewStateProvider());
        sViewStateProviders.put(LogOutPresenter.class, new LogOutPresenter$$ViewStateProvider());
        sViewStateProviders.put(MainActivityPresenter.class, new MainActivityPresenter$$ViewStateProvider());
        sViewStateProviders.put(OrderPresenter.class, new OrderPresenter$$ViewStateProvider());
        sViewStateProviders.put(ProfileSettingsPresenter.class, new ProfileSettingsPresenter$$ViewStateProvider());
        sViewStateProviders.put(SearchRestaurantPresenter.class, new SearchRestaurantPresenter$$ViewStateProvider());
        sViewStateProviders.put(SplashActivityPresenter.class, new SplashActivityPresenter$$ViewStateProvider());
        sViewStateProviders.put(UserPhoneNumberPresenter.class, new UserPhoneNumberPresenter$$ViewStateProvider());
        sViewStateProviders.put(VoucherPresenter.class, new VoucherPresenter$$ViewStateProvider());
        sViewStateProviders.put(ChangeUserNamePresenter.class, new ChangeUserNamePresenter$$ViewStateProvider());
        sViewStateProviders.put(ProfileDetailPresenter.class, new ProfileDetailPresenter$$ViewStateProvider());
        sViewStateProviders.put(RestaurantsPresenter.class, new RestaurantsPresenter$$ViewStateProvider());
        sViewStateProviders.put(SearchMenuPresenter.class, new SearchMenuPresenter$$ViewStateProvider());

        // The keys are fourteen activity and fragment classes, each paired with a single binder.
        sPresenterBinders = new HashMap<>();
        // The explicit Object type argument fixes the list's element type to Object, matching the
        // map's value type.
        sPresenterBinders.put(SplashActivity.class, Arrays.<Object>asList(new SplashActivity$$PresentersBinder()));
        sPresenterBinders.put(MainActivity.class, Arrays.<Object>asList(new MainActivity$$PresentersBinder()));
        sPresenterBinders.put(LanguageSelectFragment.class, Arrays.<Object>asList(new LanguageSelectFragment$$PresentersBinder()));
        sPresenterBinders.put(ContactUsFragment.class, Arrays.<Object>asList(new ContactUsFragment$$PresentersBinder()));
        sPresenterBinders.put(LoginSmsCodeFragment.class, Arrays.<Object>asList(new LoginSmsCodeFragment$$PresentersBinder()));
        sPresenterBinders.put(ChangeUserNameFragment.class, Arrays.<Object>asList(new ChangeUserNameFragment$$PresentersBinder()));
        sPresenterBinders.put(SetUserNameFragment.class, Arrays.<Object>asList(new SetUserNameFragment$$PresentersBinder()));
        sPresenterBinders.put(DeprecatedMenuFragment.class, Arrays.<Object>asList(new DeprecatedMenuFragment$$PresentersBinder()));
        sPresenterBinders.put(DeprecatedRestaurantsFragment.class, Arrays.<Object>asList(new DeprecatedRestaurantsFragment$$PresentersBinder()));
        sPresenterBinders.put(CuisineTypesFragment.class, Arrays.<Object>asList(new CuisineTypesFragment$$PresentersBinder()));
        sPresenterBinders.put(HistoryFragment.class, Arrays.<Object>asList(new HistoryFragment$$PresentersBinder()));
        sPresenterBinders.put(OrderFragment.class, Arrays.<Object>asList(new OrderFragment$$PresentersBinder()));
        sPresenterBinders.put(VoucherCodeFragment.class, Arrays.<Object>asList(new VoucherCodeFragment$$PresentersBinder()));
        sPresenterBinders.put(ProfileFragment.class, Arrays.<Object>asList(new ProfileFragment$$PresentersBinder()));

        // Five strategy entries, each keyed by the strategy's own class.
        sStrategies = new HashMap<>();
        sStrategies.put(AddToEndSingleStrategy.class, new AddToEndSingleStrategy());
        sStrategies.put(AddToEndStrategy.class, new AddToEndStrategy());
        sStrategies.put(OneExecutionStateStrategy.class, new OneExecutionStateStrategy());
        sStrategies.put(SingleStateStrategy.class, new SingleStateStrategy());
        sStrategies.put(SkipStrategy.class, new SkipStrategy());
    }

    /**
     * Returns null when presenterClass has no provider; otherwise it asks the stored provider for
     * a view state on each call. For example, getViewState(HistoryPresenter.class) reaches the
     * provider put in above, while a presenter class that was never put in gets null.
     */
    public static Object getViewState(Class<?> presenterClass) {
        ViewStateProvider viewStateProvider = (ViewStateProvider) sViewStateProviders.get(presenterClass);
        if (viewStateProvider == null) {
            return null;
        }
        return viewStateProvider.getViewState();
    }

    /**
     * Returns the map's own list, not a copy, or null when the class has no entry. Matching is by
     * exact class, so a subclass of MainActivity with no entry of its own gets null even though
     * MainActivity has a binder.
     */
    public static List<Object> getPresenterBinders(Class<?> delegated) {
        return sPresenterBinders.get(delegated);
    }

    /**
     * getStrategy(SkipStrategy.class) returns the SkipStrategy built above, the same object on
     * every call. A strategy class that was never put in gets null.
     */
    public static Object getStrategy(Class<?> strategyClass) {
        return sStrategies.get(strategyClass);
    }
}
