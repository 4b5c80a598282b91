/*
 * Binds the dish-actions layout to typed fields. inflate builds the hierarchy from
 * R.layout.element_dish_actions, optionally attaches it to a parent, and hands the root to bind.
 * bind looks up five required children by id in a fixed order and throws a NullPointerException
 * naming the first one not found. Fields are final and set once in the private constructor, so a
 * binding exists only when every lookup succeeded.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class ElementDishActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView addToBasketTextView;

  @NonNull
  public final View flags;

  @NonNull
  public final RelativeLayout groupCheckout;

  @NonNull
  public final AppCompatTextView nextTextView;

  @NonNull
  public final AppCompatTextView priceTextView;

  /**
   * Holds the same object as rootView, because bind casts the root itself into this field rather
   * than finding a child by id.
   */
  @NonNull
  public final LinearLayoutCompat rootLayout;

  private ElementDishActionsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView addToBasketTextView, @NonNull View flags,
      @NonNull RelativeLayout groupCheckout, @NonNull AppCompatTextView nextTextView,
      @NonNull AppCompatTextView priceTextView, @NonNull LinearLayoutCompat rootLayout) {
    this.rootView = rootView;
    this.addToBasketTextView = addToBasketTextView;
    this.flags = flags;
    this.groupCheckout = groupCheckout;
    this.nextTextView = nextTextView;
    this.priceTextView = priceTextView;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementDishActionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root takes no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElementDishActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the root takes its layout params from the
    // parent; attaching, if asked for, is a separate addView call below.
    View root = inflater.inflate(R.layout.element_dish_actions, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws NullPointerException here.
      parent.addView(root);
    }
    // bind runs after attaching, so a failed lookup throws while the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static ElementDishActionsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.addToBasketTextView;
      AppCompatTextView addToBasketTextView = rootView.findViewById(id);
      if (addToBasketTextView == null) {
        break missingId;
      }

      id = R.id.flags;
      View flags = rootView.findViewById(id);
      if (flags == null) {
        break missingId;
      }

      id = R.id.groupCheckout;
      RelativeLayout groupCheckout = rootView.findViewById(id);
      if (groupCheckout == null) {
        break missingId;
      }

      id = R.id.nextTextView;
      AppCompatTextView nextTextView = rootView.findViewById(id);
      if (nextTextView == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      AppCompatTextView priceTextView = rootView.findViewById(id);
      if (priceTextView == null) {
        break missingId;
      }

      // A root that is not a LinearLayoutCompat fails here with ClassCastException, even though
      // all five children were found.
      LinearLayoutCompat rootLayout = (LinearLayoutCompat) rootView;

      return new ElementDishActionsBinding((LinearLayoutCompat) rootView, addToBasketTextView,
          flags, groupCheckout, nextTextView, priceTextView, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
