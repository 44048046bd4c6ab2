/*
 * Navigation actions of the password step, each one without arguments: on to the channels list or
 * to the main screen.
 */
package io.brasarel.app.v2.signup

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import io.brasarel.app.R

/**
 * The password step's actions.
 */
class PasswordConfirmationFragmentDirections private constructor() {
    companion object {
        fun openChannelsList(): NavDirections = ActionOnlyNavDirections(R.id.openChannelsList)

        fun openMain(): NavDirections = ActionOnlyNavDirections(R.id.openMain)
    }
}
