/*
 * Binds the menu_item_with_top_banner_image layout, whose root is a CardView, and exposes its
 * three text views and one image view as typed final fields. Inflating always goes through bind.
 * bind finds each id in order and throws a NullPointerException naming the first one that is
 * absent, so a returned binding has every field set.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class MenuItemWithTopBannerImageBinding implements ViewBinding {
  /**
   * Typed as CardView because bind casts the given root to CardView. Binding a view of another
   * type fails with a ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView dishDescriptionImg;

  @NonNull
  public final ImageView dishImageImg;

  @NonNull
  public final TextView dishNameImg;

  @NonNull
  public final TextView valuePriceImg;

  private MenuItemWithTopBannerImageBinding(@NonNull CardView rootView,
      @NonNull TextView dishDescriptionImg, @NonNull ImageView dishImageImg,
      @NonNull TextView dishNameImg, @NonNull TextView valuePriceImg) {
    this.rootView = rootView;
    this.dishDescriptionImg = dishDescriptionImg;
    this.dishImageImg = dishImageImg;
    this.dishNameImg = dishNameImg;
    this.valuePriceImg = valuePriceImg;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemWithTopBannerImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItemWithTopBannerImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params. Attaching is done by hand so
    // bind gets the inflated root, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.menu_item_with_top_banner_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemWithTopBannerImageBinding bind(@NonNull View rootView) {
    // Any lookup that finds nothing breaks out to the error below.
    int id;
    // id tracks the current lookup. For example, if dishImage_img is missing, the description view
    // is found first, id becomes R.id.dishImage_img, the break leaves it there, and the message
    // names dishImage_img.
    missingId: {
      id = R.id.dishDescription_img;
      // findViewById casts its result to the declared type, so a view of another class under this
      // id throws a ClassCastException rather than reporting it as missing.
      TextView dishDescriptionImg = rootView.findViewById(id);
      if (dishDescriptionImg == null) {
        break missingId;
      }

      id = R.id.dishImage_img;
      ImageView dishImageImg = rootView.findViewById(id);
      if (dishImageImg == null) {
        break missingId;
      }

      id = R.id.dishName_img;
      TextView dishNameImg = rootView.findViewById(id);
      if (dishNameImg == null) {
        break missingId;
      }

      id = R.id.valuePrice_img;
      TextView valuePriceImg = rootView.findViewById(id);
      if (valuePriceImg == null) {
        break missingId;
      }

      return new MenuItemWithTopBannerImageBinding((CardView) rootView, dishDescriptionImg,
          dishImageImg, dishNameImg, valuePriceImg);
    }
    // The failing id becomes a readable package:id/entry name before the exception is thrown. No
    // partially built binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
