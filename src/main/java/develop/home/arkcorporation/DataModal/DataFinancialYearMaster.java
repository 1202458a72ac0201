/*
 * Carries one financial-year row as strings: its id, country, date span and timestamps, plus the
 * user's turnover value and its unit label. Only the turnover value and the label have setters, so
 * those two can be edited in place while the year's identity stays fixed.
 */
package develop.home.arkcorporation.DataModal;

/** One financial year with the user's turnover value and unit label. */
public class DataFinancialYearMaster {
    /**
     * Dates and amounts stay as text; no parsing or range check is done here.
     */
    private String id,country_id,financial_year,start_date,end_date,created,updated,turnover_value,lable;

    public DataFinancialYearMaster(String id, String country_id, String financial_year, String start_date, String end_date, String created, String updated, String turnover_value, String lable) {
        this.id = id;
        this.country_id = country_id;
        this.financial_year = financial_year;
        this.start_date = start_date;
        this.end_date = end_date;
        this.created = created;
        this.updated = updated;
        this.turnover_value = turnover_value;
        this.lable = lable;
    }

    public String getId() {
        return id;
    }

    public String getCountry_id() {
        return country_id;
    }

    public String getFinancial_year() {
        return financial_year;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getCreated() {
        return created;
    }

    public String getUpdated() {
        return updated;
    }

    public String getTurnover_value() {
        return turnover_value;
    }

    /**
     * Changes this object in place, so any list that holds it sees the new value without being
     * rebuilt.
     */
    public void setTurnover_value(String turnover_value) {
        this.turnover_value = turnover_value;
    }

    public String getLable() {
        return lable;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }
}
