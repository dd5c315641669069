/*
 * Defers UnifyIdRestResponseErrorHandler's sendErrorHandlerEvent to the UI thread. Instances come
 * only from getInstance, which stores the Context.
 */
package com.ixderix.passport.apis;

import android.content.Context;

import com.ixderix.passport.apis.base.DataCallWrapper;
import com.ixderix.passport.models.ErrorData;

import org.androidannotations.api.UiThreadExecutor;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UnifyIdRestResponseErrorHandler_
  extends UnifyIdRestResponseErrorHandler
{
  private Context context;

  private UnifyIdRestResponseErrorHandler_(Context context) {
    this.context = context;
    init();
  }

  /**
   * Returns a new handler on every call, not a shared instance.
   */
  public static UnifyIdRestResponseErrorHandler_ getInstance(Context context) {
    return new UnifyIdRestResponseErrorHandler_(context);
  }

  private void init() {
  }

  // Runs the base error handling on the UI thread.
  @Override
  public void sendErrorHandlerEvent(@NotNull final ErrorData error, final int statusCode, @Nullable final DataCallWrapper<Object> callback) {
    // Posts with an empty id and zero delay, so this method returns before the base handler runs,
    // and the parameters are final so the Runnable can capture them.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        UnifyIdRestResponseErrorHandler_.super.sendErrorHandlerEvent(error, statusCode, callback);
      }

    }
    , 0L);
  }
}
