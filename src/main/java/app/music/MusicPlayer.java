/*
 * Loads the configured music asset into a looping MediaPlayer and speaks progress announcements
 * through Logger when the exercise count or elapsed seconds reach a configured interval. The
 * constructor reads the music settings from SmartConfig and prepares the player. start and release
 * do nothing when no music is configured or loading failed. The count and time announcements each
 * keep the highest mark already spoken, so a repeated update at the same value is spoken once.
 */
package app.music;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import com.quatatix.smart.core.cache.bean.MusicSetBean;

import java.io.IOException;

import app.common.ui.Logger;

import app.utils.NumberUtil;

import data.SmartConfig;

public class MusicPlayer {

    public MediaPlayer player;
    public int lastCountMark;
    public int lastTimeMark;
    public MusicSetBean musicSet;

    public MusicPlayer(Context context) {
        AssetManager assets = context.getAssets();
        musicSet = SmartConfig.getMusicSet();

        // With no track configured, player stays null; musicSet is still kept, so the count and
        // time announcements go on working.
        if (musicSet.getMusic() == null)
            return;

        String fName = musicSet.getMusic().getFileName();
        try {
            player = new MediaPlayer();
            AssetFileDescriptor afd = assets.openFd(fName);
            player.reset();
            player.setDataSource(afd.getFileDescriptor(),
                    afd.getStartOffset(),
                    afd.getLength());
            player.prepare();
            player.setLooping(true);
        } catch (IOException e) {
            e.printStackTrace();
            // On a failed load the player is released and cleared, so start and release skip it.
            player.release();
            player = null;
        }
    }

    public void onCountUpdate(int totalCount) {
        int mark = musicSet.getIntervalCount();
        // The interval is the divisor here, so it must be positive; with an interval of 10, totals
        // 10, 20 and 30 are spoken, 15 is not.
        if (totalCount > 0 && totalCount % mark == 0) {
            // Only marks above the last one spoken are announced, so a second update at 20 says
            // nothing.
            if (totalCount > lastCountMark) {
                lastCountMark = totalCount;
                Logger.speak("运动" + NumberUtil.toChineseNumber(totalCount) + "个");
            }
        }
    }

    public void onTimeUpdate(int totalSeconds) {
        int timeMark = musicSet.getInvervalTime();
        if (totalSeconds > 0 && totalSeconds % timeMark == 0) {
            if (totalSeconds > lastTimeMark) {
                lastTimeMark = totalSeconds;
                Logger.speak("运动" + NumberUtil.formatSeconds(totalSeconds));
            }
        }
    }

    public void start() {
        // no player when no music is configured
        if (player == null)
            return;
        player.start();
    }

    public void release() {
        if (player == null)
            return;
        player.stop();
        player.release();
    }
}
