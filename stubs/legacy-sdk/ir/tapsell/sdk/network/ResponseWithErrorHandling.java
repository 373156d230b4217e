// Stand-in for the older ad SDK (not served): the callback of one server call: a body (T), an
// error answer (E), or a failure to get any answer.
package ir.tapsell.sdk.network;

import retrofit2.Call;

@SuppressWarnings("rawtypes")
public abstract class ResponseWithErrorHandling<T, E> {
    public abstract void onSuccess(Call call, T response);

    public abstract void onFailure(Call call, Throwable t);

    public abstract void onErrorResponse(Call call, E error);
}
