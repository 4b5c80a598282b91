/*
 * Currency helpers built on java.util.Currency and NumberFormat, using the default locale.
 * symbolFrom throws for a null or unknown code, and priceForCode throws for an unknown non-empty
 * code.
 */
package ie.welvitec.welvitec_android.util;

import java.text.NumberFormat;
import java.util.Currency;

public final class CurrencyUtil {

    private CurrencyUtil() {
    }

    public static String symbolFrom(String isoCurrencyCode) {
        return Currency.getInstance(isoCurrencyCode).getSymbol();
    }

    public static final class Formatter {

        private Formatter() {
        }

        /** A price format in the currency of the ISO 4217 code (the default currency when there is none). */
        public static NumberFormat priceForCode(String isoCurrencyCode) {
            NumberFormat format = NumberFormat.getCurrencyInstance();
            if (isoCurrencyCode != null && !isoCurrencyCode.isEmpty()) {
                format.setCurrency(Currency.getInstance(isoCurrencyCode));
            }
            return format;
        }

        public static String getPriceFormatted(double price, String isoCurrencyCode) {
            // Example: getPriceFormatted(9.5, "EUR") in an English locale gives €9.50; a fresh
            // format is built per call, so no instance is shared.
            return priceForCode(isoCurrencyCode).format(price);
        }
    }
}
