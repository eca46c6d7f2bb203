package es.telretor.myjobsitesupport.mylibrary.utils;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Paths of the database tree and the writes that keep rooms and their members' memberships in
 * step: chats/{chatId}/members/{uid} = true goes with users/{uid}/privateMembership/{chatId}, or
 * users/{uid}/jsPrivateMembership/{jobSiteId}/{chatId} for a room of a job site.
 */
public class DBUtils {

    private static DatabaseReference root() {
        return FirebaseDatabase.getInstance().getReference();
    }

    public static DatabaseReference getUserProfileRef(String uid) {
        return root().child(FirebaseConstants.USERS_KEY).child(uid).child(FirebaseConstants.PROFILE_KEY);
    }

    /**
     * Keeps the digits and a leading "+"; a bare ten-digit (North American) number gets "+1".
     */
    public static String normalizeMobileNumber(String number) {
        String digits = number.replaceAll("[^0-9]", "");
        if (number.trim().startsWith("+")) {
            return "+" + digits;
        }
        return digits.length() == 10 ? "+1" + digits : digits;
    }

    /**
     * Writes the room with the users mapped to true as members, and each member's membership,
     * all at once; the task completes after the write.
     */
    public static Task<Void> createRoomRoutine(HashMap<String, Boolean> users, String name, String jobSiteId) {
        String chatId = root().child(FirebaseConstants.CHATS_KEY).push().getKey();
        String chatPath = FirebaseConstants.CHATS_KEY + "/" + chatId;
        Map<String, Object> writes = new HashMap<>();
        writes.put(chatPath + "/name", name);
        writes.put(chatPath + "/jobSiteId", jobSiteId);
        for (Map.Entry<String, Boolean> user : users.entrySet()) {
            if (Boolean.TRUE.equals(user.getValue())) {
                writes.put(chatPath + "/" + FirebaseConstants.MEMBERS_KEY + "/" + user.getKey(), true);
                writes.put(membershipPath(user.getKey(), jobSiteId, false, chatId), roomInfo(chatId, name));
            }
        }
        return root().updateChildren(writes);
    }

    public static void addUserToChat(String uid, String chatId) {
        changeMembership(uid, chatId, true);
    }

    /**
     * Drops the member and the room from both the user's active and archived lists.
     */
    public static void removeUserFromChat(String uid, String chatId) {
        changeMembership(uid, chatId, false);
    }

    public static DatabaseReference getPinnedDocsRecordings(String chatId, boolean archived) {
        return root().child(FirebaseConstants.CHATS_KEY).child(chatId)
                .child(archived ? FirebaseConstants.ARCHIVED_RECORDINGS_KEY : FirebaseConstants.RECORDINGS_KEY);
    }

    public static void initFcm() {
    }

    /**
     * Reads the room's name and job site first; a room that does not exist is left alone.
     */
    private static void changeMembership(String uid, String chatId, boolean add) {
        root().child(FirebaseConstants.CHATS_KEY).child(chatId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot room) {
                if (!room.exists()) {
                    return;
                }
                String name = room.child("name").getValue(String.class);
                String jobSiteId = room.child("jobSiteId").getValue(String.class);
                Map<String, Object> writes = new HashMap<>();
                writes.put(FirebaseConstants.CHATS_KEY + "/" + chatId + "/" + FirebaseConstants.MEMBERS_KEY + "/" + uid, add ? true : null);
                writes.put(membershipPath(uid, jobSiteId, false, chatId), add ? roomInfo(chatId, name) : null);
                if (!add) {
                    writes.put(membershipPath(uid, jobSiteId, true, chatId), null);
                }
                root().updateChildren(writes);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
    }

    private static String membershipPath(String uid, String jobSiteId, boolean archived, String chatId) {
        String path = FirebaseConstants.USERS_KEY + "/" + uid + "/";
        if (jobSiteId == null) {
            path += archived ? FirebaseConstants.ARCHIVED_CHATS_KEY : FirebaseConstants.PRIVATE_MEMBERSHIP_KEY;
        } else {
            path += (archived ? FirebaseConstants.JOBSITES_ARCHIVED_CHATS_KEY : FirebaseConstants.JOBSITES_PRIVATE_MEMBERSHIP_KEY) + "/" + jobSiteId;
        }
        return path + "/" + chatId;
    }

    private static Map<String, Object> roomInfo(String chatId, String name) {
        Map<String, Object> info = new HashMap<>();
        info.put("chatId", chatId);
        info.put("name", name);
        return info;
    }
}
