package es.telretor.myjobsitesupport.mylibrary.models;

/**
 * One room as listed under a user's memberships: the chat it opens and its name.
 */
public class RoomInfo {
    public String chatId;
    public String name;

    // Only for firebase to deserialize.
    public RoomInfo() {
    }

    /**
     * Spinners and lists show a room through its name.
     */
    @Override
    public String toString() {
        return name;
    }
}
