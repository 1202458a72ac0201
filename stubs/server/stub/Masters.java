// Part of the stand-in backend (see StubServer): the master lists the app loads (location, work types,
// contract types, labour types, units, financial years), answered from stubs/data/masters.json.
package stub;

import static stub.StubServer.list;
import static stub.StubServer.route;

import org.json.JSONObject;

import java.util.Comparator;
import java.util.List;

class Masters {

    static void register() {
        route("api/country-list", p -> list(Store.table("country"), "No country"));
        route("api/state-list", p -> children("state", "country_id", p.get("country_id")));
        route("api/city-list", p -> children("city", "state_id", p.get("state_id")));
        // a country's years newest first: the app averages the first three as the last three years
        route("api/financial-year-list", p -> {
            List<JSONObject> years = Store.where("financial_year", "country_id", p.get("country_id"));
            years.sort(Comparator.comparing((JSONObject year) -> year.optString("start_date")).reversed());
            return list(years, "No data found");
        });
        route("api/main-work-type", p -> list(Store.table("main_work"), "No data found"));
        route("api/sub-work-type", p -> children("sub_work", "main_work_id", p.get("main_work_id")));
        route("api/sub-sub-work-type", p -> children("sub_sub_work", "sub_work_id", p.get("sub_work_id")));
        route("api/sub-sub-sub-work-type", p -> children("sub_sub_sub_work", "sub_sub_work_id", p.get("sub_sub_work_id")));
        route("api/labour-work-type-list", p -> list(Store.table("labour_work_type"), "No data found"));
        route("api/contract-type1-list", p -> list(Store.table("contract_type1"), "No data found"));
        route("api/contract-type2-list", p -> children("contract_type2", "contractor_id", p.get("contractor_id")));
        route("api/contract-type3-list", p -> children("contract_type3", "contractor_sub_id", p.get("contractor_sub_id")));
    }

    static JSONObject children(String table, String parentKey, String parentId) throws Exception {
        return list(Store.where(table, parentKey, parentId), "No data found");
    }
}
