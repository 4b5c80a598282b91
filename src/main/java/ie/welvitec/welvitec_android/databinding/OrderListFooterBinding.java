/*
 * Holds direct references to the children of an order list footer. These are a card name, a
 * payment title, a payment group, a total price, a title and a radio group of three buttons, all
 * under a LinearLayout root. inflate builds the view tree from R.layout.order_list_footer and
 * hands it to bind. bind looks up the nine children in a fixed order and either returns a fully
 * populated holder or throws for the first id it cannot find. Callers must keep the root attached
 * wherever they show it, since getRoot is the only way back to it.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class OrderListFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cardName;

  @NonNull
  public final TextView paymentTitle;

  @NonNull
  public final RadioGroup radioGroupSmile;

  @NonNull
  public final RadioButton radioHappy;

  @NonNull
  public final RadioButton radioNeutral;

  @NonNull
  public final RadioButton radioSad;

  @NonNull
  public final TextView titleSmile;

  @NonNull
  public final TextView totalPrice;

  @NonNull
  public final RelativeLayout typePaymentGroup;

  /**
   * Private so that only bind, after confirming every child exists, can create the holder.
   */
  private OrderListFooterBinding(@NonNull LinearLayout rootView, @NonNull TextView cardName,
      @NonNull TextView paymentTitle, @NonNull RadioGroup radioGroupSmile,
      @NonNull RadioButton radioHappy, @NonNull RadioButton radioNeutral,
      @NonNull RadioButton radioSad, @NonNull TextView titleSmile, @NonNull TextView totalPrice,
      @NonNull RelativeLayout typePaymentGroup) {
    this.rootView = rootView;
    this.cardName = cardName;
    this.paymentTitle = paymentTitle;
    this.radioGroupSmile = radioGroupSmile;
    this.radioHappy = radioHappy;
    this.radioNeutral = radioNeutral;
    this.radioSad = radioSad;
    this.titleSmile = titleSmile;
    this.totalPrice = totalPrice;
    this.typePaymentGroup = typePaymentGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderListFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root gets no parent-derived
    // LayoutParams and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; attaching is done by addView only when asked, and that
    // call needs a non-null parent.
    View root = inflater.inflate(R.layout.order_list_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderListFooterBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first null, so only one missing id is ever
    // reported even if several are absent. The three radio buttons are searched from the root, not
    // from radioGroupSmile, so they are found wherever they sit in the tree.
    missingId: {
      id = R.id.cardName;
      TextView cardName = rootView.findViewById(id);
      if (cardName == null) {
        break missingId;
      }

      id = R.id.paymentTitle;
      TextView paymentTitle = rootView.findViewById(id);
      if (paymentTitle == null) {
        break missingId;
      }

      id = R.id.radioGroupSmile;
      RadioGroup radioGroupSmile = rootView.findViewById(id);
      if (radioGroupSmile == null) {
        break missingId;
      }

      id = R.id.radioHappy;
      RadioButton radioHappy = rootView.findViewById(id);
      if (radioHappy == null) {
        break missingId;
      }

      id = R.id.radioNeutral;
      RadioButton radioNeutral = rootView.findViewById(id);
      if (radioNeutral == null) {
        break missingId;
      }

      id = R.id.radioSad;
      RadioButton radioSad = rootView.findViewById(id);
      if (radioSad == null) {
        break missingId;
      }

      id = R.id.titleSmile;
      TextView titleSmile = rootView.findViewById(id);
      if (titleSmile == null) {
        break missingId;
      }

      id = R.id.totalPrice;
      TextView totalPrice = rootView.findViewById(id);
      if (totalPrice == null) {
        break missingId;
      }

      id = R.id.typePaymentGroup;
      RelativeLayout typePaymentGroup = rootView.findViewById(id);
      if (typePaymentGroup == null) {
        break missingId;
      }

      // Casting needs the root to be a LinearLayout; any other root type throws ClassCastException
      // here, after every child lookup has already passed.
      return new OrderListFooterBinding((LinearLayout) rootView, cardName, paymentTitle,
          radioGroupSmile, radioHappy, radioNeutral, radioSad, titleSmile, totalPrice,
          typePaymentGroup);
    }
    // id still holds the failed lookup, for example R.id.titleSmile if that view is absent, and
    // getResourceName converts it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
