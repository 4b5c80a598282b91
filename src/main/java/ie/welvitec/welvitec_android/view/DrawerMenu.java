/*
 * Builds the app's side navigation drawer as a custom view. After `init` receives a navigation
 * handler, it inflates the layout and wires the click listeners. It shows or hides entries from
 * the `AppSettings` singleton: the stored cookie, the GDPR flag, the contact form, the language
 * count and the configured custom items. Most entries either open a fragment through the handler
 * or start an activity or share chooser, and then close the drawer. Profile, wallet and history
 * open the phone number login screen instead when no cookie is stored. Custom entries call back
 * through the `ICustomLinkListener` methods to open a link in a web view fragment or an external
 * browser.
 */
package ie.welvitec.welvitec_android.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import ie.welvitec.welvitec_android.DrawerNavigationHandler;
import ie.welvitec.welvitec_android.R;
import ie.welvitec.welvitec_android.data.dto.app.AppConfigDTO;
import ie.welvitec.welvitec_android.data.dto.app.HamburgerMenuItemDto;
import ie.welvitec.welvitec_android.databinding.FragmentDrawerMenuBinding;
import ie.welvitec.welvitec_android.features.drawermenu.view.DrawerMenuViewModel;
import ie.welvitec.welvitec_android.features.wallet.view.WalletFragment;
import ie.welvitec.welvitec_android.fragment.ContactUsFragment;
import ie.welvitec.welvitec_android.fragment.HistoryFragment;
import ie.welvitec.welvitec_android.fragment.LanguageSelectFragment;
import ie.welvitec.welvitec_android.fragment.LoginSmsCodeFragment;
import ie.welvitec.welvitec_android.fragment.TypeContactFragment;
import ie.welvitec.welvitec_android.fragment.UserPhoneNumberFragment;
import ie.welvitec.welvitec_android.fragment.profile.ProfileFragment;
import ie.welvitec.welvitec_android.fragment.web.CustomLinksFragment;
import ie.welvitec.welvitec_android.fragment.web.FAQFragment;
import ie.welvitec.welvitec_android.fragment.web.TermsFragment;
import ie.welvitec.welvitec_android.fragment.web.WebViewContactUs;
import ie.welvitec.welvitec_android.gdpr.AboutMyDataActivity;
import ie.welvitec.welvitec_android.gdpr.UserDataSettingsActivity;
import ie.welvitec.welvitec_android.model.AppSettings;
import ie.welvitec.welvitec_android.util.EventTrackerUtils;
import ie.welvitec.welvitec_android.util.HamburgerMenuItemUtils;
import ie.welvitec.welvitec_android.util.LanguageSelectHelper;
import ie.welvitec.welvitec_android.util.RxUtils;
import ie.welvitec.welvitec_android.util.Utils;

import io.intercom.android.sdk.Intercom;

import org.koin.java.KoinJavaComponent;

public class DrawerMenu extends FrameLayout implements CustomDrawerMenuItem.ICustomLinkListener {

    /**
     * Set by `init`. Every navigation method dereferences it, so `init` must run before any entry
     * can be clicked.
     */
    private DrawerNavigationHandler mNavigationHandler;

    public DrawerMenu(Context context) {
        super(context);
    }

    public DrawerMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawerMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DrawerMenu(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Bundle key under which `openCustomLink` passes the link URL to `CustomLinksFragment`; the
     * next constant carries the display name.
     */
    public static final String CUSTOM_LINK_EXTRA = "custom_url";
    public static final String CUSTOM_NAME_EXTRA = "custom_name";
    /**
     * Bundle key set to true when the wallet is opened from this drawer.
     */
    public static final String IS_FROM_NAV_DRAWER = "IS_FROM_NAV_DRAWER";


    /**
     * Delay handed to `RxUtils.click` for each main entry. The about-my-data and cookie settings
     * entries use plain click listeners and do not get it.
     */
    private static final long CLICK_DELAY = 300;

    private FragmentDrawerMenuBinding binding;

    /**
     * Both helpers are resolved from Koin while the fields initialise, so Koin must already be
     * started when this view is constructed or inflated.
     */
    private final LanguageSelectHelper languageSelectHelper = KoinJavaComponent.<LanguageSelectHelper>inject(LanguageSelectHelper.class).getValue();

    private final DrawerMenuViewModel drawerMenuViewModel = KoinJavaComponent.<DrawerMenuViewModel>inject(DrawerMenuViewModel.class).getValue();

    /**
     * The order matters. The locale is forced before inflating so the layout's strings use the
     * app-specific language. The binding must exist before `bind`, and the observer is registered
     * before `checkShouldOverrideIconColors` runs. The click listeners and visibility updates all
     * need the binding.
     */
    public void init(DrawerNavigationHandler navigationHandler) {
        mNavigationHandler = navigationHandler;
        languageSelectHelper.forceSetAppSpecificLocale(getContext());
        binding = FragmentDrawerMenuBinding.inflate(LayoutInflater.from(getContext()), this, true);
        bind();
        drawerMenuViewModel.checkShouldOverrideIconColors();
        initClickListeners();
        updateMainNavigationMenu();
        // Contact us is hidden only when the contact form is NONE and no phone number is
        // configured. In that case `contactUs` could only show an error toast.
        if (AppSettings.getInstance() != null
                && AppSettings.getInstance().getContactForm() != null
                && AppSettings.getInstance().getAppConfig() != null
                && AppSettings.getInstance().getContactForm() == AppSettings.ContactForm.NONE
                && TextUtils.isEmpty(AppSettings.getInstance().getAppConfig().getContactPhoneNumber())) {
            binding.menuContactUs.setVisibility(GONE);
        }

        initLanguageItem();

        // The custom section is made visible only when the config lists at least one item;
        // otherwise the container keeps its layout default.
        if (AppSettings.getInstance().getAppConfig() != null
                && AppSettings.getInstance().getAppConfig().getHamburgerMenuItems() != null
                && AppSettings.getInstance().getAppConfig().getHamburgerMenuItems().size() > 0) {
            showCustomMenuItems();
        }
    }

    /**
     * The context is cast to `LifecycleOwner`, so the drawer must be created with a context that
     * implements it or a `ClassCastException` is thrown. Each emission recolours the icons; the
     * event value itself is ignored.
     */
    private void bind() {
        drawerMenuViewModel.getOverrideIconColors()
                .observe((LifecycleOwner) getContext(), event -> setColorAccentToIcons())
        ;
    }

    /**
     * Applies the accent colour list to the fixed icons. The language icon is a text view, so it
     * receives a text colour instead of an image tint. Custom items are not recoloured here.
     */
    private void setColorAccentToIcons() {
        ColorStateList colors = ContextCompat.getColorStateList(getContext(), R.color.accent);
        binding.icProfile.setImageTintList(colors);
        binding.icWallet.setImageTintList(colors);
        binding.icHistory.setImageTintList(colors);
        binding.icShare.setImageTintList(colors);
        binding.icAboutMyData.setImageTintList(colors);
        binding.icCookieSettings.setImageTintList(colors);
        binding.icFAQ.setImageTintList(colors);
        binding.icContactUs.setImageTintList(colors);
        binding.icTerms.setImageTintList(colors);
        binding.languageIcon.setTextColor(colors);
    }

    /**
     * Items whose `isValid` is false are skipped without notice. Each valid item gets its own
     * `CustomDrawerMenuItem`, with this view as the link listener. Views are appended rather than
     * replaced, so a second call would add every entry again.
     */
    private void showCustomMenuItems() {
        binding.customMenuItem.setVisibility(View.VISIBLE);
        for (HamburgerMenuItemDto item : AppSettings.getInstance().getAppConfig().getHamburgerMenuItems()) {
            if (!item.isValid()) continue;
            CustomDrawerMenuItem menuItem = new CustomDrawerMenuItem(getContext(), this);
            menuItem.setMenuItem(item);
            binding.customMenuItem.addView(menuItem);
        }
    }

    private void initClickListeners() {
        RxUtils.click(binding.menuProfile, it -> openProfile(), CLICK_DELAY);
        RxUtils.click(binding.menuWallet, it -> openWallet(), CLICK_DELAY);
        RxUtils.click(binding.menuHistory, it -> openHistory(), CLICK_DELAY);
        RxUtils.click(binding.menuShare, it -> openShare(), CLICK_DELAY);
        RxUtils.click(binding.menuFAQ, it -> FAQ(), CLICK_DELAY);
        RxUtils.click(binding.menuContactUs, it -> contactUs(), CLICK_DELAY);
        RxUtils.click(binding.language, it -> openLanguageChangeScreen(), CLICK_DELAY);
        RxUtils.click(binding.menuTerms, it -> termsAndPrivacy(), CLICK_DELAY);
        setupAboutMyDataClickListener();
        setupCookieSettingsClickListener();
    }

    /**
     * The language entry appears only when more than one language is configured. For example, two
     * languages make it visible, while one leaves it at the layout default. `getAppConfig` and
     * `getLanguages` must both be non-null here.
     */
    private void initLanguageItem() {
        final boolean isMultipleLanguageApp = AppSettings.getInstance().getAppConfig().getLanguages().size() > 1;
        if (isMultipleLanguageApp) {
            binding.language.setVisibility(VISIBLE);
            String systemLanguageNameForDrawer = languageSelectHelper.getSystemLanguageNameForDrawer();
            // Builds a throwaway menu item DTO so the shared `HamburgerMenuItemUtils` formatter
            // renders the current language name and its icon string the same way as the custom
            // entries.
            HamburgerMenuItemDto customItemDto = new HamburgerMenuItemDto(systemLanguageNameForDrawer, "\uf1ab", 0 , "", 0);
            HamburgerMenuItemUtils.updateTextView(binding.languageIcon, binding.languageTitle, customItemDto);
        }
    }

    /**
     * Unlike most other entries, this opens the fragment without checking the last opened tag.
     */
    private void openLanguageChangeScreen() {
        mNavigationHandler.openFragment(LanguageSelectFragment.class, null);
        mNavigationHandler.closeDrawer();
    }

    /**
     * An empty cookie means signed out: the profile entry reads Sign In, and wallet and history
     * are hidden. A stored cookie shows all three. The method is public so callers can refresh the
     * menu after the sign-in state changes, and it also re-evaluates the GDPR entries.
     */
    public void updateMainNavigationMenu() {
        if (AppSettings.getInstance().getCookie().isEmpty()) {
            binding.menuTitleProfile.setText(R.string.Sign_In);
            binding.menuWallet.setVisibility(GONE);
            binding.menuHistory.setVisibility(GONE);
        } else {
            binding.menuTitleProfile.setText(R.string.Profile);
            binding.menuWallet.setVisibility(View.VISIBLE);
            binding.menuHistory.setVisibility(View.VISIBLE);
        }
        showAboutMyDataIfGDPREnabled();
    }

    /**
     * Both GDPR entries are toggled together, and a missing config hides them.
     */
    private void showAboutMyDataIfGDPREnabled() {
        AppConfigDTO appConfig = AppSettings.getInstance().getAppConfig();
        if (appConfig != null && appConfig.isGDPRCompliant()) {
            binding.aboutMyData.setVisibility(VISIBLE);
            binding.cookieSettings.setVisibility(VISIBLE);
        } else {
            binding.aboutMyData.setVisibility(GONE);
            binding.cookieSettings.setVisibility(GONE);
        }
    }

    /**
     * The intent is built once at setup and reused on every click. Its extra marks the activity as
     * started from the side bar menu. This entry does not close the drawer.
     */
    private void setupAboutMyDataClickListener() {
        Intent intent = new Intent(getContext(), AboutMyDataActivity.class);
        intent.putExtra(AboutMyDataActivity.EXTRA_SCREEN_STARTED_FROM, AboutMyDataActivity.SIDE_BAR_MENU);
        binding.aboutMyData.setOnClickListener(view -> getContext().startActivity(intent));
    }

    private void setupCookieSettingsClickListener() {
        binding.cookieSettings.setOnClickListener(view -> getContext().startActivity(new Intent(getContext(), UserDataSettingsActivity.class)));
    }

    /**
     * When signed out, the bundle records the profile page under `ARG_NEXT_PAGE` and opens the
     * phone number screen. The `startsWith` check on the last opened fragment's tag skips opening
     * a screen that is already last, so tapping that entry only closes the drawer.
     */
    private void openProfile() {
        if (AppSettings.getInstance().getCookie().isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putInt(LoginSmsCodeFragment.ARG_NEXT_PAGE, LoginSmsCodeFragment.NEXT_PAGE_PROFILE);
            if (!mNavigationHandler.getLastOpenedFragmentTag().startsWith(UserPhoneNumberFragment.class.getSimpleName())) {
                bundle.putString("previousView", "Menu Screen");
                mNavigationHandler.openFragment(UserPhoneNumberFragment.class, bundle);
            }
        } else {
            if (!mNavigationHandler.getLastOpenedFragmentTag().startsWith(ProfileFragment.class.getSimpleName()))
                mNavigationHandler.openFragment(ProfileFragment.class, null);
        }

        mNavigationHandler.closeDrawer();
    }

    /**
     * Follows the profile pattern with the wallet as the next page. In the signed-out branch,
     * however, the phone number screen opens without the last-tag check.
     */
    private void openWallet() {
        if (AppSettings.getInstance().getCookie().isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putInt(LoginSmsCodeFragment.ARG_NEXT_PAGE, LoginSmsCodeFragment.NEXT_PAGE_WALLET);
            bundle.putString("previousView", "Menu Screen");
            mNavigationHandler.openFragment(UserPhoneNumberFragment.class, bundle);
        } else if (!mNavigationHandler.getLastOpenedFragmentTag().startsWith(WalletFragment.class.getSimpleName())) {
            Bundle bundle = new Bundle();
            bundle.putBoolean(IS_FROM_NAV_DRAWER, true);
            mNavigationHandler.openFragment(WalletFragment.class, bundle);
        }

        mNavigationHandler.closeDrawer();
    }

    /**
     * Same flow as the wallet, with history as the next page after login. The method is
     * package-private rather than private.
     */
    void openHistory() {
        if (AppSettings.getInstance().getCookie().isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putInt(LoginSmsCodeFragment.ARG_NEXT_PAGE, LoginSmsCodeFragment.NEXT_PAGE_HISTORY);
            bundle.putString("previousView", "Menu Screen");
            mNavigationHandler.openFragment(UserPhoneNumberFragment.class, bundle);
        } else {

            if (!mNavigationHandler.getLastOpenedFragmentTag().startsWith(HistoryFragment.class.getSimpleName()))
                mNavigationHandler.openFragment(HistoryFragment.class, null);
        }

        mNavigationHandler.closeDrawer();
    }

    /**
     * With no config, it returns early without logging and without closing the drawer.
     */
    private void openShare() {
        AppConfigDTO appConfig = AppSettings.getInstance().getAppConfig();

        if (appConfig == null) {
            return;
        }
        EventTrackerUtils.logShareLinkSelected();

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);

        String playStoreUrl = appConfig.getPlayStoreUrl();
        String shareMessageGenericMessage = appConfig.getShareMessageGenericMessage();

        // The custom text is used only when both parts are non-empty. For example, the message
        // "Try this app" and the URL "U" give "Try this app U". If either part is empty, the
        // bundled default string is used.
        if (!TextUtils.isEmpty(playStoreUrl) && !TextUtils.isEmpty(shareMessageGenericMessage)) {
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessageGenericMessage + " " + playStoreUrl);
        } else {
            sendIntent.putExtra(Intent.EXTRA_TEXT, getContext().getString(R.string.Check_out_this_app_I_think_youll_like_it_));

        }
        sendIntent.setType("text/plain");
        getContext().startActivity(Intent.createChooser(sendIntent, getContext().getString(R.string.Send_Message)));
        mNavigationHandler.closeDrawer();
    }

    /**
     * The event is logged before the tag check, so it is recorded even when the FAQ screen is
     * already last.
     */
    private void FAQ() {
        EventTrackerUtils.logFaqSelected();
        if (!mNavigationHandler.getLastOpenedFragmentTag().startsWith(FAQFragment.class.getSimpleName()))
            mNavigationHandler.openFragment(FAQFragment.class, null);
        mNavigationHandler.closeDrawer();
    }

    /**
     * Dispatches on the configured contact form. EMAL opens the contact-type chooser when a phone
     * number exists, and the email form otherwise. WEBVIEW and INTERCOM open their own screens.
     * NONE dials the number, or shows an error toast when there is none. The drawer is closed
     * after every branch.
     */
    private void contactUs() {
        EventTrackerUtils.logContactUsSelected();
        switch (AppSettings.getInstance().getContactForm()) {
            case EMAL: {
                if (!TextUtils.isEmpty(AppSettings.getInstance().getAppConfig().getContactPhoneNumber())) {
                    openChooseTypeOfContact();
                } else {
                    openEmail();
                }
                break;
            }
            case WEBVIEW: {
                openWebView();
                break;
            }
            case INTERCOM: {
                openIntercom();
                break;
            }
            case NONE: {
                if (!TextUtils.isEmpty(AppSettings.getInstance().getAppConfig().getContactPhoneNumber())) {
                    phoneCallToService(AppSettings.getInstance().getAppConfig().getContactPhoneNumber());
                } else {
                    Toast.makeText(getContext(), getContext().getString(R.string.Error), Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
        mNavigationHandler.closeDrawer();
    }

    /**
     * Shows the Intercom message composer; there is no last-tag check.
     */
    private void openIntercom() {
        Intercom.client().displayMessageComposer();
    }

    /**
     * These three helpers open their fragment only when its class name is not the prefix of the
     * last opened tag. Closing the drawer is left to `contactUs`.
     */
    private void openChooseTypeOfContact() {
        if (!mNavigationHandler.getLastOpenedFragmentTag().startsWith(TypeContactFragment.class.getSimpleName()))
            mNavigationHandler.openFragment(TypeContactFragment.class, null);
    }

    private void openEmail() {
        if (!mNavigationHandler.getLastOpenedFragmentTag().startsWith(ContactUsFragment.class.getSimpleName()))
            mNavigationHandler.openFragment(ContactUsFragment.class, null);
    }

    private void openWebView() {
        if (!mNavigationHandler.getLastOpenedFragmentTag().startsWith(WebViewContactUs.class.getSimpleName()))
            mNavigationHandler.openFragment(WebViewContactUs.class, null);
    }

    /**
     * Passes the number to `Utils.startCallFromPhoneNumber` with this view's context.
     */
    private void phoneCallToService(String contactPhoneNumber) {
        Utils.startCallFromPhoneNumber(getContext(), contactPhoneNumber);
    }

    /**
     * Unlike FAQ, this opens `TermsFragment` without a last-tag check.
     */
    private void termsAndPrivacy() {
        EventTrackerUtils.logTermsAndPrivacySelected();
        mNavigationHandler.openFragment(TermsFragment.class, null);
        mNavigationHandler.closeDrawer();
    }

    /**
     * Callback from `CustomDrawerMenuItem` for links meant to open inside the app.
     */
    @Override
    public void openUrlInAWebView(String customUrl, String customName) {
        openCustomLink(customUrl, customName);
    }

    /**
     * Package-private. It opens `CustomLinksFragment` on every call, with no last-tag check.
     */
    void openCustomLink(String customUrl, String customName) {
        Bundle bundle = new Bundle();
        bundle.putString(CUSTOM_LINK_EXTRA, customUrl);
        bundle.putString(CUSTOM_NAME_EXTRA, customName);
        mNavigationHandler.openFragment(CustomLinksFragment.class, bundle);
        mNavigationHandler.closeDrawer();
    }

    /**
     * Hands the URL to whichever activity handles `ACTION_VIEW`. The drawer stays open. If no app
     * can handle the URL, `startActivity` throws `ActivityNotFoundException`.
     */
    @Override
    public void openUrlInABrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        getContext().startActivity(intent);
    }
}
