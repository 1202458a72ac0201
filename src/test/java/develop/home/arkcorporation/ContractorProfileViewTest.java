/*
 * Robolectric tests of ActivityContractorListView, the profile screen opened with an arkid extra.
 * Each test seeds the stub Store with a user and, optionally, area, work and document rows. It
 * then opens the screen, waits for the asynchronous loads to fill the views and checks the text
 * shown. The last test follows a tapped attachment into ActivityZoomingImage and waits for its
 * image to load.
 */
package develop.home.arkcorporation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Base64;

import stub.Store;

/** A user's profile as others see it, and its attachments. */
public class ContractorProfileViewTest extends ScreenTestBase {

    /**
     * Base64-decoded bytes served as the attachment file's content; the zoom test relies on them
     * decoding into a drawable with positive intrinsic width.
     */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    /**
     * Runs create, start and resume with the given id in the "arkid" extra, which tells the screen
     * whose profile to load.
     */
    static ActivityContractorListView open(String arkid) {
        return Robolectric.buildActivity(ActivityContractorListView.class,
                new Intent().putExtra("arkid", arkid)).setup().get();
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out yet, so callers
     * wait on the list before reading.
     */
    static String row(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void showsDetailsAreasWorkAndAttachments() throws Exception {
        user("A1", "Ravi", "Sub Contractor").put("designation", "Engineer").put("company_name", "Ravi Infra");
        // Both is_all flags are "No"; with them the state line is expected to join the state and
        // the comma-joined districts with " : ".
        Store.insert("user_area", new JSONObject().put("arkid", "A1").put("country", "India").put("state", "Maharashtra")
                .put("district", "Pune, Nagpur").put("is_all_country", "No").put("is_all_state", "No"));
        Store.insert("user_work", new JSONObject().put("arkid", "A1").put("main", "Civil").put("sub", "Roads")
                .put("sub_sub", "Highway").put("sub_sub_sub", "Asphalt laying").put("value", "12").put("uom", "KM"));
        Store.insert("user_document", new JSONObject().put("arkid", "A1").put("image", "uploads/documents/a.png"));
        // The document row holds a relative path, and the same path keys the bytes in Store.files
        // so that the image load for it finds content.
        Store.files.put("uploads/documents/a.png", PNG);

        ActivityContractorListView a = open("A1");
        // The screen loads asynchronously, so the wait covers the visible layout plus one laid-out
        // attachment row and one area row.
        waitUntil(() -> a.layout_view.getVisibility() == View.VISIBLE && a.list_images.getChildCount() == 1
                && a.list_type_of_contract.getChildCount() == 1);
        assertEquals("Ravi", a.txt_name.getText().toString());
        assertEquals("Ravi Infra", a.txt_city.getText().toString());
        assertEquals("( Sub Contractor )", a.txt_profile_for.getText().toString());
        assertEquals("India", row(a.list_type_of_contract, 0, R.id.txt_country));
        assertEquals("Maharashtra : Pune, Nagpur", row(a.list_type_of_contract, 0, R.id.txt_state));
        // The four work levels are joined with " -> " in the order main, sub, sub_sub,
        // sub_sub_sub; the next line joins value and uom with one space.
        assertEquals("Civil -> Roads -> Highway -> Asphalt laying", row(a.list_type_of_work, 0, R.id.txt_type_of_work));
        assertEquals("12 KM", row(a.list_type_of_work, 0, R.id.txt_value));
    }

    @Test
    public void userWithNothingStoredShowsEmptyLists() throws Exception {
        user("A2", "Asha", "Contractor");
        ActivityContractorListView a = open("A2");
        // Even with nothing stored the area list gets an adapter, so the adapter's presence marks
        // the end of loading.
        waitUntil(() -> a.layout_view.getVisibility() == View.VISIBLE && a.list_type_of_contract.getAdapter() != null);
        assertEquals("Asha", a.txt_name.getText().toString());
        assertEquals(0, a.list_type_of_work.getAdapter().getItemCount());
        assertEquals(0, a.list_type_of_contract.getAdapter().getItemCount());
        // Unlike the other two lists, the attachment list is expected to get no adapter at all
        // when there are no documents.
        assertNull(a.list_images.getAdapter());
    }

    @Test
    public void tappingAnAttachmentOpensItFull() throws Exception {
        user("A3", "Kiran", "Sub Contractor");
        Store.insert("user_document", new JSONObject().put("arkid", "A3").put("image", "uploads/documents/k.png"));
        Store.files.put("uploads/documents/k.png", PNG);
        ActivityContractorListView a = open("A3");
        waitUntil(() -> a.list_images.getChildCount() == 1);
        // Clicking the only laid-out attachment row should start the zoom screen.
        a.list_images.getChildAt(0).performClick();

        Intent next = shadowOf(a).getNextStartedActivity();
        // The stored relative path is expected to be prefixed with ALLAPI.domain_name, so the zoom
        // screen receives a full address.
        assertEquals(ALLAPI.domain_name + "uploads/documents/k.png", next.getStringExtra("image_path"));
        // Robolectric only records started activities, so the intent is replayed into a freshly
        // built ActivityZoomingImage.
        ActivityZoomingImage zoom = Robolectric.buildActivity(ActivityZoomingImage.class, next).setup().get();
        ImageView image = zoom.findViewById(R.id.img_zoom);
        waitUntil(() -> image.getDrawable() != null);
        // A positive intrinsic width shows that the bytes served for that address were decoded
        // into an image.
        assertTrue(image.getDrawable().getIntrinsicWidth() > 0);
    }
}
