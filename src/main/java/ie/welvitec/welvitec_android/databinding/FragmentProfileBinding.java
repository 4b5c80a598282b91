/*
 * Turns the fragment_profile layout into an object holding its FrameLayout root and seventeen
 * typed child views, so callers reach widgets through fields instead of repeated lookups. Either
 * inflate overload creates the view tree and hands it to bind. bind can also be called directly on
 * a tree inflated elsewhere. It resolves every ID once and passes the results to the private
 * constructor. The instance holds no other state and every field is final, so the references stay
 * fixed for its lifetime.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

/**
 * Instances come only from bind, because the constructor is private and bind is its sole caller.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, as ViewBinding requires; its type is FrameLayout
   * because bind casts the root to it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is filled from the matching lookup in bind. None is null once construction
   * succeeds, because bind throws before reaching the constructor if any lookup fails.
   */
  @NonNull
  public final LinearLayout allData;

  @NonNull
  public final CheckBox checkboxSms;

  @NonNull
  public final ImageView flArrow;

  @NonNull
  public final LinearLayout groumMainData;

  @NonNull
  public final LinearLayout groupLogout;

  @NonNull
  public final RelativeLayout groupSettingSms;

  @NonNull
  public final RelativeLayout groupUserEmail;

  @NonNull
  public final RelativeLayout groupUserName;

  @NonNull
  public final RelativeLayout groupUserPhoneNumber;

  @NonNull
  public final TextView profileUserEmail;

  @NonNull
  public final TextView profileUserName;

  @NonNull
  public final TextView profileUserPhone;

  @NonNull
  public final ProgressBar progressSms;

  @NonNull
  public final TextView titleEmail;

  @NonNull
  public final TextView titleName;

  @NonNull
  public final TextView titlePhone;

  @NonNull
  public final TextView titleSettingSms;

  /**
   * Stores the references unchecked; bind has already ruled out nulls for every argument.
   */
  private FragmentProfileBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout allData,
      @NonNull CheckBox checkboxSms, @NonNull ImageView flArrow,
      @NonNull LinearLayout groumMainData, @NonNull LinearLayout groupLogout,
      @NonNull RelativeLayout groupSettingSms, @NonNull RelativeLayout groupUserEmail,
      @NonNull RelativeLayout groupUserName, @NonNull RelativeLayout groupUserPhoneNumber,
      @NonNull TextView profileUserEmail, @NonNull TextView profileUserName,
      @NonNull TextView profileUserPhone, @NonNull ProgressBar progressSms,
      @NonNull TextView titleEmail, @NonNull TextView titleName, @NonNull TextView titlePhone,
      @NonNull TextView titleSettingSms) {
    this.rootView = rootView;
    this.allData = allData;
    this.checkboxSms = checkboxSms;
    this.flArrow = flArrow;
    this.groumMainData = groumMainData;
    this.groupLogout = groupLogout;
    this.groupSettingSms = groupSettingSms;
    this.groupUserEmail = groupUserEmail;
    this.groupUserName = groupUserName;
    this.groupUserPhoneNumber = groupUserPhoneNumber;
    this.profileUserEmail = profileUserEmail;
    this.profileUserName = profileUserName;
    this.profileUserPhone = profileUserPhone;
    this.progressSms = progressSms;
    this.titleEmail = titleEmail;
    this.titleName = titleName;
    this.titlePhone = titlePhone;
    this.titleSettingSms = titleSettingSms;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same view object bind received, so it is identical to the root the inflater
    // produced.
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container: the root gets no layout params from a parent and is not
    // attached, so the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params for the root
    // from parent while leaving attachment to the next step. parent may be null only when
    // attachToParent is false, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a failed lookup throws while the root may already sit
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // Lookup order fixes which ID is reported when several are missing: with both allData and
      // titleName absent, the message names allData.
      id = R.id.allData;
      LinearLayout allData = rootView.findViewById(id);
      if (allData == null) {
        break missingId;
      }

      id = R.id.checkboxSms;
      CheckBox checkboxSms = rootView.findViewById(id);
      if (checkboxSms == null) {
        break missingId;
      }

      // Some IDs differ from their field names, such as fl_arrow for flArrow and title_Name for
      // titleName. Renaming an ID in the layout means changing the matching R.id reference here.
      id = R.id.fl_arrow;
      ImageView flArrow = rootView.findViewById(id);
      if (flArrow == null) {
        break missingId;
      }

      id = R.id.groumMainData;
      LinearLayout groumMainData = rootView.findViewById(id);
      if (groumMainData == null) {
        break missingId;
      }

      id = R.id.groupLogout;
      LinearLayout groupLogout = rootView.findViewById(id);
      if (groupLogout == null) {
        break missingId;
      }

      id = R.id.groupSettingSms;
      RelativeLayout groupSettingSms = rootView.findViewById(id);
      if (groupSettingSms == null) {
        break missingId;
      }

      id = R.id.groupUserEmail;
      RelativeLayout groupUserEmail = rootView.findViewById(id);
      if (groupUserEmail == null) {
        break missingId;
      }

      id = R.id.groupUserName;
      RelativeLayout groupUserName = rootView.findViewById(id);
      if (groupUserName == null) {
        break missingId;
      }

      id = R.id.groupUserPhoneNumber;
      RelativeLayout groupUserPhoneNumber = rootView.findViewById(id);
      if (groupUserPhoneNumber == null) {
        break missingId;
      }

      id = R.id.profileUserEmail;
      TextView profileUserEmail = rootView.findViewById(id);
      if (profileUserEmail == null) {
        break missingId;
      }

      id = R.id.profileUserName;
      TextView profileUserName = rootView.findViewById(id);
      if (profileUserName == null) {
        break missingId;
      }

      id = R.id.profileUserPhone;
      TextView profileUserPhone = rootView.findViewById(id);
      if (profileUserPhone == null) {
        break missingId;
      }

      id = R.id.progressSms;
      ProgressBar progressSms = rootView.findViewById(id);
      if (progressSms == null) {
        break missingId;
      }

      id = R.id.title_email;
      TextView titleEmail = rootView.findViewById(id);
      if (titleEmail == null) {
        break missingId;
      }

      id = R.id.title_Name;
      TextView titleName = rootView.findViewById(id);
      if (titleName == null) {
        break missingId;
      }

      id = R.id.title_Phone;
      TextView titlePhone = rootView.findViewById(id);
      if (titlePhone == null) {
        break missingId;
      }

      id = R.id.titleSettingSms;
      TextView titleSettingSms = rootView.findViewById(id);
      if (titleSettingSms == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. The cast requires the layout's root
      // element to be a FrameLayout and throws ClassCastException otherwise.
      return new FragmentProfileBinding((FrameLayout) rootView, allData, checkboxSms, flArrow,
          groumMainData, groupLogout, groupSettingSms, groupUserEmail, groupUserName,
          groupUserPhoneNumber, profileUserEmail, profileUserName, profileUserPhone, progressSms,
          titleEmail, titleName, titlePhone, titleSettingSms);
    }
    // id still holds the last ID tried, which is the missing one. getResourceName turns it into
    // the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, so code catching layout errors must target
    // that class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
