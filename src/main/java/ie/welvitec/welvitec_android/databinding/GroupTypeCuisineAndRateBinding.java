/*
 * Wraps one inflated cuisine-and-rating layout and exposes its cuisine image, rating bar and
 * user-count text as typed fields. Callers get an instance from one of the two inflate overloads,
 * which both end in bind, or pass a view inflated elsewhere straight to bind. bind resolves every
 * child before the private constructor runs, so a returned object never holds a null field. The
 * root view and the linearLayoutimage field are the same object.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class GroupTypeCuisineAndRateBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imgRestaurantCuisineType;

    /**
     * Not a child: bind fills it by casting rootView, so this field and getRoot return the same
     * LinearLayout.
     */
    @NonNull
    public final LinearLayout linearLayoutimage;

    @NonNull
    public final RatingBar ratingBar;

    @NonNull
    public final TextView txtCountUserRateRestaurant;

    private GroupTypeCuisineAndRateBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView imgRestaurantCuisineType, @NonNull LinearLayout linearLayoutimage,
            @NonNull RatingBar ratingBar, @NonNull TextView txtCountUserRateRestaurant) {
        this.rootView = rootView;
        this.imgRestaurantCuisineType = imgRestaurantCuisineType;
        this.linearLayoutimage = linearLayoutimage;
        this.ratingBar = ratingBar;
        this.txtCountUserRateRestaurant = txtCountUserRateRestaurant;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GroupTypeCuisineAndRateBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has nothing to derive the root's layout params from, and
        // the view is returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GroupTypeCuisineAndRateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed even when attachToParent is true, so the inflater returns the layout's
        // own root rather than parent. parent still supplies layout params, and the root is added
        // to it by hand below, so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.group_type_cuisine_and_rate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GroupTypeCuisineAndRateBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first one missing is reported by its id.
        int id;
        missingId: {
            id = R.id.img_restaurant_cuisine_type;
            ImageView imgRestaurantCuisineType = rootView.findViewById(id);
            if (imgRestaurantCuisineType == null) {
                break missingId;
            }

            // This cast runs after the image lookup and has no null check. A root that is not a
            // LinearLayout fails here with ClassCastException rather than with the missing-view
            // exception.
            LinearLayout linearLayoutimage = (LinearLayout) rootView;

            id = R.id.ratingBar;
            RatingBar ratingBar = rootView.findViewById(id);
            if (ratingBar == null) {
                break missingId;
            }

            id = R.id.txt_count_user_rate_restaurant;
            TextView txtCountUserRateRestaurant = rootView.findViewById(id);
            if (txtCountUserRateRestaurant == null) {
                break missingId;
            }

            return new GroupTypeCuisineAndRateBinding((LinearLayout) rootView, imgRestaurantCuisineType, linearLayoutimage, ratingBar, txtCountUserRateRestaurant);
        }
        // Reached only through a break, with id still holding the last id tried. For example, if
        // the image is found but the rating bar is not, id is R.id.ratingBar, and getResourceName
        // turns it into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
