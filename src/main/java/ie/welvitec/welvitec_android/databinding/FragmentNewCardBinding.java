/*
 * Binds the new-card form layout to typed fields: one inflate overload inflates fragment_new_card
 * without attaching it, optionally adds the result to a parent, then hands it to bind. bind finds
 * each of the eleven child views by id in a fixed order and either builds the binding or throws
 * naming the first id it could not find. Callers then reach the widgets through the public final
 * fields and the root through getRoot, with no findViewById calls of their own.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

import ie.welvitec.welvitec_android.R;
import ie.welvitec.welvitec_android.view.EditTextWithoutSelection;
import ie.welvitec.welvitec_android.view.cardView.creditcardentry.library.CreditCardForm;

/**
 * Instances come only from bind, because the constructor is private; every field is set once and
 * never changes afterwards.
 */
public final class FragmentNewCardBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so the root's type stays LinearLayout for
   * callers.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditTextWithoutSelection cardDate;

  @NonNull
  public final TextInputLayout cardDateTextImputLayout;

  @NonNull
  public final EditTextWithoutSelection cardSecurityCode;

  @NonNull
  public final TextInputLayout cardSecurityTextImputLayout;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View centerScreenPoint;

  @NonNull
  public final CreditCardForm creditCardForm;

  @NonNull
  public final AppCompatImageView cvvImage;

  @NonNull
  public final AppCompatTextView numberError;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final AppCompatButton saveCardButton;

  @NonNull
  public final TextView textAboutMyDataCard;

  private FragmentNewCardBinding(@NonNull LinearLayout rootView,
      @NonNull EditTextWithoutSelection cardDate,
      @NonNull TextInputLayout cardDateTextImputLayout,
      @NonNull EditTextWithoutSelection cardSecurityCode,
      @NonNull TextInputLayout cardSecurityTextImputLayout, @NonNull View centerScreenPoint,
      @NonNull CreditCardForm creditCardForm, @NonNull AppCompatImageView cvvImage,
      @NonNull AppCompatTextView numberError, @NonNull ProgressBar progress,
      @NonNull AppCompatButton saveCardButton, @NonNull TextView textAboutMyDataCard) {
    this.rootView = rootView;
    this.cardDate = cardDate;
    this.cardDateTextImputLayout = cardDateTextImputLayout;
    this.cardSecurityCode = cardSecurityCode;
    this.cardSecurityTextImputLayout = cardSecurityTextImputLayout;
    this.centerScreenPoint = centerScreenPoint;
    this.creditCardForm = creditCardForm;
    this.cvvImage = cvvImage;
    this.numberError = numberError;
    this.progress = progress;
    this.saveCardButton = saveCardButton;
    this.textAboutMyDataCard = textAboutMyDataCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflater has no parent to build layout params from, so the
    // root's own layout_ attributes are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params fit it; attaching is left to addView below so
    // that root is the layout's own root rather than the parent that LayoutInflater returns when
    // it attaches.
    View root = inflater.inflate(R.layout.fragment_new_card, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below; only when all eleven
    // views are found does the return inside run. For example, if cardDate and
    // cardDateTextImputLayout are found but cardSecurityCode is not, id still holds
    // R.id.cardSecurityCode, that name goes into the message, and the later views are never
    // searched.
    missingId: {
      id = R.id.cardDate;
      EditTextWithoutSelection cardDate = rootView.findViewById(id);
      if (cardDate == null) {
        break missingId;
      }

      id = R.id.cardDateTextImputLayout;
      TextInputLayout cardDateTextImputLayout = rootView.findViewById(id);
      if (cardDateTextImputLayout == null) {
        break missingId;
      }

      id = R.id.cardSecurityCode;
      EditTextWithoutSelection cardSecurityCode = rootView.findViewById(id);
      if (cardSecurityCode == null) {
        break missingId;
      }

      id = R.id.cardSecurityTextImputLayout;
      TextInputLayout cardSecurityTextImputLayout = rootView.findViewById(id);
      if (cardSecurityTextImputLayout == null) {
        break missingId;
      }

      id = R.id.centerScreenPoint;
      View centerScreenPoint = rootView.findViewById(id);
      if (centerScreenPoint == null) {
        break missingId;
      }

      id = R.id.credit_card_form;
      CreditCardForm creditCardForm = rootView.findViewById(id);
      if (creditCardForm == null) {
        break missingId;
      }

      id = R.id.cvvImage;
      AppCompatImageView cvvImage = rootView.findViewById(id);
      if (cvvImage == null) {
        break missingId;
      }

      id = R.id.numberError;
      AppCompatTextView numberError = rootView.findViewById(id);
      if (numberError == null) {
        break missingId;
      }

      // This id is read from the ie.welvitec.caspianpizza.R class, not this package's R, so the
      // lookup depends on that class's progress id.
      id = ie.welvitec.caspianpizza.R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.save_card_button;
      AppCompatButton saveCardButton = rootView.findViewById(id);
      if (saveCardButton == null) {
        break missingId;
      }

      id = R.id.text_about_my_data_card;
      TextView textAboutMyDataCard = rootView.findViewById(id);
      if (textAboutMyDataCard == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type fails here with a
      // ClassCastException after all lookups have passed.
      return new FragmentNewCardBinding((LinearLayout) rootView, cardDate, cardDateTextImputLayout,
          cardSecurityCode, cardSecurityTextImputLayout, centerScreenPoint, creditCardForm, cvvImage,
          numberError, progress, saveCardButton, textAboutMyDataCard);
    }
    // Turns the int id left by the failed lookup into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
