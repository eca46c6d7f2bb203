/*
 * Shared string constants for database child keys, function names, history event types and a
 * notification type, grouped by feature. Several constants share a value, such as PROFILE_KEY and
 * USER_PROFILE_KEY, so at runtime they point to the same child and cannot be told apart.
 */
package es.telretor.myjobsitesupport.mylibrary.utils;

public class FirebaseConstants {

  /**
   * Base URL of the database project.
   */
  public static final String PROJECT_URL = "https://sample-database.example";

  public static final String USERS_KEY = "users";
  public static final String PROFILE_KEY = "profile";
  /**
   * Same value as PROFILE_KEY, so both build the same path.
   */
  public static final String USER_PROFILE_KEY = "profile";
  public static final String PUBLIC_CONTACTS_KEY = "publicContacts";
  public static final String ALL_CONTACTS_KEY = "allContacts";
  /**
   * The jobsite variants use a "js" prefix and keep their own children apart from the user-level
   * keys above them.
   */
  public static final String JOBSITES_PUBLIC_CONTACTS_KEY = "jsPublicContacts";
  public static final String JOBSITES_ALL_CONTACTS_KEY = "jsAllContacts";
  public static final String CONNECTIONS_KEY = "connections";
  public static final String PRIVATE_MEMBERSHIP_KEY = "privateMembership";
  public static final String JOBSITES_PRIVATE_MEMBERSHIP_KEY = "jsPrivateMembership";
  public static final String NOTIFICATION_TOKENS_KEY = "notificationTokens";
  public static final String SEARCH_KEY = "search";
  public static final String ALERTS_KEY = "alerts";
  public static final String HISTORY_KEY = "history";
  public static final String CHATS_KEY = "chats";
  public static final String SEARCH_INDEX_DELIMETER = "___";
  public static final String JOBSITES_KEY = "jobsites";

  public static final String MESSAGES_KEY = "messages";
  public static final String ARCHIVED_CHATS_KEY = "archivedChats";
  public static final String JOBSITES_ARCHIVED_CHATS_KEY = "jsArchivedChats";

  public static final String LAST_MESSAGE_KEY = "last_message";
  public static final String REACTIONS_KEY = "reactions";
  public static final String QUERIES_KEY = "queries";
  public static final String USER_QUERIES_KEY = "userQueries";
  public static final String QUERY_KEY = "query";
  public static final String RESULTS_KEY = "results";
  public static final String USER_RESULTS_KEY = "userResults";
  public static final String MEMBERS_KEY = "members";

  public static final String PHOTO_URL_KEY  = "photoUrl";

  public static final String REMOVE_PINNED_DOCS_FUNC = "removePinnedDocs";
  public static final String ADD_PINNED_DOCS_FUNC = "addPinnedDocs";
  public static final String PINNED_DOCS_KEY = "pinnedDocs";
  /**
   * Same value as PINNED_DOCS_KEY but kept separate, so the database path and the storage folder
   * can change independently.
   */
  public static final String PINNED_DOCS_STORAGE_FOLDER = "pinnedDocs";
  public static final String PINNED_DOCS_MEDIA_KEY = "media";
  /**
   * Same value as CHAT_LINKS_KEY; which node it names depends only on the parent path it is used
   * under.
   */
  public static final String PINNED_DOCS_LINKS_KEY = "links";
  public static final String PINNED_DOCS_EMAILS_KEY = "emails";
  public static final String PINNED_DOCS_DOCS_KEY = "docs";

  public static final String TIMESTAMP_KEY = "timestamp";
  public static final String MINUS_TIMESTAMP_KEY = "minus_timestamp";
  public static final String LAST_ONLINE_KEY = "lastOnline";

  /**
   * History types are upper-case strings, and any comparison against stored values must match them
   * exactly.
   */
  public static final String HISTORY_TYPE_APP_REMOVE = "APP_REMOVE";
  public static final String HISTORY_TYPE_NEW_USER = "NEW_USER";
  public static final String HISTORY_TYPE_UPDATE_PROFILE = "UPDATE_PROFILE";

  // chats
  public static final String MAP_LAYERS_KEY = "mapLayers";
  /**
   * RECORDING_NAME_KEY has the same "name" value; the two differ only by the parent node they are
   * read under.
   */
  public static final String MAP_LAYER_NAME_KEY = "name";
  public static final String CHAT_LINKS_KEY = "links";
  public static final String RECORDINGS_KEY = "recordings";
  public static final String ARCHIVED_RECORDINGS_KEY = "archivedRecordings";
  public static final String RECORDING_NAME_KEY = "name";
  /**
   * The _FUNC values name functions rather than database children, so a rename here has to match
   * the function's name wherever it is invoked.
   */
  public static final String ADD_USER_TO_CHAT_FUNC = "addUserToChat";
  public static final String REMOVE_USER_FROM_CHAT_FUNC = "removeUserFromChat";
  public static final String CREATE_ROOM_FUNC = "createRoom";
  public static final String ARCHIVE_ROOM_FUNC = "archiveChat";
  public static final String ARCHIVE_VIDEO_RECORDING_FUNC = "archiveVideoRecording";
  public static final String UNARCHIVE_VIDEO_RECORDING_FUNC = "unarchiveVideoRecording";
  public static final String REMOVE_VIDEO_RECORDING_FUNC = "removeVideoRecording";

  // alerts
  public static final String VIDEO_CHAT_ANNOUNCEMENT_NOTIFICATION_TYPE = "VIDEO_CHAT_ANNOUNCEMENT";
}
