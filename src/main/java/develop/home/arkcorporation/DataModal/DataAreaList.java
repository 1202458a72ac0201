/*
 * Holds one area row for an arkid: a country, state and district with two all-country/all-state
 * flags, every value kept as a String. The constructor fills every field and the setters replace
 * them one at a time. Nothing is checked, converted or defaulted, so null or empty text passes
 * straight through to whatever reads the getters.
 */
package develop.home.arkcorporation.DataModal;

public class DataAreaList {
    /**
     * Fields have package access, so other classes in this package can read or write them without
     * going through the accessors.
     */
    String id,arkid,country,state,district,isAllCountry,isAllState;

    public DataAreaList(String id, String arkid, String country, String state, String district, String isAllCountry, String isAllState) {
        this.id = id;
        this.arkid = arkid;
        this.country = country;
        this.state = state;
        this.district = district;
        this.isAllCountry = isAllCountry;
        this.isAllState = isAllState;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getArkid() {
        return arkid;
    }

    public void setArkid(String arkid) {
        this.arkid = arkid;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
