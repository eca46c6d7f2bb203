package es.telretor.myjobsitesupport.mylibrary.models;

/**
 * A location shared in a message.
 */
public class MyLocation {
    public double latitude;
    public double longitude;

    // Only for firebase to deserialize.
    public MyLocation() {
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
