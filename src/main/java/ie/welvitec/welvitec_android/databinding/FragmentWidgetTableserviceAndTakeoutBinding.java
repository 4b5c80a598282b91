/*
 * Wraps the table-service-and-takeout layout in typed references: its LinearLayout root and two
 * PickupTypeButton children. Callers either use an inflate overload, which inflates the layout and
 * hands the new root to bind, or pass an existing root view to bind directly. bind resolves each
 * child by id and throws if one is absent, so a returned binding has every field set.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;
import ie.welvitec.welvitec_android.view.pickupTypes.PickupTypeButton;

public final class FragmentWidgetTableserviceAndTakeoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final PickupTypeButton tableService;

    @NonNull
    public final PickupTypeButton takeOut;

    private FragmentWidgetTableserviceAndTakeoutBinding(@NonNull LinearLayout rootView,
            @NonNull PickupTypeButton tableService, @NonNull PickupTypeButton takeOut) {
        this.rootView = rootView;
        this.tableService = tableService;
        this.takeOut = takeOut;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWidgetTableserviceAndTakeoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Passing no parent inflates the layout detached, without layout params from any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWidgetTableserviceAndTakeoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false keeps the returned view as the layout root rather than the parent;
        // the parent only supplies layout params. addView then attaches it, which throws if
        // attachToParent is true but parent is null.
        View root = inflater.inflate(R.layout.fragment_widget_tableservice_and_takeout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWidgetTableserviceAndTakeoutBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first one missing is reported by its id.
        int id;
        // Any missing child breaks out of this labelled block with id still holding that child's
        // id, so one error path serves every lookup.
        missingId: {
            id = R.id.table_service;
            PickupTypeButton tableService = rootView.findViewById(id);
            if (tableService == null) {
                break missingId;
            }

            id = R.id.take_out;
            PickupTypeButton takeOut = rootView.findViewById(id);
            if (takeOut == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout; any other root type throws
            // ClassCastException.
            return new FragmentWidgetTableserviceAndTakeoutBinding((LinearLayout) rootView,
                    tableService, takeOut);
        }
        // The numeric id is turned into its resource name, such as one ending in id/take_out, so
        // the message names the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
