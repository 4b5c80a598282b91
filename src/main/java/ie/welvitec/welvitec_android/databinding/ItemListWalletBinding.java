/*
 * Wraps the item_list_wallet layout in an object holding typed references to its root LinearLayout
 * and nine child views, so callers skip repeated lookups. Either inflate overload creates the view
 * tree and hands it to bind, which can also be called on a tree inflated elsewhere. bind finds
 * each required child by id and builds the binding. A missing child stops construction with a
 * NullPointerException naming the first absent id, so a returned binding has every field set.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class ItemListWalletBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bottomEmptyView;

  @NonNull
  public final TextView cardName;

  @NonNull
  public final TextView deleteCard;

  @NonNull
  public final ImageView deleteCardButton;

  @NonNull
  public final RelativeLayout groupForClick;

  @NonNull
  public final ImageView icCard;

  @NonNull
  public final RelativeLayout mainDataGroup;

  @NonNull
  public final View topDivider;

  @NonNull
  public final RelativeLayout topEmptyView;

  /**
   * Private, so every instance passes through the lookups in bind; it only stores the references
   * it is given.
   */
  private ItemListWalletBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bottomEmptyView, @NonNull TextView cardName,
      @NonNull TextView deleteCard, @NonNull ImageView deleteCardButton,
      @NonNull RelativeLayout groupForClick, @NonNull ImageView icCard,
      @NonNull RelativeLayout mainDataGroup, @NonNull View topDivider,
      @NonNull RelativeLayout topEmptyView) {
    this.rootView = rootView;
    this.bottomEmptyView = bottomEmptyView;
    this.cardName = cardName;
    this.deleteCard = deleteCard;
    this.deleteCardButton = deleteCardButton;
    this.groupForClick = groupForClick;
    this.icCard = icCard;
    this.mainDataGroup = mainDataGroup;
    this.topDivider = topDivider;
    this.topEmptyView = topEmptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build suitable layout parameters, since
    // attachToRoot stays false. Attaching is done by addView below, so a null parent with
    // attachToParent true fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.item_list_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListWalletBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error below.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are missing the error names the
      // earliest, for example bottomEmptyView before cardName.
      id = R.id.bottomEmptyView;
      RelativeLayout bottomEmptyView = rootView.findViewById(id);
      if (bottomEmptyView == null) {
        break missingId;
      }

      id = R.id.cardName;
      TextView cardName = rootView.findViewById(id);
      if (cardName == null) {
        break missingId;
      }

      id = R.id.deleteCard;
      TextView deleteCard = rootView.findViewById(id);
      if (deleteCard == null) {
        break missingId;
      }

      id = R.id.deleteCardButton;
      ImageView deleteCardButton = rootView.findViewById(id);
      if (deleteCardButton == null) {
        break missingId;
      }

      id = R.id.groupForClick;
      RelativeLayout groupForClick = rootView.findViewById(id);
      if (groupForClick == null) {
        break missingId;
      }

      id = R.id.icCard;
      ImageView icCard = rootView.findViewById(id);
      if (icCard == null) {
        break missingId;
      }

      id = R.id.mainDataGroup;
      RelativeLayout mainDataGroup = rootView.findViewById(id);
      if (mainDataGroup == null) {
        break missingId;
      }

      // The resource id is top_divider while the field is topDivider, so renaming one leaves the
      // other unchanged.
      id = R.id.top_divider;
      View topDivider = rootView.findViewById(id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.topEmptyView;
      RelativeLayout topEmptyView = rootView.findViewById(id);
      if (topEmptyView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new ItemListWalletBinding((LinearLayout) rootView, bottomEmptyView, cardName,
          deleteCard, deleteCardButton, groupForClick, icCard, mainDataGroup, topDivider,
          topEmptyView);
    }
    // Reached only by a break, with id still holding the lookup that returned null;
    // getResourceName turns it into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
