// Stand-in for play-services-wallet (not served): the card the user chose in Google Pay.
package com.google.android.gms.wallet;

public final class CardInfo {
    private final String cardDescription;

    CardInfo(String cardDescription) {
        this.cardDescription = cardDescription;
    }

    public String getCardDescription() {
        return cardDescription;
    }
}
