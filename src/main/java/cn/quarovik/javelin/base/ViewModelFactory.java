/*
 * Process-wide factory that builds view models through their Application constructor. It uses the
 * Application passed to the first getInstance call.
 */
package cn.quarovik.javelin.base;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.common.base.Preconditions;

import java.lang.reflect.InvocationTargetException;

public class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {

  @SuppressLint("StaticFieldLeak")
  private static volatile ViewModelFactory instance;

  private final Application application;

  private ViewModelFactory(Application application) {
    this.application = application;
  }

  public static ViewModelFactory getInstance(Application application) {
    // Double-checked locking on a volatile field; later calls return the first instance and ignore
    // their argument.
    if (instance == null) {
      synchronized (ViewModelFactory.class) {
        if (instance == null) {
          instance = new ViewModelFactory(application);
        }
      }
    }
    return instance;
  }

  @Override
  public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
    Preconditions.checkNotNull(modelClass);
    try {
      // The class needs a public constructor taking only an Application; any reflection failure is
      // rethrown as a RuntimeException carrying the cause.
      return modelClass.getConstructor(Application.class).newInstance(application);
    } catch (NoSuchMethodException | IllegalAccessException | InstantiationException
        | InvocationTargetException ee) {
      throw new RuntimeException("Cannot create an instance of " + modelClass, ee);
    }
  }
}
