// Part of the stand-in backend (see StubServer): conversations between two users about a project or a user
// (table "conversations") and their messages (table "messages", msg_id = the conversation's id).
package stub;

import static stub.StubServer.list;
import static stub.StubServer.none;
import static stub.StubServer.ok;
import static stub.StubServer.route;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

class Chats {

    /** The keys of a conversation row in CHATTING_LIST (DataChatList). */
    static final String[] LIST = {"id", "name", "project_token", "title", "type", "value", "profile_project_created",
            "profile_project_updated", "last_conversation", "created", "updated"};

    static void register() {
        route("api/add-conversation", p -> {
            String from = p.get("sent_user_arkid"), to = p.get("received_user_arkid");
            for (JSONObject c : Store.where("conversations", "value", p.get("value"))) {
                boolean samePair = c.optString("sent_user_arkid").equals(from) && c.optString("received_user_arkid").equals(to)
                        || c.optString("sent_user_arkid").equals(to) && c.optString("received_user_arkid").equals(from);
                if (samePair && c.optString("type").equals(p.get("type"))) return ok("Conversation already started", c);
            }
            JSONObject c = Store.fields(new JSONObject(), p, "name", "title", "type", "value", "profile_project_created",
                    "profile_project_updated", "sent_user_arkid", "sent_user_name", "sent_user_mobile", "received_user_arkid",
                    "received_user_name", "received_user_mobile", "last_conversation");
            c.put("project_token", "Project".equals(p.get("type")) ? p.get("value") : "");
            Store.insert("conversations", c);
            if (!c.optString("last_conversation").isEmpty()) message(c, from, to, c.optString("last_conversation"));
            return ok("Conversation started", c);
        });
        route("api/chatting-list", p -> {
            String me = p.get("arkid");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : Store.table("conversations")) {
                boolean sent = c.optString("sent_user_arkid").equals(me);
                if (!sent && !c.optString("received_user_arkid").equals(me)) continue;
                // Each user sees the other side as the "received" user.
                JSONObject row = new JSONObject();
                for (String key : LIST) row.put(key, c.optString(key, ""));
                for (String side : new String[]{"sent_user_", "received_user_"}) {
                    String from = side.equals("sent_user_") == sent ? "sent_user_" : "received_user_";
                    JSONObject user = user(c.optString(from + "arkid"));
                    row.put(side + "arkid", c.optString(from + "arkid")).put(side + "photo", user.optString("profile_photo"))
                            .put(side + "name", user.optString("name", c.optString(from + "name")))
                            .put(side + "mobile", user.optString("mobile", c.optString(from + "mobile")));
                }
                int unread = 0;
                for (JSONObject m : Store.where("messages", "msg_id", c.optString("id"))) {
                    if (m.optString("receiver_arkid").equals(me) && m.optString("status").equals("Unread")) unread++;
                }
                row.put("new_msg_count", String.valueOf(unread)).put("status", unread > 0 ? "Unread" : "Read");
                rows.add(row);
            }
            rows.sort((a, b) -> b.optString("updated").compareTo(a.optString("updated")));
            return list(rows, "No conversations yet");
        });
        route("api/single-chat-list", p -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject m : Store.where("messages", "msg_id", p.get("msg_id"))) {
                if (m.optString("receiver_arkid").equals(p.get("arkid"))) m.put("status", "Read");
                JSONObject sender = user(m.optString("sender_arkid")), receiver = user(m.optString("receiver_arkid"));
                rows.add(new JSONObject().put("id", m.optString("id")).put("msg_id", m.optString("msg_id"))
                        .put("sender_arkid", m.optString("sender_arkid")).put("sent_user_name", sender.optString("name"))
                        .put("sent_user_mobile", sender.optString("mobile")).put("sent_user_photo", sender.optString("profile_photo"))
                        .put("message", m.optString("message")).put("sent_msg_time", m.optString("created"))
                        .put("receiver_arkid", m.optString("receiver_arkid")).put("received_user_name", receiver.optString("name"))
                        .put("received_user_mobile", receiver.optString("mobile")).put("received_user_photo", receiver.optString("profile_photo"))
                        .put("received_msg_time", m.optString("created")).put("created", m.optString("created")));
            }
            return list(rows, "No messages yet");
        });
        route("api/add-single-conversation", p -> {
            JSONObject c = Store.find("conversations", "id", p.get("msg_id"));
            if (c == null) return none("Conversation not found");
            if (p.getOrDefault("message", "").trim().isEmpty()) return none("Message is empty");
            return ok("Message sent", message(c, p.get("sender_arkid"), p.get("receiver_arkid"), p.get("message")));
        });
    }

    static JSONObject message(JSONObject conversation, String from, String to, String text) throws Exception {
        conversation.put("last_conversation", text).put("updated", Store.now());
        return Store.insert("messages", new JSONObject().put("msg_id", conversation.optString("id")).put("sender_arkid", from)
                .put("receiver_arkid", to).put("message", text).put("status", "Unread"));
    }

    static JSONObject user(String arkid) {
        JSONObject user = Store.find("users", "arkid", arkid);
        return user == null ? new JSONObject() : user;
    }
}
