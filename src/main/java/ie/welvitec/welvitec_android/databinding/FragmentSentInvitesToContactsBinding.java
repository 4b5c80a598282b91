/*
 * Binds the sent-invites layout to typed fields: a progress bar, a contacts list and a send-invite
 * control with its label. The one-argument inflate delegates to the three-argument form with a
 * null parent, which inflates fragment_sent_invites_to_contacts and optionally attaches it. Either
 * path ends in bind, which resolves the four child views in a fixed order and fails on the first
 * one that is absent.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class FragmentSentInvitesToContactsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rvContacts;

  @NonNull
  public final FrameLayout sendInvite;

  @NonNull
  public final AppCompatTextView sendInviteText;

  private FragmentSentInvitesToContactsBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progress, @NonNull RecyclerView rvContacts,
      @NonNull FrameLayout sendInvite, @NonNull AppCompatTextView sendInviteText) {
    this.rootView = rootView;
    this.progress = progress;
    this.rvContacts = rvContacts;
    this.sendInvite = sendInvite;
    this.sendInviteText = sendInviteText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSentInvitesToContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // The result stays unattached, and no parent layout parameters are applied to its root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSentInvitesToContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build layout parameters here; the view is attached only
    // through the addView call below.
    View root = inflater.inflate(R.layout.fragment_sent_invites_to_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSentInvitesToContactsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Lookups run in field order, so if several views are missing, the exception names only the
    // first of them.
    missingId: {
      // This ID is read from the R class of the ie.welvitec.caspianpizza package, while the other
      // lookups use this module's R.
      id = ie.welvitec.caspianpizza.R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rv_contacts;
      RecyclerView rvContacts = rootView.findViewById(id);
      if (rvContacts == null) {
        break missingId;
      }

      id = R.id.sendInvite;
      FrameLayout sendInvite = rootView.findViewById(id);
      if (sendInvite == null) {
        break missingId;
      }

      id = R.id.sendInviteText;
      AppCompatTextView sendInviteText = rootView.findViewById(id);
      if (sendInviteText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException before any
      // binding is returned.
      return new FragmentSentInvitesToContactsBinding((RelativeLayout) rootView, progress,
          rvContacts, sendInvite, sendInviteText);
    }
    // id still holds the ID whose lookup returned null, and getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
