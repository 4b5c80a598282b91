/*
 * Base for RecyclerView holders that redraw their item view from an untyped model through
 * updateView.
 */
package ie.welvitec.welvitec_android.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void updateView(Object model);
}
