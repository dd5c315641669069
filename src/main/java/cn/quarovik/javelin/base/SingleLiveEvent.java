package cn.quarovik.javelin.base;

import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import cn.quarovik.javelin.util.LogUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A lifecycle-aware observable that sends only new updates after subscription.
 * <p>
 * Note that only one observer is going to be notified of changes.
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {
  /**
   * Set by each new value and cleared by the first delivery, so a value reaches at most one
   * observer, once.
   */
  private final AtomicBoolean pending = new AtomicBoolean(false);

  @MainThread
  @Override
  public void observe(@NonNull LifecycleOwner owner, final @NonNull Observer<? super T> observer) {

    // Only warns; registration still goes ahead, and whichever wrapper runs first consumes the
    // value.
    if (hasActiveObservers()) {
      LogUtils.log(Log.WARN,
          "Multiple observers registered but only one will be notified of changes.");
    }

    // Observe the internal MutableLiveData
    super.observe(owner, new Observer<T>() {
      @Override
      public void onChanged(@Nullable T t) {
        dispatchIfPending(observer, t);
      }
    });
  }

  private void dispatchIfPending(@NonNull Observer<? super T> observer, @Nullable T t) {
    // compareAndSet checks and clears the flag in one step, so every later wrapper sees false and
    // skips.
    if (pending.compareAndSet(true, false)) {
      observer.onChanged(t);
    }
  }

  @MainThread
  @Override
  public void setValue(@Nullable T t) {
    // Set before super.setValue(t) so the flag is already true when wrappers receive the value.
    pending.set(true);
    super.setValue(t);
  }
}
