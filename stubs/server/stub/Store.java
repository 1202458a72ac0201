// Part of the stand-in backend (see StubServer): the in-memory data, one list of JSON rows per table.
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Store {

    private static final Map<String, List<JSONObject>> tables = new HashMap<>();
    /** Uploaded files by the relative path the app loads them from. */
    public static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private static JSONObject masters;
    private static int nextId = 1;

    /** The rows of a table; master tables (countries, states, ...) come from stubs/data/masters.json. */
    public static synchronized List<JSONObject> table(String name) {
        List<JSONObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            JSONArray master = masters().optJSONArray(name);
            for (int i = 0; master != null && i < master.length(); i++) rows.add(master.optJSONObject(i));
            tables.put(name, rows);
        }
        return rows;
    }

    private static JSONObject masters() {
        if (masters == null) {
            try {
                masters = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data/masters.json")), StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new IllegalStateException("stubs/data/masters.json", e);
            }
        }
        return masters;
    }

    /** Adds a row with a new "id" and "created"/"updated" stamps (kept where given). */
    public static synchronized JSONObject insert(String table, JSONObject row) throws Exception {
        if (!row.has("id")) row.put("id", String.valueOf(nextId++));
        String now = now();
        if (!row.has("created")) row.put("created", now);
        row.put("updated", row.optString("updated", now));
        table(table).add(row);
        return row;
    }

    public static synchronized JSONObject find(String table, String key, String value) {
        for (JSONObject row : table(table)) if (value != null && value.equals(row.optString(key, null))) return row;
        return null;
    }

    public static synchronized List<JSONObject> where(String table, String key, String value) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : table(table)) if (value != null && value.equals(row.optString(key, null))) out.add(row);
        return out;
    }

    public static synchronized int delete(String table, String key, String value) {
        int n = 0;
        for (Iterator<JSONObject> it = table(table).iterator(); it.hasNext(); ) {
            if (value != null && value.equals(it.next().optString(key, null))) {
                it.remove();
                n++;
            }
        }
        return n;
    }

    /** Copies the named form fields onto a row, "" for those not sent. */
    public static JSONObject fields(JSONObject row, Map<String, String> p, String... keys) throws Exception {
        for (String key : keys) row.put(key, p.containsKey(key) ? p.get(key) : row.optString(key, ""));
        return row;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Drops everything but the master data (tests start from a clean store). */
    public static synchronized void reset() {
        tables.clear();
        files.clear();
    }
}
