/*
 * Reports whether a user counts as logged in, from either a stored login flag or existing user
 * details.
 */
package ie.welvitec.welvitec_android.features.profile.domain

import ie.welvitec.welvitec_android.features.main.domain.usecases.GetUserDetailsExistsUseCase
import ie.welvitec.welvitec_android.util.SharedPreferenceManager

class GetIsUserLoggedInUseCase(
    private val sharedPreferenceManager: SharedPreferenceManager,
    private val getUserDetailsExistsUseCase: GetUserDetailsExistsUseCase,
) {
    /**
     * Because || short-circuits, the user-details check runs only when the stored flag is false.
     */
    operator fun invoke() = sharedPreferenceManager.isUserLoggedIn || getUserDetailsExistsUseCase()
}
