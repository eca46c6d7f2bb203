/*
 * Robolectric tests for the room list, create-room, add-people and remove-people screens, run
 * against a seeded database. setUp seeds three profiles and one chat, "c1", whose members are u1
 * and u2, plus u1's membership entry for it. Each test first calls open, which launches a screen
 * with CHAT_ID_EXTRA "c1" and stores the activity and its users list in fields. fab, box and
 * members read those fields, so they only work after open. Assertions then read the stored tree
 * back through the shared support helpers.
 */
package es.telretor.myjobsitesupport.mylibrary.activities;

import static es.telretor.myjobsitesupport.mylibrary.RoomsTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;

import es.telretor.myjobsitesupport.mylibrary.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class RoomsActivitiesTest {
    /**
     * Both fields are null until open sets them, and open replaces them on each call.
     */
    private Activity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        // The store is reset before seeding, so every test starts from exactly the entries below.
        reset();
        putProfile("u1", "Ann", "Lee", "Architect");
        putProfile("u2", "Bob", "Stone", "Roofer");
        putProfile("u3", "Cy", "Dee", "Plumber");
        // u3 has a profile but is left out of c1; the add and remove tests depend on that
        // difference.
        put("chats/c1", Map.of("name", "Crew", "members", Map.of("u1", true, "u2", true)));
        // This entry is what puts "Crew" into u1's room list.
        put("users/u1/privateMembership/c1", Map.of("chatId", "c1", "name", "Crew"));
    }

    private ActivityController<? extends Activity> open(Class<? extends Activity> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("CHAT_ID_EXTRA", "c1");
        // setup() takes the activity through create, start and resume before any view is queried.
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(screen, intent).setup();
        // Idling lets the database callbacks fill the lists before the tests look at them.
        idle();
        activity = controller.get();
        list = activity.findViewById(R.id.users_list);
        return controller;
    }

    private void fab() {
        activity.findViewById(R.id.fab).performClick();
        idle();
    }

    private Set<?> members() {
        // Only the keys of the members map are returned, so the tests compare uids and ignore the
        // stored values.
        return ((Map<?, ?>) read("chats/c1/members")).keySet();
    }

    @Test
    public void roomsListOpensARoomAndCreatesOne() {
        open(RoomsActivity.class);
        // Just opening the room list writes a lastOnline value for u1.
        assertNotNull(read("users/u1/lastOnline"));
        ListView rooms = activity.findViewById(R.id.rooms_list);
        assertEquals("Crew", rooms.getAdapter().getItem(0).toString());
        // Clicking row 0 must start the chat screen with that row's chat id.
        rooms.performItemClick(null, 0, 0);
        assertEquals("c1", started().getStringExtra("CHAT_ID_EXTRA"));
        fab();
        assertEquals(CreateRoomActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void signOutGoesBackToWelcome() {
        ActivityController<? extends Activity> controller = open(RoomsActivity.class);
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_signout));
        // The lifecycle is driven to destroy, and then idled, before the sign-out result is
        // checked.
        controller.pause().stop().destroy();
        idle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals("es.telretor.myjobsitesupport.WELCOME_ACTIVITY", started().getAction());
    }

    @Test
    public void createsRoomWithYouAlwaysIncluded() {
        put("users/u1/profile", null); // a new user with no profile yet is listed under its uid
        open(CreateRoomActivity.class);
        // With its profile removed, u1's row is labelled with the bare uid, and the current user's
        // own box is checked and locked.
        CheckBox me = box(list, "u1");
        assertTrue(me.isChecked());
        assertFalse(me.isEnabled());
        box(list, "Bob Stone").performClick();
        ((EditText) activity.findViewById(R.id.roomNameEditText)).setText("Team");
        fab();
        assertTrue(activity.isFinishing());
        Map<?, ?> chats = (Map<?, ?>) read("chats");
        // Dropping the seeded chat leaves only the new one, whose generated key is then taken as
        // the first remaining key.
        chats.remove("c1");
        Object id = chats.keySet().iterator().next();
        Map<?, ?> chat = (Map<?, ?>) chats.get(id);
        assertEquals("Team", chat.get("name"));
        // u1 ends up a member even though it was never clicked; only Bob was added by hand.
        assertEquals(Set.of("u1", "u2"), ((Map<?, ?>) chat.get("members")).keySet());
        assertTrue(((Map<?, ?>) read("users/u1/privateMembership")).containsKey(id));
    }

    @Test
    public void emptyRoomNameShowsSnackbar() {
        open(CreateRoomActivity.class);
        fab();
        assertTrue(shown(activity, R.string.name_is_empty));
        assertFalse(activity.isFinishing());
        // Nothing was written: the chats node still holds only the seeded chat.
        assertEquals(1, ((Map<?, ?>) read("chats")).size());
    }

    @Test
    public void searchFiltersTheUsers() {
        open(CreateRoomActivity.class);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search)
                .getActionView();
        // "roof" matches only Bob, through his profession "Roofer", so one row is left; an empty
        // query brings back all three.
        search.setQuery("roof", false);
        assertEquals(1, list.getAdapter().getItemCount());
        box(list, "Bob Stone");
        search.setQuery("", false);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void addsOnlyNewMembers() {
        open(AddPeopleRoomActivity.class);
        CheckBox member = box(list, "Bob Stone");
        assertTrue(member.isChecked());
        assertFalse(member.isEnabled());
        box(list, "Cy Dee").performClick();
        fab();
        assertEquals(Set.of("u1", "u2", "u3"), members());
        // u2 was already a member, so it gets no membership entry; only the new member u3 gets
        // one.
        assertNull(read("users/u2/privateMembership"));
        assertNotNull(read("users/u3/privateMembership/c1"));
    }

    @Test
    public void removesOnlyMembers() {
        open(RemovePeopleRoomActivity.class);
        // On the remove screen a non-member's box is unchecked and disabled, so only current
        // members can be picked.
        CheckBox stranger = box(list, "Cy Dee");
        assertFalse(stranger.isChecked());
        assertFalse(stranger.isEnabled());
        box(list, "Bob Stone").performClick();
        fab();
        // Unchecking Bob leaves u1 as the only member.
        assertEquals(Set.of("u1"), members());
    }
}
