/*
 * Replacement for ksoap2-android's SoapEnvelope (the library is not served by a registry here):
 * only the member that eSmsWebService calls. Written from its callers.
 */
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /** Every caller asks for VER11, the only version written. */
    public SoapEnvelope(int version) {
    }
}
