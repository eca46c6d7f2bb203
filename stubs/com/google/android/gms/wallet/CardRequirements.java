// Stand-in for play-services-wallet (not served): the card networks a Google Pay payment request accepts.
package com.google.android.gms.wallet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CardRequirements {
    final List<Integer> allowedCardNetworks = new ArrayList<>();

    public static Builder newBuilder() {
        return new CardRequirements().new Builder();
    }

    public final class Builder {
        public Builder addAllowedCardNetworks(Collection<Integer> networks) {
            allowedCardNetworks.addAll(networks);
            return this;
        }

        public CardRequirements build() {
            return CardRequirements.this;
        }
    }
}
