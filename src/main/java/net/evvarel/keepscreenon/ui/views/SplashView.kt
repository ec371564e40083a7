package net.evvarel.keepscreenon.ui.views

import com.cyletec.framework.ui.views.BaseView

/**
 * Splash view contract; admobParamsLoaded signals that ad-parameter fetching ended.
 */
interface SplashView : BaseView {
    fun admobParamsLoaded()
}
