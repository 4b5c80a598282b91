/*
 * Builds a Google Pay card-payment request and a PaymentsClient that share one wallet environment.
 * createPaymentDataRequest assembles the request JSON from smaller builders: card parameters (auth
 * methods, networks, billing-address rules), Stripe's tokenization specification, transaction
 * totals read from a TransactionInfo, and merchant info. It then turns that JSON into a
 * PaymentDataRequest with PaymentDataRequest.fromJson. getWalletEnvironment is the one source for
 * the environment, used both by createPaymentsClient and by the merchantId check. The private card
 * and transaction builders catch JSONException and return null instead of throwing.
 */
package ie.welvitec.welvitec_android.fragment.paymentMethodTypes;

import android.content.Context;

import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;
import com.stripe.android.GooglePayConfig;

import ie.welvitec.welvitec_android.model.AppSettings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentsUtil {

    /**
     * Sent as merchantId only when both production checks in createMerchantInfo pass.
     */
    private static final String GPAY_MERCHANT_ID = "YOUR_GPAY_MERCHANT_ID";

    /**
     * Values are copied through as strings, and FINAL marks the total as not subject to change.
     * For example, ("12.50", "EUR", "IE") yields totalPrice 12.50, totalPriceStatus FINAL,
     * currencyCode EUR and countryCode IE. On JSONException the trace is printed and null is
     * returned.
     */
    private JSONObject createTransactionInfo(String price, String currencyCode, String countryCode) {
        JSONObject transactionInfo = new JSONObject();

        try {
            transactionInfo.put("totalPrice", price);
            transactionInfo.put("totalPriceStatus", "FINAL");
            transactionInfo.put("currencyCode", currencyCode);
            transactionInfo.put("countryCode", countryCode);

            return transactionInfo;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Card authentication methods accepted by the app.
     *
     * @return allowed auth methods.
     */
    private JSONArray createAuthMethods() {
        JSONArray authMethods = new JSONArray();
        // PAN_ONLY accepts cards stored on the Google account, and CRYPTOGRAM_3DS accepts device
        // tokens that carry a 3-D Secure cryptogram.
        authMethods.put("PAN_ONLY");
        authMethods.put("CRYPTOGRAM_3DS");
        return authMethods;
    }

    /**
     * Card networks accepted by the app.
     *
     * @return a list of card networks which your app supports
     */
    private JSONArray createCardNetworks() {
        JSONArray cardNetworks = new JSONArray();
        cardNetworks.put("AMEX");
        cardNetworks.put("DISCOVER");
        cardNetworks.put("MASTERCARD");
        cardNetworks.put("VISA");

        return cardNetworks;
    }

    /**
     * Card parameters required for payments
     *
     * @return card params.
     */
    private JSONObject createCardParameters() {
        JSONObject cardParams = new JSONObject();

        try {
            cardParams.put("allowedAuthMethods", createAuthMethods());
            cardParams.put("allowedCardNetworks", createCardNetworks());
            // require billing address
            cardParams.put("billingAddressRequired", true);
            // minimal billing address format, with phone number
            cardParams.put("billingAddressParameters", new JSONObject()
                        .put("format", "MIN")
                        .put("phoneNumberRequired", true));

            return cardParams;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached only when one of the puts above throws JSONException.
        return null;
    }

    /**
     * Throws JSONException from the outer puts and from createMerchantInfo, while failures inside
     * the card-parameter and transaction builders are swallowed there. The context is needed by
     * Stripe's GooglePayConfig.
     */
    public PaymentDataRequest createPaymentDataRequest(Context context, TransactionInfo transactionInfo) throws JSONException {
        // The tokenization settings come from Stripe's configuration, so the Google Pay token is
        // issued for Stripe as the gateway.
        JSONObject tokenizationSpecification = new GooglePayConfig(context).getTokenizationSpecification();


        JSONObject cardPaymentMethod = new JSONObject()
                .put("type", "CARD")
                .put("parameters",createCardParameters())
                .put("tokenizationSpecification", tokenizationSpecification);

        // A Google Pay API 2.0 request offering a single CARD method. emailRequired asks the
        // payment sheet to return the payer's email.
        JSONObject paymentDataRequest = new JSONObject()
                .put("apiVersion", 2)
                .put("apiVersionMinor", 0)
                .put("allowedPaymentMethods",  new JSONArray().put(cardPaymentMethod))
                .put("transactionInfo", createTransactionInfo(
                        transactionInfo.getPrice(),
                        transactionInfo.getIsoCurrencyCode(),
                        transactionInfo.getBankCountryCode()))
                .put("merchantInfo", createMerchantInfo(transactionInfo.getRestaurantName(), AppSettings.getInstance()))
                .put("emailRequired", true);

        // The request is built from JSON text, so the object is serialized to a string first.
        return PaymentDataRequest.fromJson(paymentDataRequest.toString());
    }

    /**
     * Provide Google Pay API with the merchant name, and the merchant id when running against production
     *
     * @return information about the merchant
     * @throws JSONException
     */
    private JSONObject createMerchantInfo(String restaurantName, AppSettings alobalSettings) throws JSONException {
        JSONObject merchantInfo = new JSONObject();
        merchantInfo.put("merchantName", restaurantName);
        // getWalletEnvironment returns the production constant, so the first check is always true.
        // The merchantId is therefore added exactly when the developer options report the
        // production server as enabled.
        if (isProductionEnv() && alobalSettings.getDeveloperOptions().isServerProdEnable()) {
            merchantInfo.put("merchantId", GPAY_MERCHANT_ID);
        }
        return merchantInfo;
    }

    private boolean isProductionEnv() {
        return getWalletEnvironment() == WalletConstants.ENVIRONMENT_PRODUCTION;
    }

    /**
     * Creates a {@link com.google.android.gms.wallet.PaymentsClient} for the current wallet environment.
     *
     * @param context the calling context.
     */
    public PaymentsClient createPaymentsClient(Context context) {
        // Uses the same environment that isProductionEnv reads, so the client and the merchantId
        // decision agree.
        Wallet.WalletOptions walletOptions =
                new Wallet.WalletOptions.Builder().setEnvironment(getWalletEnvironment()).build();
        return Wallet.getPaymentsClient(context, walletOptions);
    }

    /**
     * Fixed to production, and read by both createPaymentsClient and isProductionEnv.
     */
    public int getWalletEnvironment() {
        return WalletConstants.ENVIRONMENT_PRODUCTION;
    }
}
