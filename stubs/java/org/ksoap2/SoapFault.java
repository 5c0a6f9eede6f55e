/*
 * Replacement for ksoap2-android's SoapFault: a SOAP fault answered by the service, thrown by
 * HttpTransportSE.call so that the callers' catch gives "".
 */
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
    public SoapFault(String faultcode, String faultstring) {
        super(faultcode + ": " + faultstring);
    }
}
