// Stand-in for the Unity engine's com.unity3d.player.UnityPlayer: the engine is not rebuilt; this view
// is a plain solid placeholder that logs what the engine would be handed.
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    private static final String TAG = "UnityPlayer";

    public UnityPlayer(Activity activity) {
        super(activity);
        setBackgroundColor(Color.rgb(0, 100, 0));
        setFocusable(true);
    }

    /** What the game's scripts would receive: method on the object named gameObject. */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Only logged; no script receives it, unlike Unity.
        Log.d(TAG, "UnitySendMessage " + gameObject + "." + method + "(" + message + ")");
    }

    public void pause() {
        Log.d(TAG, "pause()");
    }

    public void resume() {
        Log.d(TAG, "resume()");
    }

    public void quit() {
        Log.d(TAG, "quit()");
    }

    public void lowMemory() {
        Log.d(TAG, "lowMemory()");
    }

    public void configurationChanged(Configuration newConfig) {
        Log.d(TAG, "configurationChanged()");
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.d(TAG, "windowFocusChanged(" + hasFocus + ")");
    }

    /**
     * Always claims the event handled; Unity reports whether it used it.
     */
    public boolean injectEvent(InputEvent event) {
        Log.d(TAG, "injectEvent(" + event.getClass().getSimpleName() + ")");
        return true;
    }
}
