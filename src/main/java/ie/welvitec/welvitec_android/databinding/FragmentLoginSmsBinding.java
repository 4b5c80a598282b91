/*
 * Gives typed access to the fragment_login_sms layout: a LinearLayout root with two
 * AppCompatButtons, a CheckBox, an AppCompatEditText, a ProgressBar and four TextViews. Both
 * inflate overloads create the tree and pass its root to bind. bind resolves the nine children by
 * id in declaration order and calls the private constructor only when every one was found.
 * Otherwise it throws a NullPointerException carrying the first missing id's resource name.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class FragmentLoginSmsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field is final and is filled once per bind. Calling bind again on the same root returns a
   * new object whose fields point at the same views in that tree.
   */
  @NonNull
  public final AppCompatButton changeNumber;

  @NonNull
  public final CheckBox checkboxRememberMe;

  @NonNull
  public final AppCompatEditText codeSms;

  @NonNull
  public final TextView enterDigitsCodeTitle;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final AppCompatButton requestCodeViaPhoneCall;

  @NonNull
  public final TextView textRememberMe;

  @NonNull
  public final TextView userPhoneNumber;

  /**
   * changeNumber and requestCodeViaPhoneCall share a type, as do the four TextViews. A swapped
   * argument in bind's call would therefore still compile and silently cross those fields, so the
   * order must match the parameter list.
   */
  private FragmentLoginSmsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton changeNumber, @NonNull CheckBox checkboxRememberMe,
      @NonNull AppCompatEditText codeSms, @NonNull TextView enterDigitsCodeTitle,
      @NonNull TextView errorMessage, @NonNull ProgressBar progress,
      @NonNull AppCompatButton requestCodeViaPhoneCall, @NonNull TextView textRememberMe,
      @NonNull TextView userPhoneNumber) {
    this.rootView = rootView;
    this.changeNumber = changeNumber;
    this.checkboxRememberMe = checkboxRememberMe;
    this.codeSms = codeSms;
    this.enterDigitsCodeTitle = enterDigitsCodeTitle;
    this.errorMessage = errorMessage;
    this.progress = progress;
    this.requestCodeViaPhoneCall = requestCodeViaPhoneCall;
    this.textRememberMe = textRememberMe;
    this.userPhoneNumber = userPhoneNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginSmsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is returned detached and without layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; with attach set to false, the inflater returns
    // the layout root itself, which bind casts to LinearLayout. A true attachToParent with a null
    // parent reaches addView on null.
    View root = inflater.inflate(R.layout.fragment_login_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginSmsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      AppCompatButton changeNumber = rootView.findViewById(R.id.changeNumber);
      if (changeNumber == null) {
        id = R.id.changeNumber;
        break missingId;
      }

      // The ids keep underscores, such as checkbox_remember_me, while the fields are camel-cased.
      // Each field is tied to its id only by this explicit lookup.
      CheckBox checkboxRememberMe = rootView.findViewById(R.id.checkbox_remember_me);
      if (checkboxRememberMe == null) {
        id = R.id.checkbox_remember_me;
        break missingId;
      }

      AppCompatEditText codeSms = rootView.findViewById(R.id.codeSms);
      if (codeSms == null) {
        id = R.id.codeSms;
        break missingId;
      }

      TextView enterDigitsCodeTitle = rootView.findViewById(R.id.enterDigitsCodeTitle);
      if (enterDigitsCodeTitle == null) {
        id = R.id.enterDigitsCodeTitle;
        break missingId;
      }

      TextView errorMessage = rootView.findViewById(R.id.errorMessage);
      if (errorMessage == null) {
        id = R.id.errorMessage;
        break missingId;
      }

      ProgressBar progress = rootView.findViewById(ie.welvitec.caspianpizza.R.id.progress);
      if (progress == null) {
        id = ie.welvitec.caspianpizza.R.id.progress;
        break missingId;
      }

      // Lookups stop at the first failure. For example, with both requestCodeViaPhoneCall and
      // userPhoneNumber absent, only requestCodeViaPhoneCall is reported, because it is checked
      // earlier.
      AppCompatButton requestCodeViaPhoneCall = rootView.findViewById(R.id.requestCodeViaPhoneCall);
      if (requestCodeViaPhoneCall == null) {
        id = R.id.requestCodeViaPhoneCall;
        break missingId;
      }

      TextView textRememberMe = rootView.findViewById(R.id.text_remember_me);
      if (textRememberMe == null) {
        id = R.id.text_remember_me;
        break missingId;
      }

      TextView userPhoneNumber = rootView.findViewById(R.id.userPhoneNumber);
      if (userPhoneNumber == null) {
        id = R.id.userPhoneNumber;
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root type raises ClassCastException here,
      // after all nine children were found.
      return new FragmentLoginSmsBinding((LinearLayout) rootView, changeNumber, checkboxRememberMe,
          codeSms, enterDigitsCodeTitle, errorMessage, progress, requestCodeViaPhoneCall,
          textRememberMe, userPhoneNumber);
    }
    // Reached only through a break from the block above. getResourceName gives the readable name
    // and throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
