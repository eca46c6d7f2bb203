// Stand-in for FirebaseUI auth (needs firebase-auth, not served): the caller's picker layout and its buttons.
package com.firebase.ui.auth;

import java.util.HashMap;
import java.util.Map;

public class AuthMethodPickerLayout {
    /**
     * Buttons are keyed by plain names here, whereas FirebaseUI keys them by Firebase provider IDs
     * such as google.com, phone and password.
     */
    static final String GOOGLE = "google";
    static final String PHONE = "phone";
    static final String EMAIL = "email";

    final int layout;
    final Map<String, Integer> buttons;

    private AuthMethodPickerLayout(int layout, Map<String, Integer> buttons) {
        this.layout = layout;
        this.buttons = buttons;
    }

    public static class Builder {
        private final int layout;
        private final Map<String, Integer> buttons = new HashMap<>();

        public Builder(int layout) {
            this.layout = layout;
        }

        public Builder setGoogleButtonId(int id) {
            buttons.put(GOOGLE, id);
            return this;
        }

        public Builder setEmailButtonId(int id) {
            buttons.put(EMAIL, id);
            return this;
        }

        public Builder setPhoneButtonId(int id) {
            buttons.put(PHONE, id);
            return this;
        }

        public AuthMethodPickerLayout build() {
            return new AuthMethodPickerLayout(layout, buttons);
        }
    }
}
