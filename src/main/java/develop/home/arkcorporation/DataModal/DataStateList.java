/*
 * Represents one location row with country, state and district text plus two flag fields. All of
 * them are Strings set by the constructor and read or replaced through getters and setters. No
 * field is parsed or derived, so the class stores exactly what it is given.
 */
package develop.home.arkcorporation.DataModal;

public class DataStateList {

    /**
     * isAllCountry and isAllState are text rather than booleans, so callers must compare their
     * string contents and decide how to treat null. Nothing clears state_name or district when a
     * flag is set.
     */
    String state_id,arkid,country_name,country_id,state_name,district,isAllCountry,isAllState;

    /**
     * state_id comes first and country_id fourth, after country_name. Because all eight parameters
     * are Strings, a swapped argument still compiles.
     */
    public DataStateList(String state_id, String arkid, String country_name, String country_id, String state_name, String district, String isAllCountry, String isAllState) {
        this.state_id = state_id;
        this.arkid = arkid;
        this.country_name = country_name;
        this.country_id = country_id;
        this.state_name = state_name;
        this.district = district;
        this.isAllCountry = isAllCountry;
        this.isAllState = isAllState;
    }


    public String getState_id() {
        return state_id;
    }

    public void setState_id(String state_id) {
        this.state_id = state_id;
    }

    public String getArkid() {
        return arkid;
    }

    public void setArkid(String arkid) {
        this.arkid = arkid;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getCountry_id() {
        return country_id;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public String getState_name() {
        return state_name;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getIsAllCountry() {
        return isAllCountry;
    }

    public void setIsAllCountry(String isAllCountry) {
        this.isAllCountry = isAllCountry;
    }

    public String getIsAllState() {
        return isAllState;
    }

    public void setIsAllState(String isAllState) {
        this.isAllState = isAllState;
    }
}
