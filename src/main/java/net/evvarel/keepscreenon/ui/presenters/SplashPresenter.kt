/*
 * Drives the splash screen: on attach it asks the view to build its UI, and getAdmobParams runs
 * the interactor, saving any returned ad parameters through AdsHelper before it signals the view.
 */
package net.evvarel.keepscreenon.ui.presenters

import com.cyletec.framework.ads.AdsHelper
import com.cyletec.framework.ads.models.AdParams
import com.cyletec.framework.interactors.interfaces.GetAdsParamsInteractor
import com.cyletec.framework.ui.presenters.BasePresenter
import net.evvarel.keepscreenon.ui.views.SplashView

class SplashPresenter(private val getAdmobParamsInteractor: GetAdsParamsInteractor) : BasePresenter<SplashView>() {
    override fun onViewAttached() {
        if (view != null) {
            view!!.initUi()
        }
    }

    fun getAdmobParams() {
        val callbacks = object : GetAdsParamsInteractor.Callbacks {
            override fun onComplete(adParams: AdParams) {
                // If no view is attached, nothing is saved.
                if (view != null) {
                    val context = view!!.viewContext
                    AdsHelper.saveAdsParams(context, adParams)
                    view!!.admobParamsLoaded()
                }
            }

            // A failed fetch still signals the view, so the splash flow goes on without saved
            // parameters.
            override fun onError() {
                if (view != null) {
                    view!!.admobParamsLoaded()
                }
            }
        }
        getAdmobParamsInteractor.execute(callbacks)
    }
}
