/*
 * Binds the layout_menu_header layout to typed public fields. inflate creates the view tree and
 * hands it to bind. bind checks fourteen child ids in a fixed order and builds the binding only
 * when all fourteen are present. The root LinearLayout is exposed twice, through getRoot and
 * through llMenuHeaderContainer, and both refer to the same object. Every field is final and set
 * once in the private constructor, so a binding always reflects the tree passed to bind.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

import ie.welvitec.welvitec_android.R;

public final class LayoutMenuHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deliveryPrice;

  @NonNull
  public final LinearLayout groupPhoneNumber;

  /**
   * headerBackground is declared as View, so the id may sit on any view class.
   */
  @NonNull
  public final View headerBackground;

  @NonNull
  public final AppCompatImageView ivDeliveryIndicator;

  @NonNull
  public final LinearLayout llDistanceOrDelivery;

  /**
   * This field holds the same object as rootView. bind assigns it directly instead of looking it
   * up.
   */
  @NonNull
  public final LinearLayout llMenuHeaderContainer;

  @NonNull
  public final LinearLayout llRestaurantInfoContainer;

  @NonNull
  public final TextView minOrder;

  @NonNull
  public final TextView phoneRestaurant;

  /**
   * The view with the restaurant_address id must be an AppCompatTextView or a subclass. If it is
   * not, the assignment from findViewById throws ClassCastException rather than the missing-view
   * error.
   */
  @NonNull
  public final AppCompatTextView restaurantAddress;

  @NonNull
  public final FrameLayout selectorContainer;

  /**
   * The layout must declare a Material TabLayout under the tabLayout id for the lookup's
   * assignment to succeed.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LinearLayout textContainer;

  @NonNull
  public final TextView titleDeliveryPrice;

  @NonNull
  public final AppCompatTextView tvRestaurantName;

  private LayoutMenuHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deliveryPrice, @NonNull LinearLayout groupPhoneNumber,
      @NonNull View headerBackground, @NonNull AppCompatImageView ivDeliveryIndicator,
      @NonNull LinearLayout llDistanceOrDelivery, @NonNull LinearLayout llMenuHeaderContainer,
      @NonNull LinearLayout llRestaurantInfoContainer, @NonNull TextView minOrder,
      @NonNull TextView phoneRestaurant, @NonNull AppCompatTextView restaurantAddress,
      @NonNull FrameLayout selectorContainer, @NonNull TabLayout tabLayout,
      @NonNull LinearLayout textContainer, @NonNull TextView titleDeliveryPrice,
      @NonNull AppCompatTextView tvRestaurantName) {
    this.rootView = rootView;
    this.deliveryPrice = deliveryPrice;
    this.groupPhoneNumber = groupPhoneNumber;
    this.headerBackground = headerBackground;
    this.ivDeliveryIndicator = ivDeliveryIndicator;
    this.llDistanceOrDelivery = llDistanceOrDelivery;
    this.llMenuHeaderContainer = llMenuHeaderContainer;
    this.llRestaurantInfoContainer = llRestaurantInfoContainer;
    this.minOrder = minOrder;
    this.phoneRestaurant = phoneRestaurant;
    this.restaurantAddress = restaurantAddress;
    this.selectorContainer = selectorContainer;
    this.tabLayout = tabLayout;
    this.textContainer = textContainer;
    this.titleDeliveryPrice = titleDeliveryPrice;
    this.tvRestaurantName = tvRestaurantName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMenuHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMenuHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params. Attaching is done
    // by addView, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_menu_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMenuHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.deliveryPrice;
      TextView deliveryPrice = rootView.findViewById(id);
      if (deliveryPrice == null) {
        break missingId;
      }

      id = R.id.groupPhoneNumber;
      LinearLayout groupPhoneNumber = rootView.findViewById(id);
      if (groupPhoneNumber == null) {
        break missingId;
      }

      id = R.id.headerBackground;
      View headerBackground = rootView.findViewById(id);
      if (headerBackground == null) {
        break missingId;
      }

      id = R.id.ivDeliveryIndicator;
      AppCompatImageView ivDeliveryIndicator = rootView.findViewById(id);
      if (ivDeliveryIndicator == null) {
        break missingId;
      }

      id = R.id.llDistanceOrDelivery;
      LinearLayout llDistanceOrDelivery = rootView.findViewById(id);
      if (llDistanceOrDelivery == null) {
        break missingId;
      }

      // The root is this container, so no id is checked and this step can never raise the
      // missing-view error. id still holds the llDistanceOrDelivery value here, but the next
      // lookup overwrites it.
      LinearLayout llMenuHeaderContainer = (LinearLayout) rootView;

      id = R.id.llRestaurantInfoContainer;
      LinearLayout llRestaurantInfoContainer = rootView.findViewById(id);
      if (llRestaurantInfoContainer == null) {
        break missingId;
      }

      id = R.id.minOrder;
      TextView minOrder = rootView.findViewById(id);
      if (minOrder == null) {
        break missingId;
      }

      id = R.id.phoneRestaurant;
      TextView phoneRestaurant = rootView.findViewById(id);
      if (phoneRestaurant == null) {
        break missingId;
      }

      // The lookup uses the layout's spelling restaurant_address, while the field is camel-cased.
      // Renaming the id in the layout means changing this line.
      id = R.id.restaurant_address;
      AppCompatTextView restaurantAddress = rootView.findViewById(id);
      if (restaurantAddress == null) {
        break missingId;
      }

      id = R.id.selectorContainer;
      FrameLayout selectorContainer = rootView.findViewById(id);
      if (selectorContainer == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.textContainer;
      LinearLayout textContainer = rootView.findViewById(id);
      if (textContainer == null) {
        break missingId;
      }

      // title_deliveryPrice keeps the layout's mixed spelling, while the field is
      // titleDeliveryPrice.
      id = R.id.title_deliveryPrice;
      TextView titleDeliveryPrice = rootView.findViewById(id);
      if (titleDeliveryPrice == null) {
        break missingId;
      }

      id = R.id.tvRestaurantName;
      AppCompatTextView tvRestaurantName = rootView.findViewById(id);
      if (tvRestaurantName == null) {
        break missingId;
      }

      // The same root goes in twice, once as rootView and once as llMenuHeaderContainer. Both uses
      // depend on the layout's top element being a LinearLayout.
      return new LayoutMenuHeaderBinding((LinearLayout) rootView, deliveryPrice, groupPhoneNumber,
          headerBackground, ivDeliveryIndicator, llDistanceOrDelivery, llMenuHeaderContainer,
          llRestaurantInfoContainer, minOrder, phoneRestaurant, restaurantAddress,
          selectorContainer, tabLayout, textContainer, titleDeliveryPrice, tvRestaurantName);
    }
    // Suppose tabLayout is absent but the ten ids checked before it were found. Then id holds
    // R.id.tabLayout, the message ends in id/tabLayout, and textContainer and the ids after it are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
