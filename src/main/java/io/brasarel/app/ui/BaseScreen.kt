package io.brasarel.app.ui

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/** A screen on one layout: the base of the enterprise start and two-factor screens. */
abstract class BaseScreen(@LayoutRes layout: Int) : Fragment(layout)
