/*
 * Stores a user's music settings as a serializable bean: a beats-per-minute value, an interval
 * count and time, whether intervals are on, and one of a fixed set of music tracks. Unset interval
 * values read back as a default, and each track carries a display name and the audio file it
 * plays.
 */
package com.quatatix.smart.core.cache.bean;

import java.io.Serializable;

public class MusicSetBean implements Serializable {
    private static final long serialVersionUID = 0L;
    private int bpm;
    private int intervalCount;
    private int invervalTime;
    private MusicEnum music;
    private boolean openInterval = true;

    public int getBpm() {
        return this.bpm;
    }

    /**
     * A stored 0 means unset and reads as 30, so a fresh bean reports 30 even though the field
     * still holds 0.
     */
    public int getIntervalCount() {
        int i = this.intervalCount;
        if (i == 0)
            i = 30;
        return i;
    }

    /**
     * Same default as the interval count: a stored 0 is returned as 30.
     */
    public int getInvervalTime() {
        int i = this.invervalTime;
        if (i == 0)
            i = 30;
        return i;
    }

    public MusicEnum getMusic() {
        return this.music;
    }

    public boolean isOpenInterval() {
        return this.openInterval;
    }

    public void setBpm(int bpm) {
        this.bpm = bpm;
    }

    public void setIntervalCount(int intervalCount) {
        this.intervalCount = intervalCount;
    }

    public void setInvervalTime(int invervalTime) {
        this.invervalTime = invervalTime;
    }

    public void setMusic(MusicEnum music) {
        this.music = music;
    }

    public void setOpenInterval(boolean openInterval) {
        this.openInterval = openInterval;
    }

    /**
     * Each constant pairs a display name with an audio file name. The setters change the single
     * shared constant, so a change is seen by every user of that constant.
     */
    public enum MusicEnum {
        DYNAMIC("动感", "dynamic_music.mp3"),
        FLIGHT("flight", "flight_music.mp3"),
        HAPPY("欢快", "happy_music.mp3"),
        RELAXED("轻松", "relaxed_music.mp3"),
        RHYTHM("节拍器", "rhythmh_music.mp3");

        private String fileName;
        private String name;

        MusicEnum(String name, String fileName) {
            this.name = name;
            this.fileName = fileName;
        }

        public String getFileName() {
            return this.fileName;
        }

        public String getName() {
            return this.name;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
