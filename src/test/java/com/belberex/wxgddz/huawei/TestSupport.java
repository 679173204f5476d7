/*
 * Static helpers shared by every test class. idle moves Robolectric's main looper on by simulated
 * time, and logged counts captured log lines. catchExit turns System.exit into a thrown
 * ExitCalled, and allowExit undoes it. catchExit installs a security manager for the whole JVM, so
 * each test that calls it needs allowExit in its teardown, or later tests keep exit blocked.
 */
package com.belberex.wxgddz.huawei;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowLog;

import java.security.Permission;
import java.time.Duration;

/** What the tests share: the app's time, its log, and System.exit caught. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper on through {@code millis} of the app's time. */
    public static void idle(long millis) {
        // Runs every task due within that window in time order, including tasks those tasks post
        // when they fall inside it. idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** How many log lines hold {@code text}. */
    public static long logged(String text) {
        // Counts over the whole test's log, not just since the last check, so an expected count of
        // 1 also proves the line appeared only once.
        return ShadowLog.getLogs().stream().filter(log -> log.msg.contains(text)).count();
    }

    /** Thrown where the app calls System.exit. */
    public static class ExitCalled extends SecurityException {
    }

    /** Makes System.exit throw {@link ExitCalled}, for as long as the test runs. */
    public static void catchExit() {
        // Newer JVMs refuse setSecurityManager unless it was allowed at start-up, so this relies
        // on a JVM that permits it.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                // Thrown from inside System.exit, so it surfaces from whatever call ran the exit,
                // for example idle when the exit was posted to the looper.
                throw new ExitCalled();
            }

            // Both checkPermission overrides allow everything, so exit is the only thing blocked.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }
        });
    }

    public static void allowExit() {
        System.setSecurityManager(null);
    }
}
