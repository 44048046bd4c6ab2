/*
 * Hosts the app's navigation and registers an extra WebNavigator, passing it a lambda that calls
 * requireActivity each time it runs rather than once at registration.
 */
package io.brasarel.app

import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

class AppNavHostFragment : NavHostFragment() {

    override fun onCreateNavController(navController: NavController) {
        super.onCreateNavController(navController)
        navController.navigatorProvider.addNavigator(WebNavigator { requireActivity()  })
    }
}
