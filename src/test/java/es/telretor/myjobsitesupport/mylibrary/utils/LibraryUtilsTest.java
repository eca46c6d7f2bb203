/*
 * Tests LibraryUtils, reached through its INSTANCE field plus a static filter, together with
 * UserProfile's name fallback, equality and parcelling. It covers language choice from device
 * qualifiers, splitting deep links into chat and job-site ids, and matching profiles against a
 * search query.
 */
package es.telretor.myjobsitesupport.mylibrary.utils;

import static org.junit.Assert.*;

import android.net.Uri;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import es.telretor.myjobsitesupport.mylibrary.models.UserProfile;
import kotlin.Pair;

@RunWith(RobolectricTestRunner.class)
public class LibraryUtilsTest {

    @Test
    public void languageIndexFollowsTheDeviceElseTheFirst() {
        // Spanish is the second supported language, giving index 1; French is unsupported and
        // falls back to index 0.
        RuntimeEnvironment.setQualifiers("es");
        assertEquals(1, LibraryUtils.INSTANCE.getPosOfDesiredLangFromSupportedLangs(RuntimeEnvironment.getApplication()));
        RuntimeEnvironment.setQualifiers("fr");
        assertEquals(0, LibraryUtils.INSTANCE.getPosOfDesiredLangFromSupportedLangs(RuntimeEnvironment.getApplication()));
    }

    private Pair<String, String> link(String path) {
        // Only the path matters, so every link uses the same short host.
        return LibraryUtils.INSTANCE.getChatIdAndJobSiteIdFromDeepLink(Uri.parse("https://h" + path));
    }

    @Test
    public void deepLinkGivesChatAndJobSiteByItsSegments() {
        // Two segments give only a chat id, and three put the job site in the middle. A single
        // segment, or four, gives null.
        assertEquals(new Pair<>("abc", null), link("/c/abc"));
        assertEquals(new Pair<>("abc", "j1"), link("/c/j1/abc"));
        assertNull(link("/c"));
        assertNull(link("/a/b/c/d"));
    }

    @Test
    public void filterMatchesFieldsNormalisedPhonesAndFlagsButNotNA() {
        UserProfile p = new UserProfile("k1");
        p.emailHome = "N/A";
        p.phoneMobile = "(555) 123-4567";
        p.isOwnerBuilder = true;
        // "+1555123" matches because the stored phone is normalised to "+15551234567" first.
        // "BUILDER" matches the isOwnerBuilder flag regardless of case.
        assertTrue(LibraryUtils.filter(p, "+1555123") && LibraryUtils.filter(p, "BUILDER"));
        // The "N/A" placeholder never matches, and an unset flag such as isHomeowner is not
        // matched by its words.
        assertFalse(LibraryUtils.filter(p, "n/a") || LibraryUtils.filter(p, "home owner"));
    }

    @Test
    public void profileNameFallsBackAndKeyGivesEqualityAndParcelKeepsAll() {
        UserProfile p = new UserProfile("k1");
        // getName falls back in this order: the key, then the phone, then the email once lastName
        // is "N/A", and finally first and last name.
        assertEquals("k1", p.getName());
        p.phoneMobile = "555";
        assertEquals("555", p.getName());
        p.firstName = "Ann";
        p.lastName = "N/A";
        p.emailHome = "a@h";
        assertEquals("a@h", p.getName());
        p.lastName = "Lee";
        assertEquals("Ann Lee", p.getName());
        // Equality depends on the key alone, so a bare profile with key "k1" equals the filled
        // one.
        assertEquals(new UserProfile("k1"), p);
        assertNotEquals(new UserProfile("k2"), p);

        // A chained assignment sets both flags true so the parcel round trip can be checked on
        // them.
        p.isCalWildfireProperty = p.isChecked = true;
        Parcel parcel = Parcel.obtain();
        p.writeToParcel(parcel, 0);
        // Rewinding is needed, or createFromParcel would start reading at the end of the written
        // data.
        parcel.setDataPosition(0);
        UserProfile copy = UserProfile.CREATOR.createFromParcel(parcel);
        assertEquals("k1 Ann Lee", copy.getKey() + " " + copy.getName());
        assertTrue(copy.isChecked && copy.isCalWildfireProperty);
    }
}
