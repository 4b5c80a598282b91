/*
 * Wraps one inflated menu-item layout and holds direct references to its fourteen named views,
 * resolved once so callers need not search the tree again. Both inflate overloads end in bind,
 * which is the only path to the private constructor. bind looks up each required id in turn and
 * then either builds the binding from all of them or throws, naming the first id it could not
 * find. The root must be a FrameLayout, and every exposed field is final, so a binding stays tied
 * to the tree it was built from.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class ItemListMenuWithImageBinding implements ViewBinding {
  /**
   * Top view of the inflated tree, reached through getRoot rather than as a public field.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView addDishImg;

  @NonNull
  public final LinearLayout bottomViewImg;

  @NonNull
  public final TextView dishDescriptionImg;

  @NonNull
  public final ImageView dishImageImg;

  @NonNull
  public final TextView dishNameImg;

  @NonNull
  public final LinearLayout groupCountDishesButtonsImg;

  @NonNull
  public final RelativeLayout groupDataMenuImg;

  @NonNull
  public final RelativeLayout groupDataMenuWithImageImg;

  @NonNull
  public final RelativeLayout groupMaindataMealImg;

  @NonNull
  public final ImageView imgGradientImg;

  @NonNull
  public final View levelPositionViewImg;

  @NonNull
  public final RelativeLayout mainGroupImg;

  @NonNull
  public final FrameLayout priceDishDataImg;

  @NonNull
  public final ImageView robDishImg;

  /**
   * Private, so instances only come from bind, which has already checked every one of these
   * arguments for null.
   */
  private ItemListMenuWithImageBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView addDishImg, @NonNull LinearLayout bottomViewImg,
      @NonNull TextView dishDescriptionImg, @NonNull ImageView dishImageImg,
      @NonNull TextView dishNameImg, @NonNull LinearLayout groupCountDishesButtonsImg,
      @NonNull RelativeLayout groupDataMenuImg, @NonNull RelativeLayout groupDataMenuWithImageImg,
      @NonNull RelativeLayout groupMaindataMealImg, @NonNull ImageView imgGradientImg,
      @NonNull View levelPositionViewImg, @NonNull RelativeLayout mainGroupImg,
      @NonNull FrameLayout priceDishDataImg, @NonNull ImageView robDishImg) {
    this.rootView = rootView;
    this.addDishImg = addDishImg;
    this.bottomViewImg = bottomViewImg;
    this.dishDescriptionImg = dishDescriptionImg;
    this.dishImageImg = dishImageImg;
    this.dishNameImg = dishNameImg;
    this.groupCountDishesButtonsImg = groupCountDishesButtonsImg;
    this.groupDataMenuImg = groupDataMenuImg;
    this.groupDataMenuWithImageImg = groupDataMenuWithImageImg;
    this.groupMaindataMealImg = groupMaindataMealImg;
    this.imgGradientImg = imgGradientImg;
    this.levelPositionViewImg = levelPositionViewImg;
    this.mainGroupImg = mainGroupImg;
    this.priceDishDataImg = priceDishDataImg;
    this.robDishImg = robDishImg;
  }

  /**
   * Returns the FrameLayout itself, so callers can attach or size the item without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout parameters declared on the root are not resolved
   * against any container, and nothing is attached.
   */
  @NonNull
  public static ItemListMenuWithImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListMenuWithImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the root instead of the parent, and the attach is done
    // by hand below. The parent still lets the root get layout parameters suited to that
    // container.
    View root = inflater.inflate(R.layout.item_list_menu_with_image, parent, false);
    // When attachToParent is true, the parent must be non-null, or addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a failed lookup leaves the root already added to the
    // parent.
    return bind(root);
  }

  /**
   * Checks the ids in the order the fields are declared and stops at the first miss, so if two
   * views are absent only the earlier one is reported. findViewById also matches rootView itself,
   * not just its descendants.
   */
  @NonNull
  public static ItemListMenuWithImageBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    missingId: {
      id = R.id.addDish_img;
      ImageView addDishImg = rootView.findViewById(id);
      if (addDishImg == null) {
        break missingId;
      }

      id = R.id.bottomView_img;
      LinearLayout bottomViewImg = rootView.findViewById(id);
      if (bottomViewImg == null) {
        break missingId;
      }

      id = R.id.dishDescription_img;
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

      id = R.id.groupCountDishesButtons_img;
      LinearLayout groupCountDishesButtonsImg = rootView.findViewById(id);
      if (groupCountDishesButtonsImg == null) {
        break missingId;
      }

      id = R.id.groupDataMenu_img;
      RelativeLayout groupDataMenuImg = rootView.findViewById(id);
      if (groupDataMenuImg == null) {
        break missingId;
      }

      id = R.id.groupDataMenuWithImage_img;
      RelativeLayout groupDataMenuWithImageImg = rootView.findViewById(id);
      if (groupDataMenuWithImageImg == null) {
        break missingId;
      }

      id = R.id.groupMaindataMeal_img;
      RelativeLayout groupMaindataMealImg = rootView.findViewById(id);
      if (groupMaindataMealImg == null) {
        break missingId;
      }

      id = R.id.img_gradient_img;
      ImageView imgGradientImg = rootView.findViewById(id);
      if (imgGradientImg == null) {
        break missingId;
      }

      id = R.id.levelPositionView_img;
      View levelPositionViewImg = rootView.findViewById(id);
      if (levelPositionViewImg == null) {
        break missingId;
      }

      id = R.id.mainGroup_img;
      RelativeLayout mainGroupImg = rootView.findViewById(id);
      if (mainGroupImg == null) {
        break missingId;
      }

      id = R.id.priceDishData_img;
      FrameLayout priceDishDataImg = rootView.findViewById(id);
      if (priceDishDataImg == null) {
        break missingId;
      }

      id = R.id.robDish_img;
      ImageView robDishImg = rootView.findViewById(id);
      if (robDishImg == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The cast still throws ClassCastException
      // if the given root is not a FrameLayout.
      return new ItemListMenuWithImageBinding((FrameLayout) rootView, addDishImg, bottomViewImg,
          dishDescriptionImg, dishImageImg, dishNameImg, groupCountDishesButtonsImg,
          groupDataMenuImg, groupDataMenuWithImageImg, groupMaindataMealImg, imgGradientImg,
          levelPositionViewImg, mainGroupImg, priceDishDataImg, robDishImg);
    }
    // id still holds the value from the failed lookup, because each step overwrites it before
    // searching. If dishName_img is absent, for example, the message ends with that entry's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
