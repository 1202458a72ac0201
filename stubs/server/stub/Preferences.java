// Part of the stand-in backend (see StubServer): saved search preferences, the unfiltered work-type and
// contract-type lists the search form offers, and the match of a search against stored projects.
package stub;

import static stub.StubServer.list;
import static stub.StubServer.none;
import static stub.StubServer.ok;
import static stub.StubServer.route;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.Map;

class Preferences {

    static final String[] FIELDS = {"value_of_work", "country", "state", "city", "type1", "type2", "type3", "type4", "main", "sub", "sub_sub", "sub_sub_sub"};
    /** The project field each search field is matched against. */
    static final String[] PROJECT_FIELDS = {"value", "country", "state", "city", "contract_type1", "contract_type2", "contract_type3",
            "contract_type4", "main_work", "sub_type_work", "sub_sub_type_work", "sub_sub_sub_type_work"};

    static void register() {
        route("api/all-work-sub-list", p -> list(Store.table("sub_work"), "No data found"));
        route("api/all-work-sub-sub-list", p -> list(Store.table("sub_sub_work"), "No data found"));
        route("api/all-work-sub-sub-sub-list", p -> list(Store.table("sub_sub_sub_work"), "No data found"));
        // The app's contract type 2, 3, 4 are the master levels 1, 2, 3 (as TYPE_OF_CONTRACT_TYPE2 is contract-type1-list).
        route("api/all-contract-type2-list", p -> list(Store.table("contract_type1"), "No data found"));
        route("api/all-contract-type3-list", p -> list(Store.table("contract_type2"), "No data found"));
        route("api/all-contract-type4-list", p -> list(Store.table("contract_type3"), "No data found"));
        route("api/add-search-preferences", p -> {
            JSONObject row = Store.fields(Store.insert("preferences", new JSONObject().put("arkid", p.get("arkid"))), p, FIELDS);
            return ok("Preference saved", row.put("search_token", "SP" + row.getString("id")));
        });
        route("api/search-preferences-list", p -> list(Store.where("preferences", "arkid", p.get("arkid")), "No preference saved"));
        route("api/search-history-delete", p -> {
            for (JSONObject row : Store.where("preferences", "search_token", p.get("search_token"))) {
                if (row.optString("arkid").equals(p.get("arkid"))) {
                    Store.table("preferences").remove(row);
                    return ok("Preference deleted", new JSONArray());
                }
            }
            return none("No preference found");
        });
    }

    /** A project matches when each search field sent is empty or shares a value with the project's field (both may hold ", "-joined values). */
    static boolean matches(JSONObject project, Map<String, String> p) {
        for (int i = 0; i < FIELDS.length; i++) {
            String wanted = p.get(FIELDS[i]);
            if (wanted == null || wanted.isEmpty()) continue;
            boolean any = false;
            for (String value : project.optString(PROJECT_FIELDS[i]).split(", ")) any |= Arrays.asList(wanted.split(", ")).contains(value);
            if (!any) return false;
        }
        return true;
    }
}
