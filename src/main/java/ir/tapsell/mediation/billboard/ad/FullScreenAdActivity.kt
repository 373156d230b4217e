/*
 * Hosts a full-screen ad in an activity. It finds the ad by the id from the launching intent, or
 * from saved state, attaches the ad's layout as content, and reports lifecycle changes to
 * listeners keyed by that ad id. Its fields come from the AdInjector registered by
 * BillboardComponent.initBillboard; if that component is absent, onCreate logs the error and
 * finishes. The ad's activity reference acts as a pause flag: onPause clears it, and onResume
 * restores it while sending a resume notification, so a resume is reported only after a pause.
 * Destroy is not reported while the activity is being recreated for a configuration change.
 */
package ir.tapsell.mediation.billboard.ad

import app.billboard.BackButtonClickNotifier
import app.billboard.FullScreenAd
import app.billboard.NoAdIdErrorReporter as MissingAdIdReport
import app.billboard.NoOnboardAdErrorReporter as MissingAdReport
import app.billboard.OrientationChangeNotifier
import app.billboard.installInsetsListener

import component.AdInjector

import app.core.runtime.ComponentRegistry
import app.core.runtime.ThreadPools

import logging.LogManager

import ads.billboard.AdBoardRegistry

import android.app.Activity
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup

import ir.tapsell.mediation.MediatorNames
import ir.tapsell.mediation.billboard.BillboardNames
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import ir.tapsell.mediation.core.internal.TapsellException

class FullScreenAdActivity : Activity() {
    /**
     * Set only once onCreate has fully shown the ad; while it is null, back presses, config
     * changes and lifecycle callbacks notify no one.
     */
    var currentAd: FullScreenAd? = null

    lateinit var onboardAdsHolder: AdBoardRegistry
    lateinit var stateHolder: AdStateNotifier
    lateinit var backButtonClickNotifier: BackButtonClickNotifier
    lateinit var orientationChangeNotifier: OrientationChangeNotifier

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that it applies to the window the activity
        // creates.
        setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        super.onCreate(savedInstanceState)
        try {
            ComponentRegistry.getComponent(AdInjector::class.java)?.inject(this)
                ?: throw TapsellException("Unable to get billboard component in ad activity")
            // Intent extras take precedence over saved state; both use the key that
            // onSaveInstanceState writes.
            val state = intent?.extras ?: savedInstanceState
            val adId = state?.getString("fullscreen-ad-id")

            // A missing id is reported on a background pool rather than thrown; adInfo below then
            // stays null and the activity finishes.
            if (adId == null) {
                ThreadPools.execute(MissingAdIdReport)
            }

            // An id whose registry entry is absent or is not a FullScreenAd is reported the same
            // way and also leads to finishing.
            val adInfo = adId?.let {
                (onboardAdsHolder.getBoard(it) as? FullScreenAd).also { adInfo ->
                    if (adInfo == null){
                        ThreadPools.execute(MissingAdReport(it))
                    }
                }
            }

            if (adInfo != null) {
                adInfo.activity = this@FullScreenAdActivity
                registerBackCallback()

                // A view that still has a parent cannot be set as content, so the layout is
                // detached first.
                val adContent = adInfo.adLayout().also {
                    (it.parent as? ViewGroup)?.removeView(it)
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    installInsetsListener(adContent)
                }
                setContentView(adContent)
                // currentAd is assigned last, so if any step above throws, it stays null and the
                // catch finishes the activity without later lifecycle notifications.
                adInfo.onDisplayed()
                currentAd = adInfo
            } else {
                finishActivity()
            }
        } catch (e: Exception) {
            LogManager.logger.error(
                BillboardNames.instance.billboard,
                MediatorNames.instance.show,
                BillboardNames.instance.activity,
                "Unknown error occurred in fullscreen ad activity creation",
                e
            )
            finishActivity()
        }
    }

    fun finishActivity() {
        finishAfterTransition()
    }

    fun registerBackCallback() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33, back gestures arrive through this callback at priority 1000; older
            // versions reach notifyBackPressed through onBackPressed.
            onBackInvokedDispatcher.registerOnBackInvokedCallback(1000) {
                notifyBackPressed()
            }
        }
    }

    public override fun onBackPressed() {
        // Without a super call the activity does not finish itself here; closing is left to the
        // notified listeners.
        notifyBackPressed()
    }

    private fun notifyBackPressed(){
        currentAd?.let {
            // An ad id with no listener entry notifies nothing.
            backButtonClickNotifier.adEventListeners[it.info.adId]?.forEach { listener -> listener() }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        currentAd?.let { notifyConfigChange(it.info.adId) } ?: LogManager.logger.warn(
            BillboardNames.instance.billboard,
            BillboardNames.instance.activity,
            "Config change was called while no ad info was available."
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saving the id lets a recreated activity find the same ad in onCreate.
        currentAd?.let { outState.putString("fullscreen-ad-id", it.info.adId) } ?: LogManager.logger.warn(
            BillboardNames.instance.billboard,
            BillboardNames.instance.activity,
            "Saved instance was called while no ad info was available."
        )
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // isChangingConfigurations is true when this instance is destroyed only to be recreated,
        // so no destroy is reported then.
        if (!isChangingConfigurations)
            currentAd?.let { stateHolder.notifyAdDestroy(it.info.adId) }
    }

    override fun onPause() {
        super.onPause()
        currentAd?.let {
            it.activity = null
            stateHolder.notifyAdPause(it.info.adId)
        } ?: LogManager.logger.warn(
            BillboardNames.instance.billboard,
            BillboardNames.instance.activity,
            "Cannot trigger ad resume due to missing ad info."
        )
    }

    override fun onResume() {
        super.onResume()
        currentAd?.let {
            // After onCreate the activity is already set, so the first resume sends no
            // notification; only a resume after onPause does.
            if (it.activity == null) {
                stateHolder.notifyAdResume(it.info.adId)
                it.activity = this@FullScreenAdActivity
            }
        } ?: LogManager.logger.warn(
            BillboardNames.instance.billboard,
            BillboardNames.instance.activity,
            "Cannot trigger ad resume due to missing ad info."
        )
    }

    private fun notifyConfigChange(adId: String) {
        orientationChangeNotifier.listeners[adId]?.invoke()
    }
}
