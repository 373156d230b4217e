// Stand-in for the older ad SDK (not served): the show listener of each ad being shown, by its
// suggestion id, and the show events it hears.
package ir.tapsell.sdk.advertiser;

import java.util.HashMap;
import java.util.Map;

import ir.tapsell.sdk.TapsellAd;
import ir.tapsell.sdk.TapsellAdShowListener;

public final class TapsellShowListenerManager {
    private static final TapsellShowListenerManager INSTANCE = new TapsellShowListenerManager();

    private final Map<String, TapsellAdShowListener> listeners = new HashMap<>();

    private TapsellShowListenerManager() {
    }

    public static TapsellShowListenerManager getInstance() {
        return INSTANCE;
    }

    public synchronized void subscribeAdShowCallbacks(String suggestionId, TapsellAdShowListener listener) {
        if (listener == null) {
            listeners.remove(suggestionId);
        } else {
            listeners.put(suggestionId, listener);
        }
    }

    public void notifyAdOpened(TapsellAd ad) {
        TapsellAdShowListener listener = listenerOf(ad);
        if (listener != null) listener.onOpened();
    }

    void notifyAdClicked(TapsellAd ad) {
        TapsellAdShowListener listener = listenerOf(ad);
        if (listener != null) listener.onAdClicked();
    }

    /** The reward report (completed or not) comes before the close; the listener is then dropped. */
    void notifyAdClosed(TapsellAd ad, boolean completed) {
        TapsellAdShowListener listener;
        synchronized (this) {
            listener = listeners.remove(ad.getAdSuggestion().getSuggestionId().toString());
        }
        if (listener != null) {
            listener.onRewarded(completed);
            listener.onClosed();
        }
    }

    private synchronized TapsellAdShowListener listenerOf(TapsellAd ad) {
        return listeners.get(ad.getAdSuggestion().getSuggestionId().toString());
    }
}
