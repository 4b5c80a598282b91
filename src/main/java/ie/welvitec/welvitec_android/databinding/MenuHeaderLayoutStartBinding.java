/*
 * Inflates the menu_header_layout_start layout, or wraps a view already inflated from it, and
 * keeps typed references to its child views so callers need no lookups of their own. Both inflate
 * overloads end in bind, which checks each required id in turn and builds the object only when all
 * are found. A single missing view aborts the whole binding with an exception naming that id. The
 * constructor is private, so bind is the only way to get an instance, and every reference it
 * stores is final.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

import ie.welvitec.welvitec_android.R;

public final class MenuHeaderLayoutStartBinding implements ViewBinding {
  /**
   * Top-level view of the layout, returned by getRoot. bind casts the view it receives to
   * ConstraintLayout, so a root of any other type fails with a ClassCastException rather than with
   * the missing-view error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared field types must match the classes the layout actually inflates. findViewById casts
   * its result to the variable's type, so a mismatch throws a ClassCastException inside bind.
   */
  @NonNull
  public final TextView changeMenuZone;

  @NonNull
  public final AppCompatImageView deliverIcon;

  /**
   * Guideline fields hold invisible positioning lines of the ConstraintLayout. Moving one shifts
   * every view constrained to it.
   */
  @NonNull
  public final Guideline deliveryIconGuideline;

  @NonNull
  public final AppCompatTextView deliveryPrice;

  @NonNull
  public final AppCompatTextView deliveryPriceTitle;

  /**
   * A ConstraintLayout Group applies its visibility to all the views it references, so changing
   * the group shows or hides them together.
   */
  @NonNull
  public final Group distanceDeliveryGroup;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View headerBackground;

  @NonNull
  public final View menuZoneBackground;

  @NonNull
  public final Group menuZoneGroup;

  @NonNull
  public final AppCompatImageView menuZoneLogo;

  @NonNull
  public final TextView menuZoneName;

  @NonNull
  public final AppCompatTextView minOrder;

  @NonNull
  public final AppCompatTextView minOrderTitle;

  @NonNull
  public final AppCompatTextView phoneDetailsTitle;

  @NonNull
  public final AppCompatTextView phoneRestaurant;

  @NonNull
  public final AppCompatTextView restaurantAddress;

  @NonNull
  public final Guideline restaurantAddressGuideline;

  @NonNull
  public final Guideline restaurantDetailsDividerGuideline;

  @NonNull
  public final Guideline restaurantDetailsGuideline;

  @NonNull
  public final Group restaurantInfoGroup;

  @NonNull
  public final Group restaurantPhoneInfoGroup;

  /**
   * This is the same object as rootView, because bind passes the cast root view for both
   * arguments.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AppCompatTextView tvRestaurantName;

  /**
   * Only bind calls this, after it has confirmed that every view exists. The argument order here
   * must match the call in bind.
   */
  private MenuHeaderLayoutStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView changeMenuZone, @NonNull AppCompatImageView deliverIcon,
      @NonNull Guideline deliveryIconGuideline, @NonNull AppCompatTextView deliveryPrice,
      @NonNull AppCompatTextView deliveryPriceTitle, @NonNull Group distanceDeliveryGroup,
      @NonNull View divider1, @NonNull View divider2, @NonNull View headerBackground,
      @NonNull View menuZoneBackground, @NonNull Group menuZoneGroup,
      @NonNull AppCompatImageView menuZoneLogo, @NonNull TextView menuZoneName,
      @NonNull AppCompatTextView minOrder, @NonNull AppCompatTextView minOrderTitle,
      @NonNull AppCompatTextView phoneDetailsTitle, @NonNull AppCompatTextView phoneRestaurant,
      @NonNull AppCompatTextView restaurantAddress, @NonNull Guideline restaurantAddressGuideline,
      @NonNull Guideline restaurantDetailsDividerGuideline,
      @NonNull Guideline restaurantDetailsGuideline, @NonNull Group restaurantInfoGroup,
      @NonNull Group restaurantPhoneInfoGroup, @NonNull ConstraintLayout root,
      @NonNull TabLayout tabLayout, @NonNull AppCompatTextView tvRestaurantName) {
    this.rootView = rootView;
    this.changeMenuZone = changeMenuZone;
    this.deliverIcon = deliverIcon;
    this.deliveryIconGuideline = deliveryIconGuideline;
    this.deliveryPrice = deliveryPrice;
    this.deliveryPriceTitle = deliveryPriceTitle;
    this.distanceDeliveryGroup = distanceDeliveryGroup;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.headerBackground = headerBackground;
    this.menuZoneBackground = menuZoneBackground;
    this.menuZoneGroup = menuZoneGroup;
    this.menuZoneLogo = menuZoneLogo;
    this.menuZoneName = menuZoneName;
    this.minOrder = minOrder;
    this.minOrderTitle = minOrderTitle;
    this.phoneDetailsTitle = phoneDetailsTitle;
    this.phoneRestaurant = phoneRestaurant;
    this.restaurantAddress = restaurantAddress;
    this.restaurantAddressGuideline = restaurantAddressGuideline;
    this.restaurantDetailsDividerGuideline = restaurantDetailsDividerGuideline;
    this.restaurantDetailsGuideline = restaurantDetailsGuideline;
    this.restaurantInfoGroup = restaurantInfoGroup;
    this.restaurantPhoneInfoGroup = restaurantPhoneInfoGroup;
    this.root = root;
    this.tabLayout = tabLayout;
    this.tvRestaurantName = tvRestaurantName;
  }

  /**
   * Each call returns the same instance that bind was given.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuHeaderLayoutStartBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes are not turned into layout params, and
    // nothing is attached. The caller must add the view to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuHeaderLayoutStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the returned view is the layout's root rather
    // than the parent. The parent is still passed so the root gets layout params built for it;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.menu_header_layout_start, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuHeaderLayoutStartBinding bind(@NonNull View rootView) {
    // Any lookup that finds nothing breaks out to the error below.
    int id;
    // id is set before each lookup and left unchanged on a break, so after the block it holds the
    // id whose view was absent, and any views found earlier are dropped. For example, if
    // deliver_icon is absent, change_menu_zone is found, then id becomes R.id.deliver_icon, that
    // lookup returns null, and the message names deliver_icon.
    missingId: {
      id = R.id.change_menu_zone;
      // findViewById searches the root and all its descendants, so these views may sit at any
      // depth.
      TextView changeMenuZone = rootView.findViewById(id);
      if (changeMenuZone == null) {
        break missingId;
      }

      id = R.id.deliver_icon;
      AppCompatImageView deliverIcon = rootView.findViewById(id);
      if (deliverIcon == null) {
        break missingId;
      }

      id = R.id.delivery_icon_guideline;
      Guideline deliveryIconGuideline = rootView.findViewById(id);
      if (deliveryIconGuideline == null) {
        break missingId;
      }

      id = R.id.deliveryPrice;
      AppCompatTextView deliveryPrice = rootView.findViewById(id);
      if (deliveryPrice == null) {
        break missingId;
      }

      id = R.id.delivery_price_title;
      AppCompatTextView deliveryPriceTitle = rootView.findViewById(id);
      if (deliveryPriceTitle == null) {
        break missingId;
      }

      id = R.id.distance_delivery_group;
      Group distanceDeliveryGroup = rootView.findViewById(id);
      if (distanceDeliveryGroup == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.header_background;
      View headerBackground = rootView.findViewById(id);
      if (headerBackground == null) {
        break missingId;
      }

      id = R.id.menu_zone_background;
      View menuZoneBackground = rootView.findViewById(id);
      if (menuZoneBackground == null) {
        break missingId;
      }

      id = R.id.menu_zone_group;
      Group menuZoneGroup = rootView.findViewById(id);
      if (menuZoneGroup == null) {
        break missingId;
      }

      id = R.id.menu_zone_logo;
      AppCompatImageView menuZoneLogo = rootView.findViewById(id);
      if (menuZoneLogo == null) {
        break missingId;
      }

      id = R.id.menu_zone_name;
      TextView menuZoneName = rootView.findViewById(id);
      if (menuZoneName == null) {
        break missingId;
      }

      id = R.id.minOrder;
      AppCompatTextView minOrder = rootView.findViewById(id);
      if (minOrder == null) {
        break missingId;
      }

      id = R.id.min_order_title;
      AppCompatTextView minOrderTitle = rootView.findViewById(id);
      if (minOrderTitle == null) {
        break missingId;
      }

      id = R.id.phone_details_title;
      AppCompatTextView phoneDetailsTitle = rootView.findViewById(id);
      if (phoneDetailsTitle == null) {
        break missingId;
      }

      id = R.id.phoneRestaurant;
      AppCompatTextView phoneRestaurant = rootView.findViewById(id);
      if (phoneRestaurant == null) {
        break missingId;
      }

      id = R.id.restaurant_address;
      AppCompatTextView restaurantAddress = rootView.findViewById(id);
      if (restaurantAddress == null) {
        break missingId;
      }

      id = R.id.restaurant_address_guideline;
      Guideline restaurantAddressGuideline = rootView.findViewById(id);
      if (restaurantAddressGuideline == null) {
        break missingId;
      }

      id = R.id.restaurant_details_divider_guideline;
      Guideline restaurantDetailsDividerGuideline = rootView.findViewById(id);
      if (restaurantDetailsDividerGuideline == null) {
        break missingId;
      }

      id = R.id.restaurant_details_guideline;
      Guideline restaurantDetailsGuideline = rootView.findViewById(id);
      if (restaurantDetailsGuideline == null) {
        break missingId;
      }

      id = R.id.restaurant_info_group;
      Group restaurantInfoGroup = rootView.findViewById(id);
      if (restaurantInfoGroup == null) {
        break missingId;
      }

      id = R.id.restaurant_phone_info_group;
      Group restaurantPhoneInfoGroup = rootView.findViewById(id);
      if (restaurantPhoneInfoGroup == null) {
        break missingId;
      }

      // root is not looked up by id. It is the passed view itself, cast, so the top-level layout
      // is exposed a second time under this name.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvRestaurantName;
      AppCompatTextView tvRestaurantName = rootView.findViewById(id);
      if (tvRestaurantName == null) {
        break missingId;
      }

      // Reaching this line means every lookup above returned a view.
      return new MenuHeaderLayoutStartBinding((ConstraintLayout) rootView, changeMenuZone,
          deliverIcon, deliveryIconGuideline, deliveryPrice, deliveryPriceTitle,
          distanceDeliveryGroup, divider1, divider2, headerBackground, menuZoneBackground,
          menuZoneGroup, menuZoneLogo, menuZoneName, minOrder, minOrderTitle, phoneDetailsTitle,
          phoneRestaurant, restaurantAddress, restaurantAddressGuideline,
          restaurantDetailsDividerGuideline, restaurantDetailsGuideline, restaurantInfoGroup,
          restaurantPhoneInfoGroup, root, tabLayout, tvRestaurantName);
    }
    // getResourceName turns the numeric id into a full name of the form package:id/entry, which
    // makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown here, so a layout that lacks a required view fails at bind time
    // rather than later, when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
