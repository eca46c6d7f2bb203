// Stand-in for play-services-wallet (not served): how Google Pay is to tokenize the card (gateway and its keys).
package com.google.android.gms.wallet;

import android.os.Bundle;

public final class PaymentMethodTokenizationParameters {
    int tokenizationType;
    final Bundle parameters = new Bundle();

    public static Builder newBuilder() {
        return new PaymentMethodTokenizationParameters().new Builder();
    }

    public final class Builder {
        public Builder setPaymentMethodTokenizationType(int type) {
            tokenizationType = type;
            return this;
        }

        public Builder addParameter(String name, String value) {
            parameters.putString(name, value);
            return this;
        }

        public PaymentMethodTokenizationParameters build() {
            return PaymentMethodTokenizationParameters.this;
        }
    }
}
