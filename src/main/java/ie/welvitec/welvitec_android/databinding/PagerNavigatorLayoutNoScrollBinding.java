/*
 * Binds the non-scrolling pager navigator layout, whose FrameLayout root holds an indicator
 * container and a title container. It shares those id names with the scrolling layout, but nothing
 * in this holder scrolls. inflate produces the tree and bind checks both containers before
 * constructing the holder. A missing container makes bind throw instead of returning a partial
 * holder.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class PagerNavigatorLayoutNoScrollBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout indicatorContainer;

  @NonNull
  public final LinearLayout titleContainer;

  private PagerNavigatorLayoutNoScrollBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout indicatorContainer, @NonNull LinearLayout titleContainer) {
    this.rootView = rootView;
    this.indicatorContainer = indicatorContainer;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerNavigatorLayoutNoScrollBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent; the resulting root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerNavigatorLayoutNoScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation; the addView that follows does that, but only
    // when attachToParent is true and parent is non-null.
    View root = inflater.inflate(R.layout.pager_navigator_layout_no_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerNavigatorLayoutNoScrollBinding bind(@NonNull View rootView) {
    int id;
    // Two lookups in order; if indicator_container is absent, the title container is never
    // searched and id stays at R.id.indicator_container.
    missingId: {
      id = R.id.indicator_container;
      LinearLayout indicatorContainer = rootView.findViewById(id);
      if (indicatorContainer == null) {
        break missingId;
      }

      id = R.id.title_container;
      LinearLayout titleContainer = rootView.findViewById(id);
      if (titleContainer == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws ClassCastException.
      return new PagerNavigatorLayoutNoScrollBinding((FrameLayout) rootView, indicatorContainer,
          titleContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
