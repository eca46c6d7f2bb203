package es.telretor.myjobsitesupport.mylibrary.models;

/**
 * A voice message and, once transcribed, its text.
 */
public class AudioMessage {
    public String audioUrl;
    public String speechToText;

    // Only for firebase to deserialize.
    public AudioMessage() {
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getSpeechToText() {
        return speechToText;
    }
}
