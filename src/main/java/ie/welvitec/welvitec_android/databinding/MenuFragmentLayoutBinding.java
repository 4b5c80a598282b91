/*
 * Wraps the views of the menu fragment layout so callers reach them through typed fields instead
 * of repeated lookups. The inflate methods inflate the layout resource, optionally add it to a
 * parent, and then pass the root to bind. bind looks up each required child by id in a fixed
 * order, casts it to its expected type, and wraps the nested menu content view in its own binding.
 * The first id that is not found stops the lookups and raises an exception naming that id. Every
 * field is final and set once in the private constructor, so each instance holds all of its views.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import ie.welvitec.welvitec_android.R;
import ie.welvitec.welvitec_android.view.MenuHeaderView;
import ie.welvitec.welvitec_android.view.RestaurantLogoHeaderView;

public final class MenuFragmentLayoutBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts whatever root it is given to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView allPrice;

  @NonNull
  public final AppCompatImageView cartIcon;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView countSelectedItem;

  /**
   * Held as a plain View, so any view type carrying this id satisfies the lookup and no cast is
   * done; groupCheckout and topEmptyView are handled the same way.
   */
  @NonNull
  public final View flags;

  @NonNull
  public final View groupCheckout;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivMenu;

  @NonNull
  public final AppBarLayout mainAppbar;

  /**
   * A nested binding rather than a view; the children of the included content layout are reached
   * through it.
   */
  @NonNull
  public final FragmentMenuContentBinding menuContent;

  @NonNull
  public final MenuHeaderView menuHeaderView;

  @NonNull
  public final RestaurantLogoHeaderView restaurantLogoHeaderView;

  @NonNull
  public final AppCompatTextView statusRestaurant;

  @NonNull
  public final SearchView svMenu;

  @NonNull
  public final View topEmptyView;

  /**
   * Private, so instances come only from bind, and only after every lookup has succeeded.
   */
  private MenuFragmentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView allPrice, @NonNull AppCompatImageView cartIcon,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull TextView countSelectedItem,
      @NonNull View flags, @NonNull View groupCheckout, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivMenu, @NonNull AppBarLayout mainAppbar,
      @NonNull FragmentMenuContentBinding menuContent, @NonNull MenuHeaderView menuHeaderView,
      @NonNull RestaurantLogoHeaderView restaurantLogoHeaderView,
      @NonNull AppCompatTextView statusRestaurant, @NonNull SearchView svMenu,
      @NonNull View topEmptyView) {
    this.rootView = rootView;
    this.allPrice = allPrice;
    this.cartIcon = cartIcon;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.countSelectedItem = countSelectedItem;
    this.flags = flags;
    this.groupCheckout = groupCheckout;
    this.ivBack = ivBack;
    this.ivMenu = ivMenu;
    this.mainAppbar = mainAppbar;
    this.menuContent = menuContent;
    this.menuHeaderView = menuHeaderView;
    this.restaurantLogoHeaderView = restaurantLogoHeaderView;
    this.statusRestaurant = statusRestaurant;
    this.svMenu = svMenu;
    this.topEmptyView = topEmptyView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach, so the returned root is detached and its layout params are
   * resolved without a parent.
   */
  @NonNull
  public static MenuFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards. Attaching during inflate would
    // return the parent instead of the layout root, and bind must receive the root itself.
    View root = inflater.inflate(R.layout.menu_fragment_layout, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuFragmentLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so that, after a break, it names the view that was
    // missing.
    int id;
    // Any null lookup breaks out of this labeled block, which skips the return and falls through
    // to the throw below.
    missingId: {
      id = R.id.allPrice;
      // findViewById searches the root and its descendants. If the view with this id is of another
      // type, the cast throws ClassCastException, which is not caught here.
      AppCompatTextView allPrice = (AppCompatTextView) rootView.findViewById(id);
      if (allPrice == null) {
        break missingId;
      }

      id = R.id.cart_icon;
      AppCompatImageView cartIcon = (AppCompatImageView) rootView.findViewById(id);
      if (cartIcon == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) rootView.findViewById(id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView.findViewById(id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.countSelectedItem;
      TextView countSelectedItem = (TextView) rootView.findViewById(id);
      if (countSelectedItem == null) {
        break missingId;
      }

      id = R.id.flags;
      View flags = rootView.findViewById(id);
      if (flags == null) {
        break missingId;
      }

      id = R.id.groupCheckout;
      View groupCheckout = rootView.findViewById(id);
      if (groupCheckout == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = (AppCompatImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivMenu;
      AppCompatImageView ivMenu = (AppCompatImageView) rootView.findViewById(id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.mainAppbar;
      AppBarLayout mainAppbar = (AppBarLayout) rootView.findViewById(id);
      if (mainAppbar == null) {
        break missingId;
      }

      id = R.id.menu_content;
      // Fetched as a plain View and checked for null before its own binding is built from it.
      View menuContent = rootView.findViewById(id);
      if (menuContent == null) {
        break missingId;
      }
      // The nested bind runs its own lookups and can throw for views missing inside the included
      // layout.
      FragmentMenuContentBinding binding_menuContent = FragmentMenuContentBinding.bind(menuContent);

      id = R.id.menuHeaderView;
      MenuHeaderView menuHeaderView = (MenuHeaderView) rootView.findViewById(id);
      if (menuHeaderView == null) {
        break missingId;
      }

      id = R.id.restaurantLogoHeaderView;
      RestaurantLogoHeaderView restaurantLogoHeaderView = (RestaurantLogoHeaderView) rootView.findViewById(id);
      if (restaurantLogoHeaderView == null) {
        break missingId;
      }

      id = R.id.statusRestaurant;
      AppCompatTextView statusRestaurant = (AppCompatTextView) rootView.findViewById(id);
      if (statusRestaurant == null) {
        break missingId;
      }

      id = R.id.svMenu;
      SearchView svMenu = (SearchView) rootView.findViewById(id);
      if (svMenu == null) {
        break missingId;
      }

      id = R.id.topEmptyView;
      View topEmptyView = rootView.findViewById(id);
      if (topEmptyView == null) {
        break missingId;
      }

      // Reached only when all the required views were found.
      return new MenuFragmentLayoutBinding((ConstraintLayout) rootView, allPrice, cartIcon,
          collapsingToolbarLayout, coordinatorLayout, countSelectedItem, flags, groupCheckout,
          ivBack, ivMenu, mainAppbar, binding_menuContent, menuHeaderView, restaurantLogoHeaderView,
          statusRestaurant, svMenu, topEmptyView);
    }
    // getResourceName turns the numeric id into its full resource name, so the message identifies
    // the missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
