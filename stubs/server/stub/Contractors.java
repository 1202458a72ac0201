// Part of the stand-in backend (see StubServer): the users directory, invitations (which are the invited user's
// notifications) and the shortlisted users list. Shortlist rows of type "User" hold the user's arkid in project_token.
package stub;

import static stub.StubServer.list;
import static stub.StubServer.none;
import static stub.StubServer.ok;
import static stub.StubServer.route;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

class Contractors {

    static void register() {
        route("api/users-listing", p -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject user : Store.table("users")) if (!user.optString("arkid").equals(p.get("arkid"))) rows.add(contractor(user));
            return list(rows, "No users found");
        });
        route("api/user-short-listing-list", p -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject shortlist : Store.where("shortlists", "shortlister_arkid", p.get("arkid"))) {
                JSONObject user = Store.find("users", "arkid", shortlist.optString("project_token"));
                if ("User".equals(shortlist.optString("type")) && user != null) rows.add(contractor(user));
            }
            return list(rows, "No shortlisted users");
        });
        route("api/add-invitation", p -> {
            JSONObject row = invitation(p.get("inviter_arkid"), p.get("user_arkid"));
            if (row == null) row = Store.insert("invitations", Store.fields(new JSONObject(), p, "inviter_arkid", "user_arkid").put("status", "Invited"));
            return ok("Invitation sent", row);
        });
        route("api/my-invitation-list", p -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : Store.where("invitations", "inviter_arkid", p.get("arkid"))) if (row.optString("status").equals(p.get("status"))) rows.add(invite(row));
            return list(rows, "No invitations");
        });
        // A notification card shows the inviter: receiver_* is the profile of the user the notification is about.
        route("api/notification-list", p -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : Store.where("invitations", "user_arkid", p.get("arkid"))) {
                if (row.optString("status").equals("Decline")) continue;
                JSONObject inviter = user(row.optString("inviter_arkid"));
                rows.add(new JSONObject().put("id", row.optString("id")).put("receiver_arkid", inviter.optString("arkid"))
                        .put("receiver_name", inviter.optString("name")).put("receiver_designation", inviter.optString("designation"))
                        .put("receiver_company", inviter.optString("company_name")).put("receiver_email", inviter.optString("email"))
                        .put("receiver_mobile", inviter.optString("mobile")).put("receiver_profile", inviter.optString("profile_for"))
                        .put("receiver_photo", inviter.optString("profile_photo")).put("inviter_arkid", row.optString("inviter_arkid"))
                        .put("status", row.optString("status")).put("created", row.optString("created")));
            }
            return list(rows, "No notifications");
        });
        route("api/notification-accept-reject", p -> {
            JSONObject row = invitation(p.get("inviter_arkid"), p.get("user_arkid"));
            if (row == null) return none("No such invitation");
            row.put("status", p.get("status")).put("updated", Store.now());
            return ok(p.get("status").equals("Accept") ? "Invitation accepted" : "Invitation declined", row);
        });
    }

    static JSONObject invitation(String inviter, String user) {
        for (JSONObject row : Store.where("invitations", "inviter_arkid", inviter)) if (row.optString("user_arkid").equals(user)) return row;
        return null;
    }

    static JSONObject user(String arkid) {
        JSONObject user = Store.find("users", "arkid", arkid);
        return user == null ? new JSONObject() : user;
    }

    /** An invitation joined with the invited user's profile (DataInviteList). */
    static JSONObject invite(JSONObject row) throws Exception {
        JSONObject user = user(row.optString("user_arkid"));
        return new JSONObject().put("id", row.optString("id")).put("inviter_arkid", row.optString("inviter_arkid"))
                .put("user_arkid", row.optString("user_arkid")).put("status", row.optString("status")).put("created", row.optString("created"))
                .put("user_name", user.optString("name")).put("user_designation", user.optString("designation"))
                .put("user_company", user.optString("company_name")).put("user_email", user.optString("email"))
                .put("user_mobile", user.optString("mobile")).put("user_profile", user.optString("profile_for"))
                .put("user_photo", user.optString("profile_photo"));
    }

    /** A user as DataContractorList reads it, with their areas, the invitations they got and the shortlists of them. */
    static JSONObject contractor(JSONObject user) throws Exception {
        JSONObject out = new JSONObject();
        for (String key : new String[]{"id", "arkid", "notification_token", "name", "designation", "company_name", "email", "mobile",
                "mobile_status", "plan_status", "profile_status", "profile_photo", "avg_3", "avg_5", "biggest_order", "created", "updated", "profile_for"}) {
            out.put(key, user.optString(key));
        }
        for (int i = 1; i <= 4; i++) out.put("contract_type" + i, user.optString("type" + i));
        String arkid = user.optString("arkid");
        JSONArray area = new JSONArray(), invitations = new JSONArray(), shortlists = new JSONArray();
        for (JSONObject row : Store.where("user_area", "arkid", arkid)) {
            area.put(new JSONObject().put("id", row.optString("id")).put("arkid", arkid).put("country", row.optString("country"))
                    .put("state", row.optString("state")).put("district", row.optString("district"))
                    .put("is_all_country", row.optString("is_all_country")).put("is_all_state", row.optString("is_all_state")));
        }
        for (JSONObject row : Store.where("invitations", "user_arkid", arkid)) invitations.put(invite(row));
        for (JSONObject row : Store.where("shortlists", "project_token", arkid)) {
            if (!row.optString("type").equals("User")) continue;
            shortlists.put(new JSONObject().put("id", row.optString("id")).put("project_token", arkid)
                    .put("project_arkid", row.optString("project_arkid")).put("shortlister_arkid", row.optString("shortlister_arkid"))
                    .put("post_name", row.optString("post_name")).put("created", row.optString("created")).put("updated", row.optString("updated")));
        }
        return out.put("area", area).put("invitations", invitations).put("shortlists", shortlists);
    }
}
