/*
 * Pairs an int index and a title with a string value, all set at once by the only constructor; no
 * no-argument constructor exists.
 */
package com.renviren.btjyv.bean;

public class PersonalInformationBean {

    /**
     * 当前index
     */
    public int index;

    /**
     * 标题名称
     */
    public String title;

    /**
     * value has no getter or setter; like the other fields it is public and is changed directly.
     */
    public String value;


    public PersonalInformationBean(int index,String title,String value){
        this.index = index;
        this.title = title;
        this.value = value;
    }


    @Override
    public String
    toString() {
        return "PersonalInformationBean{" +
                "index=" + index +
                ", title='" + title + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
