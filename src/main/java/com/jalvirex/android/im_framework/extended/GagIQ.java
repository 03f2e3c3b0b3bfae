/*
 * Represents a room gag request and its reply in the jabber:iq:expand:muc:gag namespace. When
 * sending, getChildElementXML wraps the Gson JSON of RequestBody in a body element inside the
 * query. On receipt, GagProvider reads the body text and fills ResponseBody through parseFromJson.
 * The IQ itself only holds the two bodies, so request must be set before the packet is serialized
 * to carry any content.
 */
package com.jalvirex.android.im_framework.extended;

import com.google.gson.Gson;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.XmlStringBuilder;

public class GagIQ extends IQ {

    public static final String ELEMENT = "query";

    public static final String NAMESPACE = "jabber:iq:expand:muc:gag";

    private RequestBody request;

    private ResponseBody response;

    public GagIQ(){
    }

    @Override
    public CharSequence getChildElementXML() {
        XmlStringBuilder buf = new XmlStringBuilder();
        buf.halfOpenElement(ELEMENT);
        buf.xmlnsAttribute(NAMESPACE);
        buf.rightAngelBracket();

        // The body element is always written. With no request the result is <query
        // xmlns="jabber:iq:expand:muc:gag"><body></body></query>.
        buf.openElement("body");
        if(request!=null){
            buf.append(request.getBodyJson());
        }
        buf.closeElement("body");

        buf.closeElement(ELEMENT);
        return buf.toString();
    }

    /**
     * Gson serializes by field name, so the JSON keys are gag, time, roomId and username. time is
     * 0 if never set, and default Gson omits null strings.
     */
    public static class RequestBody{

        private String gag;

        private int time;

        private String roomId;

        private String username;

        public String getGag() {
            return gag;
        }

        public void setGag(String gag) {
            this.gag = gag;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        /**
         * A new Gson is made on each call. For example, gag "1", time 60, roomId "r" and username
         * "u" give {"gag":"1","time":60,"roomId":"r","username":"u"}.
         */
        public String getBodyJson(){
            Gson gson=new Gson();
            return gson.toJson(this);
        }
    }

    public RequestBody getRequest() {
        return request;
    }

    public void setRequest(RequestBody request) {
        this.request = request;
    }

    public ResponseBody getResponse() {
        return response;
    }

    public void setResponse(ResponseBody response) {
        this.response = response;
    }

    /**
     * Filled from the server's JSON reply. The field names must match the JSON keys errorinfo,
     * errorno and type exactly, since Gson maps values by name.
     */
    public static class ResponseBody{
        private String errorinfo;

        private String errorno;

        private String type;

        /**
         * Returns null for an empty string. Malformed JSON makes Gson throw, which GagProvider's
         * catch turns into an error-typed IQ.
         */
        public static ResponseBody parseFromJson(String jsonBody){
            Gson gson=new Gson();
            return gson.fromJson(jsonBody, ResponseBody.class);
        }

        public String getErrorinfo() {
            return errorinfo;
        }

        public void setErrorinfo(String errorinfo) {
            this.errorinfo = errorinfo;
        }

        public String getErrorno() {
            return errorno;
        }

        public void setErrorno(String errorno) {
            this.errorno = errorno;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

}
