/*
 * Binds the add-card form layout to typed fields for the card form, expiry and security code
 * inputs, error text, progress bar and two action buttons. inflate builds the hierarchy from
 * R.layout.fragment_add_card and passes the root to bind. bind checks thirteen required child ids
 * in a fixed order and throws a NullPointerException naming the first one not found. The private
 * constructor runs only when all thirteen are present, so every field of a binding is non-null.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

import ie.welvitec.welvitec_android.R;
import ie.welvitec.welvitec_android.view.EditTextWithoutSelection;
import ie.welvitec.welvitec_android.view.cardView.creditcardentry.library.CreditCardForm;

public final class FragmentAddCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under R.id.cardDate and typed as the project's EditTextWithoutSelection, so the layout
   * must declare that class for this id.
   */
  @NonNull
  public final EditTextWithoutSelection cardDate;

  @NonNull
  public final TextInputLayout cardExpiryDateTextInputLayout;

  @NonNull
  public final AppCompatTextView cardNumberTitle;

  @NonNull
  public final EditTextWithoutSelection cardSecurityCode;

  @NonNull
  public final TextInputLayout cardSecurityCodeTextInputLayout;

  /**
   * Found under R.id.credit_card_form, so the layout must declare a CreditCardForm with that id.
   */
  @NonNull
  public final CreditCardForm creditCardForm;

  @NonNull
  public final AppCompatImageView cvvImage;

  @NonNull
  public final TextView enterCardInfoTitle;

  @NonNull
  public final AppCompatTextView numberError;

  /**
   * Found under an id taken from the R class of another package, as the lookup in bind shows.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final AppCompatButton saveCardButton;

  @NonNull
  public final TextView saveCardInformation;

  @NonNull
  public final AppCompatButton useCardOnceButton;

  private FragmentAddCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditTextWithoutSelection cardDate,
      @NonNull TextInputLayout cardExpiryDateTextInputLayout,
      @NonNull AppCompatTextView cardNumberTitle,
      @NonNull EditTextWithoutSelection cardSecurityCode,
      @NonNull TextInputLayout cardSecurityCodeTextInputLayout,
      @NonNull CreditCardForm creditCardForm, @NonNull AppCompatImageView cvvImage,
      @NonNull TextView enterCardInfoTitle, @NonNull AppCompatTextView numberError,
      @NonNull ProgressBar progress, @NonNull AppCompatButton saveCardButton,
      @NonNull TextView saveCardInformation, @NonNull AppCompatButton useCardOnceButton) {
    this.rootView = rootView;
    this.cardDate = cardDate;
    this.cardExpiryDateTextInputLayout = cardExpiryDateTextInputLayout;
    this.cardNumberTitle = cardNumberTitle;
    this.cardSecurityCode = cardSecurityCode;
    this.cardSecurityCodeTextInputLayout = cardSecurityCodeTextInputLayout;
    this.creditCardForm = creditCardForm;
    this.cvvImage = cvvImage;
    this.enterCardInfoTitle = enterCardInfoTitle;
    this.numberError = numberError;
    this.progress = progress;
    this.saveCardButton = saveCardButton;
    this.saveCardInformation = saveCardInformation;
    this.useCardOnceButton = useCardOnceButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout given to bind, which is the top of the inflated hierarchy and
    // not one of the child fields.
    return rootView;
  }

  @NonNull
  public static FragmentAddCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params by a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the root gets layout params from it;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_add_card, parent, false);
    if (attachToParent) {
      // With attachToParent true, this call needs a non-null parent and otherwise throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after attaching, so a failed lookup throws while the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentAddCardBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.cardDate;
      // findViewById takes its return type from the variable, so a view of another class under
      // this id throws ClassCastException here instead of giving null.
      EditTextWithoutSelection cardDate = rootView.findViewById(id);
      if (cardDate == null) {
        break missingId;
      }

      id = R.id.card_expiry_date_text_input_layout;
      TextInputLayout cardExpiryDateTextInputLayout = rootView.findViewById(id);
      if (cardExpiryDateTextInputLayout == null) {
        break missingId;
      }

      id = R.id.card_number_title;
      AppCompatTextView cardNumberTitle = rootView.findViewById(id);
      if (cardNumberTitle == null) {
        break missingId;
      }

      id = R.id.card_security_code;
      EditTextWithoutSelection cardSecurityCode = rootView.findViewById(id);
      if (cardSecurityCode == null) {
        break missingId;
      }

      id = R.id.card_security_code_text_input_layout;
      TextInputLayout cardSecurityCodeTextInputLayout = rootView.findViewById(id);
      if (cardSecurityCodeTextInputLayout == null) {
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

      id = R.id.enter_card_info_title;
      TextView enterCardInfoTitle = rootView.findViewById(id);
      if (enterCardInfoTitle == null) {
        break missingId;
      }

      id = R.id.number_error;
      AppCompatTextView numberError = rootView.findViewById(id);
      if (numberError == null) {
        break missingId;
      }

      // Unlike the other ids, this one is read from the R class of the ie.welvitec.caspianpizza
      // package. The lookup succeeds only if that value equals the id the inflated layout gives
      // its progress bar.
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

      id = R.id.save_card_information;
      TextView saveCardInformation = rootView.findViewById(id);
      if (saveCardInformation == null) {
        break missingId;
      }

      id = R.id.use_card_once_button;
      AppCompatButton useCardOnceButton = rootView.findViewById(id);
      if (useCardOnceButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException even after all thirteen children were found.
      return new FragmentAddCardBinding((ConstraintLayout) rootView, cardDate,
          cardExpiryDateTextInputLayout, cardNumberTitle, cardSecurityCode,
          cardSecurityCodeTextInputLayout, creditCardForm, cvvImage, enterCardInfoTitle,
          numberError, progress, saveCardButton, saveCardInformation, useCardOnceButton);
    }
    // This line is reached only through a break, with id holding the lookup that failed. For
    // example, if cardDate and the expiry layout exist but card_number_title does not, id is
    // R.id.card_number_title and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
