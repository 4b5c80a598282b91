package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import ie.welvitec.welvitec_android.R;

public final class ItemBasketTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideLineEnd;

  @NonNull
  public final Guideline guideLineStart;

  @NonNull
  public final MaterialButton optionCustomAmount;

  @NonNull
  public final AppCompatTextView tipPrice;

  @NonNull
  public final AppCompatTextView tipText;

  @NonNull
  public final MaterialButton tipValueFive;

  @NonNull
  public final MaterialButton tipValueFour;

  @NonNull
  public final MaterialButton tipValueOne;

  @NonNull
  public final MaterialButton tipValueThree;

  @NonNull
  public final MaterialButton tipValueTwo;

  @NonNull
  public final MaterialButtonToggleGroup toggleButtonGroup;

  private ItemBasketTipBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideLineEnd,
      @NonNull Guideline guideLineStart, @NonNull MaterialButton optionCustomAmount,
      @NonNull AppCompatTextView tipPrice, @NonNull AppCompatTextView tipText,
      @NonNull MaterialButton tipValueFive, @NonNull MaterialButton tipValueFour,
      @NonNull MaterialButton tipValueOne, @NonNull MaterialButton tipValueThree,
      @NonNull MaterialButton tipValueTwo, @NonNull MaterialButtonToggleGroup toggleButtonGroup) {
    this.rootView = rootView;
    this.guideLineEnd = guideLineEnd;
    this.guideLineStart = guideLineStart;
    this.optionCustomAmount = optionCustomAmount;
    this.tipPrice = tipPrice;
    this.tipText = tipText;
    this.tipValueFive = tipValueFive;
    this.tipValueFour = tipValueFour;
    this.tipValueOne = tipValueOne;
    this.tipValueThree = tipValueThree;
    this.tipValueTwo = tipValueTwo;
    this.toggleButtonGroup = toggleButtonGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBasketTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBasketTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_basket_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBasketTipBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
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

      id = R.id.optionCustomAmount;
      MaterialButton optionCustomAmount = rootView.findViewById(id);
      if (optionCustomAmount == null) {
        break missingId;
      }

      id = R.id.tipPrice;
      AppCompatTextView tipPrice = rootView.findViewById(id);
      if (tipPrice == null) {
        break missingId;
      }

      id = R.id.tipText;
      AppCompatTextView tipText = rootView.findViewById(id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.tipValueFive;
      MaterialButton tipValueFive = rootView.findViewById(id);
      if (tipValueFive == null) {
        break missingId;
      }

      id = R.id.tipValueFour;
      MaterialButton tipValueFour = rootView.findViewById(id);
      if (tipValueFour == null) {
        break missingId;
      }

      id = R.id.tipValueOne;
      MaterialButton tipValueOne = rootView.findViewById(id);
      if (tipValueOne == null) {
        break missingId;
      }

      id = R.id.tipValueThree;
      MaterialButton tipValueThree = rootView.findViewById(id);
      if (tipValueThree == null) {
        break missingId;
      }

      id = R.id.tipValueTwo;
      MaterialButton tipValueTwo = rootView.findViewById(id);
      if (tipValueTwo == null) {
        break missingId;
      }

      id = R.id.toggle_button_group;
      MaterialButtonToggleGroup toggleButtonGroup = rootView.findViewById(id);
      if (toggleButtonGroup == null) {
        break missingId;
      }

      return new ItemBasketTipBinding((ConstraintLayout) rootView, guideLineEnd, guideLineStart,
          optionCustomAmount, tipPrice, tipText, tipValueFive, tipValueFour, tipValueOne,
          tipValueThree, tipValueTwo, toggleButtonGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
