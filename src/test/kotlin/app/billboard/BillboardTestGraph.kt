package app.billboard

import ads.AdEvent
import ads.billboard.AdBoardRegistry
import android.content.Context
import android.widget.FrameLayout
import app.core.runtime.ComponentRegistry
import billboard.element.ElementListeners
import billboardimpl.AdDrawerDestroyHandler
import component.AdInjector
import imaging.ImageLoaderHolder
import ir.tapsell.mediation.billboard.ad.FullScreenAdActivity
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler
import ir.tapsell.mediation.billboard.ad.element.ElementClickHandler
import ir.tapsell.mediation.billboard.ad.load.AdStore
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import okhttp3.OkHttpClient
import java.lang.reflect.Proxy

/**
 * The billboard show graph of real objects, wired as the billboard component wires it, and
 * registered as the billboard component (answering the members the show path asks for).
 */
internal class BillboardTestGraph(val context: Context) {
    val notifier = AdStateNotifier()
    val listeners = ElementListeners(notifier)
    val videos = AdStateRegistry(notifier)
    val scheduler = TriggerScheduler(notifier, listeners, videos, PendingLoadRegistry())
    val clickHandler = ElementClickHandler(listeners, notifier)
    val backButtons = ListenerRegistry(notifier)
    val orientation = OrientationChangeNotifier(notifier)
    val mutations = AdActionDispatcher(notifier)
    val progress = AdRegistry(notifier)
    val boards = object : AdBoardRegistry() {
        override fun createNativeBoard(ad: AdEvent, container: FrameLayout) = BannerAd(ad, container)
    }
    val store = AdStore(StateRegistry(notifier))
    val drawer = AdDrawer(context, notifier, boards)

    val component: AdInjector = Proxy.newProxyInstance(AdInjector::class.java.classLoader, arrayOf(AdInjector::class.java)) { _, method, args ->
        when (method.name) {
            "stateNotifier", "getNotifier" -> notifier
            "listeners", "getListeners" -> listeners
            "elementClickHandler", "getClickHandler" -> clickHandler
            "drawTiming" -> scheduler
            "timingPresenter" -> ElementRenderer(context, scheduler)
            "dimOverlayController" -> DimOverlayController(context, ElementRenderer(context, scheduler))
            "backButtonClickNotifier" -> backButtons
            "orientation" -> orientation
            "inject" -> inject(args[0])
            else -> throw UnsupportedOperationException(method.name)
        }
    } as AdInjector

    init {
        ComponentRegistry.registerComponent("Billboard", AdInjector::class.java, component)
        notifier.addShowInitListener(InitCallbackHandler(drawer))
        notifier.addPageDismissListener(PageDismissHandler(drawer))
        notifier.addPauseListener(PauseAdAction(drawer))
        notifier.addResumeListener(ResumeAdHandler(drawer))
        notifier.addShowFailureListener(ShowFailureHandler(drawer))
        notifier.addDestroyListener(AdDrawerDestroyHandler(drawer))
        notifier.addDismissListener(ExpiredAdDismisser(AdStateCoordinator(notifier, boards)))
    }

    private fun inject(target: Any): Unit = when (target) {
        is FullScreenAdActivity -> {
            target.onboardAdsHolder = boards
            target.stateHolder = notifier
            target.backButtonClickNotifier = backButtons
            target.orientationChangeNotifier = orientation
        }
        is IconElement -> target.mutationNotifier = mutations
        is ProgressElement -> target.progressNotifier = progress
        is VideoAdElement -> { target.adStateNotifier = progress; target.mutationNotifier = mutations; target.videoPlaybackNotifier = videos }
        is ImageLoaderHolder -> target.imageLoader = ImageDownloader(OkHttpClient())
        else -> throw UnsupportedOperationException("inject ${target.javaClass}")
    }
}
