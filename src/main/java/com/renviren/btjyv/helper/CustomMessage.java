/*
 * Serializable data bean for a custom chat message. It carries text and sender fields, image
 * fields, an invite flag, a hyperlink held as a string, and call fields such as an ID, group,
 * action, type, invitee list and duration. Lombok's @Data adds accessors, equals and hashCode for
 * these public fields, while the hand-written toString prints them.
 */
package com.renviren.btjyv.helper;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class CustomMessage implements Serializable {
    public String type;
    public String content;
    public int version;
    public String oppositeId;
    public String fromUser;
    public String formUserName;
    public String manHandImg;
    public String womanHandImg;
    public String subContent;
    public boolean isInvite;
    /**
     * Inner class holding a jump code, link, size and color, with hand-written accessors; because
     * it is not static, each instance is tied to an enclosing CustomMessage.
     */
    public class Hyperlink implements Serializable {
        public int jump;

        public void setJump(int jump) {
            this.jump = jump;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String link;

        public int size;

        public  int getJump(){
            return  this.jump;
        }

        public String getLink(){
            return this.link;
        }

        public  int getSize() {
            return this.size;
        }

        public   String getColor(){
            return color;
        }

        public String color;

    }
    public String hyperlink;

    public int call_id;
    public String group_id;
    public   int action;
    public int call_type;
    public List<String> invited_list;
    public int duration;

    /**
     * Lists all seventeen fields in declaration order and wraps string fields in single quotes; a
     * null field prints as null, and invited_list uses the List's own toString.
     */
    @Override
    public String toString() {
        return "CustomMessage{" +
                "type='" + type + '\'' +
                ", content='" + content + '\'' +
                ", version=" + version +
                ", oppositeId='" + oppositeId + '\'' +
                ", fromUser='" + fromUser + '\'' +
                ", formUserName='" + formUserName + '\'' +
                ", manHandImg='" + manHandImg + '\'' +
                ", womanHandImg='" + womanHandImg + '\'' +
                ", subContent='" + subContent + '\'' +
                ", isInvite=" + isInvite +
                ", hyperlink='" + hyperlink + '\'' +
                ", call_id=" + call_id +
                ", group_id='" + group_id + '\'' +
                ", action=" + action +
                ", call_type=" + call_type +
                ", invited_list=" + invited_list +
                ", duration=" + duration +
                '}';
    }
}
