/*
 * Holds a response made of a code, a message and a list of tasks, each with a status, type and
 * reward.
 */
package com.renviren.btjyv.bean.mine;

import java.util.List;

import lombok.Data;

@Data
public class TaskResult {
    public String code;
    public String message;
    public List<Task> res;


    @Data
    public static class Task {
        public String des;
        public int status;
        public int taskId;
        public String taskName;
        public double taskReward;
        public int taskType;

    }

}
