package es.telretor.myjobsitesupport.mylibrary.models;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

/**
 * One message of chats/{chatId}/messages. Besides the sender and date it holds at most one content:
 * a file, a location, a video, an audio, an image URL or else plain text.
 */
@IgnoreExtraProperties
public class FriendlyMessage {
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_LOCATION = 3;
    public static final int TYPE_FILE = 4;
    public static final int TYPE_AUDIO = 5;

    public String text;
    public String name;
    public String photoUrl;
    public String userUid;
    public String date;
    public String imageUrl;
    public MessageData messageData;
    public MyLocation location;
    public MyFile file;
    public AudioMessage audio;

    // Only for firebase to deserialize.
    public FriendlyMessage() {
    }

    public FriendlyMessage(String name, String photoUrl, String userUid, String date) {
        this.name = name;
        this.photoUrl = photoUrl;
        this.userUid = userUid;
        this.date = date;
    }

    public String getText() {
        return text;
    }

    public String getName() {
        return name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getUserUid() {
        return userUid;
    }

    public String getDate() {
        return date;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public MessageData getMessageData() {
        return messageData;
    }

    public MyLocation getLocation() {
        return location;
    }

    public MyFile getFile() {
        return file;
    }

    public AudioMessage getAudio() {
        return audio;
    }

    /**
     * Which content the message holds, one of the TYPE_ constants.
     */
    @Exclude
    public int getContentType() {
        if (file != null) {
            return TYPE_FILE;
        } else if (location != null) {
            return TYPE_LOCATION;
        } else if (messageData != null) {
            return TYPE_VIDEO;
        } else if (audio != null) {
            return TYPE_AUDIO;
        } else if (imageUrl != null) {
            return TYPE_IMAGE;
        }
        return TYPE_TEXT;
    }
}
