/*
 * Attaches SetUserNameFragment's name input, input layout, progress bar and OK button to its
 * fields, and sends OK clicks to setNameAndSubmitOrder. unbind nulls the fields and removes the
 * listener, and may be called only once. Each lookup is required, so binding fails if the layout
 * lacks any of these ids.
 */
package ie.welvitec.welvitec_android.fragment.profile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import ie.welvitec.welvitec_android.R;

public class SetUserNameFragment_ViewBinding implements Unbinder {
  private SetUserNameFragment target;

  /**
   * Kept separately so the listener can be removed in unbind after mButtonDone is cleared.
   */
  private View doneButtonView;

  public SetUserNameFragment_ViewBinding(final SetUserNameFragment target, View source) {
    this.target = target;

    target.mNewUserName = Utils.findRequiredViewAsType(source, R.id.newUserName, "field 'mNewUserName'", EditText.class);
    target.mNameInputLayout = Utils.findRequiredViewAsType(source, R.id.userNameTextInputLayout, "field 'mNameInputLayout'", TextInputLayout.class);
    target.mProgess = Utils.findRequiredViewAsType(source, ie.welvitec.caspianpizza.R.id.progress, "field 'mProgess'", ProgressBar.class);
    View view;
    // One lookup provides both the button field and the view that receives the click handler.
    view = Utils.findRequiredView(source, R.id.okButton, "field 'mButtonDone' and method 'setNameAndSubmitOrder'");
    target.mButtonDone = Utils.castView(view, R.id.okButton, "field 'mButtonDone'", Button.class);
    doneButtonView = view;
    // The debouncing listener ignores taps until the current one is processed, so a double tap
    // cannot submit the order twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setNameAndSubmitOrder();
      }
    });
  }

  @Override
  public void unbind() {
    SetUserNameFragment target = this.target;
    // The first unbind clears target, so a repeated call throws instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewUserName = null;
    target.mNameInputLayout = null;
    target.mProgess = null;
    target.mButtonDone = null;

    // Clearing the listener releases its captured reference to the fragment.
    doneButtonView.setOnClickListener(null);
    doneButtonView = null;
  }
}
