/*
 * Binds the activity_main layout to typed fields. inflate builds the view tree and passes its root
 * to bind, which looks up each required child by ID, wraps the included disabled-internet group in
 * its own binding, and builds the object only when all are found. The root itself is the
 * DrawerLayout, so getRoot() and drawerLayout return the same view. Any missing view ends in a
 * NullPointerException naming that view's resource.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.view.CustomFontToolbar;
import ie.welvitec.welvitec_android.view.DrawerMenu;

import ie.welvitec.welvitec_android.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ElementInternetDisableBinding groupDisabledInternet;

  @NonNull
  public final DrawerMenu leftDrawer;

  @NonNull
  public final CustomFontToolbar toolbar;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull FrameLayout container,
      @NonNull DrawerLayout drawerLayout,
      @NonNull ElementInternetDisableBinding groupDisabledInternet, @NonNull DrawerMenu leftDrawer,
      @NonNull CustomFontToolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.drawerLayout = drawerLayout;
    this.groupDisabledInternet = groupDisabledInternet;
    this.leftDrawer = leftDrawer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that parent only supplies the root's layout params.
    // The root is then added by hand when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id is assigned before each lookup. After a break it still names the view that was not found,
    // and the code after the block builds the message from it.
    missingId: {
      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      // No lookup here: the root must itself be a DrawerLayout. Any other root type fails with
      // ClassCastException rather than the missing-view error.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.groupDisabledInternet;
      View groupDisabledInternet = rootView.findViewById(id);
      if (groupDisabledInternet == null) {
        break missingId;
      }
      // The included group gets its own binding object. Any checks on the views inside it are left
      // to ElementInternetDisableBinding.bind.
      ElementInternetDisableBinding binding_groupDisabledInternet = ElementInternetDisableBinding.bind(groupDisabledInternet);

      id = R.id.leftDrawer;
      DrawerMenu leftDrawer = rootView.findViewById(id);
      if (leftDrawer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CustomFontToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityMainBinding((DrawerLayout) rootView, container, drawerLayout,
          binding_groupDisabledInternet, leftDrawer, toolbar);
    }
    // Turns the numeric ID into its full resource name, such as
    // ie.welvitec.welvitec_android:id/toolbar, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
