/*
 * Binds the no-connection layout: a RelativeLayout root holding two images and a text view,
 * exposed as typed final fields. Both inflate overloads build the view tree and pass it to bind,
 * which checks for the three children in order. It fails with a NullPointerException naming the
 * first one absent.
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

public final class ElementInternetDisableBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView animatedLogo;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView noConnection;

  /**
   * Private, so instances come only from bind, once all three children have been found.
   */
  private ElementInternetDisableBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView animatedLogo, @NonNull ImageView logo, @NonNull TextView noConnection) {
    this.rootView = rootView;
    this.animatedLogo = animatedLogo;
    this.logo = logo;
    this.noConnection = noConnection;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementInternetDisableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElementInternetDisableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that the layout root, not the parent, is returned; a
    // true attachToParent then adds it by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.element_internet_disable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementInternetDisableBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id kept for the error message.
    int id;
    missingId: {
      // Two of the three ids here come from the other R class, named in full, while logo comes
      // from the imported one.
      id = ie.welvitec.caspianpizza.R.id.animatedLogo;
      ImageView animatedLogo = rootView.findViewById(id);
      if (animatedLogo == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = ie.welvitec.caspianpizza.R.id.noConnection;
      TextView noConnection = rootView.findViewById(id);
      if (noConnection == null) {
        break missingId;
      }

      // Casting to RelativeLayout throws ClassCastException if the layout's top element is another
      // type.
      return new ElementInternetDisableBinding((RelativeLayout) rootView, animatedLogo, logo,
          noConnection);
    }
    // id still holds the failed lookup, so the message names that view and not the last one in the
    // list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
