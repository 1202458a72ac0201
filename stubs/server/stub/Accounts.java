// Part of the stand-in backend (see StubServer): accounts. Sign-up, login, OTP (a new random code per sign-up,
// unverified login or resend; "sent by SMS" = printed here), the notification token, password and profile photo.
package stub;

import static stub.StubServer.none;
import static stub.StubServer.ok;
import static stub.StubServer.route;

import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.Base64;

class Accounts {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String[] USER_FIELDS = {"name", "designation", "company_name", "email", "mobile", "password",
            "mobile_status", "profile_for", "profile_status", "plan_status", "plan_name", "profile_photo", "avg_3", "avg_5",
            "biggest_order", "type1", "type2", "type3", "type4", "notification_token", "country_id", "area", "address", "status"};

    static void register() {
        route("api/signup", p -> {
            if (p.getOrDefault("mobile", "").isEmpty() || p.getOrDefault("password", "").isEmpty() || p.getOrDefault("name", "").isEmpty())
                return none("Please enter name, mobile number and password");
            if (Store.find("users", "mobile", p.get("mobile")) != null) return none("Mobile number is already registered");
            JSONObject user = new JSONObject();
            for (String key : USER_FIELDS) user.put(key, "");
            Store.fields(user, p, "name", "email", "mobile", "password", "profile_for", "country_id")
                    .put("arkid", "ARK" + (1001 + Store.table("users").size()))
                    .put("mobile_status", "Unverified").put("profile_status", "Incomplete").put("plan_status", "Inactive").put("status", "Active");
            Store.insert("users", user);
            sendOtp(user);
            return ok("Signed up, OTP sent to " + user.getString("mobile"), session(user));
        });
        route("api/login", p -> {
            JSONObject user = Store.find("users", "mobile", p.get("mobile"));
            if (user == null || !user.optString("password").equals(p.get("password"))) return none("Invalid mobile number or password");
            if (!user.optString("mobile_status").equals("Verified")) sendOtp(user);
            return ok("Login successful", session(user));
        });
        route("api/forgot-password", p -> {
            JSONObject user = Store.find("users", "mobile", p.get("mobile"));
            if (user == null) return none("Mobile number is not registered");
            sendOtp(user);
            return ok("OTP sent to " + user.getString("mobile"), new JSONObject().put("arkid", user.getString("arkid"))
                    .put("mobile", user.getString("mobile")));
        });
        route("api/otp-verification", p -> {
            JSONObject user = Store.find("users", "arkid", p.get("arkid"));
            if (user == null || !user.optString("mobile").equals(p.get("mobile")) || user.optString("otp").isEmpty()
                    || !user.optString("otp").equals(p.get("otp"))) return none("Invalid OTP");
            user.put("mobile_status", "Verified").put("otp", "").put("updated", Store.now());
            return ok("Mobile number verified", session(user));
        });
        route("api/store-notification-token", p -> {
            JSONObject user = Store.find("users", "arkid", p.get("arkid"));
            if (user == null) return none("User not found");
            user.put("notification_token", p.getOrDefault("notification_token", ""));
            return ok("Token stored", new JSONObject());
        });
        route("api/change-password", p -> {
            JSONObject user = Store.find("users", "arkid", p.get("arkid"));
            if (user == null || !user.optString("password").equals(p.get("old_password"))) return none("Old password is wrong");
            if (p.getOrDefault("new_password", "").isEmpty()) return none("Please enter the new password");
            user.put("password", p.get("new_password")).put("updated", Store.now());
            return ok("Password changed", new JSONObject());
        });
        route("api/update-profile-photo", p -> {
            JSONObject user = Store.find("users", "arkid", p.get("arkid"));
            if (user == null || p.getOrDefault("image", "").isEmpty()) return none("No photo received");
            String path = "uploads/profile/" + user.getString("arkid") + "-" + System.currentTimeMillis() + ".jpg";
            Store.files.put(path, Base64.getMimeDecoder().decode(p.get("image")));
            user.put("profile_photo", path).put("updated", Store.now());
            return ok("Profile photo updated", new JSONObject().put("profile_photo", path));
        });
    }

    /** A new one-time code for the user's mobile; the SMS gateway is this console line. */
    private static void sendOtp(JSONObject user) throws Exception {
        user.put("otp", String.valueOf(1000 + RANDOM.nextInt(9000)));
        System.out.println("SMS to " + user.getString("mobile") + ": your Ark Corporation OTP is " + user.getString("otp"));
    }

    /** The user row as the app receives it: every field but the password and the OTP, the plan status as of today. */
    private static JSONObject session(JSONObject user) throws Exception {
        JSONObject plan = Plans.current(user.getString("arkid"));
        if (plan != null) user.put("plan_status", Plans.status(plan));
        JSONObject out = new JSONObject(user.toString());
        out.remove("password");
        out.remove("otp");
        for (String key : USER_FIELDS) if (!out.has(key)) out.put(key, "");
        return out;
    }
}
