/*
 * Holds one row's values and orders rows so that unfinished rows come before finished ones, with
 * each group sorted by ascending index.
 */
package com.renviren.btjyv.bean;

public class MakeFriendsBean implements Comparable<MakeFriendsBean>{
    public int index;
    public String title;
    public String hint;
    public String btnText;
    public int num;
    public  int maxNum;
    //是否完成
    public  boolean finishTag;


    /**
     * Delegates to the full constructor with num set to -1 and maxNum set to 0, so every bean
     * built this way carries -1 in num.
     */
    public MakeFriendsBean(int index, String title, String hint, String btnText, boolean finishTag) {
        this(index,title,hint,btnText,-1,0, finishTag);

    }

    public MakeFriendsBean(int index, String title, String hint, String btnText, int num, int maxNum, boolean finishTag) {
        this.index = index;
        this.title = title;
        this.hint = hint;
        this.btnText = btnText;
        this.num = num;
        this.maxNum = maxNum;
        this.finishTag = finishTag;
    }

    @Override
    public String toString() {
        return "MakeFriendsBean{" +
                "index=" + index +
                ", title='" + title + '\'' +
                ", hint='" + hint + '\'' +
                ", btnText='" + btnText + '\'' +
                ", num=" + num +
                ", maxNum=" + maxNum +
                ", finishTag=" + finishTag +
                '}';
    }

    @Override
    public int compareTo(MakeFriendsBean o) {
        // Unfinished rows sort first: if this is finished and o is not, the result 1 puts this
        // after o. When both flags match, indexes 2 and 7 give 2 - 7 = -5, so index 2 comes first.
        // Two beans with the same flag and index compare as 0 even if their other fields differ.
        if(this.finishTag!=o.finishTag) {
            return this.finishTag ? 1 : -1;
        }else{
            return this.index - o.index;
        }
    }
}
