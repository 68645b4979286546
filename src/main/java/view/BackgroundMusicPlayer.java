/*
 * Plays looping background music from app assets and speaks progress milestones through
 * Logger.speak, both driven by sound settings loaded once at construction. The constructor
 * prepares a player only when background sound is enabled. Callers then call start, pass rising
 * counts and elapsed seconds to the two announce methods, and call release at the end. player
 * stays null when background sound is off or loading failed, and start and release check for that.
 */
package view;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.text.TextUtils;

import com.quatatix.smart.core.model.SoundSetModel;

import java.io.IOException;

import app.common.ui.Logger;
import app.utils.NumberUtil;
import data.SmartConfig;

public class BackgroundMusicPlayer {
    public MediaPlayer player;
    public boolean broadcastEnabled;
    public int lastCountMark;
    /**
     * These hold the last count and second value already spoken; later calls speak only above
     * them, so each milestone is announced once.
     */
    public int lastIntervalMark;
    public SoundSetModel soundSet;

    public BackgroundMusicPlayer(Context context) {
        AssetManager am = context.getAssets();
        String[] musics = {"dynamic_music.mp3", "happy_music.mp3", "relaxed_music.mp3", "flight_music.mp3"};
        SoundSetModel soundSet = SmartConfig.loadSoundSet(SmartConfig.getCurrentPrefsName(), 50, 30);
        this.soundSet = soundSet;
        try {
            broadcastEnabled = soundSet.isOpenSoundBroadcast();
            if (this.soundSet.isOpenBackgroundSound()) {
                player = new MediaPlayer();
                AssetFileDescriptor afd;
                String musicFile;
                final int soundType = this.soundSet.getBackgroundSoundType();
                // Type 0 picks one of four tracks by music index, which must be 0 to 3; any other
                // type uses the rhythm track.
                if (soundType == 0) {
                    musicFile = musics[this.soundSet.getMusicIndex()];
                } else {
                    musicFile = "rhythmh_music.mp3";
                }
                if (!TextUtils.isEmpty(musicFile)) {
                    afd = am.openFd(musicFile);
                    player.reset();
                    player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    // 播放速度同节拍一致
                    player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            if (soundType != 0) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    PlaybackParams params = player.getPlaybackParams();
                                    // For the rhythm track, speed grows with the metronome index
                                    // over a base of 60: index 30 plays at 90 / 60 = 1.5x.
                                    // PlaybackParams needs API 23, so older devices play at normal
                                    // speed.
                                    params.setSpeed((BackgroundMusicPlayer.this.soundSet.getMetronomeIndex() + 60) / 60f);
                                    player.setPlaybackParams(params);
                                }
                            }
                        }
                    });

                    player.prepare();
                    player.setLooping(true);
                }
            }
        } catch (IOException e) {
            // Every call here that throws IOException runs after player is created, so player is
            // non-null; releasing and nulling it makes start and release skip.
            e.printStackTrace();
            player.release();
            player = null;
        }
    }

    public void start() {
        if (player != null) {
            player.start();
        }
    }

    public void announceCount(int count) {
        if (!broadcastEnabled) {
            return;
        }
        int interval = soundSet.getBroadcastCount();
        if (interval > 0 && count > 0) {
            // With an interval of 10, counts 10, 20 and 30 are spoken; a repeated 10 is skipped
            // because it is not above lastCountMark.
            if (count % interval == 0 && count > lastCountMark) {
                lastCountMark = count;
                Logger.speak("运动" + NumberUtil.toChineseNumber(count) + "个");
            }
        }
    }

    public void announceSeconds(int seconds) {
        if (!broadcastEnabled) {
            return;
        }
        int interval = soundSet.getBroadcastInterval();
        if (interval > 0 && seconds > 0) {
            if (seconds % interval == 0 && seconds > lastIntervalMark) {
                lastIntervalMark = seconds;
                Logger.speak("运动" + NumberUtil.formatSeconds(seconds));
            }
        }
    }

    public void release() {
        if (player != null) {
            player.stop();
            player.release();

        }
    }
}
