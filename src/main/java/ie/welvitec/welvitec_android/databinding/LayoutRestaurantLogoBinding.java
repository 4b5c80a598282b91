/*
 * Holds the root and four children of the layout_restaurant_logo layout as final fields, so
 * callers can change the image and text views without searching the tree. inflate builds the view
 * tree from the layout and passes its root to bind. bind checks the children in field order and
 * returns a binding only when all four are present; otherwise it throws, naming the first absent
 * id. Callers that already have an inflated view can skip inflate and use bind alone.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class LayoutRestaurantLogoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView backgroundRestaurant;

  @NonNull
  public final FrameLayout groupWhenOpen;

  @NonNull
  public final View headerBackground;

  @NonNull
  public final AppCompatTextView whenOpenText;

  private LayoutRestaurantLogoBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView backgroundRestaurant, @NonNull FrameLayout groupWhenOpen,
      @NonNull View headerBackground, @NonNull AppCompatTextView whenOpenText) {
    this.rootView = rootView;
    this.backgroundRestaurant = backgroundRestaurant;
    this.groupWhenOpen = groupWhenOpen;
    this.headerBackground = headerBackground;
    this.whenOpenText = whenOpenText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRestaurantLogoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRestaurantLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because inflating with true returns the parent, not the
    // layout root that bind expects.
    View root = inflater.inflate(R.layout.layout_restaurant_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRestaurantLogoBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this block with id still holding that child's id, so the
    // code after it names exactly which view was missing; for example, a layout lacking
    // groupWhenOpen stops there, before headerBackground and whenOpenText are checked.
    missingId: {
      id = R.id.backgroundRestaurant;
      AppCompatImageView backgroundRestaurant = rootView.findViewById(id);
      if (backgroundRestaurant == null) {
        break missingId;
      }

      id = R.id.groupWhenOpen;
      FrameLayout groupWhenOpen = rootView.findViewById(id);
      if (groupWhenOpen == null) {
        break missingId;
      }

      id = R.id.headerBackground;
      // Typed as a plain View, so any view class at this id is accepted.
      View headerBackground = rootView.findViewById(id);
      if (headerBackground == null) {
        break missingId;
      }

      id = R.id.whenOpenText;
      AppCompatTextView whenOpenText = rootView.findViewById(id);
      if (whenOpenText == null) {
        break missingId;
      }

      return new LayoutRestaurantLogoBinding((FrameLayout) rootView, backgroundRestaurant,
          groupWhenOpen, headerBackground, whenOpenText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
