/*
 * Every setTitle reapplies a typeface that is loaded on first use and kept in two static fields
 * for the whole process. A failed load is stored as null and never retried, so later titles keep
 * their theme font without another asset lookup.
 */
package ie.welvitec.welvitec_android.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

/**
 * The app's toolbar: its title is drawn with the brand font (assets/fonts/toolbar_title.ttf)
 * when the app ships one, otherwise with the theme's font.
 */
public class CustomFontToolbar extends Toolbar {

    static final String TITLE_FONT = "fonts/toolbar_title.ttf";

    private static Typeface sTitleTypeface;
    private static boolean sTitleTypefaceLoaded;

    public CustomFontToolbar(@NonNull Context context) {
        super(context);
    }

    public CustomFontToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFontToolbar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Runs after super.setTitle, which creates and attaches the title TextView for a non-empty
        // title.
        applyTitleFont();
    }

    private void applyTitleFont() {
        Typeface typeface = titleTypeface(getContext());
        if (typeface == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Compared with ==, not equals, so a child counts only when its text is the very
            // CharSequence object the toolbar reports as its title.
            if (child instanceof TextView && ((TextView) child).getText() == getTitle()) {
                ((TextView) child).setTypeface(typeface);
            }
        }
    }

    private static Typeface titleTypeface(Context context) {
        // Set before loading, so the asset is tried at most once even if loading throws.
        if (!sTitleTypefaceLoaded) {
            sTitleTypefaceLoaded = true;
            try {
                sTitleTypeface = Typeface.createFromAsset(context.getAssets(), TITLE_FONT);
            } catch (RuntimeException e) {
                sTitleTypeface = null;
            }
        }
        return sTitleTypeface;
    }
}
