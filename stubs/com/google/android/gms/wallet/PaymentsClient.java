// Stand-in for play-services-wallet (not served), billing: not ready and cancelled unless a test's setTestAnswers call says otherwise.
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {

    private static boolean readyToPay;
    private static PaymentData paymentData;
    private static Status error;

    PaymentsClient() {
    }

    /** For tests: whether Google Pay is ready, and the data (or else the error) a payment request ends with. */
    public static void setTestAnswers(boolean ready, PaymentData data, Status failure) {
        readyToPay = ready;
        paymentData = data;
        error = failure;
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(readyToPay && !request.allowedPaymentMethods.isEmpty());
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        if (request.transactionInfo == null || request.allowedPaymentMethods.isEmpty()) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.DEVELOPER_ERROR,
                    "A payment request needs its transaction info and payment methods")));
        }
        if (paymentData != null) {
            return Tasks.forResult(paymentData);
        }
        return Tasks.forException(new ApiException(error != null ? error : new Status(CommonStatusCodes.CANCELED)));
    }
}
