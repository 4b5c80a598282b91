/*
 * Binds the views of the delivery-address form loading layout to typed fields, so callers reach
 * them without looking up IDs. A caller either uses one of the two inflate methods, which pass the
 * new root on to bind, or hands an existing root straight to bind. bind looks up the nine child
 * views by ID in a fixed order and builds an instance only when every one is found; otherwise it
 * throws, naming the first ID it could not find.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class FragmentDeliveryAddressFormLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline formEndGuideline;

  @NonNull
  public final Guideline formStartGuideline;

  @NonNull
  public final Guideline formTopGuideline;

  @NonNull
  public final Guideline mapLoadingGuideline;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  @NonNull
  public final View view5;

  private FragmentDeliveryAddressFormLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline formEndGuideline, @NonNull Guideline formStartGuideline,
      @NonNull Guideline formTopGuideline, @NonNull Guideline mapLoadingGuideline,
      @NonNull View view1, @NonNull View view2, @NonNull View view3, @NonNull View view4,
      @NonNull View view5) {
    this.rootView = rootView;
    this.formEndGuideline = formEndGuideline;
    this.formStartGuideline = formStartGuideline;
    this.formTopGuideline = formTopGuideline;
    this.mapLoadingGuideline = mapLoadingGuideline;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeliveryAddressFormLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root comes back detached and the caller must add it to a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliveryAddressFormLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the view here, so parent can still supply layout
    // parameters; when attachToParent is true, parent must be non-null for addView to work.
    View root = inflater.inflate(R.layout.fragment_delivery_address_form_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeliveryAddressFormLoadingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before calling findViewById, so after a break out of this labelled block
    // id holds the first ID that was not found.
    missingId: {
      id = R.id.form_end_guideline;
      Guideline formEndGuideline = rootView.findViewById(id);
      if (formEndGuideline == null) {
        break missingId;
      }

      id = R.id.form_start_guideline;
      Guideline formStartGuideline = rootView.findViewById(id);
      if (formStartGuideline == null) {
        break missingId;
      }

      id = R.id.form_top_guideline;
      Guideline formTopGuideline = rootView.findViewById(id);
      if (formTopGuideline == null) {
        break missingId;
      }

      id = R.id.map_loading_guideline;
      Guideline mapLoadingGuideline = rootView.findViewById(id);
      if (mapLoadingGuideline == null) {
        break missingId;
      }

      id = R.id.view_1;
      View view1 = rootView.findViewById(id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view_2;
      View view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view_3;
      View view3 = rootView.findViewById(id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view_4;
      View view4 = rootView.findViewById(id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.view_5;
      View view5 = rootView.findViewById(id);
      if (view5 == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new FragmentDeliveryAddressFormLoadingBinding((ConstraintLayout) rootView,
          formEndGuideline, formStartGuideline, formTopGuideline, mapLoadingGuideline, view1, view2,
          view3, view4, view5);
    }
    // Turns the numeric ID into its resource name, such as one ending in id/view_3, so the message
    // shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
