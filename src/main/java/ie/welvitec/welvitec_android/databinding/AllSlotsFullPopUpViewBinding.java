/*
 * Gives typed access to the ConstraintLayout root and four child views of the
 * all_slots_full_pop_up_view layout. Both inflate overloads build the view tree and pass it to
 * bind. bind looks up each child by id and either returns a binding or throws, naming the first id
 * it could not find. The private constructor is called only from bind.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class AllSlotsFullPopUpViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final Button okButton;

  @NonNull
  public final TextView tryAgain;

  @NonNull
  public final ImageView warnIcon;

  private AllSlotsFullPopUpViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView content, @NonNull Button okButton, @NonNull TextView tryAgain,
      @NonNull ImageView warnIcon) {
    this.rootView = rootView;
    this.content = content;
    this.okButton = okButton;
    this.tryAgain = tryAgain;
    this.warnIcon = warnIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AllSlotsFullPopUpViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has no parent to build layout params from and the root
    // comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllSlotsFullPopUpViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent but never attaches here, so the root gets layout params for that
    // parent and is added below only when asked. If attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.all_slots_full_pop_up_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllSlotsFullPopUpViewBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump to the error path with id still holding the
    // failing id. For example, if okButton is absent, id equals R.id.okButton when the break
    // happens.
    missingId: {
      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.okButton;
      Button okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.tryAgain;
      TextView tryAgain = rootView.findViewById(id);
      if (tryAgain == null) {
        break missingId;
      }

      id = R.id.warnIcon;
      ImageView warnIcon = rootView.findViewById(id);
      if (warnIcon == null) {
        break missingId;
      }

      return new AllSlotsFullPopUpViewBinding((ConstraintLayout) rootView, content, okButton,
          tryAgain, warnIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
