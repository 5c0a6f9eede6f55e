/*
 * Billing stand-in for the EasyUpiPayment library (a UPI payment service, not served here): the
 * UPI apps a payment may be made with.
 */
package dev.shreyaspatil.easyupipayment.model;

public enum PaymentApp {
    ALL, BHIM_UPI, PAYTM, PHONE_PE, AMAZON_PAY, GOOGLE_PAY
}
