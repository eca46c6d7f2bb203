// Stand-in for play-services-wallet (not served): the gateway's token for the card the user chose.
package com.google.android.gms.wallet;

public final class PaymentMethodToken {
    private final String token;

    PaymentMethodToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
