// Part of the stand-in backend (see StubServer): posting a project (ADD_PROJECT), from the post wizard.
package stub;

import static stub.StubServer.none;
import static stub.StubServer.ok;
import static stub.StubServer.route;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.UUID;

class Posting {

    /** Project field and the form field of the wizard (FragmentPostAddStep4's ADD_PROJECT request) it is taken from. */
    static final String[][] FIELDS = {
            {"project_name", "name"}, {"value", "value"}, {"country", "country"}, {"state", "state"}, {"city", "district"},
            {"main_work", "main"}, {"sub_type_work", "sub"}, {"sub_sub_type_work", "sub_sub"}, {"sub_sub_sub_type_work", "sub_sub_sub"},
            {"contract_type1", "type1"}, {"contract_type2", "type2"}, {"contract_type3", "type3"}, {"contract_type4", "type4"},
            {"type5_main", "type5_main"}, {"type5_sub", "type5_sub"}, {"type5_sub_sub", "type5_sub_sub"}, {"type5_sub_sub_sub", "type5_sub_sub_sub"},
            {"quantity", "type5_quantity"}, {"numbers", "type5_nos"}, {"turnover_achivement", "type5_turnover_achievement"},
            {"sub_turnover", "sub_turnover"}, {"sub_single_biggest_order", "sub_single_biggest_order"}, {"sub_value", "sub_value"},
            {"subcontractor_main", "subcontractor_main"}, {"subcontractor_sub", "subcontractor_sub"},
            {"subcontractor_sub_sub", "subcontractor_sub_sub"}, {"subcontractor_sub_sub_sub", "subcontractor_sub_sub_sub"},
            {"subcontractor_uom", "subcontractor_uom"}, {"match_location_prefer", "match_location_prefer"}};

    static void register() {
        route("api/project-posting", p -> {
            JSONObject owner = Store.find("users", "arkid", p.get("arkid"));
            if (owner == null) return none("User not found");
            String token = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            JSONObject project = new JSONObject().put("arkid", owner.getString("arkid")).put("project_token", token)
                    .put("profile_for", owner.optString("profile_for")).put("description", "")
                    .put("project_status", "Regular").put("bidding_count", "0");
            for (String[] f : FIELDS) project.put(f[0], p.getOrDefault(f[1], ""));
            Store.insert("projects", project);
            String credentials = p.get("credential_prefered");
            JSONArray rows = credentials == null ? new JSONArray() : new JSONArray(new JSONObject(credentials).getString("data"));
            for (int i = 0; i < rows.length(); i++) {
                Store.insert("project_credential", new JSONObject().put("project_token", token).put("arkid", owner.getString("arkid"))
                        .put("subject", rows.getJSONObject(i).getString("subject")).put("value", rows.getJSONObject(i).getString("value")));
            }
            return ok("Project Posted Successfully", project);
        });
    }
}
