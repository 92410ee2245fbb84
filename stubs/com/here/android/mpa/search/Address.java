// Stand-in for the HERE Android SDK 3.x class of the same name (the SDK is not served by any
// registry): only the members the app calls, keeping state in memory.
package com.here.android.mpa.search;

/** A postal address; fields not set are empty. */
public class Address {
    private String floorNumber = "";
    private String suiteNumberOrName = "";
    private String houseNumber = "";
    private String street = "";
    private String district = "";
    private String city = "";
    private String postalCode = "";
    private String state = "";
    private String stateCode = "";
    private String countryName = "";

    public String getFloorNumber() { return floorNumber; }

    public Address setFloorNumber(String v) { floorNumber = v; return this; }

    public String getSuiteNumberOrName() { return suiteNumberOrName; }

    public Address setSuiteNumberOrName(String v) { suiteNumberOrName = v; return this; }

    public String getHouseNumber() { return houseNumber; }

    public Address setHouseNumber(String v) { houseNumber = v; return this; }

    public String getStreet() { return street; }

    public Address setStreet(String v) { street = v; return this; }

    public String getDistrict() { return district; }

    public Address setDistrict(String v) { district = v; return this; }

    public String getCity() { return city; }

    public Address setCity(String v) { city = v; return this; }

    public String getPostalCode() { return postalCode; }

    public Address setPostalCode(String v) { postalCode = v; return this; }

    public String getState() { return state; }

    public Address setState(String v) { state = v; return this; }

    public String getStateCode() { return stateCode; }

    public Address setStateCode(String v) { stateCode = v; return this; }

    public String getCountryName() { return countryName; }

    public Address setCountryName(String v) { countryName = v; return this; }

    @Override
    public String toString() {
        return houseNumber + " " + street + ", " + city + " " + state + " " + postalCode + ", " + countryName;
    }
}
