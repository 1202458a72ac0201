/*
 * Bundles one contractor profile: identity and contact fields, a notification token and status
 * flags. It also holds four contract type slots, two averages, a biggest order figure, timestamps,
 * a Profile_for marker, and three lists of DataAreaList, DataInviteList and
 * DataShortListingTesting items. A single twenty-five-argument constructor fills everything, and
 * each field has a getter and setter. The lists are held by reference, so the same list objects
 * travel with the contractor.
 */
package develop.home.arkcorporation.DataModal;

import java.util.List;

public class DataContractorList {

    /**
     * Scalar fields are all Strings, including avg_3, avg_5 and biggest_order. As text, "900"
     * compares greater than "1200", so ranking contractors by these values needs a numeric parse
     * first.
     */
    String id,arkid,notification_token,name,designation,company_name,email,mobile,mobile_status,plan_status,profile_status,profile_photo,contract_type1,contract_type2,contract_type3,contract_type4,avg_3,avg_5,biggest_order,created,updated;
    /**
     * The list is stored as given. A caller that passes null gets null back from getArea, and a
     * caller that later edits its list sees the change here, because only the reference is kept.
     */
    List<DataAreaList> area;
    /**
     * This field is capitalised, unlike every other field. The constructor and setter therefore
     * assign it without this, because the parameter profile_for does not shadow it.
     */
    String Profile_for;
    List<DataInviteList> dataInviteLists;

    /**
     * Like area and dataInviteLists, this list is neither copied nor checked for null or
     * duplicates.
     */
    List<DataShortListingTesting> dataShortListingTestings;

    /**
     * Order matters: the twenty-one Strings come first in field order, then area, profile_for,
     * dataInviteLists and dataShortListingTestings. The three list parameters have different
     * element types, so mixing them up is a compile error, but swapping any two Strings is not.
     */
    public DataContractorList(String id, String arkid, String notification_token, String name, String designation, String company_name, String email, String mobile, String mobile_status, String plan_status, String profile_status, String profile_photo, String contract_type1, String contract_type2, String contract_type3, String contract_type4, String avg_3, String avg_5, String biggest_order, String created, String updated, List<DataAreaList> area, String profile_for, List<DataInviteList> dataInviteLists, List<DataShortListingTesting> dataShortListingTestings) {
        this.id = id;
        this.arkid = arkid;
        this.notification_token = notification_token;
        this.name = name;
        this.designation = designation;
        this.company_name = company_name;
        this.email = email;
        this.mobile = mobile;
        this.mobile_status = mobile_status;
        this.plan_status = plan_status;
        this.profile_status = profile_status;
        this.profile_photo = profile_photo;
        this.contract_type1 = contract_type1;
        this.contract_type2 = contract_type2;
        this.contract_type3 = contract_type3;
        this.contract_type4 = contract_type4;
        this.avg_3 = avg_3;
        this.avg_5 = avg_5;
        this.biggest_order = biggest_order;
        this.created = created;
        this.updated = updated;
        this.area = area;
        Profile_for = profile_for;
        this.dataInviteLists = dataInviteLists;
        this.dataShortListingTestings = dataShortListingTestings;
    }

    public List<DataShortListingTesting> getDataShortListingTestings() {
        return dataShortListingTestings;
    }

    /**
     * Replaces the whole list reference. Passing null clears it, and the previous list is left
     * unmodified.
     */
    public void setDataShortListingTestings(List<DataShortListingTesting> dataShortListingTestings) {
        this.dataShortListingTestings = dataShortListingTestings;
    }

    public List<DataInviteList> getDataInviteLists() {
        return dataInviteLists;
    }

    public void setDataInviteLists(List<DataInviteList> dataInviteLists) {
        this.dataInviteLists = dataInviteLists;
    }

    /**
     * notification_token is returned as raw text; nothing here sends or validates it.
     */
    public String getNotification_token() {
        return notification_token;
    }

    public void setNotification_token(String notification_token) {
        this.notification_token = notification_token;
    }

    public String getProfile_for() {
        return Profile_for;
    }

    public void setProfile_for(String profile_for) {
        Profile_for = profile_for;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile_status() {
        return mobile_status;
    }

    public void setMobile_status(String mobile_status) {
        this.mobile_status = mobile_status;
    }

    public String getPlan_status() {
        return plan_status;
    }

    public void setPlan_status(String plan_status) {
        this.plan_status = plan_status;
    }

    public String getProfile_status() {
        return profile_status;
    }

    public void setProfile_status(String profile_status) {
        this.profile_status = profile_status;
    }

    public String getProfile_photo() {
        return profile_photo;
    }

    public void setProfile_photo(String profile_photo) {
        this.profile_photo = profile_photo;
    }

    /**
     * The four contract_type slots are separate fields, not an array, so code that goes over all
     * of them must call each getter by name.
     */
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

    public String getAvg_3() {
        return avg_3;
    }

    public void setAvg_3(String avg_3) {
        this.avg_3 = avg_3;
    }

    public String getAvg_5() {
        return avg_5;
    }

    public void setAvg_5(String avg_5) {
        this.avg_5 = avg_5;
    }

    public String getBiggest_order() {
        return biggest_order;
    }

    public void setBiggest_order(String biggest_order) {
        this.biggest_order = biggest_order;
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

    public List<DataAreaList> getArea() {
        return area;
    }

    public void setArea(List<DataAreaList> area) {
        this.area = area;
    }
}
