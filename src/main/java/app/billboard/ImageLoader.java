/*
 * Contract for loading an image URL into an ImageView with success and error callbacks, and for
 * cancelling a load by URL.
 */
package app.billboard;

import android.widget.ImageView;

public interface ImageLoader {

  public abstract void loadInto(ImageView imageView, String imageUrl, ImageSuccessCallback successCallback, ImageErrorCallback errorCallback);

  public abstract void cancelLoad(String imageUrl);
}
