/*
 * Carries one notification record as twelve text fields, set together by the constructor and then
 * read or overwritten one at a time through getters and setters. No field is validated or derived
 * from another, so values such as status and created are exactly what the caller supplied, nulls
 * included.
 */
package develop.home.arkcorporation.DataModal;

public class DataNotification {
    /**
     * The receiver_ fields and inviter_arkid are separate ids with no check between them, so both
     * may hold the same value.
     */
    String id,receiver_arkid,receiver_name,receiver_designation,receiver_company,receiver_email,receiver_mobile;
    /**
     * receiver_profile and receiver_photo are plain Strings, and the class does not interpret
     * their contents.
     */
    String receiver_profile;
    String receiver_photo;
    String inviter_arkid,status,created;

    /**
     * Parameter order matters: receiver_mobile is the seventh argument, after receiver_email.
     * Because every parameter is a String, a misplaced argument still compiles.
     */
    public DataNotification(String id, String receiver_arkid, String receiver_name, String receiver_designation, String receiver_company, String receiver_email, String receiver_mobile, String receiver_profile, String receiver_photo, String inviter_arkid, String status, String created) {
        this.id = id;
        this.receiver_arkid = receiver_arkid;
        this.receiver_name = receiver_name;
        this.receiver_designation = receiver_designation;
        this.receiver_company = receiver_company;
        this.receiver_email = receiver_email;
        this.receiver_mobile = receiver_mobile;
        this.receiver_profile = receiver_profile;
        this.receiver_photo = receiver_photo;
        this.inviter_arkid = inviter_arkid;
        this.status = status;
        this.created = created;
    }

    public String getReceiver_mobile() {
        return receiver_mobile;
    }

    public void setReceiver_mobile(String receiver_mobile) {
        this.receiver_mobile = receiver_mobile;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReceiver_arkid() {
        return receiver_arkid;
    }

    public void setReceiver_arkid(String receiver_arkid) {
        this.receiver_arkid = receiver_arkid;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public void setReceiver_name(String receiver_name) {
        this.receiver_name = receiver_name;
    }

    public String getReceiver_designation() {
        return receiver_designation;
    }

    public void setReceiver_designation(String receiver_designation) {
        this.receiver_designation = receiver_designation;
    }

    public String getReceiver_company() {
        return receiver_company;
    }

    public void setReceiver_company(String receiver_company) {
        this.receiver_company = receiver_company;
    }

    public String getReceiver_email() {
        return receiver_email;
    }

    public void setReceiver_email(String receiver_email) {
        this.receiver_email = receiver_email;
    }

    public String getReceiver_profile() {
        return receiver_profile;
    }

    public void setReceiver_profile(String receiver_profile) {
        this.receiver_profile = receiver_profile;
    }

    public String getReceiver_photo() {
        return receiver_photo;
    }

    public void setReceiver_photo(String receiver_photo) {
        this.receiver_photo = receiver_photo;
    }

    public String getInviter_arkid() {
        return inviter_arkid;
    }

    public void setInviter_arkid(String inviter_arkid) {
        this.inviter_arkid = inviter_arkid;
    }

    /**
     * status is free text, so any comparison against expected values happens in the caller, which
     * must also handle null.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * created is kept as received, with no format check, so sorting by it depends on how the
     * caller parses it.
     */
    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }
}
