/*
 * Binds the admin screen layout: a RelativeLayout root with an add-link row, its text and a
 * RecyclerView of URLs, all exposed as final typed fields. The inflate overloads build the tree
 * and delegate to bind, which looks up the three children in a fixed order. It returns a binding
 * only when all three exist and otherwise throws, naming the first missing view.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class FragmentAdminBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llAddLink;

  @NonNull
  public final RecyclerView rvAdminUrl;

  @NonNull
  public final AppCompatTextView tvAddLink;

  /**
   * Private, so every instance passes through bind's checks first.
   */
  private FragmentAdminBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llAddLink,
      @NonNull RecyclerView rvAdminUrl, @NonNull AppCompatTextView tvAddLink) {
    this.rootView = rootView;
    this.llAddLink = llAddLink;
    this.rvAdminUrl = rvAdminUrl;
    this.tvAddLink = tvAddLink;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdminBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdminBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root, not the parent, is returned for bind; a true
    // attachToParent then adds it manually and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_admin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdminBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id kept for the error message.
    int id;
    // Lookups stop at the first miss: if ll_add_link is missing, the other two are never searched
    // and the error names ll_add_link.
    missingId: {
      id = R.id.ll_add_link;
      LinearLayout llAddLink = rootView.findViewById(id);
      if (llAddLink == null) {
        break missingId;
      }

      id = R.id.rv_admin_url;
      RecyclerView rvAdminUrl = rootView.findViewById(id);
      if (rvAdminUrl == null) {
        break missingId;
      }

      id = R.id.tv_add_link;
      // The declared AppCompatTextView type means the view under this id must be an
      // AppCompatTextView or a subclass; a plain TextView would fail the implicit cast.
      AppCompatTextView tvAddLink = rootView.findViewById(id);
      if (tvAddLink == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top element is not a RelativeLayout.
      return new FragmentAdminBinding((RelativeLayout) rootView, llAddLink, rvAdminUrl, tvAddLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
