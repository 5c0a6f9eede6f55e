/*
 * Billing stand-in for the EasyUpiPayment library: the states a finished UPI transaction reports.
 */
package dev.shreyaspatil.easyupipayment.model;

public enum TransactionStatus {
    SUBMITTED, SUCCESS, FAILURE
}
