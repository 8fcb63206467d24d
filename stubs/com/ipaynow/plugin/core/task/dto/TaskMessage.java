// Stand-in for com.ipaynow.plugin.core.task.dto.TaskMessage: the outcome of one plugin task (server codes and the answer's fields in mask).
package com.ipaynow.plugin.core.task.dto;

import java.util.HashMap;

public class TaskMessage {
    public HashMap<String, Object> mask = new HashMap<>();
    public String respCode;
    public String errorCode;
    public String respMsg;
}
