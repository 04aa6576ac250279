/*
 * Static default for the notification's sub-text: supplies none by returning null, whatever the
 * player's state.
 */
package app.player.notification;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;

public final class MediaDescriptionAdapterDefaults {
    public static String $default$getCurrentSubText(PlayerNotificationManager.MediaDescriptionAdapter _this, Player player) {
        return null;
    }
}
