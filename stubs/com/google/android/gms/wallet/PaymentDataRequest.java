// Stand-in for play-services-wallet (not served): what a Google Pay payment request asks for.
package com.google.android.gms.wallet;

import java.util.ArrayList;
import java.util.List;

/**
 * build() checks nothing; a request lacking transaction info or payment methods fails only later,
 * in the stub PaymentsClient.loadPaymentData, with DEVELOPER_ERROR.
 */
public final class PaymentDataRequest {
    TransactionInfo transactionInfo;
    CardRequirements cardRequirements;
    PaymentMethodTokenizationParameters tokenizationParameters;
    final List<Integer> allowedPaymentMethods = new ArrayList<>();

    public static Builder newBuilder() {
        return new PaymentDataRequest().new Builder();
    }

    public final class Builder {
        public Builder setTransactionInfo(TransactionInfo info) {
            transactionInfo = info;
            return this;
        }

        public Builder addAllowedPaymentMethod(int method) {
            allowedPaymentMethods.add(method);
            return this;
        }

        public Builder setCardRequirements(CardRequirements requirements) {
            cardRequirements = requirements;
            return this;
        }

        public Builder setPaymentMethodTokenizationParameters(PaymentMethodTokenizationParameters parameters) {
            tokenizationParameters = parameters;
            return this;
        }

        public PaymentDataRequest build() {
            return PaymentDataRequest.this;
        }
    }
}
