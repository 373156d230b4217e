/*
 * Dagger factory whose get() returns a new ImageDownloader, typed as ImageLoader, built on the
 * OkHttpClient from httpClientProvider.
 */
package app.billboard;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

/**
 * Builds a new ImageLoader on every get().
 */
public final class ImageLoaderProvider implements Factory<ImageLoader> {
  public final Provider<Context> contextProvider;
  public final Provider<OkHttpClient> httpClientProvider;

  public ImageLoaderProvider(Provider<Context> contextProvider, Provider<OkHttpClient> httpClientProvider) {
    this.contextProvider = contextProvider;
    this.httpClientProvider = httpClientProvider;
  }
  @Override
  public final ImageLoader get() {
    return new ImageDownloader(httpClientProvider.get());
  }
}
