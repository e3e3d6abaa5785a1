/*
 * Stand-in for ksoap2-android, which no registry reachable here serves: only the members that the
 * app calls, written from its callers.
 */
package org.ksoap2.serialization;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * A SOAP 1.1 envelope in the .NET style: the request's parameters are child elements of the
 * method's element, in the method's namespace. A reply element with child elements becomes a
 * SoapObject, one with text a SoapPrimitive, an empty one an empty SoapObject.
 */
public class SoapSerializationEnvelope {
    public static final int VER11 = 110;
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public Object bodyOut;
    public Object bodyIn;

    public SoapSerializationEnvelope(int version) {
        if (version != VER11)
            throw new IllegalArgumentException("Only SOAP 1.1 is supported: " + version);
    }

    public void setOutputSoapObject(SoapObject soapObject) {
        bodyOut = soapObject;
    }

    /** The first property of the reply's body element, or null when it has none. */
    public Object getResponse() {
        SoapObject body = (SoapObject) bodyIn;
        return body == null || body.getPropertyCount() == 0 ? null : body.getProperty(0);
    }

    public byte[] createRequest() {
        SoapObject request = (SoapObject) bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\"><soap:Body><")
                .append(request.getName()).append(" xmlns=\"").append(request.getNamespace()).append("\">");
        for (int i = 0; i < request.getPropertyCount(); i++) {
            String name = request.getPropertyName(i);
            xml.append('<').append(name).append('>').append(escape(String.valueOf(request.getProperty(i))))
                    .append("</").append(name).append('>');
        }
        xml.append("</").append(request.getName()).append("></soap:Body></soap:Envelope>");
        return xml.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Reads a reply into bodyIn; a SOAP fault is thrown as an IOException with its faultstring. */
    public void parse(InputStream in) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(in, null);
        while (!(parser.next() == XmlPullParser.START_TAG && parser.getName().equals("Body")
                && ENV.equals(parser.getNamespace()))) {
            if (parser.getEventType() == XmlPullParser.END_DOCUMENT)
                throw new IOException("No SOAP body in the reply");
        }
        parser.nextTag();
        boolean fault = parser.getName().equals("Fault") && ENV.equals(parser.getNamespace());
        Object body = read(parser);
        if (fault) {
            Object message = body instanceof SoapObject ? ((SoapObject) body).getProperty("faultstring") : null;
            throw new IOException("SOAP fault: " + message);
        }
        bodyIn = body;
    }

    private static Object read(XmlPullParser parser) throws Exception {
        String namespace = parser.getNamespace();
        String name = parser.getName();
        SoapObject object = null;
        StringBuilder text = new StringBuilder();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                if (object == null)
                    object = new SoapObject(namespace, name);
                String child = parser.getName();
                object.addProperty(child, read(parser));
            } else if (parser.getEventType() == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
        }
        if (object != null || text.length() == 0)
            return object != null ? object : new SoapObject(namespace, name);
        return new SoapPrimitive(text.toString());
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
