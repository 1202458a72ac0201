/*
 * Represents one district row with both the ids and the names of its country and state, plus the
 * owning arkid, the two all-country/all-state flags and an extra value field. Each row carries ids
 * beside names, so either can be read from the row itself. The class does no lookup and checks
 * nothing.
 */
package develop.home.arkcorporation.DataModal;

public class DataCityList {
    String district_id,arkid,country_name,country_id,state_name,state_id,district,isAllCountry,isAllState;
    /**
     * value is declared apart from the other fields but is still a plain String, and it is passed
     * last to the constructor, after isAllState.
     */
    String value;

    /**
     * Parameter order mixes ids and names: country_name comes before country_id, while district_id
     * is first and district is seventh. Callers must follow this order exactly, since every
     * parameter is a String and a wrong order still compiles.
     */
    public DataCityList(String district_id, String arkid, String country_name, String country_id, String state_name, String state_id, String district, String isAllCountry, String isAllState, String value) {
        this.district_id = district_id;
        this.arkid = arkid;
        this.country_name = country_name;
        this.country_id = country_id;
        this.state_name = state_name;
        this.state_id = state_id;
        this.district = district;
        this.isAllCountry = isAllCountry;
        this.isAllState = isAllState;
        this.value = value;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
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

    public String getState_id() {
        return state_id;
    }

    public void setState_id(String state_id) {
        this.state_id = state_id;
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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
