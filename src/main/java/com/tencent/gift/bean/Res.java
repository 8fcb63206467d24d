/*
 * Serializable payload with a list of Car entries and a list of Gift entries, each paired with its
 * own uri string, all exposed through plain accessors.
 */
package com.tencent.gift.bean;

import java.io.Serializable;
import java.util.List;

public class Res implements Serializable {
    /**
     * The setters store the given list reference as it is, so later changes to that list show
     * through getCars and getGifts.
     */
    public List<Car> cars;
    public String caruri;
    public List<Gift> gifts;
    public String gifturi;

    public List<Car> getCars() {
        return cars;
    }

    public void setCars(List<Car> cars) {
        this.cars = cars;
    }

    public String getCaruri() {
        return caruri;
    }

    public void setCaruri(String caruri) {
        this.caruri = caruri;
    }

    public List<Gift> getGifts() {
        return gifts;
    }

    public void setGifts(List<Gift> gifts) {
        this.gifts = gifts;
    }

    public String getGifturi() {
        return gifturi;
    }

    public void setGifturi(String gifturi) {
        this.gifturi = gifturi;
    }

    @Override
    public String toString() {
        // Uses List's toString, which calls each Car or Gift toString, so the output includes
        // every element.
        return "Res{" +
                "cars=" + cars +
                ", caruri='" + caruri + '\'' +
                ", gifts=" + gifts +
                ", gifturi='" + gifturi + '\'' +
                '}';
    }
}
