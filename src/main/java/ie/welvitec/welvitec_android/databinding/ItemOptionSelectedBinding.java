/*
 * Wraps the item_option_selected layout with typed references to its root RelativeLayout and three
 * child views: one image view and two text views. The inflate overloads build the tree and pass it
 * to bind. bind resolves each child by id and throws a NullPointerException naming the first
 * missing one instead of returning a partial binding.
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

public final class ItemOptionSelectedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView editImageView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView priceTextView;

  private ItemOptionSelectedBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView editImageView, @NonNull TextView nameTextView,
      @NonNull TextView priceTextView) {
    this.rootView = rootView;
    this.editImageView = editImageView;
    this.nameTextView = nameTextView;
    this.priceTextView = priceTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOptionSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOptionSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching happens through addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_option_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOptionSelectedBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.editImageView;
      ImageView editImageView = rootView.findViewById(id);
      if (editImageView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = rootView.findViewById(id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = rootView.findViewById(id);
      if (priceTextView == null) {
        break missingId;
      }

      // A root of any type other than RelativeLayout makes this cast throw ClassCastException.
      return new ItemOptionSelectedBinding((RelativeLayout) rootView, editImageView, nameTextView,
          priceTextView);
    }
    // id still holds the failed lookup, for example R.id.priceTextView when only that view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
