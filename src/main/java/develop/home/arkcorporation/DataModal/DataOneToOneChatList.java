/*
 * Stores one chat message row with a sender side and a receiver side, each with its own arkid,
 * name, mobile, photo and time field, alongside the message text and a created value. Every field
 * is a String that the constructor assigns once and the setters replace one at a time, with no
 * parsing or validation. Nothing ties the two sides together or checks that sender_arkid and
 * receiver_arkid differ.
 */
package develop.home.arkcorporation.DataModal;

public class DataOneToOneChatList {

    /**
     * id and msg_id are separate fields. The class neither derives one from the other nor checks
     * for duplicates.
     */
    String id,msg_id,sender_arkid,sent_user_name,sent_user_mobile,sent_user_photo,message,sent_msg_time;
    /**
     * The sender side uses the sent_user_ prefix and the receiver side uses received_user_, and
     * the getter and setter names follow the same split.
     */
    String receiver_arkid,received_user_name,received_user_mobile,received_user_photo,received_msg_time;
    /**
     * There are three time-like fields: sent_msg_time, received_msg_time and created. None is
     * computed from or compared with another, and each keeps whatever text was passed.
     */
    String created;

    /**
     * All fourteen String parameters are assigned by position. Swapping sender_arkid and
     * receiver_arkid, for example, compiles and reverses the message direction without any error.
     */
    public DataOneToOneChatList(String id, String msg_id, String sender_arkid, String sent_user_name, String sent_user_mobile, String sent_user_photo, String message, String sent_msg_time, String receiver_arkid, String received_user_name, String received_user_mobile, String received_user_photo, String received_msg_time, String created) {
        this.id = id;
        this.msg_id = msg_id;
        this.sender_arkid = sender_arkid;
        this.sent_user_name = sent_user_name;
        this.sent_user_mobile = sent_user_mobile;
        this.sent_user_photo = sent_user_photo;
        this.message = message;
        this.sent_msg_time = sent_msg_time;
        this.receiver_arkid = receiver_arkid;
        this.received_user_name = received_user_name;
        this.received_user_mobile = received_user_mobile;
        this.received_user_photo = received_user_photo;
        this.received_msg_time = received_msg_time;
        this.created = created;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getSender_arkid() {
        return sender_arkid;
    }

    public void setSender_arkid(String sender_arkid) {
        this.sender_arkid = sender_arkid;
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

    /**
     * Returns message exactly as stored, with no escaping or trimming.
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSent_msg_time() {
        return sent_msg_time;
    }

    public void setSent_msg_time(String sent_msg_time) {
        this.sent_msg_time = sent_msg_time;
    }

    public String getReceiver_arkid() {
        return receiver_arkid;
    }

    public void setReceiver_arkid(String receiver_arkid) {
        this.receiver_arkid = receiver_arkid;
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

    public String getReceived_msg_time() {
        return received_msg_time;
    }

    public void setReceived_msg_time(String received_msg_time) {
        this.received_msg_time = received_msg_time;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }
}
