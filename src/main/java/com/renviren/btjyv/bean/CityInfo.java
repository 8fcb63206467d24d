/*
 * Describes the placement of an IP address: city, province and country with their codes, continent
 * code, ISP, organisation, coordinates, phone prefix and two time zones, plus an ok number and a
 * type string. Every field is public and every accessor is a plain pass-through, so the class
 * neither parses nor checks anything. Unset strings and the loc list stay null, and ok stays 0.
 */
package com.renviren.btjyv.bean;

import java.util.List;

public class CityInfo {

    /**
     * All names and codes are free-form strings; no format or case rule is applied.
     */
    public String city;
    public String cityCode;
    public String continentCode;
    public String country;
    public String countryCode;
    public String idc;
    public String ip;
    public String isp;

    /**
     * Stored as text, as is longitude, so any numeric use needs parsing, and a malformed value
     * fails only at that point.
     */
    public String latitude;
    /**
     * The getter and setter share this list reference; it is null until set.
     */
    public List<String> loc;
    public String longitude;
    /**
     * The only numeric field; it stays 0 when no value is supplied.
     */
    public int ok;

    public String organization;
    public String phonePrefix;
    public String province;
    public String timeZone;

    /**
     * Kept apart from timeZone; nothing here relates the two values.
     */
    public String timeZone2;
    public String type;

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getContinentCode() {
        return continentCode;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getIdc() {
        return idc;
    }

    public String getIp() {
        return ip;
    }

    public String getIsp() {
        return isp;
    }

    public String getLatitude() {
        return latitude;
    }

    public List<String> getLoc() {
        return loc;
    }

    public String getLongitude() {
        return longitude;
    }

    public int getOk() {
        return ok;
    }

    public String getOrganization() {
        return organization;
    }

    public String getPhonePrefix() {
        return phonePrefix;
    }

    public String getProvince() {
        return province;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getTimeZone2() {
        return timeZone2;
    }

    public String getType() {
        return type;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setContinentCode(String continentCode) {
        this.continentCode = continentCode;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setIdc(String idc) {
        this.idc = idc;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIsp(String isp) {
        this.isp = isp;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLoc(List<String> loc) {
        this.loc = loc;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setOk(int ok) {
        this.ok = ok;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public void setPhonePrefix(String phonePrefix) {
        this.phonePrefix = phonePrefix;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setTimeZone2(String timeZone2) {
        this.timeZone2 = timeZone2;
    }

    public void setType(String type) {
        this.type = type;
    }
}
