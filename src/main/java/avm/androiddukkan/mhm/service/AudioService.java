/*
 * Runs background audio playback for the app as a foreground service. It owns a shared static
 * MediaPlayer, a partial wake lock and audio focus, and shows the current track in an ongoing
 * notification with stop, play/pause and share buttons. Other code reaches it through the static
 * fields, such as instance, player and notificationManager. onCreate sets instance and creates the
 * wake lock, and almost every other method here uses both without a null check, so onCreate must
 * run first. Notification buttons restart this service with an action, which onStartCommand
 * dispatches. State changes go out as broadcasts limited to this app's package.
 */
package avm.androiddukkan.mhm.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.widget.RemoteViews;

import avm.androiddukkan.mhm.R;
import avm.androiddukkan.mhm.activty.MainActivity;
import avm.androiddukkan.mhm.activty.MediaPlayerActivity;
import avm.androiddukkan.mhm.fragment.MiniControllerFragment1;

import compat.CompatUtil;
import compat.NotificationCompatBuilder;

import receiver.ActionReceiver;

import audio.HeadsetReceiver;
import audio.AudioFocusListener;

import prefs.PlayerPrefs;

/**
 * Lint checks for newer APIs are suppressed for the whole class, so each newer call here relies on
 * its own Build.VERSION check.
 */
@SuppressLint({"InlinedApi", "NewApi"})
public class AudioService extends Service {
    // This class never creates a player. It only starts, pauses, releases and nulls one, and null
    // means no track is loaded.
    public static MediaPlayer player;
    public static Notification notification;
    public static NotificationManager notificationManager;
    public static AudioService instance;
    // Created in onCreate and held only while audio should keep the CPU awake. Pause, stop,
    // finish, error and destroy each release it.
    public static PowerManager.WakeLock wakeLock;
    // Created on first use and then reused, so abandonAudioFocus gets the same listener object
    // that requestAudioFocus registered.
    public AudioFocusListener audioFocusListener;
    // Rebuilt by every updateNotification call as "song - artist", or as the song name alone when
    // the artist is blank.
    public String notificationText = "";
    // Registered in onCreate for the action list built there, and unregistered in onDestroy.
    public final ActionReceiver actionReceiver = new ActionReceiver(5, this);
    // Registered for ACTION_AUDIO_BECOMING_NOISY, which the system sends when audio output is
    // about to move to the speaker, for example when headphones are unplugged.
    public final HeadsetReceiver headsetReceiver = new HeadsetReceiver(this);

    // Tears playback down after a track ends: it marks the stopped preference, drops foreground
    // state and notifications, releases the player and focus, and only then broadcasts the finish
    // action. Receivers of that broadcast therefore already see player as null.
    public static void finishPlayback(AudioService service) {
        try {
            PlayerPrefs.setStopped(AudioService.instance, true);
            service.stopForeground(true);
            try {
                notificationManager.cancelAll();
                notification.flags = Notification.FLAG_AUTO_CANCEL;
            } catch (Exception unused) {
            }
            releasePlayer();
            service.updateAudioFocus(false);
            // setPackage limits delivery to this app's own receivers.
            Intent intent = new Intent("media_finish_exp2_avm");
            intent.setPackage(service.getPackageName());
            instance.sendBroadcast(intent);
        } catch (Exception unused) {
        }
    }

    // Releases the wake lock before the player and nulls the field. Later null checks, such as
    // those in resumePlayback and onStartCommand, then treat playback as gone.
    public static void releasePlayer() {
        try {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            if (player != null) {
                player.release();
                player = null;
            }
        } catch (Exception unused) {
        }
    }

    // Passing true requests permanent music-stream focus, but only when a player exists. Passing
    // false always abandons focus.
    public final void updateAudioFocus(boolean state) {
        try {
            if (this.audioFocusListener == null) {
                this.audioFocusListener = new AudioFocusListener(this);
            }
            AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
            if (state) {
                if (player != null) {
                    am.requestAudioFocus(this.audioFocusListener, AudioManager.STREAM_MUSIC,
                            AudioManager.AUDIOFOCUS_GAIN);
                }
            } else {
                am.abandonAudioFocus(this.audioFocusListener);
            }
        } catch (Exception unused) {
        }
    }

    // Full shutdown, used by the stop button when playback mode is 1. On Android O and later the
    // notification channel is deleted as well, then the close action is broadcast to this package.
    public final void closeApp() {
        try {
            stopPlayer();
            stopForeground(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CompatUtil.deleteNotificationChannel(notificationManager);
            }
            try {
                notificationManager.cancelAll();
                notification.flags = Notification.FLAG_AUTO_CANCEL;
            } catch (Exception unused) {
            }
            Intent intent = new Intent("activty_close_avm");
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        } catch (Exception unused) {
        }
    }

    // Builds a PendingIntent that starts this service with the given action, which onStartCommand
    // handles. It reads the package name through the static instance, so onCreate must already
    // have run.
    public final PendingIntent createActionIntent(int requestCode, String action) {
        PendingIntent pendingIntent;
        ComponentName component = new ComponentName(this, AudioService.class);
        Intent intent = new Intent(this, AudioService.class);
        intent.setComponent(component);
        intent.setPackage(AudioService.instance.getPackageName());
        intent.setAction(action).setComponent(component);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getService(this, requestCode, intent,
                    PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getService(this, requestCode, intent,
                    PendingIntent.FLAG_IMMUTABLE);
        }
        return pendingIntent;
    }

    // Performs the same teardown as finishPlayback but leaves the stopped preference alone and
    // broadcasts the error action. startPlayback and stopPlayer call it from their catch blocks.
    public final void handleError() {
        try {
            stopForeground(true);
            try {
                notificationManager.cancelAll();
                notification.flags = Notification.FLAG_AUTO_CANCEL;
            } catch (Exception unused) {
            }
            releasePlayer();
            updateAudioFocus(false);
            Intent intent = new Intent("media_error_exp2_avm");
            intent.setPackage(getPackageName());
            instance.sendBroadcast(intent);
        } catch (Exception unused) {
        }
    }

    // The player must be non-null and ready to start. Any exception, including a null player or
    // wake lock, goes to handleError, which tears playback down instead of leaving a half-started
    // state.
    public final void startPlayback() {
        try {
            // Acquired before start so the CPU cannot sleep between starting the player and the
            // rest of this method.
            if (!wakeLock.isHeld()) {
                wakeLock.acquire();
            }
            player.start();
            updateAudioFocus(true);
            MediaPlayerActivity.isFirstLoad = true;
            MiniControllerFragment1.isPlaying = true;
            String title = MainActivity.appSettings.getTitle(AudioService.instance);
            SharedPreferences mPrefs = AudioService.instance.getSharedPreferences(PlayerPrefs.PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = mPrefs.edit();
            ed.putString("metadata_title", title);
            // commit blocks until the title is written, so the title-change broadcast goes out
            // only after the new value is stored.
            ed.commit();
            Intent intent = new Intent("title_change_exp2_avm");
            intent.setPackage(getPackageName());
            instance.sendBroadcast(intent);
            updateNotification();
        } catch (Exception e) {
            handleError();
        }
    }

    // Synchronized on the service together with resumePlayback, so a play/pause toggle and another
    // caller cannot interleave. There is no null check on player: onStartCommand checks it before
    // calling, and other callers must do the same.
    public final void pausePlayback() {
        synchronized (this) {
            MediaPlayerActivity.isFirstLoad = false;
            MiniControllerFragment1.isPlaying = false;
            // The UI flags are cleared, the wake lock released and the paused preference set even
            // when the player is already stopped. Focus is abandoned only when a pause actually
            // happens.
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            PlayerPrefs.setPaused(AudioService.instance, true);
            if (player.isPlaying()) {
                player.pause();
                updateAudioFocus(false);
            }
            updateNotification();
        }
    }

    // Does nothing when there is no player. Otherwise it reacquires the lock and focus and
    // refreshes the notification so its button shows the pause icon.
    public final void resumePlayback() {
        synchronized (this) {
            if (player != null) {
                if (!wakeLock.isHeld()) {
                    wakeLock.acquire();
                }
                player.start();
                updateAudioFocus(true);
                updateNotification();
            }
        }
    }

    // Like releasePlayer, but it also abandons focus, and only when a player existed. A failure
    // here escalates to handleError.
    public final void stopPlayer() {
        try {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            if (player != null) {
                player.release();
                AudioService.player = null;
                updateAudioFocus(false);
            }
        } catch (Exception e) {
            handleError();
        }
    }

    // Rebuilds the whole notification on every call. It sets the text, a content intent that opens
    // MainActivity, base settings through the compat builder, and collapsed and expanded custom
    // views. It then posts the notification under id 2 and makes the service foreground with that
    // same id.
    public final void updateNotification() {
        // Example: artist "  " trims to empty, so the text is the song name alone. Song "Y" with
        // artist "X" gives "Y - X".
        if (MainActivity.appSettings.getArtist(AudioService.instance).trim().length() > 0) {
            this.notificationText = MainActivity.appSettings.getSongName(AudioService.instance) + " - "
                    + MainActivity.appSettings.getArtist(AudioService.instance);
        } else {
            this.notificationText = MainActivity.appSettings.getSongName(AudioService.instance);
        }
        NotificationChannel notificationChannel = null;
        PendingIntent pendingIntent = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(this, 0,
                        new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),
                        PendingIntent.FLAG_IMMUTABLE);
            }
        } catch (Exception unused) {
        }

        // API 25 and lower have no notification channels, so the builder gets a null channel id.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            NotificationCompatBuilder builder = new NotificationCompatBuilder(this, null);
            builder.mContentTitle = NotificationCompatBuilder.fromText(this.notificationText);
            builder.mContentText = NotificationCompatBuilder.fromText(MainActivity.appSettings.getAlbum(AudioService.instance));
            builder.mNotification.icon = R.drawable.small_icon;
            builder.mColor = getResources().getColor(R.color.orange);
            builder.mContentIntent = pendingIntent;
            builder.setFlag(Notification.FLAG_AUTO_CANCEL);
            builder.mOngoing = true;
            builder.setFlag(Notification.FLAG_ONGOING_EVENT);
            builder.mNotification.when = 0L;
            notification = builder.build();

        } else {
            String channelId = "androiavm";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel's user-visible name is the current track text, and its sound is
                // cleared so updates make no noise.
                notificationChannel = new NotificationChannel(channelId, this.notificationText, NotificationManager.IMPORTANCE_LOW);
                notificationChannel.setSound(null, null);
            }
            NotificationCompatBuilder builder = new NotificationCompatBuilder(this, channelId);
            builder.mContentTitle = NotificationCompatBuilder.fromText(this.notificationText);
            builder.mContentText = NotificationCompatBuilder.fromText(MainActivity.appSettings.getAlbum(AudioService.instance));
            builder.mContentIntent = pendingIntent;
            builder.mCategory = "service";
            builder.mNotification.icon = R.drawable.small_icon;
            builder.mColor = getResources().getColor(R.color.orange);
            builder.setFlag(Notification.FLAG_AUTO_CANCEL);
            builder.mNotification.when = 0L;
            builder.mOngoing = true;
            builder.setFlag(Notification.FLAG_ONGOING_EVENT);
            notification = builder.build();
        }

        RemoteViews contentView = new RemoteViews(
                getPackageName(), R.layout.notification);
        RemoteViews bigContentView = new RemoteViews(
                getPackageName(), R.layout.notification_expanded1);


        // The collapsed layout puts the album in the songName slot and the combined song/artist
        // text in the artist slot.
        contentView.setTextViewText(R.id.songName, MainActivity.appSettings.getAlbum(AudioService.instance));
        contentView.setTextViewText(R.id.artist, this.notificationText);


        // Only in playback mode 1 does the button icon follow isPlaying, and a paused player shows
        // the pause string in the album slot. In this mode player must be non-null, or the call
        // throws.
        if (PlayerPrefs.getPlaybackMode(AudioService.instance) == 1) {
            if (player.isPlaying()) {
                contentView.setImageViewResource(R.id.play_pause, R.drawable.ic_pause_w);
            } else {
                contentView.setImageViewResource(R.id.play_pause, R.drawable.ic_play_w);
            }
            if (!player.isPlaying()) {
                contentView.setTextViewText(R.id.album, getResources().getString(R.string.mediaplayer_pause));
            }
        }

        // Button mapping: stop sends "stop_avm" (code 1), play_pause sends "pause_avm" (code 2, a
        // toggle) and forward sends "share_avm" (code 3).
        contentView.setOnClickPendingIntent(R.id.stop, createActionIntent(1, "stop_avm"));
        contentView.setOnClickPendingIntent(R.id.play_pause, createActionIntent(2, "pause_avm"));
        contentView.setOnClickPendingIntent(R.id.forward, createActionIntent(3, "share_avm"));


        bigContentView.setTextViewText(R.id.songName, this.notificationText);
        // Cleared because the expanded view already shows song and artist together in songName.
        bigContentView.setTextViewText(R.id.artist, "");

        bigContentView.setTextViewText(R.id.album, MainActivity.appSettings.getAlbum(AudioService.instance));


        if (PlayerPrefs.getPlaybackMode(AudioService.instance) == 1) {
            if (player.isPlaying()) {
                bigContentView.setImageViewResource(R.id.play_pause, R.drawable.ic_pause_w);
            } else {
                bigContentView.setImageViewResource(R.id.play_pause, R.drawable.ic_play_w);
            }
            if (!player.isPlaying()) {
                bigContentView.setTextViewText(R.id.album, getResources().getString(R.string.mediaplayer_pause));
            }
        }

        bigContentView.setOnClickPendingIntent(R.id.stop, createActionIntent(1, "stop_avm"));
        bigContentView.setOnClickPendingIntent(R.id.play_pause, createActionIntent(2, "pause_avm"));
        bigContentView.setOnClickPendingIntent(R.id.forward, createActionIntent(3, "share_avm"));


        // These custom views replace the builder's default layout.
        notification.contentView = contentView;
        notification.bigContentView = bigContentView;


        // The static field is reassigned here. finishPlayback, closeApp and handleError use it
        // inside their own try blocks, which absorb the null case if no notification has been
        // built yet.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // notificationChannel was created under the same O-or-later condition, so it is
            // non-null here. Re-creating a channel with an existing id updates its name.
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // The id matches startForeground below, so the foreground notification and the posted one
        // are the same entry.
        notificationManager.notify(2, notification);
        try {
            startForeground(2, notification);
        } catch (Exception unused) {
        }
    }

    // Sets instance first because the preference write, receiver setup and later methods all read
    // it. It seeds the stored title and creates the wake lock, then registers both receivers,
    // which onDestroy unregisters.
    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
        try {
            SharedPreferences mPrefs = AudioService.instance.getSharedPreferences(PlayerPrefs.PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = mPrefs.edit();
            ed.putString("metadata_title", MainActivity.appSettings.getTitle(AudioService.instance));
            ed.commit();
        } catch (Exception unused) {
        }
        wakeLock = ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                "AndroidAVM/AudioService");
        IntentFilter intentFilter = new IntentFilter();
        // Priority affects only ordered broadcasts. The sendBroadcast calls in this file are
        // unordered.
        intentFilter.setPriority(Integer.MAX_VALUE);
        intentFilter.addAction("expo2.videolan.vlc.remote.Backward_new_avm");
        intentFilter.addAction("title_change_exp2_avm");
        intentFilter.addAction("stop_avm");
        intentFilter.addAction("pause_avm");
        intentFilter.addAction("share_avm");
        intentFilter.addAction("media_error_exp2_avm");
        intentFilter.addAction("media_finish_exp2_avm");
        intentFilter.addAction("media_pause_exp2_avm");
        intentFilter.addAction("activty_close_avm");
        intentFilter.addAction("ACTION_REMOTE_PLAY_exp2_avm");
        intentFilter.addAction("media_fav_new_new_avm");
        intentFilter.addAction("media_fav_del_new_avm");
        intentFilter.addAction("ilk_title_change_new_avm");
        intentFilter.addAction("org1.videolan.vlc.remote.Pause_new_avm");
        intentFilter.addAction("org1.videolan.vlc.remote.PlayPause_new_avm");
        intentFilter.addAction("media_start_new_avm");
        intentFilter.addAction("media_puase1_new_avm");
        intentFilter.addAction("title_change_bag_exp2_avm");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            CompatUtil.registerReceiverCompat(this, actionReceiver, intentFilter);
        } else {
            registerReceiver(actionReceiver, intentFilter);
        }
        registerReceiver(headsetReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));

    }

    // Releases the player, focus and lock, then unregisters both receivers. unregisterReceiver
    // throws if onCreate did not register them.
    @Override
    public final void onDestroy() {
        super.onDestroy();
        releasePlayer();
        updateAudioFocus(false);
        // Releases the lock in case releasePlayer's catch returned before it could do so.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        unregisterReceiver(actionReceiver);
        unregisterReceiver(headsetReceiver);
    }

    // Handles the notification-button actions. A START_STICKY restart can deliver a null intent;
    // getAction then throws, the catch absorbs it, and the method simply returns.
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent.getAction() != null) {
                String action = intent.getAction();
                if ("share_avm".equals(action)) {
                    String shareText;
                    // The share text reads the artist from PlayerPrefs, while updateNotification
                    // reads it from appSettings.
                    if (PlayerPrefs.getArtist(AudioService.instance).trim().length() > 0) {
                        shareText = MainActivity.appSettings.getSongName(AudioService.instance) + " - "
                                + MainActivity.appSettings.getArtist(AudioService.instance);
                    } else {
                        shareText = MainActivity.appSettings.getSongName(AudioService.instance);
                    }
                    PlayerPrefs.shareSong(AudioService.instance, shareText);
                } else if ("pause_avm".equals(action)) {
                    // The toggle runs only in playback mode 1 with an existing player. It then
                    // broadcasts the pause action so other components can refresh.
                    if (PlayerPrefs.getPlaybackMode(AudioService.instance) == 1) {
                        if (player != null) {
                            if (player.isPlaying()) {
                                pausePlayback();
                            } else {
                                resumePlayback();
                            }
                            Intent localIntent = new Intent("media_puase1_new_avm");
                            localIntent.setPackage(getPackageName());
                            sendBroadcast(localIntent);
                        }
                    }
                } else if ("stop_avm".equals(action)) {
                    // Outside mode 1, stop drops foreground, deletes the channel on O and later,
                    // and ends the whole process through System.exit.
                    if (PlayerPrefs.getPlaybackMode(AudioService.instance) == 1) {
                        closeApp();
                    } else {
                        stopForeground(true);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            CompatUtil.deleteNotificationChannel(notificationManager);
                        }
                        System.exit(0);
                        notificationManager.cancelAll();
                        notification.flags = Notification.FLAG_AUTO_CANCEL;
                    }
                }
            }
        } catch (Exception unused) {
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return Service.START_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Binding is not supported: a bind request receives no binder, and other code reaches the
        // service through its static fields.
        return null;
    }

}
