/*
 * Holds typed references to all 33 child views of the fragment_drawer_menu layout, under a
 * LinearLayout root: RelativeLayout containers, ImageViews with matching FrameLayouts, language
 * views and a versionName TextView. Instances come from one of the inflate overloads or from bind
 * on an existing view. Every path ends in bind, which looks up each child by id in a fixed order
 * and passes them to the private constructor. If any lookup fails, no object is built and a
 * NullPointerException names the first missing id.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class FragmentDrawerMenuBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; it is private, so the tree is reached only through
   * getRoot and the child fields.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field below, this is assigned once in the constructor and is never null once
   * bind returns, because bind builds the object only after each lookup succeeded.
   */
  @NonNull
  public final RelativeLayout aboutMyData;

  @NonNull
  public final RelativeLayout cookieSettings;

  @NonNull
  public final LinearLayout customMenuItem;

  /**
   * Each ic* ImageView is paired with an ic*Frame FrameLayout. bind looks up the image and its
   * frame separately by their own ids, so the layout must contain both or binding fails.
   */
  @NonNull
  public final ImageView icAboutMyData;

  @NonNull
  public final FrameLayout icAboutMyDataFrame;

  @NonNull
  public final ImageView icContactUs;

  @NonNull
  public final FrameLayout icContactUsFrame;

  @NonNull
  public final ImageView icCookieSettings;

  @NonNull
  public final FrameLayout icCookieSettingsFrame;

  @NonNull
  public final ImageView icFAQ;

  @NonNull
  public final FrameLayout icFAQFrame;

  @NonNull
  public final ImageView icHistory;

  @NonNull
  public final FrameLayout icHistoryFrame;

  @NonNull
  public final ImageView icProfile;

  @NonNull
  public final FrameLayout icProfileFrame;

  @NonNull
  public final ImageView icShare;

  @NonNull
  public final FrameLayout icShareFrame;

  @NonNull
  public final ImageView icTerms;

  @NonNull
  public final FrameLayout icTermsFrame;

  @NonNull
  public final ImageView icWallet;

  @NonNull
  public final FrameLayout icWalletFrame;

  /**
   * language is a LinearLayout, while languageIcon and languageTitle are TextViews. The declared
   * types must match the layout, because findViewById's result is cast on assignment in bind, and
   * a mismatch there raises ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final LinearLayout language;

  @NonNull
  public final TextView languageIcon;

  @NonNull
  public final TextView languageTitle;

  @NonNull
  public final RelativeLayout menuContactUs;

  @NonNull
  public final RelativeLayout menuFAQ;

  @NonNull
  public final RelativeLayout menuHistory;

  @NonNull
  public final RelativeLayout menuProfile;

  @NonNull
  public final RelativeLayout menuShare;

  @NonNull
  public final RelativeLayout menuTerms;

  /**
   * Unlike the other menu* fields, which are RelativeLayout containers, menuTitleProfile is a
   * TextView.
   */
  @NonNull
  public final TextView menuTitleProfile;

  @NonNull
  public final RelativeLayout menuWallet;

  @NonNull
  public final TextView versionName;

  /**
   * Private, so instances come only from bind, which ensures every argument is non-null. The
   * parameters follow the field declaration order and must stay aligned with the call in bind.
   * Many of them share a type, such as the RelativeLayouts and the ImageViews, so a swapped
   * argument would still compile and silently cross two fields.
   */
  private FragmentDrawerMenuBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout aboutMyData, @NonNull RelativeLayout cookieSettings,
      @NonNull LinearLayout customMenuItem, @NonNull ImageView icAboutMyData,
      @NonNull FrameLayout icAboutMyDataFrame, @NonNull ImageView icContactUs,
      @NonNull FrameLayout icContactUsFrame, @NonNull ImageView icCookieSettings,
      @NonNull FrameLayout icCookieSettingsFrame, @NonNull ImageView icFAQ,
      @NonNull FrameLayout icFAQFrame, @NonNull ImageView icHistory,
      @NonNull FrameLayout icHistoryFrame, @NonNull ImageView icProfile,
      @NonNull FrameLayout icProfileFrame, @NonNull ImageView icShare,
      @NonNull FrameLayout icShareFrame, @NonNull ImageView icTerms,
      @NonNull FrameLayout icTermsFrame, @NonNull ImageView icWallet,
      @NonNull FrameLayout icWalletFrame, @NonNull LinearLayout language,
      @NonNull TextView languageIcon, @NonNull TextView languageTitle,
      @NonNull RelativeLayout menuContactUs, @NonNull RelativeLayout menuFAQ,
      @NonNull RelativeLayout menuHistory, @NonNull RelativeLayout menuProfile,
      @NonNull RelativeLayout menuShare, @NonNull RelativeLayout menuTerms,
      @NonNull TextView menuTitleProfile, @NonNull RelativeLayout menuWallet,
      @NonNull TextView versionName) {
    this.rootView = rootView;
    this.aboutMyData = aboutMyData;
    this.cookieSettings = cookieSettings;
    this.customMenuItem = customMenuItem;
    this.icAboutMyData = icAboutMyData;
    this.icAboutMyDataFrame = icAboutMyDataFrame;
    this.icContactUs = icContactUs;
    this.icContactUsFrame = icContactUsFrame;
    this.icCookieSettings = icCookieSettings;
    this.icCookieSettingsFrame = icCookieSettingsFrame;
    this.icFAQ = icFAQ;
    this.icFAQFrame = icFAQFrame;
    this.icHistory = icHistory;
    this.icHistoryFrame = icHistoryFrame;
    this.icProfile = icProfile;
    this.icProfileFrame = icProfileFrame;
    this.icShare = icShare;
    this.icShareFrame = icShareFrame;
    this.icTerms = icTerms;
    this.icTermsFrame = icTermsFrame;
    this.icWallet = icWallet;
    this.icWalletFrame = icWalletFrame;
    this.language = language;
    this.languageIcon = languageIcon;
    this.languageTitle = languageTitle;
    this.menuContactUs = menuContactUs;
    this.menuFAQ = menuFAQ;
    this.menuHistory = menuHistory;
    this.menuProfile = menuProfile;
    this.menuShare = menuShare;
    this.menuTerms = menuTerms;
    this.menuTitleProfile = menuTitleProfile;
    this.menuWallet = menuWallet;
    this.versionName = versionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The narrower LinearLayout return type still satisfies ViewBinding's getRoot, so callers get
    // the root without a cast.
    return rootView;
  }

  @NonNull
  public static FragmentDrawerMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is neither attached nor given layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrawerMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. With attach set to false, the inflater returns
    // the layout root itself rather than the parent, and bind relies on that root.
    View root = inflater.inflate(R.layout.fragment_drawer_menu, parent, false);
    if (attachToParent) {
      // Attaching happens after inflation so that root is still the layout root. A true flag with
      // a null parent fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDrawerMenuBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // Every break leaves this block and falls through to the throw below; the only normal exit is
    // the return at its end.
    missingId: {
      // The order of the lookups decides which id is reported when several are missing. For
      // example, if both aboutMyData and versionName are absent, aboutMyData is checked first and
      // is the one named.
      RelativeLayout aboutMyData = rootView.findViewById(R.id.aboutMyData);
      if (aboutMyData == null) {
        id = R.id.aboutMyData;
        break missingId;
      }

      RelativeLayout cookieSettings = rootView.findViewById(R.id.cookieSettings);
      if (cookieSettings == null) {
        id = R.id.cookieSettings;
        break missingId;
      }

      LinearLayout customMenuItem = rootView.findViewById(R.id.customMenuItem);
      if (customMenuItem == null) {
        id = R.id.customMenuItem;
        break missingId;
      }

      ImageView icAboutMyData = rootView.findViewById(R.id.icAboutMyData);
      if (icAboutMyData == null) {
        id = R.id.icAboutMyData;
        break missingId;
      }

      FrameLayout icAboutMyDataFrame = rootView.findViewById(R.id.icAboutMyDataFrame);
      if (icAboutMyDataFrame == null) {
        id = R.id.icAboutMyDataFrame;
        break missingId;
      }

      ImageView icContactUs = rootView.findViewById(R.id.icContactUs);
      if (icContactUs == null) {
        id = R.id.icContactUs;
        break missingId;
      }

      FrameLayout icContactUsFrame = rootView.findViewById(R.id.icContactUsFrame);
      if (icContactUsFrame == null) {
        id = R.id.icContactUsFrame;
        break missingId;
      }

      ImageView icCookieSettings = rootView.findViewById(R.id.icCookieSettings);
      if (icCookieSettings == null) {
        id = R.id.icCookieSettings;
        break missingId;
      }

      FrameLayout icCookieSettingsFrame = rootView.findViewById(R.id.icCookieSettingsFrame);
      if (icCookieSettingsFrame == null) {
        id = R.id.icCookieSettingsFrame;
        break missingId;
      }

      ImageView icFAQ = rootView.findViewById(R.id.icFAQ);
      if (icFAQ == null) {
        id = R.id.icFAQ;
        break missingId;
      }

      FrameLayout icFAQFrame = rootView.findViewById(R.id.icFAQFrame);
      if (icFAQFrame == null) {
        id = R.id.icFAQFrame;
        break missingId;
      }

      ImageView icHistory = rootView.findViewById(R.id.icHistory);
      if (icHistory == null) {
        id = R.id.icHistory;
        break missingId;
      }

      FrameLayout icHistoryFrame = rootView.findViewById(R.id.icHistoryFrame);
      if (icHistoryFrame == null) {
        id = R.id.icHistoryFrame;
        break missingId;
      }

      ImageView icProfile = rootView.findViewById(R.id.icProfile);
      if (icProfile == null) {
        id = R.id.icProfile;
        break missingId;
      }

      FrameLayout icProfileFrame = rootView.findViewById(R.id.icProfileFrame);
      if (icProfileFrame == null) {
        id = R.id.icProfileFrame;
        break missingId;
      }

      ImageView icShare = rootView.findViewById(R.id.icShare);
      if (icShare == null) {
        id = R.id.icShare;
        break missingId;
      }

      FrameLayout icShareFrame = rootView.findViewById(R.id.icShareFrame);
      if (icShareFrame == null) {
        id = R.id.icShareFrame;
        break missingId;
      }

      ImageView icTerms = rootView.findViewById(R.id.icTerms);
      if (icTerms == null) {
        id = R.id.icTerms;
        break missingId;
      }

      FrameLayout icTermsFrame = rootView.findViewById(R.id.icTermsFrame);
      if (icTermsFrame == null) {
        id = R.id.icTermsFrame;
        break missingId;
      }

      ImageView icWallet = rootView.findViewById(R.id.icWallet);
      if (icWallet == null) {
        id = R.id.icWallet;
        break missingId;
      }

      FrameLayout icWalletFrame = rootView.findViewById(R.id.icWalletFrame);
      if (icWalletFrame == null) {
        id = R.id.icWalletFrame;
        break missingId;
      }

      // From here on, the lookups continue in the same order as the field declarations; each id
      // assigned on failure must be the same one just looked up, or the message would name the
      // wrong view.
      LinearLayout language = rootView.findViewById(R.id.language);
      if (language == null) {
        id = R.id.language;
        break missingId;
      }

      TextView languageIcon = rootView.findViewById(R.id.languageIcon);
      if (languageIcon == null) {
        id = R.id.languageIcon;
        break missingId;
      }

      TextView languageTitle = rootView.findViewById(R.id.languageTitle);
      if (languageTitle == null) {
        id = R.id.languageTitle;
        break missingId;
      }

      RelativeLayout menuContactUs = rootView.findViewById(R.id.menuContactUs);
      if (menuContactUs == null) {
        id = R.id.menuContactUs;
        break missingId;
      }

      RelativeLayout menuFAQ = rootView.findViewById(R.id.menuFAQ);
      if (menuFAQ == null) {
        id = R.id.menuFAQ;
        break missingId;
      }

      RelativeLayout menuHistory = rootView.findViewById(R.id.menuHistory);
      if (menuHistory == null) {
        id = R.id.menuHistory;
        break missingId;
      }

      RelativeLayout menuProfile = rootView.findViewById(R.id.menuProfile);
      if (menuProfile == null) {
        id = R.id.menuProfile;
        break missingId;
      }

      RelativeLayout menuShare = rootView.findViewById(R.id.menuShare);
      if (menuShare == null) {
        id = R.id.menuShare;
        break missingId;
      }

      RelativeLayout menuTerms = rootView.findViewById(R.id.menuTerms);
      if (menuTerms == null) {
        id = R.id.menuTerms;
        break missingId;
      }

      TextView menuTitleProfile = rootView.findViewById(R.id.menuTitleProfile);
      if (menuTitleProfile == null) {
        id = R.id.menuTitleProfile;
        break missingId;
      }

      RelativeLayout menuWallet = rootView.findViewById(R.id.menuWallet);
      if (menuWallet == null) {
        id = R.id.menuWallet;
        break missingId;
      }

      // This is the last lookup, so a layout lacking only versionName fails after all 32 earlier
      // lookups have succeeded.
      TextView versionName = rootView.findViewById(R.id.versionName);
      if (versionName == null) {
        id = R.id.versionName;
        break missingId;
      }

      // The root cast is checked only at run time: a root that is not a LinearLayout raises
      // ClassCastException here, even though every child was found.
      return new FragmentDrawerMenuBinding((LinearLayout) rootView, aboutMyData, cookieSettings,
          customMenuItem, icAboutMyData, icAboutMyDataFrame, icContactUs, icContactUsFrame,
          icCookieSettings, icCookieSettingsFrame, icFAQ, icFAQFrame, icHistory, icHistoryFrame,
          icProfile, icProfileFrame, icShare, icShareFrame, icTerms, icTermsFrame, icWallet,
          icWalletFrame, language, languageIcon, languageTitle, menuContactUs, menuFAQ,
          menuHistory, menuProfile, menuShare, menuTerms, menuTitleProfile, menuWallet,
          versionName);
    }
    // getResourceName turns the int id into a package:type/entry name. It throws
    // Resources.NotFoundException itself if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException with the resolved name appended; if
    // menuFAQ were missing, the message would end in id/menuFAQ.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
