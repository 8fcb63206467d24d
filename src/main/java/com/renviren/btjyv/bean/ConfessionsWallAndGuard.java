/*
 * Holds two counts, confession wall and guardian, as nullable Integers in a Serializable object.
 */
package com.renviren.btjyv.bean;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so Java derives one from the class shape, and changing the fields
 * changes that id.
 */
public class ConfessionsWallAndGuard implements Serializable {
    public Integer confessionsWallNum;//表白墙数量
    public Integer guardianNum;//守护他数量

    public Integer getConfessionsWallNum() {
        return confessionsWallNum;
    }

    public Integer getGuardianNum() {
        return guardianNum;
    }

    public void setConfessionsWallNum(Integer confessionsWallNum) {
        this.confessionsWallNum = confessionsWallNum;
    }

    public void setGuardianNum(Integer guardianNum) {
        this.guardianNum = guardianNum;
    }

    /**
     * Labels the text ConfessionsWall rather than with the class name; null counts print as null.
     */
    @Override
    public String toString() {
        return "ConfessionsWall{" +
                "confessionsWallNum=" + confessionsWallNum +
                ", guardianNum=" + guardianNum +
                '}';
    }
}
