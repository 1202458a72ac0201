/*
 * Holds one post record as plain text fields plus two attached lists, so a caller can build it
 * with one constructor call and then read or replace values through the paired getters and
 * setters. Every scalar field is a String, including the count and amount fields, and nothing is
 * parsed, trimmed or checked on the way in or out. The object keeps no derived state: each setter
 * overwrites exactly one field, so calls can come in any order, and a null passed anywhere is
 * stored as null.
 */
package develop.home.arkcorporation.DataModal;

import java.util.List;

public class DataMyPost {

    /**
     * These fields have no access modifier, so any class in the DataModal package can read or
     * overwrite them directly without going through the setters.
     */
    String id,arkid,project_token,post_name,country,state,city,main_work,sub_type_work,sub_sub_type_work,sub_sub_sub_type_work;
    /**
     * There are four separate contract type slots rather than a collection, and an unused slot
     * holds whatever the caller passed, such as null.
     */
    String contract_type1,contract_type2,contract_type3,contract_type4;
    /**
     * turnover, order_value and bidding_count stay as text, so a caller that needs arithmetic must
     * parse them itself and handle non-numeric input. created and updated carry no enforced date
     * format.
     */
    String turnover,order_value,bidding_count,project_status,created,updated;

    /**
     * bidding_count is not tied to this list. Setting either one leaves the other unchanged, so
     * the two can hold different counts.
     */
    List<DataBidderList> dataBidderLists;

    /**
     * Nothing here checks that each shortlist entry's project_token or post_name matches this
     * post's fields of the same name.
     */
    List<DataShortListingTesting> dataShortListingTestings;

    /**
     * All 23 parameters are assigned by position. Because 21 of them are Strings, swapping two
     * arguments still compiles and quietly stores values in the wrong fields. The two lists are
     * kept as the same references the caller passed; they are not copied.
     */
    public DataMyPost(String id, String arkid, String project_token, String post_name, String country, String state, String city, String main_work, String sub_type_work, String sub_sub_type_work, String sub_sub_sub_type_work, String contract_type1, String contract_type2, String contract_type3, String contract_type4, String turnover, String order_value, String bidding_count, String project_status, String created, String updated, List<DataBidderList> dataBidderLists, List<DataShortListingTesting> dataShortListingTestings) {
        this.id = id;
        this.arkid = arkid;
        this.project_token = project_token;
        this.post_name = post_name;
        this.country = country;
        this.state = state;
        this.city = city;
        this.main_work = main_work;
        this.sub_type_work = sub_type_work;
        this.sub_sub_type_work = sub_sub_type_work;
        this.sub_sub_sub_type_work = sub_sub_sub_type_work;
        this.contract_type1 = contract_type1;
        this.contract_type2 = contract_type2;
        this.contract_type3 = contract_type3;
        this.contract_type4 = contract_type4;
        this.turnover = turnover;
        this.order_value = order_value;
        this.bidding_count = bidding_count;
        this.project_status = project_status;
        this.created = created;
        this.updated = updated;
        this.dataBidderLists = dataBidderLists;
        this.dataShortListingTestings = dataShortListingTestings;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through the result changes
     * what this object holds.
     */
    public List<DataShortListingTesting> getDataShortListingTestings() {
        return dataShortListingTestings;
    }

    public void setDataShortListingTestings(List<DataShortListingTesting> dataShortListingTestings) {
        this.dataShortListingTestings = dataShortListingTestings;
    }

    /**
     * Like the shortlist getter, this returns the live list, and a null stored by the constructor
     * or setter comes back as null.
     */
    public List<DataBidderList> getDataBidderLists() {
        return dataBidderLists;
    }

    public void setDataBidderLists(List<DataBidderList> dataBidderLists) {
        this.dataBidderLists = dataBidderLists;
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

    public String getProject_token() {
        return project_token;
    }

    public void setProject_token(String project_token) {
        this.project_token = project_token;
    }

    public String getPost_name() {
        return post_name;
    }

    public void setPost_name(String post_name) {
        this.post_name = post_name;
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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * The four work fields from main_work to sub_sub_sub_type_work are set and read independently.
     * Filling a deeper one does not require the shallower ones to be set.
     */
    public String getMain_work() {
        return main_work;
    }

    public void setMain_work(String main_work) {
        this.main_work = main_work;
    }

    public String getSub_type_work() {
        return sub_type_work;
    }

    public void setSub_type_work(String sub_type_work) {
        this.sub_type_work = sub_type_work;
    }

    public String getSub_sub_type_work() {
        return sub_sub_type_work;
    }

    public void setSub_sub_type_work(String sub_sub_type_work) {
        this.sub_sub_type_work = sub_sub_type_work;
    }

    public String getSub_sub_sub_type_work() {
        return sub_sub_sub_type_work;
    }

    public void setSub_sub_sub_type_work(String sub_sub_sub_type_work) {
        this.sub_sub_sub_type_work = sub_sub_sub_type_work;
    }

    public String getContract_type1() {
        return contract_type1;
    }

    public void setContract_type1(String contract_type1) {
        this.contract_type1 = contract_type1;
    }

    public String getContract_type2() {
        return contract_type2;
    }

    public void setContract_type2(String contract_type2) {
        this.contract_type2 = contract_type2;
    }

    public String getContract_type3() {
        return contract_type3;
    }

    public void setContract_type3(String contract_type3) {
        this.contract_type3 = contract_type3;
    }

    public String getContract_type4() {
        return contract_type4;
    }

    public void setContract_type4(String contract_type4) {
        this.contract_type4 = contract_type4;
    }

    public String getTurnover() {
        return turnover;
    }

    public void setTurnover(String turnover) {
        this.turnover = turnover;
    }

    public String getOrder_value() {
        return order_value;
    }

    public void setOrder_value(String order_value) {
        this.order_value = order_value;
    }

    public String getBidding_count() {
        return bidding_count;
    }

    public void setBidding_count(String bidding_count) {
        this.bidding_count = bidding_count;
    }

    public String getProject_status() {
        return project_status;
    }

    public void setProject_status(String project_status) {
        this.project_status = project_status;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

}
