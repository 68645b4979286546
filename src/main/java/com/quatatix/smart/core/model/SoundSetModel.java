/*
 * Carries sound settings as a serializable bean: two int index choices, a background-sound switch
 * with its type code, and a broadcast switch with a count and an interval. Every setter stores the
 * value as given, with no range checks.
 */
package com.quatatix.smart.core.model;

import java.io.Serializable;

public class SoundSetModel implements Serializable {

    private int musicIndex;
    private int metronomeIndex;
    /**
     * Each boolean switch sits beside its own settings, but nothing here ties them together, so a
     * type, count or interval keeps its value while its switch is false.
     */
    private boolean openBackgroundSound;
    private int backgroundSoundType;
    private boolean openSoundBroadcast;
    private int broadcastCount;
    /**
     * The interval is stored as a bare int whose unit this class does not fix. A fresh instance
     * reads 0 for every int and false for both switches.
     */
    private int broadcastInterval;

    public int getBackgroundSoundType() {
        return backgroundSoundType;
    }

    public int getBroadcastCount() {
        return broadcastCount;
    }

    public int getBroadcastInterval() {
        return broadcastInterval;
    }

    public int getMetronomeIndex() {
        return metronomeIndex;
    }

    public int getMusicIndex() {
        return musicIndex;
    }

    public boolean isOpenBackgroundSound() {
        return openBackgroundSound;
    }

    public boolean isOpenSoundBroadcast() {
        return openSoundBroadcast;
    }

    public void setBackgroundSoundType(int backgroundSoundType) {
        this.backgroundSoundType = backgroundSoundType;
    }

    public void setBroadcastCount(int broadcastCount) {
        this.broadcastCount = broadcastCount;
    }

    public void setBroadcastInterval(int broadcastInterval) {
        this.broadcastInterval = broadcastInterval;
    }

    public void setMetronomeIndex(int metronomeIndex) {
        this.metronomeIndex = metronomeIndex;
    }

    public void setMusicIndex(int musicIndex) {
        this.musicIndex = musicIndex;
    }

    public void setOpenBackgroundSound(boolean openBackgroundSound) {
        this.openBackgroundSound = openBackgroundSound;
    }

    public void setOpenSoundBroadcast(boolean openSoundBroadcast) {
        this.openSoundBroadcast = openSoundBroadcast;
    }
}
