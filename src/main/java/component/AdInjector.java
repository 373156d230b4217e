/*
 * Declares what the billboard graph exposes: accessors for its shared services, inject methods
 * that fill the fields of objects the graph cannot construct, and default aliases. An
 * implementation only has to provide the abstract methods, because the defaults forward to them.
 */
package component;

import app.billboard.BillboardConfigFetcher;
import app.billboard.CallbackReportQueue;
import app.billboard.DimOverlayController;
import app.billboard.ElementRenderer;
import app.billboard.IconElement;
import app.billboard.BackButtonClickNotifier;
import app.billboard.OrientationChangeNotifier;
import app.billboard.ProgressElement;
import app.billboard.StateRegistry;
import app.billboard.VideoAdElement;
import app.billboard.WebViewAd;
import billboard.element.ElementListeners;
import display.AdDisplayer;
import fetch.AdFetcher;
import imaging.ImageLoaderHolder;
import ir.tapsell.mediation.billboard.ad.FullScreenAdActivity;
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler;
import ir.tapsell.mediation.billboard.ad.element.ElementClickHandler;
import ir.tapsell.mediation.billboard.ad.event.EventPosterTask;
import ir.tapsell.mediation.billboard.ad.load.AdStore;
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier;
import ir.tapsell.mediation.billboard.tasks.CallbackCallerTask;
import widget.AdRegistryHolder;

/**
 * The billboard component ("Billboard"): the billboard graph's shared objects and the injectors of
 * the classes Android or WorkManager builds. The default methods are the names some callers use.
 */
public interface AdInjector {
  /**
   * Returns the same queue that callbackReportQueue returns.
   */
  CallbackReportQueue callbackReporter();

  void inject(AdRegistryHolder target);

  void inject(CallbackCallerTask target);

  ElementListeners listeners();

  void inject(ProgressElement target);

  ElementRenderer timingPresenter();

  StateRegistry loadStateTracker();

  void inject(IconElement target);

  /**
   * Also reachable as attachTask.
   */
  void inject(EventPosterTask target);

  AdDisplayer adDisplayer();

  AdStateNotifier stateNotifier();

  AdStore adLoader();

  BillboardConfigFetcher configFetcher();

  /**
   * Call this on the activity before it reads any injected field, since Android creates it without
   * them.
   */
  void inject(FullScreenAdActivity target);

  OrientationChangeNotifier orientation();

  TriggerScheduler drawTiming();

  ElementClickHandler elementClickHandler();

  AdFetcher adFetcher();

  DimOverlayController dimOverlayController();

  void inject(VideoAdElement target);

  BackButtonClickNotifier backButtonClickNotifier();

  void inject(WebViewAd target);

  void inject(ImageLoaderHolder target);

  /**
   * Each default below returns its abstract counterpart's result unchanged, so both names give the
   * same object.
   */
  default ElementListeners getListeners() {
    return listeners();
  }

  default AdStateNotifier getNotifier() {
    return stateNotifier();
  }

  default ElementClickHandler getClickHandler() {
    return elementClickHandler();
  }

  default BillboardConfigFetcher billboardConfigFetcher() {
    return configFetcher();
  }

  default CallbackReportQueue callbackReportQueue() {
    return callbackReporter();
  }

  /**
   * Injects the task exactly as inject(EventPosterTask) does.
   */
  default void attachTask(EventPosterTask target) {
    inject(target);
  }
}
