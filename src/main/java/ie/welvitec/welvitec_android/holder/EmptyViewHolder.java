/*
 * A holder whose updateView ignores every model, leaving the item view unchanged.
 */
package ie.welvitec.welvitec_android.holder;

import android.view.View;

public class EmptyViewHolder extends BaseViewHolder {

    public EmptyViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void updateView(Object model) {
    }
}
