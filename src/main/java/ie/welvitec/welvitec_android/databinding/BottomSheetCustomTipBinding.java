/*
 * Binds the views of the custom tip bottom sheet layout: a title, a prefixed amount field inside a
 * text input layout, a done button and two guidelines. The inflate methods delegate to bind, which
 * resolves every view under the root and throws a NullPointerException naming the first one that
 * is missing.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

import ie.welvitec.welvitec_android.R;
import ie.welvitec.welvitec_android.view.PrefixEditText;

public final class BottomSheetCustomTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind obtains it by casting the root rather than by a lookup, so it
   * can never be the view reported as missing.
   */
  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final AppCompatButton done;

  @NonNull
  public final Guideline guideLineEnd;

  @NonNull
  public final Guideline guideLineStart;

  @NonNull
  public final PrefixEditText tipAmountEditText;

  @NonNull
  public final TextInputLayout tipAmountTextInputLayout;

  @NonNull
  public final AppCompatTextView titleText;

  private BottomSheetCustomTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomSheet, @NonNull AppCompatButton done,
      @NonNull Guideline guideLineEnd, @NonNull Guideline guideLineStart,
      @NonNull PrefixEditText tipAmountEditText, @NonNull TextInputLayout tipAmountTextInputLayout,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.done = done;
    this.guideLineEnd = guideLineEnd;
    this.guideLineStart = guideLineStart;
    this.tipAmountEditText = tipAmountEditText;
    this.tipAmountTextInputLayout = tipAmountTextInputLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout parameters and stays detached.
   */
  public static BottomSheetCustomTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetCustomTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here; parent only provides layout parameters, and attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.bottom_sheet_custom_tip, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetCustomTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws a
      // ClassCastException before any missing-view check happens.
      ConstraintLayout bottomSheet = (ConstraintLayout) rootView;

      // Setting id before findViewById keeps it pointing at the current view if this lookup fails
      // and the block is left.
      id = R.id.done;
      AppCompatButton done = rootView.findViewById(id);
      if (done == null) {
        break missingId;
      }

      id = R.id.guideLineEnd;
      Guideline guideLineEnd = rootView.findViewById(id);
      if (guideLineEnd == null) {
        break missingId;
      }

      id = R.id.guideLineStart;
      Guideline guideLineStart = rootView.findViewById(id);
      if (guideLineStart == null) {
        break missingId;
      }

      id = R.id.tipAmountEditText;
      PrefixEditText tipAmountEditText = rootView.findViewById(id);
      if (tipAmountEditText == null) {
        break missingId;
      }

      id = R.id.tipAmountTextInputLayout;
      TextInputLayout tipAmountTextInputLayout = rootView.findViewById(id);
      if (tipAmountTextInputLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppCompatTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all six lookups found their views.
      return new BottomSheetCustomTipBinding((ConstraintLayout) rootView, bottomSheet, done,
          guideLineEnd, guideLineStart, tipAmountEditText, tipAmountTextInputLayout, titleText);
    }
    // Turns the failing id into its resource name so the exception message names the missing view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
