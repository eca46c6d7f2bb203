// Stand-in for play-services-wallet (not served): what Google Pay returns for a payment (shipping address kept as text).
package com.google.android.gms.wallet;

import android.content.Intent;
import android.os.Bundle;

/**
 * Only a card description, a shipping address string and a token string are kept. They travel
 * through an intent as a Bundle under one extra.
 */
public final class PaymentData implements AutoResolvableResult {
    private static final String EXTRA = "com.google.android.gms.wallet.PaymentData";

    private final CardInfo cardInfo;
    private final String shippingAddress;
    private final PaymentMethodToken paymentMethodToken;

    /** Tests build the data a payment request is to end with (see PaymentsClient.setTestAnswers). */
    public PaymentData(String cardDescription, String shippingAddress, String gatewayToken) {
        cardInfo = new CardInfo(cardDescription);
        this.shippingAddress = shippingAddress;
        paymentMethodToken = new PaymentMethodToken(gatewayToken);
    }

    public static PaymentData getFromIntent(Intent data) {
        Bundle bundle = data == null ? null : data.getBundleExtra(EXTRA);
        if (bundle == null) {
            return null;
        }
        return new PaymentData(bundle.getString("card"), bundle.getString("address"), bundle.getString("token"));
    }

    @Override
    public void putIntoIntent(Intent data) {
        Bundle bundle = new Bundle();
        bundle.putString("card", cardInfo.getCardDescription());
        bundle.putString("address", shippingAddress);
        bundle.putString("token", paymentMethodToken.getToken());
        data.putExtra(EXTRA, bundle);
    }

    public CardInfo getCardInfo() {
        return cardInfo;
    }

    public String getShippingAddress() {
        return shippingAddress;
    }

    public PaymentMethodToken getPaymentMethodToken() {
        return paymentMethodToken;
    }
}
