/*
 * Holds a card number together with its CardType. Both fields are final and set only by the
 * constructor.
 */
package ie.welvitec.welvitec_android.view.cardView.creditcardentry.library;

public class CreditCard {
    private final String cardNumber;
    private final CardType cardType;

    public CreditCard(String cardNumber, CardType cardType) {
        this.cardNumber = cardNumber;
        this.cardType = cardType;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public CardType getCardType() {
        return cardType;
    }
}
