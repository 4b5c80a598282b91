/*
 * Wraps the fragment_dish_components layout in an object with typed references to its root
 * RelativeLayout, a RecyclerView and a nested ElementDishActionsBinding. Both inflate overloads
 * end in bind. bind resolves each view once by id and then either builds the object or throws,
 * naming the first id it could not find.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class FragmentDishComponentsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a binding object rather than a View: bind passes the view found under R.id.nextContainer
   * to ElementDishActionsBinding.bind and stores its result.
   */
  @NonNull
  public final ElementDishActionsBinding nextContainer;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentDishComponentsBinding(@NonNull RelativeLayout rootView,
      @NonNull ElementDishActionsBinding nextContainer, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.nextContainer = nextContainer;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDishComponentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDishComponentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from parent
    // while still returning the layout's own root, which bind needs. Attaching is then done by
    // hand below, so attachToParent true with a null parent reaches addView on null.
    View root = inflater.inflate(R.layout.fragment_dish_components, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDishComponentsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      View nextContainer = rootView.findViewById(R.id.nextContainer);
      if (nextContainer == null) {
        id = R.id.nextContainer;
        break missingId;
      }
      ElementDishActionsBinding binding_nextContainer = ElementDishActionsBinding.bind(nextContainer);

      RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        id = R.id.recyclerView;
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type raises
      // ClassCastException here, after both children were found.
      return new FragmentDishComponentsBinding((RelativeLayout) rootView, binding_nextContainer,
          recyclerView);
    }
    // Reached only through a break; getResourceName turns the int id into its readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
