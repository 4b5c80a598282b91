package ie.welvitec.welvitec_android.model.data_base

/** A stored collection restaurant (its summary), with its details attached by the caller. */
typealias RestaurantCollectionEntity = CollectionRestaurantSummaryEntity
