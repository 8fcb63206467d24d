/*
 * Holds a userId, a score, a headImg and three task lists: newTask, dailyTask and levelTask. Each
 * task is a TaskContentBean, which implements Parcelable so it can be written into and rebuilt
 * from an Android Parcel; the outer bean itself is not Parcelable.
 */
package com.renviren.btjyv.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TaskCenterBean {

    public int userId;
    public int score;
    public String headImg;
    /**
     * Each list is null until set. getNewTask, getDailyTask and getLevelTask hand back these same
     * objects, so edits made through them change the bean.
     */
    public ArrayList<TaskContentBean> newTask;
    public ArrayList<TaskContentBean> dailyTask;
    public ArrayList<TaskContentBean> levelTask;

    public int getScore() {
        return score;
    }

    public String getHeadImg() {
        return headImg;
    }

    public ArrayList<TaskContentBean> getDailyTask() {
        return dailyTask;
    }

    public int getUserId() {
        return userId;
    }

    public ArrayList<TaskContentBean> getNewTask() {
        return newTask;
    }

    public ArrayList<TaskContentBean> getLevelTask() {
        return levelTask;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setDailyTask(ArrayList<TaskContentBean> dailyTask) {
        this.dailyTask = dailyTask;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setNewTask(ArrayList<TaskContentBean> newTask) {
        this.newTask = newTask;
    }

    public void setLevelTask(ArrayList<TaskContentBean> levelTask) {
        this.levelTask = levelTask;
    }

    /**
     * Static nested class, so tasks are built without an outer TaskCenterBean. Its only
     * constructor takes a Parcel, so creating a task always needs a Parcel, either through CREATOR
     * or by calling that constructor directly.
     */
    public static class TaskContentBean implements Parcelable {
        /**
         * taskType : 2
         * taskId : 3
         * taskReward : 100
         * num : /3
         * taskName : 开通会员
         * status
         */

        public static final Parcelable.Creator<TaskContentBean> CREATOR = new Parcelable.Creator<TaskContentBean>() {
            // Android calls createFromParcel to rebuild a task. It delegates to the Parcel
            // constructor, which reads the fields in the order writeToParcel wrote them.
            @Override
            public TaskContentBean createFromParcel(Parcel parcel) {
                return new TaskContentBean(parcel);
            }

            // Lets the platform allocate a typed array of the given size, with every slot null.
            @Override
            public TaskContentBean[] newArray(int size) {
                return new TaskContentBean[size];
            }
        };

        public int taskType;
        public int taskId;
        public int taskReward;
        public int status;//1 已完成 0未完成
        /**
         * Declared as a String; the sample above shows /3 as its value.
         */
        public String num;
        public String taskName;

        /**
         * Reads four ints and then two strings, in exactly the order writeToParcel writes them:
         * taskType, taskId, taskReward, status, num, taskName. A Parcel stores no field names, so
         * reordering, adding or removing a read on one side without the other shifts every later
         * value into a neighbouring field.
         */
        public TaskContentBean(Parcel parcel) {
            taskType = parcel.readInt();
            taskId = parcel.readInt();
            taskReward = parcel.readInt();
            status = parcel.readInt();
            num = parcel.readString();
            taskName = parcel.readString();
        }

        public String getNum() {
            return num;
        }

        public int getStatus() {
            return status;
        }

        public int getTaskId() {
            return taskId;
        }

        public String getTaskName() {
            return taskName;
        }

        public int getTaskReward() {
            return taskReward;
        }

        public int getTaskType() {
            return taskType;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public void setTaskReward(int taskReward) {
            this.taskReward = taskReward;
        }

        public void setTaskType(int taskType) {
            this.taskType = taskType;
        }

        /**
         * Prints num without quotes, unlike taskName.
         */
        @Override
        public String toString() {
            return "TaskContentBean{" +
                    "taskType=" + taskType +
                    ", taskId=" + taskId +
                    ", taskReward=" + taskReward +
                    ", status=" + status +
                    ", num=" + num +
                    ", taskName='" + taskName + '\'' +
                    '}';
        }

        /**
         * num and taskName go through writeString, which also accepts null, so a task with no name
         * comes back from the round trip as null.
         */
        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeInt(taskType);
            parcel.writeInt(taskId);
            parcel.writeInt(taskReward);
            parcel.writeInt(status);
            parcel.writeString(num);
            parcel.writeString(taskName);
        }

        /**
         * Returns 0, meaning the parcel holds no file descriptors or other special objects.
         */
        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Prints each list through ArrayList.toString, which calls TaskContentBean.toString on every
     * element; a null list prints as null.
     */
    @Override
    public String toString() {
        return "TaskCenterBean{" +
                "score=" + score +
                ", headImg='" + headImg + '\'' +
                ", dailyTask=" + dailyTask +
                ", userId=" + userId +
                ", newTask=" + newTask +
                ", levelTask=" + levelTask +
                '}';
    }
}
