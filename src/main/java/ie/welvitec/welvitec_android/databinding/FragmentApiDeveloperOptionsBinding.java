/*
 * Holds typed references to the views of the API developer options layout. The root is a
 * ScrollView that contains four text fields, seven radio buttons in three radio groups, and one
 * switch. Callers get an instance from either inflate overload, which inflates the layout and
 * passes it to bind, or by calling bind on a view tree that is already inflated. bind looks up
 * each required view by ID in a fixed order, then either hands all of them to the private
 * constructor or throws. As a result, an instance never holds a null field and only mirrors the
 * one tree it was bound to.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class FragmentApiDeveloperOptionsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type is narrowed from View to
   * ScrollView so callers need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatEditText etCustomServerUrl;

  @NonNull
  public final AppCompatEditText etCustomWlid;

  @NonNull
  public final AppCompatEditText etLatitude;

  @NonNull
  public final AppCompatEditText etLongitude;

  @NonNull
  public final AppCompatRadioButton rbConfigurationCustom;

  @NonNull
  public final AppCompatRadioButton rbConfigurationDefault;

  @NonNull
  public final AppCompatRadioButton rbCustomServer;

  @NonNull
  public final AppCompatRadioButton rbDevServer;

  @NonNull
  public final AppCompatRadioButton rbProdServer;

  @NonNull
  public final AppCompatRadioButton rbWlidCustom;

  @NonNull
  public final AppCompatRadioButton rbWlidDefault;

  @NonNull
  public final RadioGroup rgApi;

  @NonNull
  public final RadioGroup rgConfiguration;

  @NonNull
  public final RadioGroup rgWlid;

  @NonNull
  public final SwitchCompat scLocation;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument against null; the parameter order must match the argument order in bind's return
   * statement or views would be assigned to the wrong fields.
   */
  private FragmentApiDeveloperOptionsBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatEditText etCustomServerUrl, @NonNull AppCompatEditText etCustomWlid,
      @NonNull AppCompatEditText etLatitude, @NonNull AppCompatEditText etLongitude,
      @NonNull AppCompatRadioButton rbConfigurationCustom,
      @NonNull AppCompatRadioButton rbConfigurationDefault,
      @NonNull AppCompatRadioButton rbCustomServer, @NonNull AppCompatRadioButton rbDevServer,
      @NonNull AppCompatRadioButton rbProdServer, @NonNull AppCompatRadioButton rbWlidCustom,
      @NonNull AppCompatRadioButton rbWlidDefault, @NonNull RadioGroup rgApi,
      @NonNull RadioGroup rgConfiguration, @NonNull RadioGroup rgWlid,
      @NonNull SwitchCompat scLocation) {
    this.rootView = rootView;
    this.etCustomServerUrl = etCustomServerUrl;
    this.etCustomWlid = etCustomWlid;
    this.etLatitude = etLatitude;
    this.etLongitude = etLongitude;
    this.rbConfigurationCustom = rbConfigurationCustom;
    this.rbConfigurationDefault = rbConfigurationDefault;
    this.rbCustomServer = rbCustomServer;
    this.rbDevServer = rbDevServer;
    this.rbProdServer = rbProdServer;
    this.rbWlidCustom = rbWlidCustom;
    this.rbWlidDefault = rbWlidDefault;
    this.rgApi = rgApi;
    this.rgConfiguration = rgConfiguration;
    this.rgWlid = rgWlid;
    this.scLocation = scLocation;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentApiDeveloperOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and has no layout parameters taken
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentApiDeveloperOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here because with true LayoutInflater returns the parent instead of
    // the new root, and bind would then cast and search the wrong view. Passing parent still lets
    // the inflater build layout parameters for that container. When attachToParent is true, parent
    // must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_api_developer_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentApiDeveloperOptionsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each lookup first stores its ID in id and then breaks out of this block on null. The break
    // skips the return, so control falls through to the throw with id naming the view that failed.
    // For example, if etCustomServerUrl is found but etCustomWlid is not, id still holds the
    // etCustomWlid ID when the message is built.
    missingId: {
      id = ie.welvitec.caspianpizza.R.id.etCustomServerUrl;
      AppCompatEditText etCustomServerUrl = rootView.findViewById(id);
      if (etCustomServerUrl == null) {
        break missingId;
      }

      id = ie.welvitec.caspianpizza.R.id.etCustomWlid;
      AppCompatEditText etCustomWlid = rootView.findViewById(id);
      if (etCustomWlid == null) {
        break missingId;
      }

      id = ie.welvitec.caspianpizza.R.id.etLatitude;
      AppCompatEditText etLatitude = rootView.findViewById(id);
      if (etLatitude == null) {
        break missingId;
      }

      id = ie.welvitec.caspianpizza.R.id.etLongitude;
      AppCompatEditText etLongitude = rootView.findViewById(id);
      if (etLongitude == null) {
        break missingId;
      }

      id = ie.welvitec.caspianpizza.R.id.rbConfigurationCustom;
      AppCompatRadioButton rbConfigurationCustom = rootView.findViewById(id);
      if (rbConfigurationCustom == null) {
        break missingId;
      }

      id = ie.welvitec.caspianpizza.R.id.rbConfigurationDefault;
      AppCompatRadioButton rbConfigurationDefault = rootView.findViewById(id);
      if (rbConfigurationDefault == null) {
        break missingId;
      }

      id = ie.welvitec.caspianpizza.R.id.rbCustomServer;
      AppCompatRadioButton rbCustomServer = rootView.findViewById(id);
      if (rbCustomServer == null) {
        break missingId;
      }

      id = ie.welvitec.caspianpizza.R.id.rbDevServer;
      AppCompatRadioButton rbDevServer = rootView.findViewById(id);
      if (rbDevServer == null) {
        break missingId;
      }

      id = ie.welvitec.caspianpizza.R.id.rbProdServer;
      AppCompatRadioButton rbProdServer = rootView.findViewById(id);
      if (rbProdServer == null) {
        break missingId;
      }

      id = ie.welvitec.caspianpizza.R.id.rbWlidCustom;
      AppCompatRadioButton rbWlidCustom = rootView.findViewById(id);
      if (rbWlidCustom == null) {
        break missingId;
      }

      id = ie.welvitec.caspianpizza.R.id.rbWlidDefault;
      AppCompatRadioButton rbWlidDefault = rootView.findViewById(id);
      if (rbWlidDefault == null) {
        break missingId;
      }

      id = ie.welvitec.caspianpizza.R.id.rgApi;
      RadioGroup rgApi = rootView.findViewById(id);
      if (rgApi == null) {
        break missingId;
      }

      id = ie.welvitec.caspianpizza.R.id.rgConfiguration;
      RadioGroup rgConfiguration = rootView.findViewById(id);
      if (rgConfiguration == null) {
        break missingId;
      }

      id = ie.welvitec.caspianpizza.R.id.rgWlid;
      RadioGroup rgWlid = rootView.findViewById(id);
      if (rgWlid == null) {
        break missingId;
      }

      id = ie.welvitec.caspianpizza.R.id.scLocation;
      SwitchCompat scLocation = rootView.findViewById(id);
      if (scLocation == null) {
        break missingId;
      }

      // The cast requires the passed view itself to be a ScrollView; any other root type fails
      // here with a ClassCastException even when every child was found.
      return new FragmentApiDeveloperOptionsBinding((ScrollView) rootView, etCustomServerUrl,
          etCustomWlid, etLatitude, etLongitude, rbConfigurationCustom, rbConfigurationDefault,
          rbCustomServer, rbDevServer, rbProdServer, rbWlidCustom, rbWlidDefault, rgApi,
          rgConfiguration, rgWlid, scLocation);
    }
    // getResourceName turns the numeric ID into a name of the form package:type/entry, ending in
    // id/etCustomWlid in the example above, so the message names the absent layout entry instead
    // of printing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
