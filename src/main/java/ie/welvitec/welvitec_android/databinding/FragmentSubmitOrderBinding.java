/*
 * Holds typed references to the views of the submit-order layout, so callers reach them through
 * fields instead of repeated id lookups. The inflate overloads build the view tree from the layout
 * resource and hand the root to bind. bind looks up fourteen child views by id. It stops at the
 * first one that is absent and reports it by resource name; otherwise it passes them all, with the
 * root, to the private constructor. getRoot returns the top-level RelativeLayout.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class FragmentSubmitOrderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView additionalText;

  @NonNull
  public final AppCompatButton authorisePaymentBtn;

  @NonNull
  public final AppCompatButton cancelOrder;

  @NonNull
  public final LinearLayout groupRating;

  @NonNull
  public final AppCompatButton okButton;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ProgressBar progressCancel;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed only as View, so code that needs a specific widget API on this element has to cast it.
   */
  @NonNull
  public final View submitOrderFlags;

  @NonNull
  public final ProgressBar timeProgress;

  @NonNull
  public final AppCompatTextView titleRate;

  @NonNull
  public final AppCompatTextView titleState;

  @NonNull
  public final AppCompatTextView tvOrderCanceled;

  /**
   * Private, so instances come only from bind, which has already confirmed that every argument was
   * found in the tree.
   */
  private FragmentSubmitOrderBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView additionalText, @NonNull AppCompatButton authorisePaymentBtn,
      @NonNull AppCompatButton cancelOrder, @NonNull LinearLayout groupRating,
      @NonNull AppCompatButton okButton, @NonNull ProgressBar progress,
      @NonNull ProgressBar progressCancel, @NonNull RatingBar ratingBar,
      @NonNull RecyclerView recyclerView, @NonNull View submitOrderFlags,
      @NonNull ProgressBar timeProgress, @NonNull AppCompatTextView titleRate,
      @NonNull AppCompatTextView titleState, @NonNull AppCompatTextView tvOrderCanceled) {
    this.rootView = rootView;
    this.additionalText = additionalText;
    this.authorisePaymentBtn = authorisePaymentBtn;
    this.cancelOrder = cancelOrder;
    this.groupRating = groupRating;
    this.okButton = okButton;
    this.progress = progress;
    this.progressCancel = progressCancel;
    this.ratingBar = ratingBar;
    this.recyclerView = recyclerView;
    this.submitOrderFlags = submitOrderFlags;
    this.timeProgress = timeProgress;
    this.titleRate = titleRate;
    this.titleState = titleState;
    this.tvOrderCanceled = tvOrderCanceled;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubmitOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root's layout_ attributes and leaves it detached;
    // the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubmitOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater build layout params for
    // the root from the parent's type without adding it. Attaching is then done explicitly below.
    View root = inflater.inflate(R.layout.fragment_submit_order, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException, so callers that
    // ask to attach must supply the container.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child id throws only after the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSubmitOrderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The labeled block acts as a single failure exit: any failed lookup breaks out with id still
    // holding that lookup's id, and only a full pass reaches the return inside.
    missingId: {
      id = R.id.additionalText;
      AppCompatTextView additionalText = rootView.findViewById(id);
      if (additionalText == null) {
        break missingId;
      }

      id = R.id.authorisePaymentBtn;
      AppCompatButton authorisePaymentBtn = rootView.findViewById(id);
      if (authorisePaymentBtn == null) {
        break missingId;
      }

      id = R.id.cancelOrder;
      AppCompatButton cancelOrder = rootView.findViewById(id);
      if (cancelOrder == null) {
        break missingId;
      }

      id = R.id.groupRating;
      LinearLayout groupRating = rootView.findViewById(id);
      if (groupRating == null) {
        break missingId;
      }

      id = R.id.okButton;
      AppCompatButton okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      id = ie.welvitec.caspianpizza.R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressCancel;
      ProgressBar progressCancel = rootView.findViewById(id);
      if (progressCancel == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = rootView.findViewById(id);
      if (ratingBar == null) {
        break missingId;
      }

      id = ie.welvitec.caspianpizza.R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.submit_order_flags;
      View submitOrderFlags = rootView.findViewById(id);
      if (submitOrderFlags == null) {
        break missingId;
      }

      id = R.id.timeProgress;
      ProgressBar timeProgress = rootView.findViewById(id);
      if (timeProgress == null) {
        break missingId;
      }

      id = R.id.titleRate;
      AppCompatTextView titleRate = rootView.findViewById(id);
      if (titleRate == null) {
        break missingId;
      }

      id = R.id.titleState;
      AppCompatTextView titleState = rootView.findViewById(id);
      if (titleState == null) {
        break missingId;
      }

      id = R.id.tvOrderCanceled;
      AppCompatTextView tvOrderCanceled = rootView.findViewById(id);
      if (tvOrderCanceled == null) {
        break missingId;
      }

      // The cast assumes the layout's top-level element is a RelativeLayout; any other root type
      // fails here with a ClassCastException.
      return new FragmentSubmitOrderBinding((RelativeLayout) rootView, additionalText,
          authorisePaymentBtn, cancelOrder, groupRating, okButton, progress, progressCancel,
          ratingBar, recyclerView, submitOrderFlags, timeProgress, titleRate, titleState,
          tvOrderCanceled);
    }
    // Reached only through a break, so id names the first absent view in lookup order. For
    // example, if both okButton and ratingBar are missing, only okButton's name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
