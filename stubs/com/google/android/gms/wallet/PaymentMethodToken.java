// Stand-in for play-services-wallet (not served): the gateway's token for the card the user chose.
package com.google.android.gms.wallet;

public final class PaymentMethodToken {
    private final int tokenizationType;
    private final String token;

    PaymentMethodToken(int tokenizationType, String token) {
        this.tokenizationType = tokenizationType;
        this.token = token;
    }

    public int getPaymentMethodTokenizationType() {
        return tokenizationType;
    }

    public String getToken() {
        return token;
    }
}
