/*
 * Carries level and duration figures for a current week and a previous week, a setup level, a list
 * of levels and a list of level descriptions, all as public fields with pass-through accessors.
 * Nested LevelList entries hold voice, video, lock and title values for one level, plus a
 * selection flag. No value is checked or derived here. The list getters return the stored list
 * itself and the list setters keep the caller's reference, so a change made on either side shows
 * on both.
 */
package com.renviren.btjyv.bean;

import java.util.List;

public class BillingSettingsBean {
    public int currentLevel;
    public int currentWeekDuration;
    /**
     * Null until set; toString prints it through List.toString, which calls each entry's own
     * toString, e.g. [LevelList{voice=1, level=2, video=3, isSelect=false, lock=0}].
     */
    public List<LevelList> levelList;
    public int lastWeekLevel;
    public int lastWeekDuration;
    public int setupLevel;
    /**
     * Held by reference like levelList, but left out of this class's toString output.
     */
    public List<String> levelDescList;

    public int getCurrentLevel() {
        return currentLevel;
    }

    public int getCurrentWeekDuration() {
        return currentWeekDuration;
    }

    public int getLastWeekDuration() {
        return lastWeekDuration;
    }

    public int getLastWeekLevel() {
        return lastWeekLevel;
    }

    public List<String> getLevelDescList() {
        return levelDescList;
    }

    public List<LevelList> getLevelList() {
        return levelList;
    }

    public int getSetupLevel() {
        return setupLevel;
    }

    public void setCurrentLevel(int currentLevel) {
        this.currentLevel = currentLevel;
    }

    public void setCurrentWeekDuration(int currentWeekDuration) {
        this.currentWeekDuration = currentWeekDuration;
    }

    public void setLastWeekDuration(int lastWeekDuration) {
        this.lastWeekDuration = lastWeekDuration;
    }

    public void setLastWeekLevel(int lastWeekLevel) {
        this.lastWeekLevel = lastWeekLevel;
    }

    public void setLevelDescList(List<String> levelDescList) {
        this.levelDescList = levelDescList;
    }

    public void setLevelList(List<LevelList> levelList) {
        this.levelList = levelList;
    }

    public void setSetupLevel(int setupLevel) {
        this.setupLevel = setupLevel;
    }

    /**
     * Describes one level: its voice, video and lock numbers, a title, and a selection flag that
     * no constructor sets.
     */
    public static class LevelList {
        public int voice;
        public int level;
        public int video;
        /**
         * Starts false on every new entry; only setSelect or a direct field write changes it.
         */
        public boolean isSelect;

        public int lock;
        public String title;

        public int getLevel() {
            return level;
        }

        public int getLock() {
            return lock;
        }

        public String getTitle() {
            return title;
        }

        public int getVideo() {
            return video;
        }

        public int getVoice() {
            return voice;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setLock(int lock) {
            this.lock = lock;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVideo(int video) {
            this.video = video;
        }

        public void setVoice(int voice) {
            this.voice = voice;
        }

        /**
         * Prints every field except title, so two entries that differ only in title give the same
         * text.
         */
        @Override
        public String toString() {
            return "LevelList{" +
                    "voice=" + voice +
                    ", level=" + level +
                    ", video=" + video +
                    ", isSelect=" + isSelect +
                    ", lock=" + lock +
                    '}';
        }
    }

    /**
     * Omits levelDescList; a null levelList shows as levelList=null and does not throw.
     */
    @Override
    public String toString() {
        return "BillingSettingsBean{" +
                "currentLevel=" + currentLevel +
                ", currentWeekDuration=" + currentWeekDuration +
                ", levelList=" + levelList +
                ", lastWeekLevel=" + lastWeekLevel +
                ", lastWeekDuration=" + lastWeekDuration +
                ", setupLevel=" + setupLevel +
                '}';
    }
}
