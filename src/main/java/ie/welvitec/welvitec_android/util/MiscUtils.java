/*
 * Checks that a user name reaches two characters after trimming: null fails, and "  a " fails
 * because it trims to one character.
 */
package ie.welvitec.welvitec_android.util;

public final class MiscUtils {

    private static final int MIN_USER_NAME_LENGTH = 2;

    private MiscUtils() {
    }

    public static boolean isUserNameLongEnough(CharSequence name) {
        return name != null && name.toString().trim().length() >= MIN_USER_NAME_LENGTH;
    }
}
