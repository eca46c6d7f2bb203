// Stand-in for play-services-wallet (not served): the price a Google Pay payment request shows.
package com.google.android.gms.wallet;

/**
 * build() checks no field; the stub PaymentsClient only tests whether a TransactionInfo is set.
 */
public final class TransactionInfo {
    int totalPriceStatus;
    String totalPrice;
    String currencyCode;

    public static Builder newBuilder() {
        return new TransactionInfo().new Builder();
    }

    public final class Builder {
        public Builder setTotalPriceStatus(int status) {
            totalPriceStatus = status;
            return this;
        }

        public Builder setTotalPrice(String price) {
            totalPrice = price;
            return this;
        }

        public Builder setCurrencyCode(String code) {
            currencyCode = code;
            return this;
        }

        public TransactionInfo build() {
            return TransactionInfo.this;
        }
    }
}
