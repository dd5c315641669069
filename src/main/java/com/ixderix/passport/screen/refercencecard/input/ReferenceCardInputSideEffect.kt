/*
 * Declares the one-shot events the view model sends to the page.
 */
package com.ixderix.passport.screen.refercencecard.input

sealed interface ReferenceCardInputSideEffect {
    data object Next: ReferenceCardInputSideEffect
}
