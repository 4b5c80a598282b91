/*
 * Gives typed access to the image view and text view of the item_list_admin_url layout, whose root
 * is a RelativeLayout. The inflate overloads create the view tree and hand it to bind. bind looks
 * up both children by id and builds the binding only when both exist. Otherwise it throws with the
 * missing view's resource name.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class ItemListAdminUrlBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imvCurrentUrl;

  @NonNull
  public final TextView tvNameUrl;

  private ItemListAdminUrlBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imvCurrentUrl, @NonNull TextView tvNameUrl) {
    this.rootView = rootView;
    this.imvCurrentUrl = imvCurrentUrl;
    this.tvNameUrl = tvNameUrl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListAdminUrlBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached; the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListAdminUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView keeps the parent's layout params while letting
    // attachToParent decide attachment. A true flag with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_list_admin_url, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListAdminUrlBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with id holding that view's id.
    int id;
    missingId: {
      // If imv_current_url is absent, the break happens with id still holding it, so tv_name_url
      // is never looked up.
      id = R.id.imv_current_url;
      ImageView imvCurrentUrl = rootView.findViewById(id);
      if (imvCurrentUrl == null) {
        break missingId;
      }

      id = R.id.tv_name_url;
      TextView tvNameUrl = rootView.findViewById(id);
      if (tvNameUrl == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a RelativeLayout.
      return new ItemListAdminUrlBinding((RelativeLayout) rootView, imvCurrentUrl, tvNameUrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
