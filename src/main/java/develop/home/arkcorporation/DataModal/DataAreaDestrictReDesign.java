package develop.home.arkcorporation.DataModal;

/** One district of a worked-in state. */
public class DataAreaDestrictReDesign {
    private String district;

    /**
     * The name joined into a state's line by AdapterAreaListViewRedesignActivity.
     */
    public DataAreaDestrictReDesign(String district) {
        this.district = district;
    }

    public String getDistrict() {
        return district;
    }
}
