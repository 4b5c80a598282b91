/*
 * Exposes the views of the phone-number layout as typed fields on one object: an AppCompat button,
 * three AppCompat text views, a checkbox, a plain TextView and an editable text field. Instances
 * come from inflate, which builds the tree and calls bind, or from bind directly on a tree that
 * already exists. bind checks the seven ids in declaration order and throws an exception naming
 * the first one not found. getRoot returns the LinearLayout at the top.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class FragmentUserPhoneNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton confirmPhone;

  @NonNull
  public final AppCompatTextView errorMessage;

  @NonNull
  public final CheckBox rememberMeCheck;

  /**
   * A platform TextView rather than the AppCompat subclass, so methods specific to
   * AppCompatTextView are not available on this field.
   */
  @NonNull
  public final TextView rememberMeText;

  @NonNull
  public final AppCompatTextView termsMessage;

  @NonNull
  public final AppCompatTextView titleEnterNumber;

  /**
   * Declared as AppCompatEditText, so the view at this id must be that type or a subclass, or the
   * assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final AppCompatEditText userPhoneNumber;

  /**
   * Private; bind is the only caller, and it passes views that have each been checked for null.
   */
  private FragmentUserPhoneNumberBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton confirmPhone, @NonNull AppCompatTextView errorMessage,
      @NonNull CheckBox rememberMeCheck, @NonNull TextView rememberMeText,
      @NonNull AppCompatTextView termsMessage, @NonNull AppCompatTextView titleEnterNumber,
      @NonNull AppCompatEditText userPhoneNumber) {
    this.rootView = rootView;
    this.confirmPhone = confirmPhone;
    this.errorMessage = errorMessage;
    this.rememberMeCheck = rememberMeCheck;
    this.rememberMeText = rememberMeText;
    this.termsMessage = termsMessage;
    this.titleEnterNumber = titleEnterNumber;
    this.userPhoneNumber = userPhoneNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without a parent, so its layout_ attributes are dropped, and the caller is
    // responsible for placing it in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but not attaching gives the root layout params suited to that parent. The
    // explicit addView below then attaches it only on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_user_phone_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserPhoneNumberBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Each null result breaks out of this block before the return, so reaching the code after it
    // means id holds the lookup that failed.
    missingId: {
      id = R.id.confirmPhone;
      AppCompatButton confirmPhone = rootView.findViewById(id);
      if (confirmPhone == null) {
        break missingId;
      }

      id = R.id.errorMessage;
      AppCompatTextView errorMessage = rootView.findViewById(id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.rememberMeCheck;
      CheckBox rememberMeCheck = rootView.findViewById(id);
      if (rememberMeCheck == null) {
        break missingId;
      }

      id = R.id.rememberMeText;
      TextView rememberMeText = rootView.findViewById(id);
      if (rememberMeText == null) {
        break missingId;
      }

      // The field name differs in form from the snake_case id terms_message. The exception text
      // shows the resource name of the id, not the field name.
      id = R.id.terms_message;
      AppCompatTextView termsMessage = rootView.findViewById(id);
      if (termsMessage == null) {
        break missingId;
      }

      id = R.id.titleEnterNumber;
      AppCompatTextView titleEnterNumber = rootView.findViewById(id);
      if (titleEnterNumber == null) {
        break missingId;
      }

      id = R.id.userPhoneNumber;
      AppCompatEditText userPhoneNumber = rootView.findViewById(id);
      if (userPhoneNumber == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a different top-level type throws
      // ClassCastException here.
      return new FragmentUserPhoneNumberBinding((LinearLayout) rootView, confirmPhone, errorMessage,
          rememberMeCheck, rememberMeText, termsMessage, titleEnterNumber, userPhoneNumber);
    }
    // Only the first missing id in lookup order is reported. For example, if confirmPhone and
    // userPhoneNumber are both absent, the message names confirmPhone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
