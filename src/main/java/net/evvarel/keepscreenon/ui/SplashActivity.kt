/*
 * Splash screen that shows a loading layout until admobParamsLoaded swaps it for an enter button.
 * The presenter is built with the network interactor, attached in onCreate and detached in
 * onDestroy. initUi hands the consent dialog a callback that asks the presenter for the params,
 * and the enter button opens the next screen.
 */
package net.evvarel.keepscreenon.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.cyletec.framework.interactors.GetAdsParamsInteractorImpl
import com.cyletec.framework.utils.CookiesDialogHelper
import com.cyletec.framework.utils.CountryHelper
import net.evvarel.keepscreenon.databinding.ActivitySplashBinding
import net.evvarel.keepscreenon.ui.presenters.SplashPresenter
import net.evvarel.keepscreenon.ui.services.KeepScreenOnForegroundService
import net.evvarel.keepscreenon.ui.views.SplashView

class SplashActivity : AppCompatActivity(), SplashView {

    private lateinit var binding: ActivitySplashBinding
    private val presenter = SplashPresenter(GetAdsParamsInteractorImpl())

    override val viewContext: Context
        get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Called after setContentView, since attachView runs onViewAttached at once and binding
        // must already be set by then.
        presenter.attachView(this)
    }

    override fun onDestroy() {
        // Detached first, so the presenter lets go of the activity as it is destroyed.
        presenter.detachView()
        super.onDestroy()
    }

    /**
     * The params are fetched once consent is given, or at once where no consent is asked.
     */
    override fun initUi() {
        binding.loadingLayout.visibility = View.VISIBLE
        binding.enterBt.visibility = View.GONE
        binding.enterBt.setOnClickListener {
            // When opened from the service's notification, the button goes straight to
            // MainActivity. Otherwise, with the extra absent, it goes to the first how-it-works
            // screen. finish keeps Back from returning to the splash.
            if (intent.getBooleanExtra(KeepScreenOnForegroundService.FROM_NOTIFICATION_KEY, false)) {
                startActivity(MainActivity.getCallingIntent(this))
            } else {
                startActivity(HowDoesItWorkActivity.getCallingIntent(this, HowDoesItWorkActivity.FIRST_SCREEN, true))
            }
            finish()
        }
        // The trailing lambda is the callback run once consent is settled.
        CookiesDialogHelper.showGDPRDialog(
            this,
            PRIVACY_POLICY_URL,
            PRIVACY_POLICY_SECOND_URL,
            CountryHelper.EUROPEAN_COUNTRIES
        ) { presenter.getAdmobParams() }
    }

    override fun admobParamsLoaded() {
        binding.loadingLayout.visibility = View.GONE
        binding.enterBt.visibility = View.VISIBLE
    }

    companion object {
        const val PRIVACY_POLICY_URL = "https://ads-config.example/privacy/keepscreenon"
        const val PRIVACY_POLICY_SECOND_URL = "https://ads-config.example/privacy/keepscreenon/decline"

        fun getCallingIntent(context: Context): Intent {
            return Intent(context, SplashActivity::class.java)
        }
    }
}
