/*
 * Binds the contact-type layout to typed fields: a LinearLayout root containing two RelativeLayout
 * entries and two FrameLayout containers. inflate builds the tree and delegates to bind. bind
 * resolves the four ids in order, fails on the first absent one with its resource name, and
 * otherwise constructs the binding around the root.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class FragmentTypeContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout contactForm;

  @NonNull
  public final RelativeLayout contactPhone;

  @NonNull
  public final FrameLayout icForm;

  @NonNull
  public final FrameLayout icWalletFrame;

  /**
   * Private, so the only way to get an instance is through bind after all four lookups succeed.
   */
  private FragmentTypeContactBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout contactForm, @NonNull RelativeLayout contactPhone,
      @NonNull FrameLayout icForm, @NonNull FrameLayout icWalletFrame) {
    this.rootView = rootView;
    this.contactForm = contactForm;
    this.contactPhone = contactPhone;
    this.icForm = icForm;
    this.icWalletFrame = icWalletFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTypeContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTypeContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the root receives layout params that match that container. Attaching
    // is left to the check below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_type_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTypeContactBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A break skips the return and leaves id set to the failed lookup. For example, a missing
    // icForm is reported even if icWalletFrame is also missing, because icForm is checked first.
    missingId: {
      id = R.id.contactForm;
      RelativeLayout contactForm = rootView.findViewById(id);
      if (contactForm == null) {
        break missingId;
      }

      id = R.id.contactPhone;
      RelativeLayout contactPhone = rootView.findViewById(id);
      if (contactPhone == null) {
        break missingId;
      }

      id = R.id.icForm;
      FrameLayout icForm = rootView.findViewById(id);
      if (icForm == null) {
        break missingId;
      }

      id = R.id.icWalletFrame;
      FrameLayout icWalletFrame = rootView.findViewById(id);
      if (icWalletFrame == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top-level element is not a LinearLayout.
      return new FragmentTypeContactBinding((LinearLayout) rootView, contactForm, contactPhone,
          icForm, icWalletFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
