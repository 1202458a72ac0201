/*
 * Holds one state of a worked-in area: its name, id, all-state flag and district list. All four
 * are fixed at construction and have no setters.
 */
package develop.home.arkcorporation.DataModal;

import java.util.List;

/** One state of a worked-in country with its districts. */
public class DataAreaStateReDesign {
    /**
     * state_id is stored but has no getter, so only the code that builds the object ever sees it.
     */
    private String state,state_id,is_all_state;
    private List<DataAreaDestrictReDesign> district;

    public DataAreaStateReDesign(String state, String state_id, String is_all_state, List<DataAreaDestrictReDesign> district) {
        this.state = state;
        this.state_id = state_id;
        this.is_all_state = is_all_state;
        this.district = district;
    }

    public String getState() {
        return state;
    }

    public String getIs_all_state() {
        return is_all_state;
    }

    public List<DataAreaDestrictReDesign> getDistrict() {
        return district;
    }
}
