// Part of the stand-in backend (see StubServer): the project lists (all, mine, advertised, shortlisted), deleting
// a post, bids and the shortlist toggle. List rows carry each project's bids and shortlists as the adapters read them.
package stub;

import static stub.StubServer.list;
import static stub.StubServer.none;
import static stub.StubServer.ok;
import static stub.StubServer.route;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Bids {

    static void register() {
        route("api/all-project-post-list", p -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject project : Store.table("projects")) if (Preferences.matches(project, p)) rows.add(post(project));
            return list(rows, "No project found");
        });
        route("api/project-posting-list", p -> posts(Store.where("projects", "arkid", p.get("arkid"))));
        route("api/advertisement-list", p -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject project : Store.table("projects")) if (advertises(Store.find("users", "arkid", project.optString("arkid")))) rows.add(post(project));
            return list(rows, "No advertisement");
        });
        route("api/my-short-listed-project-list", p -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject s : Store.where("shortlists", "shortlister_arkid", p.get("arkid"))) {
                JSONObject project = Store.find("projects", "project_token", s.optString("project_token"));
                if (s.optString("type").equals("Project") && project != null) rows.add(post(project));
            }
            return list(rows, "No shortlisted project");
        });
        route("api/project-posting-delete", p -> {
            JSONObject project = Store.find("projects", "project_token", p.get("project_token"));
            if (project == null || !project.optString("arkid").equals(p.get("arkid"))) return none("No project found");
            Store.table("projects").remove(project);
            Store.delete("bids", "project_token", p.get("project_token"));
            Store.delete("shortlists", "project_token", p.get("project_token"));
            Store.delete("project_credential", "project_token", p.get("project_token"));
            return ok("Project deleted", new JSONArray());
        });
        route("api/add-project-bidding", p -> {
            if (Store.find("projects", "project_token", p.get("project_token")) == null) return none("No project found");
            JSONObject bid = bid(p);
            if (bid == null) bid = Store.insert("bids", new JSONObject().put("value", ""));
            return ok("Bid added", Store.fields(bid, p, "project_token", "bidder_arkid", "description").put("updated", Store.now()));
        });
        route("api/view-project-bidding", p -> bid(p) == null ? none("No bid found") : ok("Success", bid(p)));
        route("api/update-project-bidding", p -> bid(p) == null ? none("No bid found")
                : ok("Bid updated", Store.fields(bid(p), p, "description").put("updated", Store.now())));
        route("api/project-user-short-listing", p -> {
            for (JSONObject s : Store.where("shortlists", "shortlister_arkid", p.get("shortlister_arkid"))) {
                if (s.optString("project_token").equals(p.get("project_token")) && s.optString("type").equals(p.get("type"))) {
                    Store.table("shortlists").remove(s);
                    return ok("Removed from shortlist", s);
                }
            }
            boolean user = "User".equals(p.get("type"));
            JSONObject target = user ? Store.find("users", "arkid", p.get("project_token")) : Store.find("projects", "project_token", p.get("project_token"));
            if (target == null) return none("Not found");
            return ok("Shortlisted", Store.insert("shortlists", new JSONObject().put("shortlister_arkid", p.get("shortlister_arkid"))
                    .put("project_token", p.get("project_token")).put("type", p.get("type"))
                    .put("project_arkid", target.optString("arkid")).put("post_name", target.optString(user ? "name" : "project_name"))));
        });
    }

    static JSONObject bid(Map<String, String> p) {
        for (JSONObject bid : Store.where("bids", "project_token", p.get("project_token")))
            if (bid.optString("bidder_arkid").equals(p.get("bidder_arkid"))) return bid;
        return null;
    }

    /** An owner advertises while their plan has the "Advertisement" feature. */
    static boolean advertises(JSONObject owner) {
        JSONObject plan = owner == null ? null : Store.find("plan", "name", owner.optString("plan_name"));
        JSONArray features = plan == null ? new JSONArray() : plan.optJSONArray("features");
        for (int i = 0; i < features.length(); i++)
            if (features.optJSONObject(i).optString("name").equals("Advertisement")) return features.optJSONObject(i).optString("status").equals("true");
        return false;
    }

    static JSONObject posts(List<JSONObject> projects) throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject project : projects) rows.add(post(project));
        return list(rows, "No project found");
    }

    /** A project as the list adapters read it (DataMyPost), with its bids and project shortlists. */
    static JSONObject post(JSONObject project) throws Exception {
        JSONObject row = new JSONObject();
        for (String key : new String[]{"id", "arkid", "project_token", "country", "state", "city", "main_work", "sub_type_work",
                "sub_sub_type_work", "sub_sub_sub_type_work", "contract_type1", "contract_type2", "contract_type3", "contract_type4",
                "project_status", "created", "updated"}) row.put(key, project.optString(key));
        String token = project.optString("project_token");
        List<JSONObject> bids = Store.where("bids", "project_token", token);
        JSONArray shortlists = new JSONArray();
        for (JSONObject s : Store.where("shortlists", "project_token", token)) if (s.optString("type").equals("Project")) shortlists.put(s);
        return row.put("post_name", project.optString("project_name")).put("turnover", project.optString("value"))
                .put("order_value", project.optString("value")).put("bidding_count", String.valueOf(bids.size()))
                .put("bidder_list", new JSONArray(bids)).put("short_listing", shortlists);
    }
}
