/*
 * Binds the views of the voucher-code fragment layout to typed fields, so callers can use them
 * without repeated lookups. Both inflate overloads inflate the layout, optionally attach it to a
 * parent, and then hand the root to bind; bind can also be called directly on a root that is
 * already inflated. bind looks up the text input layout, confirm button, progress bar and code
 * field in that order and throws at the first one missing, so every field of a constructed binding
 * is non-null.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

import ie.welvitec.welvitec_android.R;

public final class FragmentVoucherCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout buildingTextInputLayout;

  @NonNull
  public final AppCompatButton confirmVoucher;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final AppCompatEditText voucherCode;

  /**
   * Private, so instances come only from bind, which has already checked that each view exists.
   */
  private FragmentVoucherCodeBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout buildingTextInputLayout, @NonNull AppCompatButton confirmVoucher,
      @NonNull ProgressBar progress, @NonNull AppCompatEditText voucherCode) {
    this.rootView = rootView;
    this.buildingTextInputLayout = buildingTextInputLayout;
    this.confirmVoucher = confirmVoucher;
    this.progress = progress;
    this.voucherCode = voucherCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoucherCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoucherCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; a given parent only supplies layout params, and attaching
    // is done by addView below, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_voucher_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoucherCodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this labeled block with id still set to that view's id; for
    // example, if confirmVoucher is absent, the search stops there and voucherCode is never looked
    // up.
    missingId: {
      id = R.id.buildingTextInputLayout;
      TextInputLayout buildingTextInputLayout = rootView.findViewById(id);
      if (buildingTextInputLayout == null) {
        break missingId;
      }

      id = R.id.confirmVoucher;
      AppCompatButton confirmVoucher = rootView.findViewById(id);
      if (confirmVoucher == null) {
        break missingId;
      }

      // This id is read from the ie.welvitec.caspianpizza R class, not the imported one.
      id = ie.welvitec.caspianpizza.R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.voucherCode;
      AppCompatEditText voucherCode = rootView.findViewById(id);
      if (voucherCode == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentVoucherCodeBinding((LinearLayout) rootView, buildingTextInputLayout,
          confirmVoucher, progress, voucherCode);
    }
    // getResourceName returns the full package:type/entry name, so the message identifies the
    // missing view exactly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
