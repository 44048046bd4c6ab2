/*
 * Fetches embed metadata for one url and publishes it as observable state. The factory takes the
 * url from the creation extras, and construction starts the load in the view-model scope. embed
 * stays null until a successful response replaces it; a failed request leaves it null and shows an
 * error toast.
 */
package io.brasarel.app.v2.presentation.ui.previews.oembed

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import io.brasarel.app.R as AppResources
import io.brasarel.base.arch.BaseViewModel
import io.brasarel.sdk.data.api.OembedApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class OembedDetailsViewModel(private val url: String) : BaseViewModel<Unit>(), KoinComponent {

    companion object {
        /**
         * The url must be put under this key in the creation extras, or the cast in the factory
         * throws.
         */
        val URL_KEY = object : CreationExtras.Key<String> {}

        val Factory: ViewModelProvider.Factory = viewModelFactory {
            initializer { OembedDetailsViewModel(this[URL_KEY] as String) }
        }
    }

    private val api : OembedApi by inject()
    private val _embed = MutableStateFlow<Embed?>(null)
    val embed: StateFlow<Embed?> = _embed
    init {
        viewModelScope.launch {
            loadData()
        }
    }

    private suspend fun loadData() {
        // Catching here sends any thrown error to the toast branch below.
        val resp = runCatching {
            api.youtube(url)
        }
        resp.onSuccess {
            // The size, title and author come from the response; the embed keeps the requested url.
            _embed.value = Embed(
                url, it.width, it.height, it.title, it.authorName
            )
        }
        resp.onFailure {
            showToast(AppResources.string.error_content_is_not_available)
        }
    }


}
