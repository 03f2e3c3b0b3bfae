/*
 * Stand-in that shadows smack-extensions 4.0.7's MUCUser (the XEP-0045
 * <x xmlns='http://jabber.org/protocol/muc#user'/> extension) to add the member of the IM
 * server's patched Smack build the app uses: the nested Apply element (a request to join a
 * room, sent to the room with the applicant and a reason) and setApply/getApply. Written from
 * the callers and XEP-0045; the other members are the ones smack-extensions' MultiUserChat and
 * MUCUserProvider call.
 */
package org.jivesoftware.smackx.muc.packet;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.XmlStringBuilder;

public class MUCUser implements PacketExtension {

    private static final String ELEMENT = "x";
    private static final String NAMESPACE = "http://jabber.org/protocol/muc#user";

    private Invite invite;
    private Decline decline;
    private Item item;
    private String password;
    private Status status;
    private Destroy destroy;
    private Apply apply;

    public MUCUser() {
    }

    @Override
    public String getElementName() {
        return ELEMENT;
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public String toXML() {
        XmlStringBuilder xml = new XmlStringBuilder();
        xml.halfOpenElement(ELEMENT).xmlnsAttribute(NAMESPACE).rightAngelBracket();
        if (invite != null) {
            xml.append(invite.toXML());
        }
        if (decline != null) {
            xml.append(decline.toXML());
        }
        if (item != null) {
            xml.append(item.toXML());
        }
        xml.optElement("password", password);
        if (status != null) {
            xml.append(status.toXML());
        }
        if (destroy != null) {
            xml.append(destroy.toXML());
        }
        if (apply != null) {
            xml.append(apply.toXML());
        }
        xml.closeElement(ELEMENT);
        return xml.toString();
    }

    public Invite getInvite() {
        return invite;
    }

    public Decline getDecline() {
        return decline;
    }

    public Item getItem() {
        return item;
    }

    public String getPassword() {
        return password;
    }

    public Status getStatus() {
        return status;
    }

    public Destroy getDestroy() {
        return destroy;
    }

    public Apply getApply() {
        return apply;
    }

    public void setInvite(Invite invite) {
        this.invite = invite;
    }

    public void setDecline(Decline decline) {
        this.decline = decline;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setDestroy(Destroy destroy) {
        this.destroy = destroy;
    }

    public void setApply(Apply apply) {
        this.apply = apply;
    }

    /** Writes <name to='' from=''><reason/></name>, the shape shared by invite, decline and apply. */
    private static String toAddressedXML(String name, String to, String from, String reason) {
        XmlStringBuilder xml = new XmlStringBuilder();
        xml.halfOpenElement(name).optAttribute("to", to).optAttribute("from", from).rightAngelBracket();
        xml.optElement("reason", reason);
        xml.closeElement(name);
        return xml.toString();
    }

    /** The reason/from/to of an invite or a decline, written as <name to='' from=''><reason/></name>. */
    abstract static class Addressed {
        private final String name;
        private String reason;
        private String from;
        private String to;

        Addressed(String name) {
            this.name = name;
        }

        public String getFrom() {
            return from;
        }

        public String getReason() {
            return reason;
        }

        public String getTo() {
            return to;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setTo(String to) {
            this.to = to;
        }

        public String toXML() {
            return toAddressedXML(name, to, from, reason);
        }
    }

    public static class Invite extends Addressed {
        public Invite() {
            super("invite");
        }
    }

    public static class Decline extends Addressed {
        public Decline() {
            super("decline");
        }
    }

    /**
     * A request to join the room: to names the room member asked to admit the applicant.
     */
    public static class Apply {
        private String reason;
        private String to;

        public Apply() {
        }

        public String getReason() {
            return reason;
        }

        public String getTo() {
            return to;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setTo(String to) {
            this.to = to;
        }

        public String toXML() {
            return toAddressedXML("apply", to, null, reason);
        }
    }

    public static class Item {
        private final String affiliation;
        private final String role;
        private String actor;
        private String reason;
        private String jid;
        private String nick;

        public Item(String affiliation, String role) {
            this.affiliation = affiliation;
            this.role = role;
        }

        public String getActor() {
            return actor;
        }

        public String getReason() {
            return reason;
        }

        public String getAffiliation() {
            return affiliation;
        }

        public String getJid() {
            return jid;
        }

        public String getNick() {
            return nick;
        }

        public String getRole() {
            return role;
        }

        public void setActor(String actor) {
            this.actor = actor;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setJid(String jid) {
            this.jid = jid;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String toXML() {
            XmlStringBuilder xml = new XmlStringBuilder();
            xml.halfOpenElement("item").optAttribute("affiliation", affiliation).optAttribute("jid", jid)
                    .optAttribute("nick", nick).optAttribute("role", role);
            if (reason == null && actor == null) {
                xml.closeEmptyElement();
            } else {
                xml.rightAngelBracket();
                xml.optElement("reason", reason);
                if (actor != null) {
                    xml.halfOpenElement("actor").attribute("jid", actor).closeEmptyElement();
                }
                xml.closeElement("item");
            }
            return xml.toString();
        }
    }

    public static class Status {
        private final String code;

        public Status(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        public String toXML() {
            XmlStringBuilder xml = new XmlStringBuilder();
            xml.halfOpenElement("status").attribute("code", code).closeEmptyElement();
            return xml.toString();
        }
    }

    public static class Destroy {
        private String reason;
        private String jid;

        public Destroy() {
        }

        public String getJid() {
            return jid;
        }

        public String getReason() {
            return reason;
        }

        public void setJid(String jid) {
            this.jid = jid;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String toXML() {
            XmlStringBuilder xml = new XmlStringBuilder();
            xml.halfOpenElement("destroy").optAttribute("jid", jid).rightAngelBracket();
            xml.optElement("reason", reason);
            xml.closeElement("destroy");
            return xml.toString();
        }
    }
}
