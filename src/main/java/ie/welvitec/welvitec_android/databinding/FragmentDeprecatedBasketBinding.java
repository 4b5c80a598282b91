/*
 * Holds direct references to the twenty-four named views of the basket layout, from titles and
 * prices to the payment, voucher and pickup-type groups. Callers reach them as final public fields
 * instead of searching the tree each time. Both inflate overloads create the view tree and pass
 * its root to bind. bind finds every child by ID in a fixed order, builds the instance only when
 * all are found, and otherwise throws a NullPointerException naming the first missing ID. getRoot
 * returns the same root bind received, typed as a RelativeLayout.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class FragmentDeprecatedBasketBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView arrow;

  @NonNull
  public final AppCompatTextView basketOrder;

  @NonNull
  public final AppCompatTextView basketTitle;

  @NonNull
  public final RelativeLayout basketTitleGroup;

  @NonNull
  public final AppCompatImageView cardIcon;

  @NonNull
  public final AppCompatTextView countSelectedItem;

  @NonNull
  public final AppCompatTextView deliverSlots;

  @NonNull
  public final View dividerVoucherBottom;

  @NonNull
  public final View flagsBottom;

  @NonNull
  public final View flagsTop;

  @NonNull
  public final RelativeLayout groupOrder;

  @NonNull
  public final LinearLayout groupPaymentAndVoucher;

  @NonNull
  public final AppCompatTextView minOrderSubTitle;

  @NonNull
  public final AppCompatTextView minOrderTitle;

  @NonNull
  public final ConstraintLayout paymentSelection;

  @NonNull
  public final AppCompatTextView paymentTitle;

  @NonNull
  public final AppCompatTextView paymentType;

  @NonNull
  public final FrameLayout pickupTypesButtonsHolder;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView totalPrice;

  @NonNull
  public final RelativeLayout voucherGroup;

  @NonNull
  public final AppCompatTextView voucherName;

  @NonNull
  public final AppCompatTextView voucherPrice;

  @NonNull
  public final AppCompatTextView voucherTitle;

  /**
   * Only bind calls this private constructor, and only after all lookups succeeded, so none of
   * these fields is ever null once an instance exists.
   */
  private FragmentDeprecatedBasketBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView arrow, @NonNull AppCompatTextView basketOrder,
      @NonNull AppCompatTextView basketTitle, @NonNull RelativeLayout basketTitleGroup,
      @NonNull AppCompatImageView cardIcon, @NonNull AppCompatTextView countSelectedItem,
      @NonNull AppCompatTextView deliverSlots, @NonNull View dividerVoucherBottom,
      @NonNull View flagsBottom, @NonNull View flagsTop, @NonNull RelativeLayout groupOrder,
      @NonNull LinearLayout groupPaymentAndVoucher, @NonNull AppCompatTextView minOrderSubTitle,
      @NonNull AppCompatTextView minOrderTitle, @NonNull ConstraintLayout paymentSelection,
      @NonNull AppCompatTextView paymentTitle, @NonNull AppCompatTextView paymentType,
      @NonNull FrameLayout pickupTypesButtonsHolder, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView totalPrice, @NonNull RelativeLayout voucherGroup,
      @NonNull AppCompatTextView voucherName, @NonNull AppCompatTextView voucherPrice,
      @NonNull AppCompatTextView voucherTitle) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.basketOrder = basketOrder;
    this.basketTitle = basketTitle;
    this.basketTitleGroup = basketTitleGroup;
    this.cardIcon = cardIcon;
    this.countSelectedItem = countSelectedItem;
    this.deliverSlots = deliverSlots;
    this.dividerVoucherBottom = dividerVoucherBottom;
    this.flagsBottom = flagsBottom;
    this.flagsTop = flagsTop;
    this.groupOrder = groupOrder;
    this.groupPaymentAndVoucher = groupPaymentAndVoucher;
    this.minOrderSubTitle = minOrderSubTitle;
    this.minOrderTitle = minOrderTitle;
    this.paymentSelection = paymentSelection;
    this.paymentTitle = paymentTitle;
    this.paymentType = paymentType;
    this.pickupTypesButtonsHolder = pickupTypesButtonsHolder;
    this.recyclerView = recyclerView;
    this.totalPrice = totalPrice;
    this.voucherGroup = voucherGroup;
    this.voucherName = voucherName;
    this.voucherPrice = voucherPrice;
    this.voucherTitle = voucherTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeprecatedBasketBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout's root element gets no layout parameters from a container
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeprecatedBasketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of inflate so that it returns the inflated root itself; with attach
    // set to true it would return the parent, and bind would search from the wrong view.
    View root = inflater.inflate(R.layout.fragment_deprecated_basket, parent, false);
    // When the flag is true the parent must be non-null, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeprecatedBasketBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block works as a single exit for failure. Any null result breaks out with id
    // still holding the ID just searched, and reaching the return means all twenty-four views were
    // found.
    missingId: {
      // Lookups follow the field order, so when several views are missing the error names the
      // earliest one in this sequence, not all of them.
      id = R.id.arrow;
      AppCompatImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.basketOrder;
      AppCompatTextView basketOrder = rootView.findViewById(id);
      if (basketOrder == null) {
        break missingId;
      }

      id = R.id.basketTitle;
      AppCompatTextView basketTitle = rootView.findViewById(id);
      if (basketTitle == null) {
        break missingId;
      }

      id = R.id.basketTitleGroup;
      RelativeLayout basketTitleGroup = rootView.findViewById(id);
      if (basketTitleGroup == null) {
        break missingId;
      }

      id = R.id.cardIcon;
      AppCompatImageView cardIcon = rootView.findViewById(id);
      if (cardIcon == null) {
        break missingId;
      }

      id = R.id.countSelectedItem;
      AppCompatTextView countSelectedItem = rootView.findViewById(id);
      if (countSelectedItem == null) {
        break missingId;
      }

      id = R.id.deliverSlots;
      AppCompatTextView deliverSlots = rootView.findViewById(id);
      if (deliverSlots == null) {
        break missingId;
      }

      id = R.id.dividerVoucherBottom;
      View dividerVoucherBottom = rootView.findViewById(id);
      if (dividerVoucherBottom == null) {
        break missingId;
      }

      id = R.id.flagsBottom;
      View flagsBottom = rootView.findViewById(id);
      if (flagsBottom == null) {
        break missingId;
      }

      id = R.id.flagsTop;
      View flagsTop = rootView.findViewById(id);
      if (flagsTop == null) {
        break missingId;
      }

      id = R.id.groupOrder;
      RelativeLayout groupOrder = rootView.findViewById(id);
      if (groupOrder == null) {
        break missingId;
      }

      id = R.id.groupPaymentAndVoucher;
      LinearLayout groupPaymentAndVoucher = rootView.findViewById(id);
      if (groupPaymentAndVoucher == null) {
        break missingId;
      }

      id = R.id.minOrderSubTitle;
      AppCompatTextView minOrderSubTitle = rootView.findViewById(id);
      if (minOrderSubTitle == null) {
        break missingId;
      }

      id = R.id.minOrderTitle;
      AppCompatTextView minOrderTitle = rootView.findViewById(id);
      if (minOrderTitle == null) {
        break missingId;
      }

      id = R.id.paymentSelection;
      ConstraintLayout paymentSelection = rootView.findViewById(id);
      if (paymentSelection == null) {
        break missingId;
      }

      id = R.id.paymentTitle;
      AppCompatTextView paymentTitle = rootView.findViewById(id);
      if (paymentTitle == null) {
        break missingId;
      }

      id = R.id.paymentType;
      AppCompatTextView paymentType = rootView.findViewById(id);
      if (paymentType == null) {
        break missingId;
      }

      // The resource ID is written in snake case, while the field uses the camel-case name
      // pickupTypesButtonsHolder. Renaming the ID in the layout means changing this line too.
      id = R.id.pickup_types_buttons_holder;
      FrameLayout pickupTypesButtonsHolder = rootView.findViewById(id);
      if (pickupTypesButtonsHolder == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.totalPrice;
      AppCompatTextView totalPrice = rootView.findViewById(id);
      if (totalPrice == null) {
        break missingId;
      }

      id = R.id.voucherGroup;
      RelativeLayout voucherGroup = rootView.findViewById(id);
      if (voucherGroup == null) {
        break missingId;
      }

      id = R.id.voucherName;
      AppCompatTextView voucherName = rootView.findViewById(id);
      if (voucherName == null) {
        break missingId;
      }

      id = R.id.voucherPrice;
      AppCompatTextView voucherPrice = rootView.findViewById(id);
      if (voucherPrice == null) {
        break missingId;
      }

      id = R.id.voucherTitle;
      AppCompatTextView voucherTitle = rootView.findViewById(id);
      if (voucherTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout; any other root type
      // fails here with a ClassCastException.
      return new FragmentDeprecatedBasketBinding((RelativeLayout) rootView, arrow, basketOrder,
          basketTitle, basketTitleGroup, cardIcon, countSelectedItem, deliverSlots,
          dividerVoucherBottom, flagsBottom, flagsTop, groupOrder, groupPaymentAndVoucher,
          minOrderSubTitle, minOrderTitle, paymentSelection, paymentTitle, paymentType,
          pickupTypesButtonsHolder, recyclerView, totalPrice, voucherGroup, voucherName,
          voucherPrice, voucherTitle);
    }
    // For example, if voucherPrice is absent, the break happens with id equal to
    // R.id.voucherPrice. getResourceName turns that into a package:id/voucherPrice form for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
