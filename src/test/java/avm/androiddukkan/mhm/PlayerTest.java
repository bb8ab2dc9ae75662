/*
 * Robolectric tests of the playback service. Tapping a list row plays that march through the
 * static player in AudioService and posts a notification with pause, share and stop actions, which
 * the tests send as start commands. They cover pausing and resuming, the share text, stopping, the
 * end of a march, player errors, focus loss, headset unplugging, and a row whose file is missing.
 * Setup writes 1.mp3 with a five-second length and plays row 0.
 */
package avm.androiddukkan.mhm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import avm.androiddukkan.mhm.activty.MainActivity;
import avm.androiddukkan.mhm.service.AudioService;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import prefs.PlayerPrefs;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private MainActivity activity;
    private AudioService service;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void playFirstMarch() throws Exception {
        // The player is static and would otherwise carry over from an earlier test.
        AudioService.player = null;
        activity = Fixture.startMain();
        File mp3 = Fixture.mp3(1);
        // ShadowMediaPlayer needs media info for a data source before it can prepare it. The 5000
        // ms length is what endOfMarchFinishesPlayback runs past.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp3.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        service = Robolectric.buildService(AudioService.class).create().get();
        tapRow(0);
    }

    private void tapRow(int row) {
        ListView list = activity.findViewById(R.id.list);
        list.performItemClick(null, row, row);
        Fixture.idle();
    }

    private void command(String action) {
        // Calls onStartCommand directly with start id 1, then runs whatever it posted to the
        // looper.
        service.onStartCommand(new Intent(action), 0, 1);
        Fixture.idle();
    }

    private View notificationView() {
        // The player's notification has id 2. Its remote view is inflated into a frame so its
        // views can be read.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2);
        return shown.contentView.apply(app, new FrameLayout(app));
    }

    private int playPauseIcon() {
        ImageButton button = notificationView().findViewById(R.id.play_pause);
        // The resource the play-pause icon was made from, which tells the pause icon from the play
        // icon.
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    private ShadowAudioManager audio() {
        return shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE));
    }

    @Test
    public void playsTheTappedMarchWithItsNotification() {
        assertTrue(AudioService.player.isPlaying());
        assertEquals("Ceddin Deden", ((TextView) notificationView().findViewById(R.id.artist)).getText().toString());
        assertEquals(R.drawable.ic_pause_w, playPauseIcon());
        // Starting playback requested audio focus with the service's own listener.
        assertSame(service.audioFocusListener, audio().getLastAudioFocusRequest().listener);
    }

    @Test
    public void notificationPausesAndResumes() {
        command("pause_avm");
        assertFalse(AudioService.player.isPlaying());
        assertEquals(R.drawable.ic_play_w, playPauseIcon());
        assertEquals(app.getString(R.string.mediaplayer_pause),
                ((TextView) notificationView().findViewById(R.id.album)).getText().toString());
        assertSame(service.audioFocusListener, audio().getLastAbandonedAudioFocusListener());
        // The same action a second time resumes playback, so pause_avm toggles.
        command("pause_avm");
        assertTrue(AudioService.player.isPlaying());
    }

    private String shared() {
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // The chooser wraps the send intent, and the shared text is in that inner intent.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void sharesSongAndArtist() {
        command("share_avm");
        assertEquals("Ceddin Deden", shared());
        // At first the share text is the march title. Once song, artist and album are stored, it
        // becomes song and artist joined by a dash.
        PlayerPrefs.setNowPlaying(app, "Hücum Marşı", "Mehter Takımı", "Albüm");
        command("share_avm");
        assertEquals("Hücum Marşı - Mehter Takımı", shared());
    }

    private boolean sent(String action) {
        List<Intent> intents = shadowOf(app).getBroadcastIntents();
        return intents.stream().anyMatch(intent -> action.equals(intent.getAction()));
    }

    @Test
    public void stopReleasesThePlayerAndClosesTheFilesScreen() {
        command("stop_avm");
        assertNull(AudioService.player);
        // Stopping leaves no notification and broadcasts activty_close_avm, which closes the files
        // screen.
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        assertTrue(sent("activty_close_avm"));
        assertSame(service.audioFocusListener, audio().getLastAbandonedAudioFocusListener());
    }

    @Test
    public void endOfMarchFinishesPlayback() {
        // Six seconds of looper time passes the five-second length, so completion releases the
        // player, broadcasts the finish action and saves the stopped flag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(AudioService.player);
        assertTrue(sent("media_finish_exp2_avm"));
        assertTrue(app.getSharedPreferences(PlayerPrefs.PREFS_NAME, 0).getBoolean("stopped", false));
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    @Test
    public void playerErrorIsHandled() {
        ShadowMediaPlayer player = Shadow.extract(AudioService.player);
        // An error with what 1 and extra 0 releases the player and broadcasts the error action.
        player.invokeErrorListener(1, 0);
        assertNull(AudioService.player);
        assertTrue(sent("media_error_exp2_avm"));
    }

    @Test
    public void focusLossOrUnpluggedHeadsetPauses() {
        // Focus loss pauses, a pause command resumes, and the becoming-noisy broadcast pauses
        // again.
        audio().getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(AudioService.player.isPlaying());
        command("pause_avm");
        assertTrue(AudioService.player.isPlaying());
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        Fixture.idle();
        assertFalse(AudioService.player.isPlaying());
    }

    @Test
    public void marchWithoutItsFileShowsTheErrorAndPlaysNothing() {
        // Row 1 has no file on disk, so after stopping, tapping it shows the missing-file message
        // and creates no player.
        command("stop_avm");
        tapRow(1);
        assertNull(AudioService.player);
        assertEquals(activity.getString(R.string.sdkart_dosyamesaj), Fixture.barText());
    }
}
