/*
 * Gives typed access to the root ScrollView and the six SwitchCompat toggles of the
 * fragment_configuration_developer_options layout, so callers need no lookups of their own.
 * Callers normally go through inflate, which builds the view tree and passes its root to bind;
 * bind can also be called on a tree built elsewhere. bind either finds every switch or throws, so
 * an instance never holds a null reference.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class FragmentConfigurationDeveloperOptionsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SwitchCompat scCollectionEnabled;

  @NonNull
  public final SwitchCompat scDeliveryEnabled;

  @NonNull
  public final SwitchCompat scDisplayCollectionRestList;

  @NonNull
  public final SwitchCompat scDisplayDeliveryRestList;

  @NonNull
  public final SwitchCompat scSkipToCollectionList;

  @NonNull
  public final SwitchCompat scSkipToDeliveryList;

  /**
   * Private, so instances come only from bind, after each argument has passed its null check.
   */
  private FragmentConfigurationDeveloperOptionsBinding(@NonNull ScrollView rootView,
      @NonNull SwitchCompat scCollectionEnabled, @NonNull SwitchCompat scDeliveryEnabled,
      @NonNull SwitchCompat scDisplayCollectionRestList,
      @NonNull SwitchCompat scDisplayDeliveryRestList,
      @NonNull SwitchCompat scSkipToCollectionList, @NonNull SwitchCompat scSkipToDeliveryList) {
    this.rootView = rootView;
    this.scCollectionEnabled = scCollectionEnabled;
    this.scDeliveryEnabled = scDeliveryEnabled;
    this.scDisplayCollectionRestList = scDisplayCollectionRestList;
    this.scDisplayDeliveryRestList = scDisplayDeliveryRestList;
    this.scSkipToCollectionList = scSkipToCollectionList;
    this.scSkipToDeliveryList = scSkipToDeliveryList;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the view gets no layout params from a container and is
   * returned detached.
   */
  @NonNull
  public static FragmentConfigurationDeveloperOptionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, because with true it would return the parent
   * instead of the new root, and bind needs the root; the view is then added by hand. When
   * attachToParent is true, parent must be non-null or addView throws.
   */
  @NonNull
  public static FragmentConfigurationDeveloperOptionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_configuration_developer_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfigurationDeveloperOptionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the first view not found.
    // For example, if scCollectionEnabled is present but scDeliveryEnabled is not, the second
    // break fires and the message names scDeliveryEnabled. These IDs come from
    // ie.welvitec.caspianpizza.R, not from the imported R.
    missingId: {
      id = ie.welvitec.caspianpizza.R.id.scCollectionEnabled;
      SwitchCompat scCollectionEnabled = rootView.findViewById(id);
      if (scCollectionEnabled == null) {
        break missingId;
      }

      id = ie.welvitec.caspianpizza.R.id.scDeliveryEnabled;
      SwitchCompat scDeliveryEnabled = rootView.findViewById(id);
      if (scDeliveryEnabled == null) {
        break missingId;
      }

      id = ie.welvitec.caspianpizza.R.id.scDisplayCollectionRestList;
      SwitchCompat scDisplayCollectionRestList = rootView.findViewById(id);
      if (scDisplayCollectionRestList == null) {
        break missingId;
      }

      id = ie.welvitec.caspianpizza.R.id.scDisplayDeliveryRestList;
      SwitchCompat scDisplayDeliveryRestList = rootView.findViewById(id);
      if (scDisplayDeliveryRestList == null) {
        break missingId;
      }

      id = ie.welvitec.caspianpizza.R.id.scSkipToCollectionList;
      SwitchCompat scSkipToCollectionList = rootView.findViewById(id);
      if (scSkipToCollectionList == null) {
        break missingId;
      }

      id = ie.welvitec.caspianpizza.R.id.scSkipToDeliveryList;
      SwitchCompat scSkipToDeliveryList = rootView.findViewById(id);
      if (scSkipToDeliveryList == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast throws ClassCastException if the given
      // root is not a ScrollView.
      return new FragmentConfigurationDeveloperOptionsBinding((ScrollView) rootView,
          scCollectionEnabled, scDeliveryEnabled, scDisplayCollectionRestList,
          scDisplayDeliveryRestList, scSkipToCollectionList, scSkipToDeliveryList);
    }
    // getResourceName turns the numeric id into its package:type/name form for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
