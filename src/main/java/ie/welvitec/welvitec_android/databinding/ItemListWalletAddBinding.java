/*
 * Exposes the item_list_wallet_add layout as a LinearLayout root plus a bottom divider, an
 * ImageView and a RelativeLayout group, each found once by id in bind. Both inflate paths go
 * through bind, so a binding only exists when all three children are present.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class ItemListWalletAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ImageView icCard;

  @NonNull
  public final RelativeLayout mainGroup;

  private ItemListWalletAddBinding(@NonNull LinearLayout rootView, @NonNull View bottomDivider,
      @NonNull ImageView icCard, @NonNull RelativeLayout mainGroup) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.icCard = icCard;
    this.mainGroup = mainGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListWalletAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListWalletAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here. Because the call returns the item root rather than
    // the parent, attaching is a separate addView step, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_list_wallet_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListWalletAddBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error below.
    int id;
    // Each lookup overwrites id before searching, so the id left after a break is exactly the
    // first view not found. For example, it is icCard when bottomDivider exists but icCard does
    // not.
    missingId: {
      id = R.id.bottomDivider;
      View bottomDivider = rootView.findViewById(id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.icCard;
      ImageView icCard = rootView.findViewById(id);
      if (icCard == null) {
        break missingId;
      }

      id = R.id.mainGroup;
      RelativeLayout mainGroup = rootView.findViewById(id);
      if (mainGroup == null) {
        break missingId;
      }

      return new ItemListWalletAddBinding((LinearLayout) rootView, bottomDivider, icCard,
          mainGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
