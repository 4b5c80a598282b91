/*
 * Absolute value of an Int; abs(Int.MIN_VALUE) stays Int.MIN_VALUE through overflow.
 */
package ie.welvitec.welvitec_android.features.menu.domain.usecases

import kotlin.math.abs

class GetMathAbsUseCase {

    operator fun invoke(value: Int): Int = abs(value)
}
