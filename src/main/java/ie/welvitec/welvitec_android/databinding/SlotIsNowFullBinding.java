/*
 * Binds the slot-is-now-full layout, a ConstraintLayout with a content text, an OK button and a
 * warning icon. inflate creates the tree from R.layout.slot_is_now_full and passes it to bind.
 * bind resolves the three children by id, in order, and constructs the holder only if none is
 * missing. Callers use getRoot to show the layout and the fields to set text or click handlers.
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

public final class SlotIsNowFullBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final Button okButton;

  @NonNull
  public final ImageView warnIcon;

  private SlotIsNowFullBinding(@NonNull ConstraintLayout rootView, @NonNull TextView content,
      @NonNull Button okButton, @NonNull ImageView warnIcon) {
    this.rootView = rootView;
    this.content = content;
    this.okButton = okButton;
    this.warnIcon = warnIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlotIsNowFullBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlotIsNowFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; only the addView below does, and only when
    // attachToParent is true and parent is non-null.
    View root = inflater.inflate(R.layout.slot_is_now_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlotIsNowFullBinding bind(@NonNull View rootView) {
    int id;
    // If okButton is absent, content is found, id becomes R.id.okButton, and the break skips the
    // warnIcon lookup.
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

      id = R.id.warnIcon;
      ImageView warnIcon = rootView.findViewById(id);
      if (warnIcon == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new SlotIsNowFullBinding((ConstraintLayout) rootView, content, okButton, warnIcon);
    }
    // The failed id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
