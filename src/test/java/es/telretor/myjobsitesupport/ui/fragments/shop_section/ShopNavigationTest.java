/*
 * Robolectric test of page navigation in the shop section of the main client screen. openShop
 * wipes the database, signs in a local user and opens the shop from the drawer; it is static and
 * package-visible so the payment tests reuse it. The test taps product rows with real touch
 * events, then follows buttons and back presses, checking after each step that exactly one page is
 * drawn and which fragment holds the container.
 */
package es.telretor.myjobsitesupport.ui.fragments.shop_section;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import es.telretor.myjobsitesupport.R;
import es.telretor.myjobsitesupport.mylibrary.activities.RoomsActivity;
import es.telretor.myjobsitesupport.ui.activities.MainClientActivity;
import es.telretor.myjobsitesupport.ui.activities.WelcomeClientActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShopNavigationTest {

    private AppCompatActivity activity;

    /** Signs in and opens the shop from the main screen's drawer. */
    static AppCompatActivity openShop() {
        FirebaseDatabase.getInstance().getReference().removeValue();
        FirebaseAuth.getInstance().signInLocalUser("u1", "Ann", "ann@example.com");
        // Clears the flag the welcome screen sets after a picker sign-in, so the main screen
        // starts as for a restored session.
        WelcomeClientActivity.setWasSignedIn(RuntimeEnvironment.getApplication(), false);
        AppCompatActivity activity = Robolectric.buildActivity(MainClientActivity.class).setup().get();
        ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.nav_shop, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The page on show, checking that no other page is drawn with it. */
    private Fragment shownPage() {
        ViewGroup container = activity.findViewById(R.id.container_view);
        int drawn = 0;
        for (int i = 0; i < container.getChildCount(); i++) {
            drawn += container.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        // Exactly one visible child means the new page replaced or hid the old one instead of
        // being drawn over it.
        assertEquals(1, drawn);
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_view);
    }

    private void tapProduct(int position) {
        RecyclerView products = activity.findViewById(R.id.products_rv);
        // getChildAt counts attached rows, so the position matches the adapter position only while
        // all rows are laid out, as both products are here.
        View row = products.getChildAt(position);
        // Row edges are relative to the RecyclerView, the coordinate space its dispatchTouchEvent
        // expects.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        products.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down, then up 50 ms later at the same point, makes a short tap, so the row's click
        // handler fires.
        products.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void back() {
        // Going through the dispatcher lets fragment back-stack callbacks handle the press as the
        // system back button would.
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void productsOpenTheirPagesAndBackReturnsToThePageBefore() {
        activity = openShop();
        RecyclerView products = activity.findViewById(R.id.products_rv);
        assertEquals(2, products.getChildCount());
        TextView phoneTitle = products.getChildAt(1).findViewById(R.id.product_title);
        assertEquals(activity.getString(R.string.phone_product), phoneTitle.getText().toString());

        tapProduct(0);
        assertTrue(shownPage() instanceof OnDemandShopFragment);
        activity.findViewById(R.id.chat_button).performClick();
        // The chat button starts RoomsActivity and leaves the on-demand page showing.
        assertEquals(RoomsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.demand_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownPage() instanceof SupportShopFragment);
        // Each back press pops one page: support to on-demand, then on-demand to the main list.
        back();
        assertTrue(shownPage() instanceof OnDemandShopFragment);
        back();
        assertTrue(shownPage() instanceof MainShopFragment);

        tapProduct(1);
        assertTrue(shownPage() instanceof PhoneShopFragment);
        back();
        assertTrue(shownPage() instanceof MainShopFragment);
    }
}
