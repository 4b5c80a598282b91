/*
 * Binds the image variant of the dish price row, a LinearLayout root whose six children mirror the
 * plain price row. Every id and field carries an _img or Img suffix. inflate turns
 * R.layout.price_dish_data_img into views and hands the root to bind. bind confirms each suffixed
 * child exists before building the holder, and throws for the first one it cannot find. Because
 * the ids differ from the plain row, the two holders cannot bind each other's layouts.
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

public final class PriceDishDataImgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView countSelectedItemImg;

  @NonNull
  public final FrameLayout flArrowImg;

  @NonNull
  public final TextView fromImg;

  @NonNull
  public final LinearLayout groupAdditionalInformationImg;

  @NonNull
  public final ImageView imgArrowImg;

  @NonNull
  public final TextView valuePriceImg;

  /**
   * Only bind calls this, after all six lookups succeed, so each public field is non-null for the
   * holder's lifetime.
   */
  private PriceDishDataImgBinding(@NonNull LinearLayout rootView,
      @NonNull TextView countSelectedItemImg, @NonNull FrameLayout flArrowImg,
      @NonNull TextView fromImg, @NonNull LinearLayout groupAdditionalInformationImg,
      @NonNull ImageView imgArrowImg, @NonNull TextView valuePriceImg) {
    this.rootView = rootView;
    this.countSelectedItemImg = countSelectedItemImg;
    this.flArrowImg = flArrowImg;
    this.fromImg = fromImg;
    this.groupAdditionalInformationImg = groupAdditionalInformationImg;
    this.imgArrowImg = imgArrowImg;
    this.valuePriceImg = valuePriceImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceDishDataImgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and returns a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PriceDishDataImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, shapes LayoutParams only; attachment happens solely through the
    // conditional addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.price_dish_data_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PriceDishDataImgBinding bind(@NonNull View rootView) {
    int id;
    // Search order fixes which id is reported. With both fl_arrow_img and img_arrow_img absent,
    // the loop stops at fl_arrow_img, the second lookup, and the later absence goes unreported.
    missingId: {
      id = R.id.countSelectedItem_img;
      TextView countSelectedItemImg = rootView.findViewById(id);
      if (countSelectedItemImg == null) {
        break missingId;
      }

      id = R.id.fl_arrow_img;
      FrameLayout flArrowImg = rootView.findViewById(id);
      if (flArrowImg == null) {
        break missingId;
      }

      id = R.id.from_img;
      TextView fromImg = rootView.findViewById(id);
      if (fromImg == null) {
        break missingId;
      }

      id = R.id.group_additional_information_img;
      LinearLayout groupAdditionalInformationImg = rootView.findViewById(id);
      if (groupAdditionalInformationImg == null) {
        break missingId;
      }

      id = R.id.img_arrow_img;
      ImageView imgArrowImg = rootView.findViewById(id);
      if (imgArrowImg == null) {
        break missingId;
      }

      id = R.id.valuePrice_img;
      TextView valuePriceImg = rootView.findViewById(id);
      if (valuePriceImg == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, despite every child
      // being present.
      return new PriceDishDataImgBinding((LinearLayout) rootView, countSelectedItemImg, flArrowImg,
          fromImg, groupAdditionalInformationImg, imgArrowImg, valuePriceImg);
    }
    // id still holds the lookup that failed, converted into a readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
