/*
 * Inflates its layout through view binding and, as INavigator, opens URLs in whatever app takes
 * them.
 */
package io.brasarel.app

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import io.brasarel.app.databinding.MainActivityBinding
import io.brasarel.app.extentions.intents
import io.brasarel.sdk.v2.domain.repos.UserRepository
import io.kit.base.common.INavigator
import org.koin.android.ext.android.inject

/**
 * The app's one activity: its layout holds the navigation host (nav_host_fragment, on the graph
 * main) under the overlay.
 */
class MainActivity : AppCompatActivity(), INavigator {
    /**
     * Resolved lazily by Koin on first use, not when the activity is created.
     */
    val userRepository: UserRepository by inject()

    /**
     * Assigned only in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: MainActivityBinding
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun navigateToUrl(url: String) {
        // Goes through Intents, so a URL that no app can open is logged and dropped.
        intents.openWebPage(url)
    }
}
