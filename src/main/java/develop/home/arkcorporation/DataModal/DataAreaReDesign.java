/*
 * Groups one country for an arkid with its list of DataAreaStateReDesign entries and an
 * is_all_country flag, so states nest under the country instead of repeating it on each flat row.
 * All scalar values are Strings and nothing is validated.
 */
package develop.home.arkcorporation.DataModal;

import java.util.List;

public class DataAreaReDesign {
    String arkid,country,country_id,is_all_country;
    /**
     * The constructor and setState store the given list reference itself. Later changes the caller
     * makes to that list show through getState, and a null list stays null.
     */
    List<DataAreaStateReDesign> state;

    public DataAreaReDesign(String arkid, String country, String country_id, String is_all_country, List<DataAreaStateReDesign> state) {
        this.arkid = arkid;
        this.country = country;
        this.country_id = country_id;
        this.is_all_country = is_all_country;
        this.state = state;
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

    public String getCountry_id() {
        return country_id;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public String getIs_all_country() {
        return is_all_country;
    }

    public void setIs_all_country(String is_all_country) {
        this.is_all_country = is_all_country;
    }

    public List<DataAreaStateReDesign> getState() {
        return state;
    }

    public void setState(List<DataAreaStateReDesign> state) {
        this.state = state;
    }
}
