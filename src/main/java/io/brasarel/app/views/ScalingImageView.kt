package io.brasarel.app.views

import android.content.Context
import android.util.AttributeSet
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView

/**
 * A full-screen picture the user can zoom and pan; large images are decoded in tiles. Filled from
 * a downloaded file (ScalingImageViewTarget).
 */
class ScalingImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SubsamplingScaleImageView(context, attrs)
