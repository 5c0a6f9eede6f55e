/*
 * Replacement for ksoap2-android's HttpTransportSE: POSTs the SOAP 1.1 envelope to the service
 * URL with the SOAPAction header and reads the result element's text into a SoapPrimitive.
 * A SOAP fault or an HTTP error throws, so the callers' catch gives "".
 */
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

public class HttpTransportSE {
    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope) throws Exception {
        byte[] request = envelope.toXml().getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(20000);
        connection.setReadTimeout(20000);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
        connection.setFixedLengthStreamingMode(request.length);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(request);
        }
        int status = connection.getResponseCode();
        InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
        byte[] reply = in == null ? new byte[0] : readAll(in);
        connection.disconnect();

        Element body = reply.length == 0 ? null : body(reply);
        Element answer = body == null ? null : firstElement(body);
        // A fault throws here from call, unlike ksoap2, which keeps the fault in the envelope's
        // bodyIn and throws it only when getResponse is called.
        if (answer != null && "Fault".equals(answer.getLocalName())) {
            throw new SoapFault(text(answer, "faultcode"), text(answer, "faultstring"));
        }
        if (status != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP request failed, HTTP status: " + status);
        }
        Element result = answer == null ? null : firstElement(answer);
        // Every result becomes a SoapPrimitive of its whole text content, so any nested elements
        // are flattened into one string, unlike ksoap2, which builds a SoapObject for a result
        // that has child elements.
        envelope.setResponse(result == null ? null : new SoapPrimitive(result.getTextContent()));
    }

    private static Element body(byte[] reply) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(reply));
        Node body = document.getElementsByTagNameNS(SoapEnvelope.ENV, "Body").item(0);
        return (Element) body;
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String text(Element fault, String name) {
        Node n = fault.getElementsByTagName(name).item(0);
        return n == null ? "" : n.getTextContent();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
