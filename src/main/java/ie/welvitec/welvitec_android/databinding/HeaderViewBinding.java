/*
 * Binds the header layout, a FrameLayout holding one text view, to a typed field. Both inflate
 * overloads end in bind, which also accepts a view inflated elsewhere and throws if txt_header is
 * absent, so txtHeader is never null once an instance exists.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class HeaderViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView txtHeader;

    private HeaderViewBinding(@NonNull FrameLayout rootView, @NonNull TextView txtHeader) {
        this.rootView = rootView;
        this.txtHeader = txtHeader;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeaderViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not forwarded to the inflater, so it returns the FrameLayout itself.
        // When attaching, parent must be non-null and the root is added to it afterwards.
        View root = inflater.inflate(R.layout.header_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeaderViewBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first one missing is reported by its id.
        int id;
        missingId: {
            id = R.id.txt_header;
            TextView txtHeader = rootView.findViewById(id);
            if (txtHeader == null) {
                break missingId;
            }

            // The root is cast only after txt_header is found, so a root that is not a FrameLayout
            // throws ClassCastException instead of the missing-view exception.
            return new HeaderViewBinding((FrameLayout) rootView, txtHeader);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
