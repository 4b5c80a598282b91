/*
 * Attaches ProfileFragment's SMS checkbox, its progress bar and the name, phone and email views to
 * its fields. Clicks on the name row go to changeName and clicks on the logout row go to logout.
 * unbind nulls the fields and detaches both listeners, and a second call throws. Each lookup is
 * required, so the constructor fails if the layout lacks any of these ids.
 */
package ie.welvitec.welvitec_android.fragment.profile;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ie.welvitec.welvitec_android.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  /**
   * Held only so unbind can remove the name-row listener, since the fragment has no field for this
   * view.
   */
  private View groupUserNameView;

  /**
   * Held for the same reason as the name row, so the logout listener can be removed.
   */
  private View groupLogoutView;

  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    target.mCheckSms = Utils.findRequiredViewAsType(source, R.id.checkboxSms, "field 'mCheckSms'", CheckBox.class);
    target.mProgressSms = Utils.findRequiredViewAsType(source, R.id.progressSms, "field 'mProgressSms'", ProgressBar.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.profileUserName, "field 'mUserName'", TextView.class);
    target.mUserPhone = Utils.findRequiredViewAsType(source, R.id.profileUserPhone, "field 'mUserPhone'", TextView.class);
    target.mEmailCell = Utils.findRequiredViewAsType(source, R.id.groupUserEmail, "field 'mEmailCell'", RelativeLayout.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.profileUserEmail, "field 'mEmail'", TextView.class);
    // No fragment field is bound for this row; only its click is routed.
    groupUserNameView = Utils.findRequiredView(source, R.id.groupUserName, "method 'changeName'");
    // The debouncing listener drops repeat taps until the current click has been handled, so
    // changeName is not triggered twice.
    groupUserNameView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeName();
      }
    });
    groupLogoutView = Utils.findRequiredView(source, R.id.groupLogout, "method 'logout'");
    // Debounced in the same way, so a double tap cannot start logout twice.
    groupLogoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    // target is nulled on the first call, so calling unbind again is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckSms = null;
    target.mProgressSms = null;
    target.mUserName = null;
    target.mUserPhone = null;
    target.mEmailCell = null;
    target.mEmail = null;

    // Detaching each listener drops the last reference these row views hold to the fragment.
    groupUserNameView.setOnClickListener(null);
    groupUserNameView = null;
    groupLogoutView.setOnClickListener(null);
    groupLogoutView = null;
  }
}
