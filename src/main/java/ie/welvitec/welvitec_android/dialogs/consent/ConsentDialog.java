/*
 * Shows a modal consent dialog and keeps a dependency component alive only while it is on screen.
 * show builds a navigator, registers a module holding it and an interactor for the consent
 * request, then creates the dialog and hands it back to the navigator so close can dismiss it.
 * Dismissing clears the component, and showUrl opens a link through the navigation handler.
 */
package ie.welvitec.welvitec_android.dialogs.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;

import ie.welvitec.welvitec_android.NavigationHandler;
import ie.welvitec.welvitec_android.R;
import ie.welvitec.welvitec_android.data.dto.account.ConsentRequestDTO;
import ie.welvitec.welvitec_android.dialogs.consent.di.ConsentComponent;
import ie.welvitec.welvitec_android.dialogs.consent.di.ConsentModule;
import ie.welvitec.welvitec_android.dialogs.consent.interactor.ConsentInteractorImpl;
import ie.welvitec.welvitec_android.presentation.MainActivityPresenter;

public class ConsentDialog {

    /**
     * Static-only holder; throwing here also stops creation through reflection.
     */
    private ConsentDialog() {
        throw new IllegalStateException("Not intended for create!");
    }

    public static void show(Context context, NavigationHandler navigationHandler,
                            MainActivityPresenter mainActivityPresenter,
                            ConsentRequestDTO consentRequestDTO) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // Created before the dialog so the module can hold it; the dialog reference is filled in
        // later through setConsentDialog.
        ConsentNavigatorImpl consentNavigator = new ConsentNavigatorImpl(navigationHandler);
        ConsentComponent.Manager.create(new ConsentModule(
                consentNavigator,
                new ConsentInteractorImpl(consentRequestDTO, mainActivityPresenter)
        ));

        // The layout is inflated with no parent because the dialog supplies its own container.
        AlertDialog consentDialog = new AlertDialog.Builder(context)
                .setView(inflater.inflate(R.layout.dialog_consent, null))
                .setCancelable(false)
                .create();
        // Pairs with create above: any dismissal releases the component.
        consentDialog.setOnDismissListener(dialogInterface -> ConsentComponent.Manager.clear());

        // Must run before close can be called, since close dereferences this field.
        consentNavigator.setConsentDialog(consentDialog);

        consentDialog.show();
    }

    public static class ConsentNavigatorImpl implements ConsentNavigator {
        final NavigationHandler navigationHandler;
        /**
         * Null until setConsentDialog runs.
         */
        AlertDialog consentDialog;

        public ConsentNavigatorImpl(NavigationHandler navigationHandler) {
            this.navigationHandler = navigationHandler;
        }

        public void setConsentDialog(AlertDialog consentDialog) {
            this.consentDialog = consentDialog;
        }

        @Override
        public void close() {
            // Dismissing fires the listener set in show, which clears the component.
            consentDialog.dismiss();
        }

        @Override
        public void showUrl(String url) {
            Log.d("Consent", "Show url - " + url);
            // A generic view intent: the system picks the handler from the URI scheme.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            navigationHandler.openActivity(intent, true);
        }
    }
}
