package ie.welvitec.welvitec_android.dialogs.consent.di;

import ie.welvitec.welvitec_android.dialogs.consent.ConsentNavigator;
import ie.welvitec.welvitec_android.dialogs.consent.interactor.ConsentInteractor;

/**
 * What the consent dialog's view needs: where to go, and what to show and send.
 */
public class ConsentModule {

    private final ConsentNavigator navigator;
    private final ConsentInteractor interactor;

    public ConsentModule(ConsentNavigator navigator, ConsentInteractor interactor) {
        this.navigator = navigator;
        this.interactor = interactor;
    }

    public ConsentNavigator provideNavigator() {
        return navigator;
    }

    public ConsentInteractor provideInteractor() {
        return interactor;
    }
}
