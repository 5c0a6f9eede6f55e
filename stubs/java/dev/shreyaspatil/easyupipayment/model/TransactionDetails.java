/*
 * Billing stand-in for the EasyUpiPayment library: what a UPI app reports for a finished transaction.
 */
package dev.shreyaspatil.easyupipayment.model;

/**
 * Only the status has a getter in this stub, whereas the library's class has a getter for each of
 * the six fields.
 */
public class TransactionDetails {
    private final String transactionId;
    private final String responseCode;
    private final String approvalRefNo;
    private final TransactionStatus transactionStatus;
    private final String transactionRefId;
    private final String amount;

    public TransactionDetails(String transactionId, String responseCode, String approvalRefNo,
                              TransactionStatus transactionStatus, String transactionRefId, String amount) {
        this.transactionId = transactionId;
        this.responseCode = responseCode;
        this.approvalRefNo = approvalRefNo;
        this.transactionStatus = transactionStatus;
        this.transactionRefId = transactionRefId;
        this.amount = amount;
    }

    public TransactionStatus getTransactionStatus() {
        return transactionStatus;
    }

    @Override
    public String toString() {
        return "TransactionDetails(transactionId=" + transactionId + ", responseCode=" + responseCode
                + ", approvalRefNo=" + approvalRefNo + ", transactionStatus=" + transactionStatus
                + ", transactionRefId=" + transactionRefId + ", amount=" + amount + ")";
    }
}
