/*
 * Events CreditCardForm sends after each edit: change, type, then valid or error.
 */
package ie.welvitec.welvitec_android.view.cardView.creditcardentry.library;

public interface CardValidCallback {
    void cardValid(CreditCard card);

    void cardError();

    void cardType(CardType cardType);

    void textCardChanged();
}
