/*
 * Holds one shortlist entry as seven text fields, set by the constructor and exposed through
 * matching getters and setters. It is the element type of the shortlist collection inside
 * DataMyPost and shares the project_token and post_name field names with it, but nothing here
 * checks that the values agree.
 */
package develop.home.arkcorporation.DataModal;

public class DataShortListingTesting {
    /**
     * project_arkid and shortlister_arkid are independent ids, and the class does not prevent them
     * from being equal or null.
     */
    String id,project_token,project_arkid,shortlister_arkid,post_name,created,updated;

    public DataShortListingTesting(String id, String project_token, String project_arkid, String shortlister_arkid, String post_name, String created, String updated) {
        this.id = id;
        this.project_token = project_token;
        this.project_arkid = project_arkid;
        this.shortlister_arkid = shortlister_arkid;
        this.post_name = post_name;
        this.created = created;
        this.updated = updated;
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

    public String getProject_arkid() {
        return project_arkid;
    }

    public void setProject_arkid(String project_arkid) {
        this.project_arkid = project_arkid;
    }

    public String getShortlister_arkid() {
        return shortlister_arkid;
    }

    public void setShortlister_arkid(String shortlister_arkid) {
        this.shortlister_arkid = shortlister_arkid;
    }

    public String getPost_name() {
        return post_name;
    }

    public void setPost_name(String post_name) {
        this.post_name = post_name;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    /**
     * No other setter touches updated, so it changes only when setUpdated is called.
     */
    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }
}
