// Stand-in for play-services-wallet (not served): which payment methods a Google Pay readiness check asks about.
package com.google.android.gms.wallet;

import java.util.ArrayList;
import java.util.List;

public final class IsReadyToPayRequest {
    final List<Integer> allowedPaymentMethods = new ArrayList<>();

    public static Builder newBuilder() {
        return new IsReadyToPayRequest().new Builder();
    }

    public final class Builder {
        public Builder addAllowedPaymentMethod(int method) {
            allowedPaymentMethods.add(method);
            return this;
        }

        public IsReadyToPayRequest build() {
            return IsReadyToPayRequest.this;
        }
    }
}
