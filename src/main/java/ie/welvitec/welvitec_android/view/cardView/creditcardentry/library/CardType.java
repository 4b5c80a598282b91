/*
 * Each brand's full number length, used to cap and complete entry; every type, INVALID included,
 * shares one card drawable.
 */
package ie.welvitec.welvitec_android.view.cardView.creditcardentry.library;

import ie.welvitec.welvitec_android.R;

public enum CardType {
    VISA(16),
    MASTERCARD(16),
    AMEX(15),
    DISCOVER(16),
    DINERS(14),
    JCB(16),
    INVALID(16);

    public final int length;
    public final int frontResource = R.drawable.ic_credit_card;

    CardType(int length) {
        this.length = length;
    }
}
