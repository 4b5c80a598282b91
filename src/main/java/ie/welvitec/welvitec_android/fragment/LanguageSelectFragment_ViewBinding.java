/*
 * Binds the language list view into LanguageSelectFragment on creation and clears it on unbind,
 * which may run only once.
 */
package ie.welvitec.welvitec_android.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ie.welvitec.welvitec_android.R;

public class LanguageSelectFragment_ViewBinding implements Unbinder {
  private LanguageSelectFragment target;

  public LanguageSelectFragment_ViewBinding(LanguageSelectFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or if that view is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvLanguages, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LanguageSelectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
