// Part of the stand-in backend (see StubServer): membership plans, the user's plan and invoices, and support
// messages. A plan is active only while a paid purchase's end date (start + the plan master's validity,
// by this server's clock) has not passed.
package stub;

import static stub.StubServer.list;
import static stub.StubServer.none;
import static stub.StubServer.ok;
import static stub.StubServer.route;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.Map;

class Plans {

    static void register() {
        route("api/plan-details", p -> list(Store.table("plan"), "No plan"));
        route("api/insert-user-plan", Plans::insertUserPlan);
        route("api/add-plan-status", Plans::addPlanStatus);
        route("api/plan-status-change", Plans::planStatusChange);
        route("api/view-user-plan", p -> {
            JSONObject plan = current(p.get("arkid"));
            if (plan == null) return none("No plan");
            return ok("Success", new JSONObject(plan.toString()).put("plan_status", status(plan)));
        });
        route("api/invoice-list", p -> list(Store.where("user_plans", "arkid", p.get("arkid")), "No invoice"));
        route("api/add-support-details", p -> {
            Store.insert("support", Store.fields(new JSONObject(), p, "arkid", "name", "email", "mobile", "message"));
            return ok("Your message has been sent", new JSONArray());
        });
    }

    /** Records a purchase (an invoice); a paid one gets its dates from the plan master's validity. */
    static JSONObject insertUserPlan(Map<String, String> p) throws Exception {
        JSONObject plan = Store.find("plan", "id", p.get("plan_id"));
        if (plan == null || Store.find("users", "arkid", p.get("arkid")) == null) return none("No plan");
        boolean paid = "Paid".equals(p.get("payment_status"));
        JSONObject row = new JSONObject().put("arkid", p.get("arkid")).put("plan_id", plan.getString("id"))
                .put("plan_name", plan.getString("name")).put("price", plan.getString("price"))
                .put("currency", plan.getString("currency")).put("validity", plan.getString("validity"))
                .put("payment_id", p.getOrDefault("payment_id", "")).put("payment_status", paid ? "Paid" : "Unpaid")
                .put("start_date", paid ? LocalDate.now().toString() : "")
                .put("end_date", paid ? LocalDate.now().plusDays(plan.getLong("validity")).toString() : "");
        Store.insert("user_plans", row);
        return paid ? ok("Payment successful", row) : none("Payment not completed");
    }

    /** Puts the user's paid, unexpired plan on the user. */
    static JSONObject addPlanStatus(Map<String, String> p) throws Exception {
        JSONObject plan = current(p.get("arkid"));
        if (plan == null || !"Active".equals(status(plan))) return none("No paid plan");
        JSONObject user = Store.find("users", "arkid", p.get("arkid")).put("plan_status", "Active").put("plan_name", plan.getString("plan_name"));
        return ok("Plan activated", user);
    }

    /** Re-evaluates the user's plan against its end date and applies the result to the user. */
    static JSONObject planStatusChange(Map<String, String> p) throws Exception {
        JSONObject user = Store.find("users", "arkid", p.get("arkid"));
        if (user == null) return none("No user");
        JSONObject plan = current(p.get("arkid"));
        String status = plan == null ? "Inactive" : status(plan);
        user.put("plan_status", status);
        if (plan == null) return none("You have no active plan");
        if (status.equals("Expired")) return ok("Your plan " + plan.getString("plan_name") + " has expired", plan);
        return ok("Your plan " + plan.getString("plan_name") + " is active till " + plan.getString("end_date"), plan);
    }

    /** The user's latest paid purchase, or null. */
    static JSONObject current(String arkid) {
        JSONObject latest = null;
        for (JSONObject row : Store.where("user_plans", "arkid", arkid))
            if ("Paid".equals(row.optString("payment_status"))) latest = row;
        return latest;
    }

    static String status(JSONObject plan) {
        return LocalDate.parse(plan.optString("end_date")).isBefore(LocalDate.now()) ? "Expired" : "Active";
    }
}
