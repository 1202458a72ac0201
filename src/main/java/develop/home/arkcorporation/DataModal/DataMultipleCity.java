/*
 * Groups district rows under one state id and name, with the same two all-country/all-state flags
 * that each DataCityList row also carries. The class does not keep the group's flags and the rows'
 * flags in step; each set is assigned independently.
 */
package develop.home.arkcorporation.DataModal;

import java.util.List;

/**
 * One state with its districts, as DataCityList rows.
 */
public class DataMultipleCity {

    String state_id,state_name,isAllCountry,isAllState;
    List<DataCityList> dataCityLists;

    /**
     * The list is the third argument, between state_name and the two flags, which differs from the
     * field order. The list reference is stored as given, not copied.
     */
    public DataMultipleCity(String state_id, String state_name, List<DataCityList> dataCityLists, String isAllCountry, String isAllState) {
        this.state_id = state_id;
        this.state_name = state_name;
        this.dataCityLists = dataCityLists;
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

    public String getState_id() {
        return state_id;
    }

    public void setState_id(String state_id) {
        this.state_id = state_id;
    }

    public String getState_name() {
        return state_name;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }

    public List<DataCityList> getDataCityLists() {
        return dataCityLists;
    }

    public void setDataCityLists(List<DataCityList> dataCityLists) {
        this.dataCityLists = dataCityLists;
    }
}
