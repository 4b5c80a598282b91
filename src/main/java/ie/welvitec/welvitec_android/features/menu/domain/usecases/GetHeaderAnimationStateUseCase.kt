/*
 * Maps an app bar's vertical offset and scroll range to one of three header animation states. Both
 * animating states require hasConcessionStore to be exactly true, so a null flag yields
 * NON_ANIMATE_STATE.
 */
package ie.welvitec.welvitec_android.features.menu.domain.usecases

class GetHeaderAnimationStateUseCase constructor(
    private val mathAbsUseCase: GetMathAbsUseCase
) {
    enum class AnimationState {
        ANIMATE_EXPANDED_STATE,
        ANIMATE_COLLAPSED_STATE,
        NON_ANIMATE_STATE
    }

    operator fun invoke(
        verticalOffset: Int,
        appbarScrollRange: Int,
        hasConcessionStore: Boolean?
    ): AnimationState =
        when {
            // The expanded check runs first, so with offset 0 and scroll range 0 both checks would
            // match, but ANIMATE_EXPANDED_STATE is returned.
            shouldAnimateOnHeaderExpanded(verticalOffset, hasConcessionStore) ->
                AnimationState.ANIMATE_EXPANDED_STATE

            shouldAnimateOnHeaderCollapsed(verticalOffset, appbarScrollRange, hasConcessionStore) ->
                AnimationState.ANIMATE_COLLAPSED_STATE

            else ->
                AnimationState.NON_ANIMATE_STATE
        }

    private fun shouldAnimateOnHeaderExpanded(verticalOffset: Int, hasConcessionStore: Boolean?) =
        (verticalOffset == 0 && hasConcessionStore == true)

    /**
     * Matches only when mathAbsUseCase applied to the offset equals appbarScrollRange exactly; any
     * nearby offset falls through to NON_ANIMATE_STATE.
     */
    private fun shouldAnimateOnHeaderCollapsed(
        verticalOffset: Int,
        appbarScrollRange: Int,
        hasConcessionStore: Boolean?
    ) = ((mathAbsUseCase(verticalOffset) - appbarScrollRange) == 0 && hasConcessionStore == true)
}
