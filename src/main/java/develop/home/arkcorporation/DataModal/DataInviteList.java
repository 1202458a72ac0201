/*
 * Holds one invitation: the invited user's ark id, name, designation, company, email, mobile,
 * profile and photo fields, plus the inviter's ark id and the creation time. Each value is set
 * once and read through a getter.
 */
package develop.home.arkcorporation.DataModal;

/** One invitation row with the invited user's profile fields. */
public class DataInviteList {
    /**
     * Values are kept exactly as given; nothing checks format or nullity, so a field passed as
     * null is returned as null.
     */
    private String user_arkid,user_name,user_designation,user_company,user_email,user_mobile,user_profile,user_photo,inviter_arkid,created;

    /**
     * Arguments must follow the field order, because all ten are Strings and a swapped pair still
     * compiles.
     */
    public DataInviteList(String user_arkid, String user_name, String user_designation, String user_company, String user_email, String user_mobile, String user_profile, String user_photo, String inviter_arkid, String created) {
        this.user_arkid = user_arkid;
        this.user_name = user_name;
        this.user_designation = user_designation;
        this.user_company = user_company;
        this.user_email = user_email;
        this.user_mobile = user_mobile;
        this.user_profile = user_profile;
        this.user_photo = user_photo;
        this.inviter_arkid = inviter_arkid;
        this.created = created;
    }

    public String getUser_arkid() {
        return user_arkid;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_designation() {
        return user_designation;
    }

    public String getUser_company() {
        return user_company;
    }

    public String getUser_email() {
        return user_email;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public String getUser_profile() {
        return user_profile;
    }

    public String getUser_photo() {
        return user_photo;
    }

    public String getInviter_arkid() {
        return inviter_arkid;
    }

    public String getCreated() {
        return created;
    }
}
