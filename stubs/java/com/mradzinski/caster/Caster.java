/*
 * Stand-in for the Caster library (a Google Cast wrapper that no registry serves), acting as a
 * cast setup in which no cast device is ever found: isConnected is always false and the connect
 * and session listeners are never told, so the app keeps playing locally. The expanded-controls
 * style is never shown and the route button is left as the layout made it.
 */
package com.mradzinski.caster;

import android.app.Activity;

import androidx.mediarouter.app.MediaRouteButton;

public final class Caster {

    private final CasterPlayer player = new CasterPlayer();

    private Caster() {
    }

    public static Caster create(Activity activity) {
        return new Caster();
    }

    public void setExpandedPlayerStyle(ExpandedControlsStyle style) {
    }

    public void setupMediaRouteButton(MediaRouteButton button, boolean showAlways) {
        // No device can be found, so there is no route for the button to offer.
    }

    public boolean isConnected() {
        return false;
    }

    public CasterPlayer getPlayer() {
        return player;
    }

    public void setOnConnectChangeListener(OnConnectChangeListener listener) {
    }

    public void setOnCastSessionStateChanged(OnCastSessionStateChanged listener) {
    }

    public interface OnConnectChangeListener {
        void onConnected();

        void onDisconnected();
    }

    public interface OnCastSessionStateChanged {
        void onCastSessionBegan();

        void onCastSessionFinished();

        void onCastSessionPlaying();

        void onCastSessionPaused();
    }
}
