/*
 * Static helpers shared by the Robolectric profile and rooms tests. reset clears singletons that
 * would otherwise outlive a test, empties the database and signs in one local user. put,
 * putProfile and read write and read database paths; read drives the main looper so its
 * single-value listener fires before it returns. started, idle, shown and box take the next
 * started intent, flush the looper, and find on-screen text or a list row's checkbox.
 */
package es.telretor.myjobsitesupport.mylibrary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

/** Shared steps of the profile and rooms tests. */
public final class RoomsTestSupport {

    /** Empty database, u1 signed in; the factory singleton would keep an old Application. */
    public static void reset() throws ReflectiveOperationException {
        // Setting the private static sInstance field to null by reflection makes the next factory
        // request build a new one for the current application.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        // The user is signed out before the database is cleared and then signed in again, which
        // leaves u1 as the only signed-in user.
        FirebaseAuth.getInstance().signOut();
        FirebaseDatabase.getInstance().getReference().removeValue();
        FirebaseAuth.getInstance().signInLocalUser("u1", "Ann Lee", "ann@site.test");
        freshSnackbars();
    }

    /** A snackbar queued behind another is held weakly and lost to a GC; a new manager shows it now. */
    public static void freshSnackbars() throws ReflectiveOperationException {
        // The manager is looked up by name because its class is not reachable here. Clearing its
        // static instance makes the next snackbar create a new manager.
        Field manager = Class.forName("com.google.android.material.snackbar.SnackbarManager")
                .getDeclaredField("snackbarManager");
        manager.setAccessible(true);
        manager.set(null, null);
    }

    public static void put(String path, Object value) {
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
    }

    public static void putProfile(String uid, String first, String last, String profession) {
        // Map.of rejects nulls, so all four arguments must be non-null.
        put("users/" + uid + "/profile",
                Map.of("firstName", first, "lastName", last, "profession", profession));
    }

    public static Object read(String path) {
        // A one-element array lets the anonymous listener hand the value back. It stays null if
        // the path holds nothing or the read is cancelled.
        Object[] out = new Object[1];
        FirebaseDatabase.getInstance().getReference(path)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        out[0] = snapshot.getValue();
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                    }
                });
        // Firebase delivers the listener on the main looper, so idling it here finishes the read
        // before the return.
        idle();
        return out[0];
    }

    public static Intent started() {
        // Each call takes the next started intent off the queue, so repeated calls return later
        // intents, and null once none are left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static boolean shown(Activity activity, int res) {
        ArrayList<View> views = new ArrayList<>();
        // Searches the whole decor view for the resource's text; FIND_VIEWS_WITH_TEXT matches text
        // views by case-insensitive containment.
        activity.getWindow().getDecorView().findViewsWithText(views, activity.getString(res),
                View.FIND_VIEWS_WITH_TEXT);
        return !views.isEmpty();
    }

    public static CheckBox box(RecyclerView list, String name) {
        // Only rows that are laid out are children, so a row scrolled off screen gives an
        // AssertionError.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.nameTextView)).getText().toString())) {
                return row.findViewById(R.id.checkBox);
            }
        }
        throw new AssertionError("no row " + name);
    }
}
