/*
 * Supplies the consent screen's model and records the user's confirm or deny choice.
 */
package ie.welvitec.welvitec_android.dialogs.consent.interactor;

import ie.welvitec.welvitec_android.dialogs.consent.model.ConsentScreenModel;

public interface ConsentInteractor {
    ConsentScreenModel getConsentScreenModel();

    void confirmConsent();

    void denyConsent();
}
