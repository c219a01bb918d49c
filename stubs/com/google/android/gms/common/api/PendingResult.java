// Stand-in for the Google Sign-In client (not rebuilt here): basement lacks PendingResult.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

/** A result handed to its callback later on the main thread. */
public class PendingResult<R extends Result> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
    }
}
