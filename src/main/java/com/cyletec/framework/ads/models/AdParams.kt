package com.cyletec.framework.ads.models

/**
 * The ads config that the server sends as android_ads.json: the unit ids of each placement by key,
 * whether each interstitial is shown by key, and whether ads are requested as child-directed.
 */
class AdParams(
    val adUnitIds: Map<String, List<String>>?,
    val interstitials: Map<String, Boolean>?,
    val childDirected: Boolean
)
