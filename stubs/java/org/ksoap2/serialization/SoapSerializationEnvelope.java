/*
 * Replacement for ksoap2-android's SoapSerializationEnvelope: writes the outgoing SOAP 1.1
 * envelope and holds the result that HttpTransportSE reads back. Only the called members.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

import java.util.Map;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** Every caller sets it true: parameters are written in the operation's namespace, as .NET services read them. */
    public boolean dotNet;

    private SoapObject bodyOut;
    private Object response;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(SoapObject soapObject) {
        bodyOut = soapObject;
    }

    /** The result: a SoapPrimitive for a simple result element, null when the reply has none. */
    public Object getResponse() {
        // This never throws here, while ksoap2 throws the SoapFault when the reply body is one.
        return response;
    }

    public void setResponse(Object response) {
        this.response = response;
    }

    public String toXml() {
        StringBuilder xml = new StringBuilder();
        xml.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        xml.append("<v:Envelope xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\"")
           .append(" xmlns:d=\"http://www.w3.org/2001/XMLSchema\" xmlns:v=\"").append(ENV).append("\">");
        xml.append("<v:Header /><v:Body>");
        xml.append('<').append(bodyOut.getName()).append(" xmlns=\"").append(escape(bodyOut.getNamespace())).append("\">");
        for (Map.Entry<String, Object> p : bodyOut.getProperties().entrySet()) {
            String name = p.getKey();
            xml.append('<').append(name);
            if (p.getValue() == null) {
                xml.append(" i:nil=\"true\" />");
            } else {
                xml.append(" i:type=\"d:string\">").append(escape(p.getValue().toString()))
                   .append("</").append(name).append('>');
            }
        }
        xml.append("</").append(bodyOut.getName()).append('>');
        xml.append("</v:Body></v:Envelope>");
        return xml.toString();
    }

    private static String escape(String text) {
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            switch (c) {
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '&': out.append("&amp;"); break;
                case '"': out.append("&quot;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }
}
