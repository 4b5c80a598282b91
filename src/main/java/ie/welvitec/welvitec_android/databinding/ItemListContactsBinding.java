/*
 * Binds the five children of the item_list_contacts layout (two images and three text views) under
 * a RelativeLayout root. inflate builds the tree from the layout and calls bind. bind resolves
 * each child by id in field order and returns a binding only when all five are present, so every
 * public field holds a non-null view. A missing child ends the lookup with a NullPointerException
 * naming that view's resource.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class ItemListContactsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView phoneType;

  @NonNull
  public final ImageView selectedCotnact;

  @NonNull
  public final ImageView userIcon;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userPhoneNumber;

  private ItemListContactsBinding(@NonNull RelativeLayout rootView, @NonNull TextView phoneType,
      @NonNull ImageView selectedCotnact, @NonNull ImageView userIcon, @NonNull TextView userName,
      @NonNull TextView userPhoneNumber) {
    this.rootView = rootView;
    this.phoneType = phoneType;
    this.selectedCotnact = selectedCotnact;
    this.userIcon = userIcon;
    this.userName = userName;
    this.userPhoneNumber = userPhoneNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment, so the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; addView below does the attaching, and it
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_list_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListContactsBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with id holding that view's id.
    int id;
    // Each step overwrites id before its lookup, so after a break id names the first absent view.
    // With phoneType and selectedCotnact present but userIcon absent, the message reports
    // userIcon, and userName and userPhoneNumber are never searched.
    missingId: {
      id = R.id.phoneType;
      TextView phoneType = rootView.findViewById(id);
      if (phoneType == null) {
        break missingId;
      }

      id = R.id.selectedCotnact;
      ImageView selectedCotnact = rootView.findViewById(id);
      if (selectedCotnact == null) {
        break missingId;
      }

      id = R.id.userIcon;
      ImageView userIcon = rootView.findViewById(id);
      if (userIcon == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.userPhoneNumber;
      TextView userPhoneNumber = rootView.findViewById(id);
      if (userPhoneNumber == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if the layout's root is
      // another type.
      return new ItemListContactsBinding((RelativeLayout) rootView, phoneType, selectedCotnact,
          userIcon, userName, userPhoneNumber);
    }
    // The id is resolved through rootView's resources into its full resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
