// Stand-in for ksoap2's SoapSerializationEnvelope (org.ksoap2.serialization): writes a SoapObject request as
// a SOAP 1.1 envelope (.NET style when dotNet) and reads the answer's body into SoapObjects or a SoapFault.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /** The first property of the answer body, or null when it has none. */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) throw (SoapFault) bodyIn;
        if (!(bodyIn instanceof SoapObject)) return null;
        SoapObject body = (SoapObject) bodyIn;
        // With several properties this stub still returns only the first, while ksoap2 returns a
        // Vector holding all of them.
        return body.getPropertyCount() == 0 ? null : body.getProperty(0);
    }

    public String write() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<v:Envelope xmlns:i=\"").append(XSI).append("\" xmlns:d=\"").append(XSD)
                .append("\" xmlns:c=\"").append(ENC).append("\" xmlns:v=\"").append(ENV).append("\">");
        sb.append("<v:Header /><v:Body>");
        if (bodyOut instanceof SoapObject) {
            SoapObject o = (SoapObject) bodyOut;
            String ns = esc(o.getNamespace() == null ? "" : o.getNamespace());
            String tag = dotNet ? o.getName() : "n0:" + o.getName();
            sb.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(ns)
                    .append("\" id=\"o0\" c:root=\"1\">");
            for (int i = 0; i < o.getPropertyCount(); i++) {
                Object v = o.getProperty(i);
                String n = o.getPropertyName(i);
                if (v == null) {
                    sb.append('<').append(n).append(" i:nil=\"true\" />");
                } else {
                    sb.append('<').append(n).append(" i:type=\"d:").append(xsdType(v)).append("\">")
                            .append(esc(String.valueOf(v))).append("</").append(n).append('>');
                }
            }
            sb.append("</").append(tag).append('>');
        }
        return sb.append("</v:Body></v:Envelope>").toString();
    }

    /** Reads the envelope from a namespace-aware parser placed before its first tag. */
    public void parse(XmlPullParser p) throws IOException, XmlPullParserException {
        while (p.next() != XmlPullParser.END_DOCUMENT) {
            if (p.getEventType() == XmlPullParser.START_TAG && "Body".equals(p.getName())) {
                while (p.nextTag() == XmlPullParser.START_TAG) {
                    Object o = read(p, p.getName(), p.getNamespace());
                    if ("Fault".equals(p.getName()) && o instanceof SoapObject) {
                        SoapObject f = (SoapObject) o;
                        bodyIn = new SoapFault(str(f, "faultcode"), str(f, "faultstring"), str(f, "faultactor"));
                    } else if (bodyIn == null) {
                        bodyIn = o instanceof SoapObject ? o : new SoapObject(p.getNamespace(), p.getName());
                    }
                }
                return;
            }
        }
    }

    private static Object read(XmlPullParser p, String name, String ns) throws IOException, XmlPullParserException {
        boolean nil = "true".equals(p.getAttributeValue(XSI, "nil"));
        SoapObject obj = null;
        StringBuilder text = new StringBuilder();
        while (p.next() != XmlPullParser.END_TAG) {
            if (p.getEventType() == XmlPullParser.START_TAG) {
                if (obj == null) obj = new SoapObject(ns, name);
                String child = p.getName();
                obj.addProperty(child, read(p, "anyType", p.getNamespace()));
            } else if (p.getEventType() == XmlPullParser.TEXT) {
                text.append(p.getText());
            }
        }
        if (nil) return null;
        if (obj != null) return obj;
        // Text content comes back as a plain String here, while ksoap2 gives a SoapPrimitive whose
        // toString yields that text.
        return text.length() > 0 ? text.toString() : new SoapObject(ns, "anyType");
    }

    private static String str(SoapObject o, String key) {
        for (int i = 0; i < o.getPropertyCount(); i++) {
            if (key.equals(o.getPropertyName(i))) return String.valueOf(o.getProperty(i));
        }
        return null;
    }

    private static String xsdType(Object v) {
        if (v instanceof Integer) return "int";
        if (v instanceof Long) return "long";
        if (v instanceof Boolean) return "boolean";
        if (v instanceof Double) return "double";
        if (v instanceof Float) return "float";
        return "string";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
