/*
 * Billing stand-in for the EasyUpiPayment library (a UPI payment service, not served here). No UPI
 * app is reached: every payment ends unpaid, cancelled by the user. Only a test's own call to
 * answerNextPaymentForTest makes the next payment end with another status. It does not judge the
 * payee fields.
 */
package dev.shreyaspatil.easyupipayment;

import android.app.Activity;

import dev.shreyaspatil.easyupipayment.listener.PaymentStatusListener;
import dev.shreyaspatil.easyupipayment.model.PaymentApp;
import dev.shreyaspatil.easyupipayment.model.TransactionDetails;
import dev.shreyaspatil.easyupipayment.model.TransactionStatus;

public class EasyUpiPayment {
    private static TransactionStatus nextForTest;

    private final String transactionId;
    private final String transactionRefId;
    private final String amount;
    private PaymentStatusListener listener;

    /** For tests only: the next payment ends with this status instead of being cancelled. */
    public static synchronized void answerNextPaymentForTest(TransactionStatus status) {
        nextForTest = status;
    }

    private EasyUpiPayment(Builder builder) {
        transactionId = builder.transactionId;
        transactionRefId = builder.transactionRefId;
        amount = builder.amount;
    }

    public void setPaymentStatusListener(PaymentStatusListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is called at once, on the calling thread. The library instead opens a UPI app
     * and reports later.
     */
    public void startPayment() {
        TransactionStatus status;
        synchronized (EasyUpiPayment.class) {
            status = nextForTest;
            nextForTest = null;
        }
        if (listener == null) {
            return;
        }
        if (status == null) {
            listener.onTransactionCancelled();
        } else {
            listener.onTransactionCompleted(new TransactionDetails(transactionId, null, null, status, transactionRefId, amount));
        }
    }

    public static class Builder {
        private String transactionId;
        private String transactionRefId;
        private String amount;

        public Builder(Activity activity) {
        }

        public Builder with(PaymentApp app) {
            return this;
        }

        public Builder setPayeeVpa(String vpa) {
            return this;
        }

        public Builder setPayeeMerchantCode(String code) {
            return this;
        }

        public Builder setPayeeName(String name) {
            return this;
        }

        public Builder setTransactionId(String id) {
            transactionId = id;
            return this;
        }

        public Builder setTransactionRefId(String refId) {
            transactionRefId = refId;
            return this;
        }

        public Builder setDescription(String description) {
            return this;
        }

        public Builder setAmount(String amount) {
            this.amount = amount;
            return this;
        }

        public EasyUpiPayment build() {
            return new EasyUpiPayment(this);
        }
    }
}
