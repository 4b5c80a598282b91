/*
 * Gives typed access to the three views of the activity_splash layout (the animated logo, the logo
 * and the no-connection text) under a FrameLayout root. inflate creates the tree and defers to
 * bind. bind finds each view by ID in that order and builds the binding only when all three exist.
 * The first one absent ends the lookup with a NullPointerException carrying its resource name.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView animatedLogo;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView noConnection;

  private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull ImageView animatedLogo,
      @NonNull ImageView logo, @NonNull TextView noConnection) {
    this.rootView = rootView;
    this.animatedLogo = animatedLogo;
    this.logo = logo;
    this.noConnection = noConnection;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params. The view is added to it separately when
    // attachToParent is true, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each break leaves id at the view just searched for, and the lines after the block turn it
    // into the message.
    missingId: {
      id = R.id.animatedLogo;
      ImageView animatedLogo = rootView.findViewById(id);
      if (animatedLogo == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.noConnection;
      TextView noConnection = rootView.findViewById(id);
      if (noConnection == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; another root type raises
      // ClassCastException here.
      return new ActivitySplashBinding((FrameLayout) rootView, animatedLogo, logo, noConnection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
