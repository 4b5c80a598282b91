/*
 * Common face of both pickup buttons; View itself already supplies the click and visibility
 * methods.
 */
package ie.welvitec.welvitec_android.view.pickupTypes;

import android.view.View;

public interface IPickupTypeButton {
    void setOnClickListener(View.OnClickListener listener);

    void setVisibility(int visibility);

    void setTextCenter(String text);
}
