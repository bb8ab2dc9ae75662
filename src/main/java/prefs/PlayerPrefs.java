/*
 * Stores now-playing details and playback flags in the private "player_prefs" SharedPreferences
 * and opens a chooser for sharing text. Getters return an empty string or 0 when nothing has been
 * stored.
 */
package prefs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class PlayerPrefs {
    public static final String PREFS_NAME = "player_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void setNowPlaying(Context context, String songName, String artist, String album) {
        // Saving a song also sets playback_mode to 1, so getPlaybackMode returns 1 after any
        // setNowPlaying call and 0 before the first one.
        prefs(context).edit().putString("song_name", songName).putString("artist", artist)
                .putString("album", album).putInt("playback_mode", 1).commit();
    }

    public static void setStopped(Context context, boolean stopped) {
        prefs(context).edit().putBoolean("stopped", stopped).commit();
    }

    public static void setPaused(Context context, boolean paused) {
        prefs(context).edit().putBoolean("paused", paused).commit();
    }

    public static int getPlaybackMode(Context context) {
        return prefs(context).getInt("playback_mode", 0);
    }

    public static String getArtist(Context context) {
        return prefs(context).getString("artist", "");
    }

    /**
     * Title and song name read the same key.
     */
    public String getTitle(Context context) {
        return getSongName(context);
    }

    public String getSongName(Context context) {
        return prefs(context).getString("song_name", "");
    }

    public String getAlbum(Context context) {
        return prefs(context).getString("album", "");
    }

    public static void shareSong(Context context, String text) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity, such as a
        // service.
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
