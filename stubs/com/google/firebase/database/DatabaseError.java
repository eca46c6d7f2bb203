// Stand-in for firebase-database (not served): a failed read or write.
package com.google.firebase.database;

/**
 * Here a null exception message becomes the text "null", and no error code is kept.
 */
public class DatabaseError {
    private final String message;
    private final String details;

    private DatabaseError(String message, String details) {
        this.message = message;
        this.details = details;
    }

    public static DatabaseError fromException(Throwable e) {
        return new DatabaseError(String.valueOf(e.getMessage()), e.toString());
    }

    public String getMessage() {
        return message;
    }

    public String getDetails() {
        return details;
    }
}
