package ie.welvitec.welvitec_android.dialogs.consent.di;

import ie.welvitec.welvitec_android.dialogs.consent.ConsentNavigator;
import ie.welvitec.welvitec_android.dialogs.consent.interactor.ConsentInteractor;

/**
 * Lets the inflated {@link ie.welvitec.welvitec_android.dialogs.consent.ConsentView} reach the navigator
 * and interactor of the dialog being shown; {@link Manager} holds the one for the open dialog.
 */
public class ConsentComponent {

    private final ConsentModule module;

    ConsentComponent(ConsentModule module) {
        this.module = module;
    }

    public ConsentNavigator getNavigator() {
        return module.provideNavigator();
    }

    public ConsentInteractor getInteractor() {
        return module.provideInteractor();
    }

    public static class Manager {

        private static ConsentComponent component;

        private Manager() {
        }

        public static ConsentComponent create(ConsentModule module) {
            component = new ConsentComponent(module);
            return component;
        }

        public static ConsentComponent get() {
            return component;
        }

        public static void clear() {
            component = null;
        }
    }
}
