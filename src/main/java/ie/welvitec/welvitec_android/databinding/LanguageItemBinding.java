/*
 * Binds the language_item layout, a LinearLayout row, to five typed child fields plus its root.
 * The one-argument inflate passes no parent. The three-argument inflate builds the view tree and
 * may attach it. bind walks the tree once and returns an instance only when all five children are
 * found. Every field is final and set once, so a binding stays tied to the tree it was built from.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class LanguageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout groupImageStatus;

  @NonNull
  public final RelativeLayout mainDataGroup;

  @NonNull
  public final RadioButton statusLanguageIcon;

  /**
   * This field is typed as a plain View, so any view class carrying the top_divider id satisfies
   * bind.
   */
  @NonNull
  public final View topDivider;

  @NonNull
  public final TextView tvLanguageName;

  private LanguageItemBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout groupImageStatus, @NonNull RelativeLayout mainDataGroup,
      @NonNull RadioButton statusLanguageIcon, @NonNull View topDivider,
      @NonNull TextView tvLanguageName) {
    this.rootView = rootView;
    this.groupImageStatus = groupImageStatus;
    this.mainDataGroup = mainDataGroup;
    this.statusLanguageIcon = statusLanguageIcon;
    this.topDivider = topDivider;
    this.tvLanguageName = tvLanguageName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is left to the explicit addView
    // below, so it happens at most once.
    View root = inflater.inflate(R.layout.language_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in this fixed order. When several children are missing, the error names the
      // earliest one, and groupImageStatus is reported before any later id.
      id = R.id.groupImageStatus;
      FrameLayout groupImageStatus = rootView.findViewById(id);
      if (groupImageStatus == null) {
        break missingId;
      }

      id = R.id.mainDataGroup;
      RelativeLayout mainDataGroup = rootView.findViewById(id);
      if (mainDataGroup == null) {
        break missingId;
      }

      id = R.id.statusLanguageIcon;
      RadioButton statusLanguageIcon = rootView.findViewById(id);
      if (statusLanguageIcon == null) {
        break missingId;
      }

      // The layout id is spelled top_divider while the field is topDivider. The lookup uses the
      // layout's spelling, so renaming the id in the layout needs this line changed too.
      id = R.id.top_divider;
      View topDivider = rootView.findViewById(id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.tvLanguageName;
      TextView tvLanguageName = rootView.findViewById(id);
      if (tvLanguageName == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout. Any other root type
      // throws ClassCastException here.
      return new LanguageItemBinding((LinearLayout) rootView, groupImageStatus, mainDataGroup,
          statusLanguageIcon, topDivider, tvLanguageName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
