/*
 * Binds the fragment_history layout, a LinearLayout root with an ImageView, a ProgressBar and a
 * RecyclerView exposed as public final fields. inflate builds the view tree and hands its root to
 * bind. bind finds the three children by id in that order and either returns the filled object or
 * throws a NullPointerException naming the first id it did not find.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class FragmentHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView emptyListView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rvHistory;

  private FragmentHistoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView emptyListView,
      @NonNull ProgressBar progress, @NonNull RecyclerView rvHistory) {
    this.rootView = rootView;
    this.emptyListView = emptyListView;
    this.progress = progress;
    this.rvHistory = rvHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the inflater returns the layout's own root even though parent
    // supplies layout params; attaching, if asked for, is done below.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The id stored on failure must match the one just looked up, since it is the id reported in
      // the exception message.
      ImageView emptyListView = rootView.findViewById(ie.welvitec.caspianpizza.R.id.emptyListView);
      if (emptyListView == null) {
        id = ie.welvitec.caspianpizza.R.id.emptyListView;
        break missingId;
      }

      ProgressBar progress = rootView.findViewById(ie.welvitec.caspianpizza.R.id.progress);
      if (progress == null) {
        id = ie.welvitec.caspianpizza.R.id.progress;
        break missingId;
      }

      // The rvHistory field is found under the id rv_history; the link between field and id comes
      // from this explicit lookup, not from the names.
      RecyclerView rvHistory = rootView.findViewById(ie.welvitec.caspianpizza.R.id.rv_history);
      if (rvHistory == null) {
        id = ie.welvitec.caspianpizza.R.id.rv_history;
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; otherwise ClassCastException is
      // raised after all three lookups succeeded.
      return new FragmentHistoryBinding((LinearLayout) rootView, emptyListView, progress,
          rvHistory);
    }
    // Reached only through a break. The int id is resolved to its resource name so that the
    // message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
