package develop.home.arkcorporation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stub.Store;

public class PreferencesTest extends ScreenTestBase {

    private static void tick(RecyclerView list, int row) {
        ((CheckBox) list.getChildAt(row).findViewById(R.id.checkbox_text)).performClick();
    }

    @Test
    public void savesSearchAndListsIt() throws Exception {
        signIn(user("S1", "Sub", "Sub Contractor"));
        ActivityPreferences form = Robolectric.buildActivity(ActivityPreferences.class).setup().get();
        RecyclerView sub = form.findViewById(R.id.list_sub), type3 = form.findViewById(R.id.list_type_3);
        Spinner city = form.findViewById(R.id.spinner_city);
        waitUntil(() -> sub.getChildCount() == 3 && type3.getChildCount() == 3 && city.getCount() == 3);

        form.findViewById(R.id.txt_save).performClick();
        assertEquals("Select a type of work or a type of contract", ShadowToast.getTextOfLatestToast());
        assertTrue(Store.table("preferences").isEmpty());

        tick(sub, 0);
        tick(sub, 1);
        tick(type3, 2);
        form.findViewById(R.id.txt_save).performClick();
        waitUntil(form::isFinishing);
        JSONObject saved = Store.table("preferences").get(0);
        assertEquals("S1|India|Maharashtra|Pune|Roads, Buildings|Fixed price|", saved.getString("arkid") + "|" + saved.getString("country") + "|"
                + saved.getString("state") + "|" + saved.getString("city") + "|" + saved.getString("sub") + "|" + saved.getString("type3") + "|" + saved.getString("main"));
    }
}
