/*
 * Wraps the basket add-voucher layout: its ConstraintLayout root, which is exposed both by getRoot
 * and as checkoutHaveVoucher, and a TextView child named textView2. It follows the same
 * inflate-then-bind flow as the other bindings: inflate builds the view tree, and bind checks it
 * and returns the wrapper. Only textView2 is looked up by id, so that lookup is the only one that
 * can fail.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class ItemBasketAddVoucherButtonBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout checkoutHaveVoucher;

    @NonNull
    public final TextView textView2;

    private ItemBasketAddVoucherButtonBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout checkoutHaveVoucher, @NonNull TextView textView2) {
        this.rootView = rootView;
        this.checkoutHaveVoucher = checkoutHaveVoucher;
        this.textView2 = textView2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBasketAddVoucherButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBasketAddVoucherButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching happens in the next step, and it
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_basket_add_voucher_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBasketAddVoucherButtonBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first one missing is reported by its id.
        int id;
        missingId: {
            // The root view is itself checkoutHaveVoucher, so this reference needs no lookup and
            // cannot be missing; the cast fails if the root is not a ConstraintLayout.
            ConstraintLayout checkoutHaveVoucher = (ConstraintLayout) rootView;

            id = R.id.textView2;
            // findViewById searches the root and all its descendants, returning null if no view
            // has this id.
            TextView textView2 = rootView.findViewById(id);
            if (textView2 == null) {
                break missingId;
            }

            return new ItemBasketAddVoucherButtonBinding((ConstraintLayout) rootView,
                    checkoutHaveVoucher, textView2);
        }
        // This point is reached only when textView2 is absent, so the message always names that
        // view's resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
