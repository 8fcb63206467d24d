/*
 * Event object carrying an index, a tags string and an optional selected set, all kept as raw
 * strings.
 */
package com.renviren.btjyv.bean.msg;

public class TagEvent {
    public String index;
    public String tags;
    public String selectedSet;

    /**
     * The selected set is left null here; use the three-argument form to supply it.
     */
    public TagEvent(String index, String tags) {
        this.index = index;
        this.tags = tags;
    }

    public TagEvent(String index, String tags, String selectedSet) {
        this.index = index;
        this.tags = tags;
        this.selectedSet = selectedSet;
    }

    public TagEvent() {
    }
}
