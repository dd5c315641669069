package cn.quarovik.javelin.util;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import cn.quarovik.javelin.base.annotations.Failed;
import cn.quarovik.javelin.base.annotations.Stage;
import cn.quarovik.javelin.base.annotations.Succeed;

/**
 * Stage runner. A subclass marks its steps with {@link Stage}; they run one after another, ordered
 * by index (then delay, then name), each after waiting its delay in milliseconds, on the thread the
 * stage names. A stage's output is handed to the next stage's parameter (if it has one). UI and BG
 * stages finish with their return value; AC stages return {@link AsyncResult#make()} at once and
 * finish later by calling {@link #stageDone(Object)} / {@link #stageDone()} (success) or
 * {@link #stageFailed(String, int)} (failure). After the last stage the {@link Succeed} method gets the last output; a failure stops
 * the run and calls the {@link Failed} method with the failure code and an exception.
 */
public abstract class Pipeline {

    /** Marker returned by asynchronous (AC) stages. */
    public static final class AsyncResult {
        private static final AsyncResult INSTANCE = new AsyncResult();

        private AsyncResult() {
        }

        public static AsyncResult make() {
            return INSTANCE;
        }
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final List<Method> stages = new ArrayList<>();
    private Method succeedMethod;
    private Method failedMethod;

    private volatile boolean running = false;
    private int current = -1;
    private int failureCode = 0;

    protected Pipeline() {
        for (Class<?> c = getClass(); c != null && c != Pipeline.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Stage.class)) {
                    m.setAccessible(true);
                    stages.add(m);
                } else if (succeedMethod == null && m.isAnnotationPresent(Succeed.class)) {
                    m.setAccessible(true);
                    succeedMethod = m;
                } else if (failedMethod == null && m.isAnnotationPresent(Failed.class)) {
                    m.setAccessible(true);
                    failedMethod = m;
                }
            }
        }
        stages.sort(Comparator.<Method>comparingInt(m -> m.getAnnotation(Stage.class).index())
                .thenComparingInt(m -> m.getAnnotation(Stage.class).delay())
                .thenComparing(Method::getName));
    }

    /** Whether a run is in progress. */
    public boolean isRunning() {
        return running;
    }

    /** Starts a run from the first stage. */
    public void start() {
        running = true;
        failureCode = 0;
        current = -1;
        next(null);
    }

    /** The current (asynchronous) stage succeeded with this output. */
    public void stageDone(Object output) {
        if (running) {
            next(output);
        }
    }

    /** The current (asynchronous) stage succeeded without output. */
    public void stageDone() {
        stageDone((Object) null);
    }

    /** The current stage failed. */
    public void stageFailed(String tag, int code) {
        fail(code, new Exception(tag));
    }

    /** Code of the last failure. */
    public int getFailureCode() {
        return failureCode;
    }

    private void next(final Object output) {
        current++;
        if (current >= stages.size()) {
            running = false;
            if (succeedMethod != null) {
                Succeed s = succeedMethod.getAnnotation(Succeed.class);
                runOn(s.thread(), 0, () -> call(succeedMethod, output));
            }
            return;
        }
        final Method stage = stages.get(current);
        final Stage s = stage.getAnnotation(Stage.class);
        runOn(s.thread(), s.delay(), () -> {
            Object result;
            try {
                result = call(stage, output);
            } catch (RuntimeException e) {
                fail(-1, e);
                return;
            }
            if (!(result instanceof AsyncResult)) {
                stageDone(result);
            }
        });
    }

    private void fail(int code, Exception exception) {
        if (!running) {
            return;
        }
        running = false;
        failureCode = code;
        if (failedMethod != null) {
            Failed f = failedMethod.getAnnotation(Failed.class);
            runOn(f.thread(), 0, () -> call(failedMethod, code, exception));
        }
    }

    private static void runOn(Stage.Type type, long delay, Runnable runnable) {
        if (type == Stage.Type.BG) {
            new Thread(() -> {
                if (delay > 0) {
                    try {
                        Thread.sleep(delay);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
                runnable.run();
            }).start();
        } else {
            MAIN.postDelayed(runnable, delay);
        }
    }

    /** Invokes a handler, passing as many of the given values as it takes (null primitives as 0). */
    private Object call(Method method, Object... values) {
        Class<?>[] types = method.getParameterTypes();
        Object[] args = Arrays.copyOf(values, types.length);
        for (int i = 0; i < types.length; i++) {
            if (args[i] == null && types[i].isPrimitive()) {
                args[i] = types[i] == boolean.class ? (Object) false : (Object) 0;
            }
        }
        try {
            return method.invoke(this, args);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        }
    }
}
