/*
 * Builds an IQ whose child is an empty query element in the jabber:iq:expand:media:audio
 * namespace. The responseBody string is exposed only via its getter and setter, and no code shown
 * here assigns it.
 */
package com.jalvirex.android.im_framework.extended;

import org.jivesoftware.smack.packet.IQ;

public class VoiceCallIQ extends IQ{

    private String responseBody;


    public VoiceCallIQ() {
    }

    @Override
    public String getChildElementXML() {
        StringBuilder stringBuilder=new StringBuilder();
        stringBuilder.append("<query xmlns=\"jabber:iq:expand:media:audio\">");
        stringBuilder.append("</query>");
        return stringBuilder.toString();
    }

    public String getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }
}
