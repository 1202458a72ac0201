/*
 * Carries one bid on a project: the project token and name, the bidder's arkid, contact details,
 * company, profile fields and photo, plus the bid's value, description and created time. Every
 * field is a String filled by a single fifteen-argument constructor and changed only through
 * matching setters. Nothing is parsed or checked, so numbers and times stay as the text they
 * arrived in.
 */
package develop.home.arkcorporation.DataModal;

public class DataBidderUserList {
    /**
     * All fifteen fields share one declaration and package access. Because value and created are
     * text, comparing them as Strings puts "1000" before "200", so sorting or summing bids needs
     * an explicit parse. A non-numeric value makes Integer.parseInt or Double.parseDouble throw.
     */
    String id,project_token,bidder_arkid,bidder_name,bidder_mobile,bidder_email,bidder_designation,bidder_company_name,bidder_profile,bidder_profile_photo,bidder_worked_completed,project_name,value,description,created;

    /**
     * Arguments are taken positionally in the same order as the field declaration. Since all of
     * them are Strings, swapping two, such as bidder_mobile and bidder_email, still compiles and
     * silently stores each in the other's field.
     */
    public DataBidderUserList(String id, String project_token, String bidder_arkid, String bidder_name, String bidder_mobile, String bidder_email, String bidder_designation, String bidder_company_name, String bidder_profile, String bidder_profile_photo, String bidder_worked_completed, String project_name, String value, String description, String created) {
        this.id = id;
        this.project_token = project_token;
        this.bidder_arkid = bidder_arkid;
        this.bidder_name = bidder_name;
        this.bidder_mobile = bidder_mobile;
        this.bidder_email = bidder_email;
        this.bidder_designation = bidder_designation;
        this.bidder_company_name = bidder_company_name;
        this.bidder_profile = bidder_profile;
        this.bidder_profile_photo = bidder_profile_photo;
        this.bidder_worked_completed = bidder_worked_completed;
        this.project_name = project_name;
        this.value = value;
        this.description = description;
        this.created = created;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProject_token() {
        return project_token;
    }

    public void setProject_token(String project_token) {
        this.project_token = project_token;
    }

    public String getBidder_arkid() {
        return bidder_arkid;
    }

    public void setBidder_arkid(String bidder_arkid) {
        this.bidder_arkid = bidder_arkid;
    }

    public String getBidder_name() {
        return bidder_name;
    }

    public void setBidder_name(String bidder_name) {
        this.bidder_name = bidder_name;
    }

    public String getBidder_mobile() {
        return bidder_mobile;
    }

    public void setBidder_mobile(String bidder_mobile) {
        this.bidder_mobile = bidder_mobile;
    }

    public String getBidder_email() {
        return bidder_email;
    }

    public void setBidder_email(String bidder_email) {
        this.bidder_email = bidder_email;
    }

    public String getBidder_designation() {
        return bidder_designation;
    }

    public void setBidder_designation(String bidder_designation) {
        this.bidder_designation = bidder_designation;
    }

    public String getBidder_company_name() {
        return bidder_company_name;
    }

    public void setBidder_company_name(String bidder_company_name) {
        this.bidder_company_name = bidder_company_name;
    }

    public String getBidder_profile() {
        return bidder_profile;
    }

    public void setBidder_profile(String bidder_profile) {
        this.bidder_profile = bidder_profile;
    }

    /**
     * bidder_profile_photo is held apart from bidder_profile, and neither is loaded or checked
     * here; only the stored text is returned.
     */
    public String getBidder_profile_photo() {
        return bidder_profile_photo;
    }

    public void setBidder_profile_photo(String bidder_profile_photo) {
        this.bidder_profile_photo = bidder_profile_photo;
    }

    public String getBidder_worked_completed() {
        return bidder_worked_completed;
    }

    public void setBidder_worked_completed(String bidder_worked_completed) {
        this.bidder_worked_completed = bidder_worked_completed;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * created comes back as raw text with no date parsing, so its format is whatever the supplier
     * of the constructor argument used.
     */
    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }
}
