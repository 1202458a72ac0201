/*
 * Holds one paid membership invoice: currency, price, payment id and status, validity and plan
 * name, all strings fixed at construction.
 */
package develop.home.arkcorporation.DataModal;

/** One membership payment invoice. */
public class DataInvoiceList {
    private String currency,price,payment_id,payment_status,validity,plan_name;

    /**
     * All six parameters are Strings, so swapping two of them, for example currency and price,
     * still compiles.
     */
    public DataInvoiceList(String currency, String price, String payment_id, String payment_status, String validity, String plan_name) {
        this.currency = currency;
        this.price = price;
        this.payment_id = payment_id;
        this.payment_status = payment_status;
        this.validity = validity;
        this.plan_name = plan_name;
    }

    public String getCurrency() {
        return currency;
    }

    public String getPrice() {
        return price;
    }

    public String getPayment_id() {
        return payment_id;
    }

    public String getPayment_status() {
        return payment_status;
    }

    public String getValidity() {
        return validity;
    }

    public String getPlan_name() {
        return plan_name;
    }
}
