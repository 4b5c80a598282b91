/*
 * Converts a consent request DTO into a screen model once, at construction, and hands the user's
 * confirm or deny choice straight to the main activity presenter. The model never changes
 * afterwards, so every call to getConsentScreenModel returns the same instance.
 */
package ie.welvitec.welvitec_android.dialogs.consent.interactor;

import ie.welvitec.welvitec_android.data.dto.account.ConsentRequestDTO;
import ie.welvitec.welvitec_android.dialogs.consent.model.ConsentScreenModel;
import ie.welvitec.welvitec_android.presentation.MainActivityPresenter;

public class ConsentInteractorImpl implements ConsentInteractor {

    private final ConsentScreenModel consentRequestModel;

    private final MainActivityPresenter presenter;

    public ConsentInteractorImpl(ConsentRequestDTO consentRequestDTO,
                                 MainActivityPresenter presenter) {
        // Mapping runs eagerly here, so a null DTO throws NullPointerException during construction
        // rather than on later access.
        this.consentRequestModel = map(consentRequestDTO);
        this.presenter = presenter;
    }

    @Override
    public ConsentScreenModel getConsentScreenModel() {
        return consentRequestModel;
    }

    @Override
    public void confirmConsent() {
        presenter.confirmConsent();
    }

    @Override
    public void denyConsent() {
        presenter.denyConsent();
    }

    /**
     * Copies the five DTO fields positionally; their order must match the ConsentScreenModel
     * constructor's parameters.
     */
    private ConsentScreenModel map(ConsentRequestDTO consentRequestDTO) {
        return new ConsentScreenModel(
                consentRequestDTO.getMessageText(),
                consentRequestDTO.getConfirmButtonText(),
                consentRequestDTO.getDenyButtonText(),
                consentRequestDTO.getSmallPrintText(),
                consentRequestDTO.getSmallPrintUrl()
        );
    }
}
