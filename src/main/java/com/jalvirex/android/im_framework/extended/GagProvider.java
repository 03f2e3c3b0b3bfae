/*
 * Parses a gag IQ reply into a GagIQ, taking the JSON text of the first child element, when it is
 * body, as the ResponseBody.
 */
package com.jalvirex.android.im_framework.extended;

import com.jalvirex.android.im_framework.utils.LogUtils;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

public class GagProvider implements IQProvider {

    @Override
    public IQ parseIQ(XmlPullParser parser) throws Exception {
        GagIQ gagIQ=new GagIQ();
        try{
            while(true){
                parser.next();
                String nodeName=parser.getName();
                int eventType=parser.getEventType();
                // Returns at the first start tag after the query element. If that tag is not body,
                // the result is a GagIQ with no response.
                switch (eventType){
                    case XmlPullParser.START_TAG:
                        if("body".equals(nodeName)){
                            String jsonBody=parser.nextText();
                            GagIQ.ResponseBody responseBody=GagIQ.ResponseBody.parseFromJson(jsonBody);
                            gagIQ.setResponse(responseBody);
                        }
                        return gagIQ;
                }
                // Stops looping when the document ends without any further start tag.
                if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
                    break;
                }
            }
        }catch(Exception e){
            // Any parser or JSON error marks the IQ as type ERROR and returns it instead of
            // propagating the exception.
            gagIQ.setType(IQ.Type.ERROR);
            LogUtils.d("发起视频解析iq异常"+e.toString());
        }
        return gagIQ;
    }

}
