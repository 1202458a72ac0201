/*
 * Holds one membership plan's id, name, price, currency and validity, plus its list of
 * DataFeatures, all fixed at construction.
 */
package develop.home.arkcorporation.DataModal;

import java.util.List;

/** One membership plan with its features. */
public class DataMembershipPlan {
    private String id,name,price,currency,validity;
    private List<DataFeatures> dataFeatures;

    public DataMembershipPlan(String id, String name, String price, String currency, String validity, List<DataFeatures> dataFeatures) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.currency = currency;
        this.validity = validity;
        this.dataFeatures = dataFeatures;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public String getValidity() {
        return validity;
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by every holder of this
     * plan.
     */
    public List<DataFeatures> getDataFeatures() {
        return dataFeatures;
    }
}
