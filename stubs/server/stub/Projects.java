// Part of the stand-in backend (see StubServer): viewing and editing a posted project (table "projects",
// key project_token, owner arkid), its preferred credentials (table "project_credential") and its bidders
// (table "bids" joined with "users").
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

class Projects {

    /** The project keys VIEW_PROJECT answers (as ActivityPostView and ActivityPostUpdateAllLevel read them), "" where a project has none. */
    static final String[] VIEW = {"arkid", "project_token", "profile_for", "project_name", "value", "country", "state", "city",
            "main_work", "sub_type_work", "sub_sub_type_work", "sub_sub_sub_type_work", "contract_type1", "contract_type2",
            "contract_type3", "contract_type4", "turnover_achivement", "description", "type5_main", "type5_sub", "type5_sub_sub",
            "type5_sub_sub_sub", "quantity", "numbers", "sub_turnover", "sub_single_biggest_order", "subcontractor_main",
            "subcontractor_sub", "subcontractor_sub_sub", "subcontractor_sub_sub_sub", "subcontractor_uom", "sub_value",
            "match_location_prefer", "project_status", "created", "updated"};

    static void register() {
        route("api/project-posting-view", p -> {
            JSONObject project = Store.find("projects", "project_token", p.get("project_token"));
            if (project == null) return none("Project not found");
            JSONObject data = new JSONObject();
            for (String key : VIEW) data.put(key, project.optString(key, ""));
            JSONObject owner = Store.find("users", "arkid", project.optString("arkid"));
            if (data.getString("profile_for").isEmpty() && owner != null) data.put("profile_for", owner.optString("profile_for"));
            data.put("bidding_count", String.valueOf(Store.where("bids", "project_token", p.get("project_token")).size()));
            data.put("workedPreffered", credentials(p.get("project_token")));
            return ok("Success", data);
        });
        route("api/project-posting-update", p -> update(p, "project_name", "value", "description", "project_status"));
        route("api/project-location-update", p -> update(p, "country", "state", "city"));
        route("api/project-work-type-update", p -> update(p, "main_work", "sub_type_work", "sub_sub_type_work", "sub_sub_sub_type_work"));
        route("api/project-contract-type-update", p -> {
            // The edit screen sends the labour names as "type5_qauntity" (sic) and the counts as "type5_nos".
            p.put("quantity", p.containsKey("type5_qauntity") ? p.get("type5_qauntity") : p.getOrDefault("type5_quantity", ""));
            p.put("numbers", p.getOrDefault("type5_nos", ""));
            return update(p, "contract_type2", "contract_type3", "contract_type4", "turnover_achivement", "type5_main", "type5_sub",
                    "type5_sub_sub", "type5_sub_sub_sub", "quantity", "numbers");
        });
        route("api/project-posting-sub-contractor-update", p -> update(p, "sub_value", "sub_turnover", "sub_single_biggest_order",
                "subcontractor_main", "subcontractor_sub", "subcontractor_sub_sub", "subcontractor_sub_sub_sub"));
        route("api/project-worked-preffered-view", p -> ok("Success", new JSONObject().put("workedPreffered", credentials(p.get("project_token")))));
        route("api/project-worked-preffered-update", p -> {
            // subject and value are ", "-joined lists of the same length; they replace the project's rows.
            JSONObject project = owned(p);
            if (project == null) return none("Project not found");
            Store.delete("project_credential", "project_token", p.get("project_token"));
            String[] subjects = p.getOrDefault("subject", "").split(", ");
            String[] values = p.getOrDefault("value", "").split(", ");
            for (int i = 0; i < subjects.length; i++) {
                if (subjects[i].trim().isEmpty()) continue;
                Store.insert("project_credential", new JSONObject().put("project_token", p.get("project_token"))
                        .put("arkid", project.optString("arkid")).put("subject", subjects[i]).put("value", i < values.length ? values[i] : ""));
            }
            return ok("Credential preference updated", credentials(p.get("project_token")));
        });
        route("api/credential-of-sub-contractor-for-the-work-list", p -> list(Store.table("credential"), "No data found"));
        route("api/my-project-bidding-list", p -> {
            JSONObject project = Store.find("projects", "project_token", p.get("project_token"));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject bid : Store.where("bids", "project_token", p.get("project_token"))) {
                JSONObject bidder = Store.find("users", "arkid", bid.optString("bidder_arkid"));
                if (bidder == null) bidder = new JSONObject();
                rows.add(new JSONObject().put("id", bid.optString("id")).put("project_token", bid.optString("project_token"))
                        .put("bidder_arkid", bid.optString("bidder_arkid")).put("bidder_name", bidder.optString("name"))
                        .put("bidder_mobile", bidder.optString("mobile")).put("bidder_email", bidder.optString("email"))
                        .put("bidder_designation", bidder.optString("designation")).put("bidder_company_name", bidder.optString("company_name"))
                        .put("bidder_profile", bidder.optString("profile_for")).put("bidder_profile_photo", bidder.optString("profile_photo"))
                        .put("bidder_worked_completed", String.valueOf(Store.where("user_work", "arkid", bid.optString("bidder_arkid")).size()))
                        .put("project_name", project == null ? "" : project.optString("project_name"))
                        .put("value", bid.optString("value")).put("description", bid.optString("description"))
                        .put("created", bid.optString("created")));
            }
            // An empty list is still "200": the screen then shows its empty indicator.
            return ok(rows.isEmpty() ? "No bidders" : "Success", new JSONArray(rows));
        });
    }

    /** The project named by project_token when arkid is its owner, else null. */
    static JSONObject owned(Map<String, String> p) {
        JSONObject project = Store.find("projects", "project_token", p.get("project_token"));
        return project != null && project.optString("arkid").equals(p.get("arkid")) ? project : null;
    }

    static JSONObject update(Map<String, String> p, String... keys) throws Exception {
        JSONObject project = owned(p);
        if (project == null) return none("Project not found");
        Store.fields(project, p, keys).put("updated", Store.now());
        return ok("Project updated", project);
    }

    static JSONArray credentials(String projectToken) throws Exception {
        JSONArray rows = new JSONArray();
        for (JSONObject row : Store.where("project_credential", "project_token", projectToken)) {
            rows.put(new JSONObject().put("id", row.optString("id")).put("arkid", row.optString("arkid"))
                    .put("subject", row.optString("subject")).put("value", row.optString("value")));
        }
        return rows;
    }
}
