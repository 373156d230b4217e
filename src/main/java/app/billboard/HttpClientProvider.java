package app.billboard;

import core.BillboardComponent;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

/**
 * Fetches the OkHttpClient from the core component on each get() and throws NullPointerException
 * on null; AdComponent feeds it only to the image loader.
 */
public final class HttpClientProvider implements Provider {
  public final BillboardComponent component;

  public HttpClientProvider(BillboardComponent component) {
    this.component = component;
  }

  @Override
  public final OkHttpClient get() {
    return Preconditions.checkNotNull(component.httpClient());
  }
}
