// Not part of Huawei Mobile Services: the one hook of the stand-ins in stubs/.
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.common.ApiException;

import java.util.HashMap;
import java.util.Map;

/**
 * As the real SDKs do, every answer of a stand-in comes later on the main looper. Each call
 * succeeds unless a test has asked, with {@link #failNext}, that the next call of that name fail.
 */
public final class StandIn {
    private static final Map<String, Integer> failures = new HashMap<>();

    private StandIn() {
    }

    /** For tests only: the next call named {@code call} fails with {@code code}. */
    public static void failNext(String call, int code) {
        failures.put(call, code);
    }

    /** The code that this call fails with, or null when it succeeds. */
    public static Integer failure(String call) {
        return failures.remove(call);
    }

    public static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** A task that the named call completes later: with the result, or with an ApiException. */
    public static <T> Task<T> task(String call, T result) {
        Integer code = failure(call);
        Task<T> task = new Task<>();
        later(() -> task.complete(result, code == null ? null : new ApiException(code)));
        return task;
    }

    /** A task complete already. */
    public static <T> Task<T> done(T result, Exception exception) {
        Task<T> task = new Task<>();
        task.complete(result, exception);
        return task;
    }
}
