/*
 * Keeps one nullable SelectedItemOption in a ViewModel; it stays null until a caller assigns it.
 */
package ie.welvitec.welvitec_android.view_model

import androidx.lifecycle.ViewModel
import ie.welvitec.welvitec_android.features.basket.domain.model.SelectedItemOption

class ChangeDishComponentViewModel : ViewModel() {

    var item: SelectedItemOption? = null

}
