/*
 * Builds and parses IQs for adding users to a room in the jabber:iq:expand:muc:member:add
 * namespace. Loading the class registers Provider for query elements in that namespace. When
 * sending, Body.toXML writes a JSON object inside a body element. On receipt, Provider reads the
 * body's JSON into a Body that carries only errorno and errorinfo, so one Body type serves both
 * directions.
 */
package com.jalvirex.android.im_framework.extended;

import java.util.List;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class MUCMemberAdd extends IQ {

    private static final String NAMESPACE = "jabber:iq:expand:muc:member:add";

    static {
        // Runs once when the class loads, so incoming replies are only parsed by Provider after
        // the class has first been used.
        ProviderManager.addIQProvider("query", NAMESPACE, new Provider());
    }

    private Body body;

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    @Override
    public CharSequence getChildElementXML() {
        XmlStringBuilder xml = new XmlStringBuilder();
        xml.halfOpenElement("query");
        xml.attribute("xmlns", NAMESPACE);
        xml.rightAngelBracket();
        // Without a body the query is sent empty, as <query
        // xmlns="jabber:iq:expand:muc:member:add"></query>.
        if (body != null) {
            xml.append(body.toXML());
        }
        xml.closeElement("query");
        return xml.toString();
    }

    public static class Body {
        /**
         * The request side sets users and roomId. errorNo and errorInfo are what parseResultBody
         * fills from a reply.
         */
        private List<String> users;

        private String roomId;

        private String errorNo;

        private String errorInfo;

        public List<String> getUsers() {
            return users;
        }

        public void setUsers(List<String> users) {
            this.users = users;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getErrorNo() {
            return errorNo;
        }

        public void setErrorNo(String errorNo) {
            this.errorNo = errorNo;
        }

        public String getErrorInfo() {
            return errorInfo;
        }

        public void setErrorInfo(String errorInfo) {
            this.errorInfo = errorInfo;
        }

        /**
         * Builds the JSON by hand. users goes through JSONArray, roomId is quoted, and errorNo and
         * errorInfo are appended as raw, unquoted text. For example, users ["a","b"] and roomId
         * "r1" give <body>{"users":["a","b"],"roomId":"r1"}</body>.
         */
        public String toXML() {
            StringBuilder buf = new StringBuilder();
            buf.append("<body>");
            buf.append("{");
            if (users != null) {
                buf.append("\"users\"")
                        .append(":")
                        .append(new JSONArray(users))
                        .append(",");
            }
            if (errorNo != null) {
                buf.append("\"errorno\"")
                        .append(":")
                        .append(errorNo)
                        .append(",");
            }
            if (errorInfo != null) {
                buf.append("\"errorinfo\"")
                        .append(":")
                        .append(errorInfo)
                        .append(",");
            }
            // roomId is the only field written without a trailing comma, so it comes last and
            // follows the commas left by the earlier fields.
            if (roomId != null) {
                buf.append("\"roomId\"")
                        .append(":\"")
                        .append(roomId)
                        .append("\"");
            }
            buf.append("}");
            buf.append("</body>");
            return buf.toString();
        }

    }

    public static class Provider implements IQProvider {

        @Override
        public IQ parseIQ(XmlPullParser parser) throws Exception {
            // The loop stops at the closing query tag. Each body start tag met before then replaces
            // the stored body.
            boolean done = false;
            MUCMemberAdd request = new MUCMemberAdd();
            while (!done) {
                // parseResultBody returns with the parser on the body end tag, so the query end
                // tag seen here is the one that closes this IQ.
                int eventType = parser.next();
                if (eventType == XmlPullParser.START_TAG) {
                    if (parser.getName().equals("body")) {
                        request.setBody(parseResultBody(parser));
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    if (parser.getName().equals("query")) {
                        done = true;
                    }
                }
            }
            return request;
        }

        private Body parseResultBody(XmlPullParser parser) throws Exception {
            boolean done = false;
            Body result = new Body();
            // nextText consumes the text and leaves the parser on the body end tag, so the loop
            // below normally ends at once and only advances when the parser is elsewhere.
            String text = parser.nextText();
            // Empty or missing text leaves all Body fields null. Otherwise optString yields "" for
            // an absent key, so a reply without errorno sets errorNo to "".
            if (text != null && !"".equals(text)) {
                // Malformed JSON throws a JSONException, which propagates out of parseIQ.
                JSONObject jsonObject = new JSONObject(text);
                result.setErrorNo(jsonObject.optString("errorno"));
                result.setErrorInfo(jsonObject.optString("errorinfo"));
            }
            while (!done) {
                if (parser.getEventType() == XmlPullParser.END_TAG
                        && parser.getName().equals("body")) {
                    done = true;
                } else {
                    parser.next();
                }
            }
            return result;
        }
    }

}
