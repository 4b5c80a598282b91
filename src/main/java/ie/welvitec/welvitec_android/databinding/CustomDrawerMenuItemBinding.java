/*
 * Exposes the custom_drawer_menu_item layout's root and its three children, two text views and a
 * plain View, as final fields. inflate builds the tree and delegates to bind. bind looks the
 * children up by id in declaration order and fails fast on the first missing one.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class CustomDrawerMenuItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView menuItemIcon;

  @NonNull
  public final TextView menuItemTitle;

  /**
   * Typed only as View, so any widget with id view in the layout passes bind.
   */
  @NonNull
  public final View view;

  private CustomDrawerMenuItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView menuItemIcon, @NonNull TextView menuItemTitle, @NonNull View view) {
    this.rootView = rootView;
    this.menuItemIcon = menuItemIcon;
    this.menuItemTitle = menuItemTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CustomDrawerMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDrawerMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_drawer_menu_item, parent, false);
    // When this is true, parent is required; a null parent here throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDrawerMenuItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.menuItemIcon;
      TextView menuItemIcon = rootView.findViewById(id);
      if (menuItemIcon == null) {
        break missingId;
      }

      id = R.id.menuItemTitle;
      TextView menuItemTitle = rootView.findViewById(id);
      if (menuItemTitle == null) {
        break missingId;
      }

      id = R.id.view;
      // findViewById searches rootView and all its descendants, so the match may be nested at any
      // depth, not only a direct child.
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      return new CustomDrawerMenuItemBinding((ConstraintLayout) rootView, menuItemIcon,
          menuItemTitle, view);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
