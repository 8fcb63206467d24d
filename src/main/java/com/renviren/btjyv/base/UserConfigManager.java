/*
 * Keeps the device OAID and the current city info in one shared instance, created on first use by
 * get(). setmInstance can swap or clear that instance; get() builds a fresh one only after it has
 * been set to null.
 */
package com.renviren.btjyv.base;

import com.renviren.btjyv.bean.CityInfo;

/**
 * 小变量存储，在app进程存活时间内有效， 如果app进程被杀，等同于内存清除
 */
public class UserConfigManager {

    public String deviceOAID; // oaid
    public CityInfo mCityInfo; //当前城市定位信息

    public static UserConfigManager mInstance;

    /**
     * Checks for null both outside and inside the class lock. First calls after creation skip the
     * lock, and callers racing on the first call create only one instance.
     */
    public static UserConfigManager get() {
        if (mInstance == null) {
            synchronized (UserConfigManager.class) {
                if (mInstance == null) {
                    mInstance = new UserConfigManager();
                }
            }
        }
        return mInstance;
    }


    public String getDeviceOAID() {
        return deviceOAID;
    }

    public void setDeviceOAID(String deviceOAID) {
        this.deviceOAID = deviceOAID;
    }

    public CityInfo getmCityInfo() {
        return mCityInfo;
    }

    public void setmCityInfo(CityInfo mCityInfo) {
        this.mCityInfo = mCityInfo;
    }


    public static UserConfigManager getmInstance() {
        return mInstance;
    }

    public static void setmInstance(UserConfigManager mInstance) {
        UserConfigManager.mInstance = mInstance;
    }
}
