/*
 * Groups the cars and gifts lists with caruri and gifturi strings as GiftListResult's payload; its
 * own toString replaces Lombok's, quoting both strings.
 */
package com.renviren.btjyv.bean.home;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class GiftData implements Serializable {
    public List<Car> cars;
    public String caruri;
    public List<Gift> gifts;
    public String gifturi;

    public boolean canEqual(Object o) {
        return o instanceof GiftData;
    }

    @Override
    public String toString() {
        return "GiftData{cars=" + cars + ", caruri='" + caruri + "', gifts=" + gifts + ", gifturi='" + gifturi + "'}";
    }
}
