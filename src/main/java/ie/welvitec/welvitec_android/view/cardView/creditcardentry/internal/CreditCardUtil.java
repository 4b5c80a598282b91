/*
 * findCardType strips non-digits itself, while isValidNumber reads each character as a digit, so
 * CreditCardForm strips the text before either call.
 */
package ie.welvitec.welvitec_android.view.cardView.creditcardentry.internal;

import ie.welvitec.welvitec_android.view.cardView.creditcardentry.library.CardType;

public final class CreditCardUtil {

    /** The card type from the leading digits (IIN ranges); INVALID when none matches. */
    public static CardType findCardType(String number) {
        String n = number.replaceAll("\\D", "");
        // Each prefix is -1 for shorter input, so a lone 5 gives INVALID until a second digit
        // arrives.
        int two = prefix(n, 2), three = prefix(n, 3), four = prefix(n, 4);
        // Tested first, so anything starting with 4 is VISA whatever follows.
        if (n.startsWith("4")) return CardType.VISA;
        if ((two >= 51 && two <= 55) || (four >= 2221 && four <= 2720)) return CardType.MASTERCARD;
        if (two == 34 || two == 37) return CardType.AMEX;
        if (four == 6011 || two == 65 || (three >= 644 && three <= 649)) return CardType.DISCOVER;
        if ((three >= 300 && three <= 305) || two == 36 || two == 38) return CardType.DINERS;
        if (four >= 3528 && four <= 3589) return CardType.JCB;
        return CardType.INVALID;
    }

    /** Number of digits of the security code (CVV) of this card type. */
    public static int securityCodeValid(CardType type) {
        return type == CardType.AMEX ? 4 : 3;
    }

    /** Luhn checksum of the digits. */
    public static boolean isValidNumber(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            // Every second digit from the right is doubled, minus 9 when above 9: 7 becomes 5 and
            // 4 becomes 8.
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        // An empty string sums to 0, so the length test is what rejects it.
        return digits.length() > 0 && sum % 10 == 0;
    }

    private static int prefix(String n, int len) {
        return n.length() >= len ? Integer.parseInt(n.substring(0, len)) : -1;
    }
}
