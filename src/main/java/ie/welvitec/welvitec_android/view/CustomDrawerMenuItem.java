/*
 * A drawer row that inflates its own layout. setMenuItem hands the icon and title views, with the
 * item, to HamburgerMenuItemUtils, and routes clicks to the listener given at construction,
 * reading the item's type at click time.
 */
package ie.welvitec.welvitec_android.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import ie.welvitec.welvitec_android.data.dto.app.HamburgerMenuItemDto;
import ie.welvitec.welvitec_android.databinding.CustomDrawerMenuItemBinding;
import ie.welvitec.welvitec_android.util.HamburgerMenuItemUtils;

/**
 * A drawer row defined by the app config: a link opened in the app's web view
 * (item type {@link #TYPE_WEB_VIEW}) or in the browser ({@link #TYPE_BROWSER}).
 */
public class CustomDrawerMenuItem extends FrameLayout {

    public static final int TYPE_WEB_VIEW = 0;
    public static final int TYPE_BROWSER = 1;

    public interface ICustomLinkListener {
        void openUrlInAWebView(String url, String name);

        void openUrlInABrowser(String url);
    }

    private final CustomDrawerMenuItemBinding binding;
    private final ICustomLinkListener listener;

    public CustomDrawerMenuItem(Context context, ICustomLinkListener listener) {
        super(context);
        this.listener = listener;
        binding = CustomDrawerMenuItemBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setMenuItem(HamburgerMenuItemDto item) {
        HamburgerMenuItemUtils.updateTextView(binding.menuItemIcon, binding.menuItemTitle, item);
        // Each call replaces the earlier click listener, so the row follows the last item bound.
        setOnClickListener(v -> {
            Integer type = item.getHamburgerMenuItemType();
            // A null type, or any value other than TYPE_BROWSER such as 5, falls back to the
            // in-app web view, which also gets the item's name.
            if (type != null && type == TYPE_BROWSER) {
                listener.openUrlInABrowser(item.getUrl());
            } else {
                listener.openUrlInAWebView(item.getUrl(), item.getName());
            }
        });
    }
}
