/*
 * Stand-in that shadows smack-extensions 4.0.7's DeliveryReceiptRequest (XEP-0184
 * <request xmlns='urn:xmpp:receipts'/>) with the two members of the IM server's patched Smack
 * build the app reads: getStamp() and getRefId(), the attributes "stamp" (server time in ms) and
 * "refId" (the server's message number) that the IM server puts on the request it relays.
 * Written from the callers and XEP-0184; the rest keeps the jar's public members.
 */
package org.jivesoftware.smackx.receipts;

import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;

public class DeliveryReceiptRequest implements PacketExtension {

    public static final String ELEMENT = "request";

    private String stamp;

    private String refId;

    public DeliveryReceiptRequest() {
    }

    public DeliveryReceiptRequest(String stamp, String refId) {
        this.stamp = stamp;
        this.refId = refId;
    }

    public String getStamp() {
        return stamp;
    }

    public String getRefId() {
        return refId;
    }

    @Override
    public String getElementName() {
        return ELEMENT;
    }

    @Override
    public String getNamespace() {
        return DeliveryReceipt.NAMESPACE;
    }

    @Override
    public String toXML() {
        XmlStringBuilder xml = new XmlStringBuilder();
        xml.halfOpenElement(ELEMENT);
        xml.xmlnsAttribute(DeliveryReceipt.NAMESPACE);
        xml.optAttribute("stamp", stamp);
        xml.optAttribute("refId", refId);
        xml.closeEmptyElement();
        return xml.toString();
    }

    public static DeliveryReceiptRequest getFrom(Packet packet) {
        return (DeliveryReceiptRequest) packet.getExtension(ELEMENT, DeliveryReceipt.NAMESPACE);
    }

    /**
     * Reads the request element, keeping the server-set attributes.
     */
    public static class Provider implements PacketExtensionProvider {

        public Provider() {
        }

        @Override
        public PacketExtension parseExtension(XmlPullParser parser) {
            return new DeliveryReceiptRequest(parser.getAttributeValue(null, "stamp"),
                    parser.getAttributeValue(null, "refId"));
        }
    }
}
