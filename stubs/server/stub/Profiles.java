// Part of the stand-in backend (see StubServer): a user's profile, read as a whole (user-profile-view,
// user-profile-view-data, sub-document-list) and edited part by part (basic info, turnover, work experience,
// areas of work, contract types, attachments), on the shared tables users, user_financial_year, user_work,
// user_area and user_document.
package stub;

import static stub.StubServer.list;
import static stub.StubServer.none;
import static stub.StubServer.ok;
import static stub.StubServer.route;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

class Profiles {

    static final String[] USER_KEYS = {"id", "arkid", "profile_for", "name", "designation", "company_name", "email", "mobile",
            "mobile_status", "plan_status", "profile_status", "profile_photo", "work_id", "avg_3", "avg_5", "type1", "type2", "type3",
            "type4", "biggest_order", "plan_name", "notification_token", "country_id", "area", "address", "status", "created", "updated"};
    static final String[] AREA_KEYS = {"country", "state", "district", "is_all_country", "is_all_state"};
    static final String[] WORK_KEYS = {"main", "sub", "sub_sub", "sub_sub_sub", "value", "uom"};

    static void register() {
        route("api/user-profile-view", p -> {
            JSONObject user = Store.find("users", "arkid", p.get("arkid"));
            if (user == null) return none("User not found");
            JSONObject data = copy(user, USER_KEYS);
            data.put("financial_year", rows("user_financial_year", user, "id", "arkid", "country_id", "financial_id", "financial_year",
                    "start_date", "end_date", "turnover", "lable", "created", "updated"));
            data.put("areaOfWorked", rows("user_area", user, "id", "arkid", "country", "state", "district", "is_all_country",
                    "is_all_state", "created", "updated"));
            data.put("typeOfWorked", rows("user_work", user, "id", "arkid", "main", "sub", "sub_sub", "sub_sub_sub", "value", "uom",
                    "created", "updated"));
            return ok("Success", data);
        });
        route("api/user-profile-view-data", p -> {
            JSONObject user = Store.find("users", "arkid", p.get("arkid"));
            if (user == null) return none("User not found");
            return ok("Success", new JSONObject().put("areaOfWorked", areaTree(user.optString("arkid"))));
        });
        route("api/sub-document-list", p -> list(Store.where("user_document", "arkid", p.get("arkid")), "No documents"));

        route("api/update-basic-info", p -> updateUser(p, "name", "designation", "company_name", "email"));
        route("api/update-contract-type", p -> updateUser(p, "type1", "type2", "type3"));
        route("api/update-turnover", p -> {
            JSONObject user = Store.find("users", "arkid", p.get("arkid"));
            if (user == null) return none("User not found");
            JSONArray years = new JSONArray(new JSONObject(p.get("json_financial_turnover")).getString("data"));
            Store.delete("user_financial_year", "arkid", p.get("arkid"));
            for (int i = 0; i < years.length(); i++) Store.insert("user_financial_year", years.getJSONObject(i).put("arkid", p.get("arkid")));
            return updateUser(p, "avg_3", "avg_5", "biggest_order");
        });

        route("api/add-work-experience", p -> add("user_work", p, WORK_KEYS));
        route("api/update-work-experience", p -> update("user_work", p, WORK_KEYS));
        route("api/delete-work-experience", p -> remove("user_work", p));
        route("api/add-area-of-worked", p -> add("user_area", p, AREA_KEYS));
        route("api/update-area-of-worked", p -> update("user_area", p, AREA_KEYS));
        route("api/delete-area-of-worked", p -> remove("user_area", p));

        route("api/upload-attachement", p -> {
            if (Store.find("users", "arkid", p.get("arkid")) == null || p.getOrDefault("image", "").isEmpty()) return none("No file");
            JSONObject doc = Store.insert("user_document", new JSONObject().put("arkid", p.get("arkid")));
            String path = "uploads/documents/" + p.get("arkid") + "_" + doc.getString("id") + ".jpg";
            Store.files.put(path, Base64.getMimeDecoder().decode(p.get("image")));
            return ok("Document uploaded", doc.put("image", path));
        });
        route("api/sub-document-delete", p -> {
            JSONObject doc = Store.find("user_document", "id", p.get("id"));
            if (doc == null) return none("Document not found");
            Store.files.remove(doc.optString("image"));
            Store.delete("user_document", "id", p.get("id"));
            return ok("Document deleted", new JSONArray());
        });
    }

    static JSONObject copy(JSONObject row, String... keys) throws Exception {
        JSONObject out = new JSONObject();
        for (String key : keys) out.put(key, row.optString(key, ""));
        return out;
    }

    static JSONArray rows(String table, JSONObject user, String... keys) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject row : Store.where(table, "arkid", user.optString("arkid"))) out.put(copy(row, keys));
        return out;
    }

    static JSONObject updateUser(Map<String, String> p, String... keys) throws Exception {
        JSONObject user = Store.find("users", "arkid", p.get("arkid"));
        if (user == null) return none("User not found");
        Store.fields(user, p, keys).put("updated", Store.now());
        return ok("Profile updated", copy(user, USER_KEYS));
    }

    static JSONObject add(String table, Map<String, String> p, String... keys) throws Exception {
        if (Store.find("users", "arkid", p.get("arkid")) == null) return none("User not found");
        return ok("Added", Store.insert(table, Store.fields(new JSONObject().put("arkid", p.get("arkid")), p, keys)));
    }

    static JSONObject update(String table, Map<String, String> p, String... keys) throws Exception {
        JSONObject row = Store.find(table, "id", p.get("id"));
        if (row == null) return none("Not found");
        return ok("Updated", Store.fields(row, p, keys).put("updated", Store.now()));
    }

    static JSONObject remove(String table, Map<String, String> p) throws Exception {
        return Store.delete(table, "id", p.get("id")) == 0 ? none("Not found") : ok("Deleted", new JSONArray());
    }

    /** The user's area rows as country -> state -> district, each district under the state the city master puts it in. */
    static JSONArray areaTree(String arkid) throws Exception {
        Map<String, JSONObject> countries = new LinkedHashMap<>();
        for (JSONObject area : Store.where("user_area", "arkid", arkid)) {
            String country = area.optString("country");
            JSONObject c = countries.get(country);
            if (c == null) {
                JSONObject master = Store.find("country", "country_name", country);
                c = new JSONObject().put("arkid", arkid).put("country", country)
                        .put("country_id", master == null ? "" : master.optString("id")).put("state", new JSONArray());
                countries.put(country, c);
            }
            String[] states = area.optString("state").split(", ");
            String[] districts = area.optString("district").isEmpty() ? new String[0] : area.optString("district").split(", ");
            for (String state : states) {
                JSONObject stateMaster = Store.find("state", "state_name", state);
                String stateId = stateMaster == null ? "" : stateMaster.optString("id");
                JSONArray own = new JSONArray();
                for (String district : districts) {
                    JSONObject city = Store.find("city", "city_name", district);
                    if (states.length == 1 || city != null && city.optString("state_id").equals(stateId)) own.put(new JSONObject().put("district", district));
                }
                c.getJSONArray("state").put(new JSONObject().put("state", state).put("state_id", stateId).put("district", own)
                        .put("is_all_country", area.optString("is_all_country")).put("is_all_state", area.optString("is_all_state")));
            }
        }
        return new JSONArray(countries.values());
    }
}
