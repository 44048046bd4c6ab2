package io.brasarel.video_player

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** The activity a context belongs to, or null (an application context). */
fun getActivity(context: Context): Activity? =
    generateSequence(context) { (it as? ContextWrapper)?.baseContext }.firstOrNull { it is Activity } as Activity?
