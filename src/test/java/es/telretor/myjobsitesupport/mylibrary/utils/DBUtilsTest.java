/*
 * Tests DBUtils against the Firebase Realtime Database client, with the main looper idled by hand.
 * Every result flows through one recorder listener into the seen list. read attaches it for a
 * single event, idles, and pops the newest snapshot. setUp empties the whole tree, so createRoom
 * can take the first chat key as the room it just made. The tests cover room creation, member
 * changes, phone normalisation, profile mapping and listener scope.
 */
package es.telretor.myjobsitesupport.mylibrary.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import es.telretor.myjobsitesupport.mylibrary.models.UserProfile;

@RunWith(RobolectricTestRunner.class)
public class DBUtilsTest {
    private final DatabaseReference root = FirebaseDatabase.getInstance().getReference();
    /**
     * Holds every snapshot the recorder receives, in order; it is shared by read and the listener
     * test.
     */
    private final List<DataSnapshot> seen = new ArrayList<>();
    private final ValueEventListener recorder = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot snapshot) {
            seen.add(snapshot);
        }

        // A cancelled read adds nothing. read would then remove an older snapshot, or throw if
        // seen is empty.
        @Override
        public void onCancelled(DatabaseError error) {
        }
    };

    @Before
    public void setUp() {
        // Clearing the root and idling gives each test an empty tree.
        root.removeValue();
        idle();
    }

    private static void idle() {
        // Robolectric holds main-looper work until it is idled, so database callbacks only run
        // here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DataSnapshot read(String path) {
        root.child(path).addListenerForSingleValueEvent(recorder);
        idle();
        return seen.remove(seen.size() - 1);
    }

    private String createRoom(String jobSiteId, String... uids) {
        HashMap<String, Boolean> users = new HashMap<>();
        for (String uid : uids) {
            users.put(uid, true);
        }
        // jobSiteId may be null; the tests show null stores memberships under privateMembership,
        // and an id stores them under jsPrivateMembership/<id>.
        Task<Void> task = DBUtils.createRoomRoutine(users, "Crew", jobSiteId);
        idle();
        assertTrue(task.isSuccessful());
        // This is safe as the room id only because setUp left the chats node empty.
        return read("chats").getChildren().iterator().next().getKey();
    }

    @Test
    public void createRoomAddsCheckedUsersAndTheirMemberships() {
        String chatId = createRoom(null, "ann", "bob");

        DataSnapshot room = read("chats/" + chatId);
        assertEquals("Crew", room.child("name").getValue());
        assertEquals(2, ((Map<?, ?>) room.child("members").getValue()).size());
        assertEquals(true, room.child("members/bob").getValue());
        DataSnapshot info = read("users/ann/privateMembership/" + chatId);
        assertEquals(chatId, info.child("chatId").getValue());
        assertEquals("Crew", info.child("name").getValue());
        assertTrue(read("users/bob/privateMembership/" + chatId).exists());
    }

    @Test
    public void addAndRemoveMembersKeepRoomAndMembershipsInStep() {
        String chatId = createRoom("site1", "ann");

        DBUtils.addUserToChat("bob", chatId);
        idle();
        assertEquals(true, read("chats/" + chatId + "/members/bob").getValue());
        // Adding bob writes both sides: the chat's member flag and his per-site membership, which
        // copies the room name "Crew".
        assertEquals("Crew", read("users/bob/jsPrivateMembership/site1/" + chatId + "/name").getValue());

        // An archived entry is seeded so the test also proves removal clears archived memberships.
        root.child("users/ann/jsArchivedChats/site1/" + chatId + "/name").setValue("Crew");
        DBUtils.removeUserFromChat("ann", chatId);
        idle();
        assertFalse(read("chats/" + chatId + "/members/ann").exists());
        assertFalse(read("users/ann/jsPrivateMembership/site1/" + chatId).exists());
        assertFalse(read("users/ann/jsArchivedChats/site1/" + chatId).exists());
        // Removing ann leaves bob in the room.
        assertTrue(read("chats/" + chatId + "/members/bob").exists());
    }

    @Test
    public void normalizeMobileNumberKeepsDigitsAndCountryCode() {
        // Ten digits with no prefix get "+1" and lose their punctuation. An existing "+34" is kept
        // with the spaces removed. Seven digits stay bare: "555-0100" becomes "5550100".
        assertEquals("+15550100100", DBUtils.normalizeMobileNumber("(555) 010-0100"));
        assertEquals("+34600112233", DBUtils.normalizeMobileNumber("+34 600 11 22 33"));
        assertEquals("5550100", DBUtils.normalizeMobileNumber("555-0100"));
    }

    @Test
    public void profileMapsThroughPropertiesSkippingExcludedAndExtraKeys() {
        UserProfile profile = new UserProfile("ann");
        profile.firstName = "Ann";
        profile.lastName = "Lee";
        profile.isHomeowner = true;
        // isChecked is set here only to show that it is never stored.
        profile.isChecked = true;
        DBUtils.getUserProfileRef("ann").setValue(profile);
        idle();

        DataSnapshot stored = read("users/ann/profile");
        Map<?, ?> tree = (Map<?, ?>) stored.getValue();
        assertEquals("ann", tree.get("key"));
        // The derived full name is stored next to the fields it comes from.
        assertEquals("Ann Lee", tree.get("name"));
        assertEquals(true, tree.get("isHomeowner"));
        assertFalse(tree.containsKey("isChecked"));
        assertFalse(tree.containsKey("email"));
        assertFalse(tree.containsKey("deleted"));

        // An unknown key written next to the profile must not break reading it back, and isChecked
        // then defaults to false.
        root.child("users/ann/profile/unknownKey").setValue(7);
        idle();
        UserProfile back = read("users/ann/profile").getValue(UserProfile.class);
        assertEquals("ann", back.getKey());
        assertEquals("Lee", back.lastName);
        assertTrue(back.isHomeowner);
        assertFalse(back.isChecked);
    }

    @Test
    public void listenerFiresOnChangesUnderItsPathUntilRemoved() {
        DatabaseReference profile = DBUtils.getUserProfileRef("ann");
        profile.addValueEventListener(recorder);
        idle();
        // A value listener fires once right away; the profile does not exist yet, so the value is
        // null.
        assertNull(seen.get(0).getValue());

        profile.child("phoneMobile").setValue("555-0100");
        DBUtils.getUserProfileRef("bob").child("phoneMobile").setValue("555-0199");
        idle();
        // Only ann's change fires: the initial event plus one. Bob's write lies outside the
        // listened path.
        assertEquals(2, seen.size());
        assertEquals("555-0100", seen.get(1).getValue(UserProfile.class).phoneMobile);

        profile.removeEventListener(recorder);
        profile.child("phoneMobile").setValue("555-0111");
        idle();
        // After the listener is removed, later writes add nothing.
        assertEquals(2, seen.size());
    }
}
