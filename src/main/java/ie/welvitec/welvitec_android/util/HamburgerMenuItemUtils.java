package ie.welvitec.welvitec_android.util;

import android.graphics.Typeface;
import android.widget.TextView;

import ie.welvitec.welvitec_android.data.dto.app.HamburgerMenuItemDto;

/**
 * Fills a drawer row: the icon is a glyph of an icon font chosen by {@link HamburgerMenuItemDto#getFont()}
 * (0 = FontAwesome, 1 = Material Icons), the title is the item's name.
 */
public class HamburgerMenuItemUtils {

    static final String[] ICON_FONTS = {"fonts/fontawesome-webfont.ttf", "fonts/MaterialIcons-Regular.ttf"};

    private HamburgerMenuItemUtils() {
    }

    public static void updateTextView(TextView icon, TextView title, HamburgerMenuItemDto item) {
        title.setText(item.getName());
        icon.setText(item.getIcon());
        Typeface typeface = iconTypeface(icon, item.getFont());
        if (typeface != null) {
            icon.setTypeface(typeface);
        }
    }

    private static Typeface iconTypeface(TextView view, Integer font) {
        int index = font == null ? 0 : font;
        if (index < 0 || index >= ICON_FONTS.length) {
            index = 0;
        }
        try {
            return Typeface.createFromAsset(view.getContext().getAssets(), ICON_FONTS[index]);
        } catch (RuntimeException e) {
            // font asset not packaged: keep the view's font
            return null;
        }
    }
}
