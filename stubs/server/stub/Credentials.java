// Part of the stand-in backend (see StubServer): the sub-contractor's credential from the profile stepper
// (areas of work, turnovers, contract types, biggest order, quantity achieved), stored on the user and the
// user_area, user_financial_year and user_work tables that the profile views read.
package stub;

import static stub.StubServer.list;
import static stub.StubServer.none;
import static stub.StubServer.ok;
import static stub.StubServer.route;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

class Credentials {

    static void register() {
        route("api/unit-of-measure", p -> list(Store.table("uom"), "No data found"));
        route("api/user-credential", Credentials::credential);
    }

    static JSONObject credential(Map<String, String> p) throws Exception {
        String arkid = p.get("arkid");
        JSONObject user = Store.find("users", "arkid", arkid);
        if (user == null) return none("No user");
        Store.fields(user, p, "avg_3", "avg_5", "type1", "type2", "type3", "biggest_order").put("profile_status", "Complete");
        replace("user_area", arkid, p.get("area_of_work"), "country", "state", "district", "is_all_country", "is_all_state");
        replace("user_financial_year", arkid, p.get("json_financial_turnover"),
                "country_id", "financial_id", "financial_year", "start_date", "end_date", "turnover", "lable");
        Store.delete("user_work", "arkid", arkid);
        if (!p.getOrDefault("main", "").isEmpty()) {
            Store.insert("user_work", Store.fields(new JSONObject().put("arkid", arkid), p, "main", "sub", "sub_sub", "sub_sub_sub", "value", "uom"));
        }
        return ok("Credential saved", user);
    }

    /** Replaces the user's rows with those of a {"data":"[...]"} field (the array is itself a JSON string). */
    static void replace(String table, String arkid, String field, String... keys) throws Exception {
        Store.delete(table, "arkid", arkid);
        JSONArray rows = new JSONArray(new JSONObject(field == null ? "{\"data\":\"[]\"}" : field).getString("data"));
        for (int i = 0; i < rows.length(); i++) {
            JSONObject in = rows.getJSONObject(i), row = new JSONObject().put("arkid", arkid);
            for (String key : keys) row.put(key, in.optString(key, ""));
            Store.insert(table, row);
        }
    }
}
