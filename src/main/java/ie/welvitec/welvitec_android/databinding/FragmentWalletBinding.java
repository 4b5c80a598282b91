/*
 * Binds the wallet layout: a LinearLayout root holding a TextView, a nested LinearLayout and a
 * RecyclerView. inflate builds the tree and passes it to bind. bind looks up the three ids, throws
 * an exception naming the first one missing, and otherwise returns the binding.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class FragmentWalletBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aboutMyData;

  @NonNull
  public final LinearLayout aboutMyDataContent;

  /**
   * Only the view reference is held here; nothing in this class sets an adapter, so the list shows
   * no rows until the caller configures it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private FragmentWalletBinding(@NonNull LinearLayout rootView, @NonNull TextView aboutMyData,
      @NonNull LinearLayout aboutMyDataContent, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.aboutMyData = aboutMyData;
    this.aboutMyDataContent = aboutMyDataContent;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false sizes the root with layout params from that container
    // without adding it. The explicit attach below needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.fragment_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWalletBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out with id still set to it, which skips the return and falls through
    // to the exception.
    missingId: {
      id = R.id.about_my_data;
      TextView aboutMyData = rootView.findViewById(id);
      if (aboutMyData == null) {
        break missingId;
      }

      id = R.id.aboutMyDataContent;
      LinearLayout aboutMyDataContent = rootView.findViewById(id);
      if (aboutMyDataContent == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the top-level element is not a LinearLayout.
      return new FragmentWalletBinding((LinearLayout) rootView, aboutMyData, aboutMyDataContent,
          recyclerView);
    }
    // Converts the numeric id into its resource name so the message identifies the missing view
    // readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
