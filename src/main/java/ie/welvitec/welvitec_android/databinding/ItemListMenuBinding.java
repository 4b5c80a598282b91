/*
 * Binds the item_list_menu layout to sixteen typed child references under a FrameLayout root. The
 * inflate methods create the view tree and pass its root to bind. bind looks up every child by id
 * in a fixed order and stops at the first one that is null, throwing with that id's resource name.
 * Only when all sixteen are found does it build the binding, so every public field is non-null for
 * the life of the instance.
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

public final class ItemListMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView addDish;

  @NonNull
  public final TextView dishDescription;

  @NonNull
  public final TextView dishName;

  /**
   * Typed as LinearLayout, so callers can add, remove or reorder child views through it without
   * casting.
   */
  @NonNull
  public final LinearLayout groupCountDishesButtons;

  @NonNull
  public final RelativeLayout groupDataMenu;

  @NonNull
  public final RelativeLayout groupMaindataMeal;

  @NonNull
  public final RelativeLayout groupPreload;

  /**
   * Typed as a plain View, so only View methods such as visibility and layout params are reachable
   * without a cast.
   */
  @NonNull
  public final View levelPositionView;

  @NonNull
  public final RelativeLayout mainGroup;

  /**
   * preloadDescriptionOne, preloadDescriptionTwo, preloadName and preloadPrice are all plain
   * Views; a caller that needs a narrower type must cast, and the cast fails if the layout uses
   * another widget type.
   */
  @NonNull
  public final View preloadDescriptionOne;

  @NonNull
  public final View preloadDescriptionTwo;

  @NonNull
  public final View preloadName;

  @NonNull
  public final View preloadPrice;

  /**
   * Held as FrameLayout, like priceDishData below, so child views can be added or swapped inside
   * it directly.
   */
  @NonNull
  public final FrameLayout preloadPriceGroup;

  @NonNull
  public final FrameLayout priceDishData;

  @NonNull
  public final ImageView robDish;

  /**
   * Private, and each argument has already been checked as non-null by bind, which is the only
   * caller.
   */
  private ItemListMenuBinding(@NonNull FrameLayout rootView, @NonNull ImageView addDish,
      @NonNull TextView dishDescription, @NonNull TextView dishName,
      @NonNull LinearLayout groupCountDishesButtons, @NonNull RelativeLayout groupDataMenu,
      @NonNull RelativeLayout groupMaindataMeal, @NonNull RelativeLayout groupPreload,
      @NonNull View levelPositionView, @NonNull RelativeLayout mainGroup,
      @NonNull View preloadDescriptionOne, @NonNull View preloadDescriptionTwo,
      @NonNull View preloadName, @NonNull View preloadPrice, @NonNull FrameLayout preloadPriceGroup,
      @NonNull FrameLayout priceDishData, @NonNull ImageView robDish) {
    this.rootView = rootView;
    this.addDish = addDish;
    this.dishDescription = dishDescription;
    this.dishName = dishName;
    this.groupCountDishesButtons = groupCountDishesButtons;
    this.groupDataMenu = groupDataMenu;
    this.groupMaindataMeal = groupMaindataMeal;
    this.groupPreload = groupPreload;
    this.levelPositionView = levelPositionView;
    this.mainGroup = mainGroup;
    this.preloadDescriptionOne = preloadDescriptionOne;
    this.preloadDescriptionTwo = preloadDescriptionTwo;
    this.preloadName = preloadName;
    this.preloadPrice = preloadPrice;
    this.preloadPriceGroup = preloadPriceGroup;
    this.priceDishData = priceDishData;
    this.robDish = robDish;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the layout root, not the parent, is returned and bound;
    // when attachToParent is true, the parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_list_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListMenuBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // The lookups run in alphabetical order of id name, from addDish to robDish. findViewById
      // searches the root and all of its descendants and returns the first match.
      id = R.id.addDish;
      ImageView addDish = rootView.findViewById(id);
      if (addDish == null) {
        break missingId;
      }

      id = R.id.dishDescription;
      TextView dishDescription = rootView.findViewById(id);
      if (dishDescription == null) {
        break missingId;
      }

      id = R.id.dishName;
      TextView dishName = rootView.findViewById(id);
      if (dishName == null) {
        break missingId;
      }

      // A lookup returns null when no view in the tree has this id. A view with the id but a
      // different class than LinearLayout makes the assignment throw ClassCastException instead.
      id = R.id.groupCountDishesButtons;
      LinearLayout groupCountDishesButtons = rootView.findViewById(id);
      if (groupCountDishesButtons == null) {
        break missingId;
      }

      id = R.id.groupDataMenu;
      RelativeLayout groupDataMenu = rootView.findViewById(id);
      if (groupDataMenu == null) {
        break missingId;
      }

      id = R.id.groupMaindataMeal;
      RelativeLayout groupMaindataMeal = rootView.findViewById(id);
      if (groupMaindataMeal == null) {
        break missingId;
      }

      id = R.id.groupPreload;
      RelativeLayout groupPreload = rootView.findViewById(id);
      if (groupPreload == null) {
        break missingId;
      }

      id = R.id.levelPositionView;
      View levelPositionView = rootView.findViewById(id);
      if (levelPositionView == null) {
        break missingId;
      }

      // Every lookup is required: if both mainGroup and robDish are absent, the block breaks here
      // and the message names only mainGroup.
      id = R.id.mainGroup;
      RelativeLayout mainGroup = rootView.findViewById(id);
      if (mainGroup == null) {
        break missingId;
      }

      id = R.id.preloadDescriptionOne;
      View preloadDescriptionOne = rootView.findViewById(id);
      if (preloadDescriptionOne == null) {
        break missingId;
      }

      id = R.id.preloadDescriptionTwo;
      View preloadDescriptionTwo = rootView.findViewById(id);
      if (preloadDescriptionTwo == null) {
        break missingId;
      }

      id = R.id.preloadName;
      View preloadName = rootView.findViewById(id);
      if (preloadName == null) {
        break missingId;
      }

      id = R.id.preloadPrice;
      View preloadPrice = rootView.findViewById(id);
      if (preloadPrice == null) {
        break missingId;
      }

      id = R.id.preloadPriceGroup;
      FrameLayout preloadPriceGroup = rootView.findViewById(id);
      if (preloadPriceGroup == null) {
        break missingId;
      }

      id = R.id.priceDishData;
      FrameLayout priceDishData = rootView.findViewById(id);
      if (priceDishData == null) {
        break missingId;
      }

      // This is the last check, so reaching the return below means all sixteen children were
      // found.
      id = R.id.robDish;
      ImageView robDish = rootView.findViewById(id);
      if (robDish == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a FrameLayout, and it runs only after
      // every child lookup has succeeded.
      return new ItemListMenuBinding((FrameLayout) rootView, addDish, dishDescription, dishName,
          groupCountDishesButtons, groupDataMenu, groupMaindataMeal, groupPreload,
          levelPositionView, mainGroup, preloadDescriptionOne, preloadDescriptionTwo, preloadName,
          preloadPrice, preloadPriceGroup, priceDishData, robDish);
    }
    // id still holds the value from the failed lookup, so getResourceName reports that view in
    // package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
