/*
 * Holds typed references to the views of the user data settings layout: an accept-all button, a
 * save button, an app logo, and three check boxes each paired with a text view. Callers either
 * inflate the layout through one of the two inflate methods or hand an already inflated root to
 * bind. Both inflate paths end in bind, which looks up every view once and throws as soon as one
 * is absent, so a returned binding never holds a null view.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class ActivityUserDataSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonAcceptAll;

  @NonNull
  public final CheckBox essentialCheck;

  @NonNull
  public final TextView essentialText;

  @NonNull
  public final CheckBox functionalCheck;

  @NonNull
  public final TextView functionalText;

  @NonNull
  public final ImageView imageAppLogo;

  @NonNull
  public final CheckBox performanceCheck;

  @NonNull
  public final TextView performanceText;

  @NonNull
  public final AppCompatButton saveButton;

  /**
   * Private so that instances come only from bind, after every argument has been checked to be
   * non-null.
   */
  private ActivityUserDataSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonAcceptAll, @NonNull CheckBox essentialCheck,
      @NonNull TextView essentialText, @NonNull CheckBox functionalCheck,
      @NonNull TextView functionalText, @NonNull ImageView imageAppLogo,
      @NonNull CheckBox performanceCheck, @NonNull TextView performanceText,
      @NonNull AppCompatButton saveButton) {
    this.rootView = rootView;
    this.buttonAcceptAll = buttonAcceptAll;
    this.essentialCheck = essentialCheck;
    this.essentialText = essentialText;
    this.functionalCheck = functionalCheck;
    this.functionalText = functionalText;
    this.imageAppLogo = imageAppLogo;
    this.performanceCheck = performanceCheck;
    this.performanceText = performanceText;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflated root receives no layout parameters from a container and is
   * not attached anywhere.
   */
  public static ActivityUserDataSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserDataSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters here;
    // attaching happens below, and only when asked for.
    View root = inflater.inflate(R.layout.activity_user_data_settings, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserDataSettingsBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the return and falling
    // through to the exception; lookups run in a fixed order, so only the first missing view is
    // reported.
    missingId: {
      id = ie.welvitec.caspianpizza.R.id.button_accept_all;
      AppCompatButton buttonAcceptAll = rootView.findViewById(id);
      if (buttonAcceptAll == null) {
        break missingId;
      }

      id = R.id.essentialCheck;
      CheckBox essentialCheck = rootView.findViewById(id);
      if (essentialCheck == null) {
        break missingId;
      }

      id = R.id.essentialText;
      TextView essentialText = rootView.findViewById(id);
      if (essentialText == null) {
        break missingId;
      }

      id = ie.welvitec.caspianpizza.R.id.functionalCheck;
      CheckBox functionalCheck = rootView.findViewById(id);
      if (functionalCheck == null) {
        break missingId;
      }

      id = R.id.functionalText;
      TextView functionalText = rootView.findViewById(id);
      if (functionalText == null) {
        break missingId;
      }

      id = ie.welvitec.caspianpizza.R.id.image_app_logo;
      ImageView imageAppLogo = rootView.findViewById(id);
      if (imageAppLogo == null) {
        break missingId;
      }

      id = ie.welvitec.caspianpizza.R.id.performanceCheck;
      CheckBox performanceCheck = rootView.findViewById(id);
      if (performanceCheck == null) {
        break missingId;
      }

      id = R.id.performanceText;
      TextView performanceText = rootView.findViewById(id);
      if (performanceText == null) {
        break missingId;
      }

      id = ie.welvitec.caspianpizza.R.id.saveButton;
      AppCompatButton saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      // The root itself is cast, so a layout whose root is not a ConstraintLayout fails here with
      // a ClassCastException instead of the missing-view error.
      return new ActivityUserDataSettingsBinding((ConstraintLayout) rootView, buttonAcceptAll,
          essentialCheck, essentialText, functionalCheck, functionalText, imageAppLogo,
          performanceCheck, performanceText, saveButton);
    }
    // Converts the numeric id into its full resource name, so that, for example, a missing save
    // button is reported by the name of its saveButton entry rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
