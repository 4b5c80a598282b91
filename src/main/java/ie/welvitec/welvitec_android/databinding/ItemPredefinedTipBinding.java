/*
 * Binds the item_predefined_tip layout, whose whole view is a single AppCompatRadioButton, so
 * there are no child lookups and getRoot returns the button itself. inflate always defers to bind,
 * which only rejects null and casts.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class ItemPredefinedTipBinding implements ViewBinding {
  @NonNull
  private final AppCompatRadioButton rootView;

  private ItemPredefinedTipBinding(@NonNull AppCompatRadioButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatRadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPredefinedTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPredefinedTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_predefined_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPredefinedTipBinding bind(@NonNull View rootView) {
    // A null root is rejected with a NullPointerException naming rootView; a root of any other
    // type fails with ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemPredefinedTipBinding((AppCompatRadioButton) rootView);
  }
}
