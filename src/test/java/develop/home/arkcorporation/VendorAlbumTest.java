/*
 * Robolectric test that a vendor row opens that vendor's album. The test waits for the vendor list
 * and then the album grid to fill, and checks their item counts, five and eighteen.
 */
package develop.home.arkcorporation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The vendor list opens a vendor's album grid. */
public class VendorAlbumTest extends ScreenTestBase {

    @Test
    public void vendorOpensItsAlbum() {
        ActivityVendorList vendors = Robolectric.buildActivity(ActivityVendorList.class).setup().get();
        waitUntil(() -> vendors.list_vendor.getChildCount() > 0);
        // No rows are stored in this test, yet five vendors and then eighteen album images are
        // expected.
        assertEquals(5, vendors.list_vendor.getAdapter().getItemCount());
        vendors.list_vendor.getChildAt(0).performClick();

        Intent next = shadowOf(vendors).getNextStartedActivity();
        assertEquals(ActivityAlbumImagesList.class.getName(), next.getComponent().getClassName());
        ActivityAlbumImagesList album = Robolectric.buildActivity(ActivityAlbumImagesList.class, next).setup().get();
        waitUntil(() -> album.list_album_images.getChildCount() > 0);
        assertEquals(18, album.list_album_images.getAdapter().getItemCount());
    }
}
