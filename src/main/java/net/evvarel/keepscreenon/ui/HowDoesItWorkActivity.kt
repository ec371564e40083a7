/*
 * Walks the user through a three-step explanation, with each step shown by its own instance of
 * this activity. Moving between steps starts a fresh instance with the new step number in its
 * intent and finishes the current one, so only one step stays on the back stack. The third step's
 * next button shows the base class's interstitial instead of opening another step, and
 * showNextScreen opens MainActivity. Ad unit ids, child-directed flags and whether the
 * interstitial is on all come from AdsHelper keys.
 */
package net.evvarel.keepscreenon.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.cyletec.framework.ads.AdsHelper
import com.cyletec.framework.ui.InterstitialBannerActivity
import net.evvarel.keepscreenon.R
import net.evvarel.keepscreenon.databinding.ActivityHowDoesItWorkBinding

class HowDoesItWorkActivity: InterstitialBannerActivity<ActivityHowDoesItWorkBinding>() {

    /**
     * Step shown by this instance, from 1 to 3, taken from the intent in onCreate.
     */
    private var stepNumber = FIRST_SCREEN
    /**
     * True only when the intent says it was opened from the splash screen; it hides the toolbar
     * back button on step 1.
     */
    private var fromSplash = false

    override fun getBindingInflater(): (LayoutInflater) -> ActivityHowDoesItWorkBinding {
        return ActivityHowDoesItWorkBinding::inflate
    }

    override fun getScreenName(): String {
        return "HowDoesItWork"
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Extras are read before super.onCreate, so stepNumber and fromSplash are already set if
        // base setup calls hasBackToolbarButton. A missing step defaults to the first screen.
        stepNumber = intent.getIntExtra(STEP_NUMBER_KEY, FIRST_SCREEN)
        fromSplash = intent.getBooleanExtra(FROM_SPLASH_KEY, false)

        super.onCreate(savedInstanceState)

        // Any value other than 1, 2 or 3 matches no branch, so the layout's default text, image
        // and buttons stay.
        when (stepNumber) {
            FIRST_SCREEN -> {
                binding.howDoesItWorkContent.stepTextView.setText(R.string.how_step_1_text)
                binding.howDoesItWorkContent.stepImageView.setImageResource(R.drawable.wizard1)
                binding.howDoesItWorkContent.previousBt.hide()
                binding.howDoesItWorkContent.nextBt.show()
            }
            SECOND_SCREEN -> {
                binding.howDoesItWorkContent.stepTextView.setText(R.string.how_step_2_text)
                binding.howDoesItWorkContent.stepImageView.setImageResource(R.drawable.wizard2)
                binding.howDoesItWorkContent.previousBt.show()
                binding.howDoesItWorkContent.nextBt.show()
            }
            THIRD_SCREEN -> {
                binding.howDoesItWorkContent.stepTextView.setText(R.string.how_step_3_text)
                binding.howDoesItWorkContent.stepImageView.setImageResource(R.drawable.wizard3)
                binding.howDoesItWorkContent.previousBt.show()
                binding.howDoesItWorkContent.nextBt.show()
            }
        }

        // Step 1 hides this button, so stepNumber - 1 stays at least 1 when reached through the
        // buttons. Later steps are always opened with fromSplash false.
        binding.howDoesItWorkContent.previousBt.setOnClickListener {
            startActivity(getCallingIntent(this, stepNumber - 1, false))
            finish()
        }
        binding.howDoesItWorkContent.nextBt.setOnClickListener {
            when(stepNumber) {
                // There is no step 4, so step 3 shows the interstitial instead of opening another
                // step.
                THIRD_SCREEN -> showInterstitial()
                else -> {
                    startActivity(getCallingIntent(this, stepNumber + 1, false))
                    finish()
                }
            }
        }
    }

    override fun hasBackToolbarButton(): Boolean {
        // False only on step 1 opened from the splash. Step 1 opened from MainActivity gives true,
        // and every later step gives true because those are opened with fromSplash false.
        return stepNumber != FIRST_SCREEN || !fromSplash
    }

    override fun getBannerUnitId(): Array<String> {
        return AdsHelper.getAdUnitId(this, "howDoesItWorkBannerId", false)
    }

    override fun getChildDirectedBanner(): Boolean {
        return AdsHelper.isChildDirected(this)
    }

    override fun getChildDirectedInterstitial(): Boolean {
        return AdsHelper.isChildDirected(this)
    }

    override fun getInterstitialUnitId(): Array<String> {
        return AdsHelper.getAdUnitId(this, "howDoesItWorkInterstitialId", false)
    }

    override fun isInterstitialActivated(): Boolean {
        return AdsHelper.showInterstitial(this, "showHowDoesItWorkInterstitial")
    }

    /**
     * Opens MainActivity and finishes, so going back does not return to the last step.
     */
    override fun showNextScreen() {
        startActivity(MainActivity.getCallingIntent(this))
        finish()
    }

    companion object {
        const val STEP_NUMBER_KEY = "wizard_number_key"
        const val FROM_SPLASH_KEY = "from_splash_key"
        const val FIRST_SCREEN = 1
        const val SECOND_SCREEN = 2
        const val THIRD_SCREEN = 3

        fun getCallingIntent(context: Context, stepNumber: Int, fromSplash: Boolean): Intent {
            val callingIntent = Intent(context, HowDoesItWorkActivity::class.java)
            callingIntent.putExtra(STEP_NUMBER_KEY, stepNumber)
            callingIntent.putExtra(FROM_SPLASH_KEY, fromSplash)
            return callingIntent
        }
    }
}
