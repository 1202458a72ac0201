/*
 * Describes one conversation entry tied to a project token. It holds a title, type and value, the
 * project's created and updated times, and the sending and receiving users' arkid, name, mobile
 * and photo. It also holds the last message text, an unread count, a status and the entry's own
 * timestamps. All twenty-one fields are Strings set by one positional constructor and exposed
 * through getter and setter pairs with no logic between them, so any formatting, counting or
 * comparison happens in the code that reads them.
 */
package develop.home.arkcorporation.DataModal;

public class DataChatList {
    /**
     * Sender and receiver fields come in parallel groups of four: arkid, name, mobile and photo.
     * No field records which side is the current user, so a reader must compare the arkids itself
     * to decide which group to show.
     */
    String id,name,project_token,title,type,value,profile_project_created,profile_project_updated,sent_user_arkid,sent_user_name,sent_user_mobile,sent_user_photo,received_user_arkid,received_user_name,received_user_mobile,received_user_photo,last_conversation,new_msg_count,status,created,updated;

    /**
     * Takes twenty-one String parameters in field order. Adjacent ones of the same kind, such as
     * profile_project_created and profile_project_updated, or created and updated, can be swapped
     * without any compile error.
     */
    public DataChatList(String id, String name, String project_token, String title, String type, String value, String profile_project_created, String profile_project_updated, String sent_user_arkid, String sent_user_name, String sent_user_mobile, String sent_user_photo, String received_user_arkid, String received_user_name, String received_user_mobile, String received_user_photo, String last_conversation, String new_msg_count, String status, String created, String updated) {
        this.id = id;
        this.name = name;
        this.project_token = project_token;
        this.title = title;
        this.type = type;
        this.value = value;
        this.profile_project_created = profile_project_created;
        this.profile_project_updated = profile_project_updated;
        this.sent_user_arkid = sent_user_arkid;
        this.sent_user_name = sent_user_name;
        this.sent_user_mobile = sent_user_mobile;
        this.sent_user_photo = sent_user_photo;
        this.received_user_arkid = received_user_arkid;
        this.received_user_name = received_user_name;
        this.received_user_mobile = received_user_mobile;
        this.received_user_photo = received_user_photo;
        this.last_conversation = last_conversation;
        // new_msg_count is stored as text, so testing it against zero means parsing it first. A
        // value of "" or null makes Integer.parseInt throw NumberFormatException.
        this.new_msg_count = new_msg_count;
        this.status = status;
        this.created = created;
        this.updated = updated;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProject_token() {
        return project_token;
    }

    public void setProject_token(String project_token) {
        this.project_token = project_token;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getProfile_project_created() {
        return profile_project_created;
    }

    public void setProfile_project_created(String profile_project_created) {
        this.profile_project_created = profile_project_created;
    }

    public String getProfile_project_updated() {
        return profile_project_updated;
    }

    public void setProfile_project_updated(String profile_project_updated) {
        this.profile_project_updated = profile_project_updated;
    }

    public String getSent_user_arkid() {
        return sent_user_arkid;
    }

    public void setSent_user_arkid(String sent_user_arkid) {
        this.sent_user_arkid = sent_user_arkid;
    }

    public String getSent_user_name() {
        return sent_user_name;
    }

    public void setSent_user_name(String sent_user_name) {
        this.sent_user_name = sent_user_name;
    }

    public String getSent_user_mobile() {
        return sent_user_mobile;
    }

    public void setSent_user_mobile(String sent_user_mobile) {
        this.sent_user_mobile = sent_user_mobile;
    }

    public String getSent_user_photo() {
        return sent_user_photo;
    }

    public void setSent_user_photo(String sent_user_photo) {
        this.sent_user_photo = sent_user_photo;
    }

    public String getReceived_user_arkid() {
        return received_user_arkid;
    }

    public void setReceived_user_arkid(String received_user_arkid) {
        this.received_user_arkid = received_user_arkid;
    }

    public String getReceived_user_name() {
        return received_user_name;
    }

    public void setReceived_user_name(String received_user_name) {
        this.received_user_name = received_user_name;
    }

    public String getReceived_user_mobile() {
        return received_user_mobile;
    }

    public void setReceived_user_mobile(String received_user_mobile) {
        this.received_user_mobile = received_user_mobile;
    }

    public String getReceived_user_photo() {
        return received_user_photo;
    }

    public void setReceived_user_photo(String received_user_photo) {
        this.received_user_photo = received_user_photo;
    }

    /**
     * Returns the stored last_conversation text unchanged; no trimming or length limit is applied
     * here.
     */
    public String getLast_conversation() {
        return last_conversation;
    }

    public void setLast_conversation(String last_conversation) {
        this.last_conversation = last_conversation;
    }

    public String getNew_msg_count() {
        return new_msg_count;
    }

    public void setNew_msg_count(String new_msg_count) {
        this.new_msg_count = new_msg_count;
    }

    /**
     * status is free text. This class defines no allowed values, so any check on it belongs to the
     * caller.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * created and updated are raw Strings. Ordering entries by them matches time order only if
     * every value uses the same fixed-width format, for example yyyy-MM-dd HH:mm:ss.
     */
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
