package io.brasarel.app

import io.brasarel.config.Configuration

/**
 * In-app review configuration that overrides nothing and takes every default of
 * Configuration.InAppReview.
 */
internal object InAppReview : Configuration.InAppReview
