package es.telretor.myjobsitesupport.mylibrary.models;

/**
 * A video attached to a message, with an optional thumbnail.
 */
public class MessageData {
    public String videoUrl;
    public String videoThumbUrl;

    // Only for firebase to deserialize.
    public MessageData() {
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoThumbUrl() {
        return videoThumbUrl;
    }
}
