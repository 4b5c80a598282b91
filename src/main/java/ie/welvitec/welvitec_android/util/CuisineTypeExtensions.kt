/*
 * Maps a cuisine DTO to the CuisineType model, copying its id and name.
 */
package ie.welvitec.welvitec_android.util

import ie.welvitec.welvitec_android.dao.model.CuisineType
import ie.welvitec.welvitec_android.data.dto.restaurant.CuisineTypeDTO

fun convertToCuisineType(dto: CuisineTypeDTO) = CuisineType(dto.cuisineId, dto.cuisineName)
