package ie.welvitec.welvitec_android.model.data_base

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Dao are provided by Koin.
 */
class DaoProvider: KoinComponent {
    val restaurantDao: RestaurantDao by inject()
}
