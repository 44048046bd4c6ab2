package io.brasarel.base.arch

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel

/** A ViewModel that drives its screen (see IBaseViewModel). */
abstract class BaseViewModel<E> : ViewModel(), IBaseViewModel<E> by ViewModelChannel()

/** An AndroidViewModel that drives its screen (see IBaseViewModel). */
abstract class BaseAndroidViewModel<E>(application: Application) :
    AndroidViewModel(application), IBaseViewModel<E> by ViewModelChannel() {

    /** The application, for resources. */
    val context: Context get() = getApplication()
}
