/*
 * Holds the main screen's shared state as LiveData and exposes the media playing now as a flow
 * straight from the database DAO.
 */
package io.brasarel.app.v2.presentation.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.brasarel.sdk.data.db.AppDatabase
import io.brasarel.sdk.data.db.tables.MediaPlaybackInfo
import kotlinx.coroutines.flow.Flow

/**
 * The main screen's state that its tabs share: where the app bar is, whether the toolbar shows,
 * and the media playing now (for the mini player).
 */
class MainViewModel(db: AppDatabase) : ViewModel() {
    /**
     * Both LiveData values are set through value, so their setters must run on the main thread.
     */
    private val _appbarOffset = MutableLiveData(0)
    private val _displayToolbar = MutableLiveData(true)

    /** The app bar's offset from its expanded place (0 or less). */
    val appbarOffset: LiveData<Int> = _appbarOffset
    val displayToolbar: LiveData<Boolean> = _displayToolbar
    val playing: Flow<MediaPlaybackInfo?> = db.mediaPlaybackDao().currentlyPlaying()

    fun setAppbarOffset(offset: Int) {
        _appbarOffset.value = offset
    }

    fun setDisplayToolbar(display: Boolean) {
        // Only a change is posted, so observers do not run setExpanded again for the same value.
        if (_displayToolbar.value != display) _displayToolbar.value = display
    }
}
