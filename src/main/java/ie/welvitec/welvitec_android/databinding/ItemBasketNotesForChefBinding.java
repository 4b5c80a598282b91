/*
 * Binds the item_basket_notes_for_chef layout: a LinearLayout root holding a TextInputLayout
 * wrapper and the TextInputEditText for the chef note. Both inflate overloads create the tree and
 * then call bind. bind fetches the two views by ID, wrapper first, and either returns the binding
 * or throws a NullPointerException naming the first ID it could not find.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ie.welvitec.welvitec_android.R;

public final class ItemBasketNotesForChefBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout chefNoteLayout;

  @NonNull
  public final TextInputEditText notesForChef;

  private ItemBasketNotesForChefBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout chefNoteLayout, @NonNull TextInputEditText notesForChef) {
    this.rootView = rootView;
    this.chefNoteLayout = chefNoteLayout;
    this.notesForChef = notesForChef;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBasketNotesForChefBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBasketNotesForChefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so parent only shapes the layout params. Adding the root to parent
    // happens just below, and only when the flag asks for it.
    View root = inflater.inflate(R.layout.item_basket_notes_for_chef, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBasketNotesForChefBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // A break jumps to the throw after the block. Since id was assigned just before the failed
    // lookup, the message names that view.
    missingId: {
      id = R.id.chefNoteLayout;
      TextInputLayout chefNoteLayout = rootView.findViewById(id);
      if (chefNoteLayout == null) {
        break missingId;
      }

      id = R.id.notesForChef;
      TextInputEditText notesForChef = rootView.findViewById(id);
      if (notesForChef == null) {
        break missingId;
      }

      // Succeeds only when the root is a LinearLayout; any other type throws ClassCastException
      // instead of the missing-view message.
      return new ItemBasketNotesForChefBinding((LinearLayout) rootView, chefNoteLayout, notesForChef);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
