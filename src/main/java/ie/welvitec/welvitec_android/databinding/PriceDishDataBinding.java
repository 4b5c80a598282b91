/*
 * Exposes the children of a dish price row. Under a LinearLayout root it holds a selected-item
 * count, a framed arrow image, a "from" text, a price value and a group of additional information.
 * inflate creates the tree from R.layout.price_dish_data and always finishes in bind. bind checks
 * the six children in a fixed order and returns a holder only if all are present. The holder adds
 * no behaviour, so any show, hide or text logic lives in its callers.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class PriceDishDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView countSelectedItem;

  @NonNull
  public final FrameLayout flArrow;

  @NonNull
  public final TextView from;

  @NonNull
  public final LinearLayout groupAdditionalInformation;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final TextView valuePrice;

  /**
   * Private constructor; bind is the single creation path, so no field can be null.
   */
  private PriceDishDataBinding(@NonNull LinearLayout rootView, @NonNull TextView countSelectedItem,
      @NonNull FrameLayout flArrow, @NonNull TextView from,
      @NonNull LinearLayout groupAdditionalInformation, @NonNull ImageView imgArrow,
      @NonNull TextView valuePrice) {
    this.rootView = rootView;
    this.countSelectedItem = countSelectedItem;
    this.flArrow = flArrow;
    this.from = from;
    this.groupAdditionalInformation = groupAdditionalInformation;
    this.imgArrow = imgArrow;
    this.valuePrice = valuePrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceDishDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PriceDishDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToRoot false; addView below attaches, and only then, so a true
    // attachToParent with a null parent throws NullPointerException at that call.
    View root = inflater.inflate(R.layout.price_dish_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PriceDishDataBinding bind(@NonNull View rootView) {
    int id;
    // Lookups break out at the first null. If group_additional_information is missing, the three
    // earlier lookups succeed, imgArrow and valuePrice are never searched, and the message names
    // group_additional_information.
    missingId: {
      id = R.id.countSelectedItem;
      TextView countSelectedItem = rootView.findViewById(id);
      if (countSelectedItem == null) {
        break missingId;
      }

      id = R.id.fl_arrow;
      FrameLayout flArrow = rootView.findViewById(id);
      if (flArrow == null) {
        break missingId;
      }

      id = R.id.from;
      TextView from = rootView.findViewById(id);
      if (from == null) {
        break missingId;
      }

      id = R.id.group_additional_information;
      LinearLayout groupAdditionalInformation = rootView.findViewById(id);
      if (groupAdditionalInformation == null) {
        break missingId;
      }

      id = R.id.img_arrow;
      ImageView imgArrow = rootView.findViewById(id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.valuePrice;
      TextView valuePrice = rootView.findViewById(id);
      if (valuePrice == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to pass.
      return new PriceDishDataBinding((LinearLayout) rootView, countSelectedItem, flArrow, from,
          groupAdditionalInformation, imgArrow, valuePrice);
    }
    // getResourceName yields the full package:type/entry form of the failed id, which becomes the
    // exception message suffix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
