/*
 * Models an acked packet extension in the urn:xmpp:receipts namespace that carries a single id.
 * The static block registers a parser with Smack's ProviderManager when the class loads. After
 * that, Provider turns incoming acked elements into DeliveryAcked objects, and getFrom retrieves
 * them from a packet.
 */
package com.jalvirex.android.im_framework.extended;

import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.EmbeddedExtensionProvider;
import org.jivesoftware.smack.provider.ProviderManager;

public class DeliveryAcked implements PacketExtension
{
    public static final String ELEMENT = "acked";
    public static final String NAMESPACE = "urn:xmpp:receipts";

    private String id;

    public DeliveryAcked(String id)
    {
        this.id = id;
    }

    public String getId()
    {
        return id;
    }

    @Override
    public String getElementName()
    {
        return ELEMENT;
    }

    @Override
    public String getNamespace()
    {
        return NAMESPACE;
    }

    @Override
    public String toXML()
    {
        // Writes a self-closing element, so id 42 gives <acked xmlns='urn:xmpp:receipts'
        // id='42'/>.
        return "<" + ELEMENT + " xmlns='" + NAMESPACE + "' id='" + id + "'/>";
    }

    public static DeliveryAcked getFrom(Packet p)
    {
        // Returns null when the packet carries no extension with this element and namespace. The
        // cast relies on the registered Provider having built the extension.
        return (DeliveryAcked) p.getExtension(ELEMENT, NAMESPACE);
    }

    public static class Provider extends EmbeddedExtensionProvider
    {

        /**
         * Parse an acked element to a DeliveryAcked.<br>
         */
        @Override
        protected PacketExtension createReturnExtension(String currentElement, String currentNamespace,
                                                        Map<String, String> attributeMap, List<? extends PacketExtension> content)
        {

            // Only the id attribute is used and nested content is ignored. A missing id attribute
            // yields a DeliveryAcked whose id is null.
            return new DeliveryAcked(attributeMap.get("id"));
        }
    }

    /**
     * Add the entension provider to {@link ProviderManager}
     */
    public static void addProvider()
    {
        ProviderManager.addExtensionProvider(ELEMENT, NAMESPACE, new Provider());
    }

    /**
     * Runs once per class load, so incoming acked elements are only parsed into this type after
     * the class has first been used.
     */
    static
    {
        addProvider();
    }
}
