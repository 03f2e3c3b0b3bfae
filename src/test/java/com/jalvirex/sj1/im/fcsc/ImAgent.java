/*
 * Acts as a customer-service account in the tests. It opens its own XMPP connection, logs in, and
 * collects every chat-type message delivered to it in inbox. send wraps one body in the IM
 * platform's JSON envelope (from, nickname, to, bodies, ext) and sends it as a chat message that
 * asks for a delivery receipt. upload posts a multipart form to the file service and returns the
 * first result, and png builds a tiny image to upload. Callers must call close when done.
 */
package com.jalvirex.sj1.im.fcsc;

import com.jalvirex.android.im_framework.ImTestSupport;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A customer-service agent of stubs/server/im_api.json (kefu01 "在线客服", or kefu02 "投资顾问") on
 * its own XMPP connection: uploads files to the IM file service and writes to the app's user in
 * the message format of the IM platform; collects what the user sends back.
 */
final class ImAgent {

    /**
     * Default agent account; upload is static and always sends this account as its username field.
     */
    static final String UID = "kefu01";
    /**
     * Base of the file service on the test API port; upload appends /UploadFile? to it.
     */
    static final String FILE_URL = "http://" + ImTestSupport.HOST + ":" + ImTestSupport.API_PORT + "/file";

    private final XMPPTCPConnection connection;
    private final String uid;
    private final String nickname;
    /**
     * Filled from the connection's listener thread while the test thread polls it, so a
     * copy-on-write list allows reads without locking or concurrent-modification errors.
     */
    final List<Message> inbox = new CopyOnWriteArrayList<Message>();

    ImAgent() throws Exception {
        this(UID, "k1-Tf26", "在线客服");
    }

    /**
     * Connects and logs in at once, so a constructed agent is already online; a connect or login
     * failure propagates as an exception.
     */
    ImAgent(String uid, String password, String nickname) throws Exception {
        this.uid = uid;
        this.nickname = nickname;
        ConnectionConfiguration config = new ConnectionConfiguration(ImTestSupport.HOST, ImTestSupport.XMPP_PORT, "localhost");
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        connection = new XMPPTCPConnection(config);
        // Registered before connect and login so chat messages arriving right after login are
        // caught too; the filter passes only chat-type Messages, which is why the cast below
        // holds.
        connection.addPacketListener(new PacketListener() {
            @Override
            public void processPacket(Packet packet) {
                inbox.add((Message) packet);
            }
        }, new MessageTypeFilter(Message.Type.chat));
        connection.connect();
        // A random resource part gives each login its own full address.
        connection.login(uid, password, "imui-" + UUID.randomUUID());
    }

    void close() throws Exception {
        // The guard lets close run after an earlier disconnect without disconnecting twice.
        if (connection.isConnected()) {
            connection.disconnect();
        }
    }

    /** Uploads a file as the app does (multipart to FILE_URL/UploadFile); the answer's results[0]. */
    static JSONObject upload(String fileName, byte[] data) throws Exception {
        // A random boundary is unlikely to occur inside the file bytes.
        String boundary = "----imui" + UUID.randomUUID();
        HttpURLConnection http = (HttpURLConnection) new URL(FILE_URL + "/UploadFile?").openConnection();
        http.setDoOutput(true);
        http.setRequestMethod("POST");
        http.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = http.getOutputStream()) {
            // Two parts in order: a username field, then the file part whose bytes follow its
            // headers; the final boundary ends with two extra dashes.
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"username\"\r\n\r\n" + UID + "\r\n").getBytes("UTF-8"));
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            out.write(data);
            out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
        }
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        try (InputStream in = http.getInputStream()) {
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at the end of the stream, which ends the loop; the whole answer is
            // buffered before parsing.
            while ((n = in.read(buffer)) > 0) {
                answer.write(buffer, 0, n);
            }
        }
        JSONObject json = new JSONObject(answer.toString("UTF-8"));
        // optString gives an empty string when error_no is absent, so a missing code fails just
        // like a non-zero one.
        if (!"0".equals(json.optString("error_no"))) {
            throw new IllegalStateException("upload failed: " + json);
        }
        // An empty results array makes getJSONObject throw a JSONException.
        return json.getJSONArray("results").getJSONObject(0);
    }

    /** Sends one message body (bodies[0]) on the kefu channel to the user; returns its id. */
    String send(String user, JSONObject body, String latestMsg) throws Exception {
        return send(user, body, new JSONObject().put("channel", "kefu").put("latestMsg", latestMsg));
    }

    /** Sends one message body (bodies[0]) with the given ext to the user; returns its id. */
    String send(String user, JSONObject body, JSONObject ext) throws Exception {
        // A random id, returned so callers can pick out the sent message.
        String id = "agent-" + UUID.randomUUID();
        Message message = new Message(user + "@localhost", Message.Type.chat);
        message.setPacketID(id);
        // The message text is the JSON envelope: sender uid and nickname, target user, a
        // one-element bodies array and the ext object; the other overload fills ext with channel
        // kefu and latestMsg.
        message.setBody(new JSONObject()
                .put("from", uid).put("nickname", nickname).put("to", user)
                .put("bodies", new JSONArray().put(body))
                .put("ext", ext).toString());
        // as the IM clients do (IS_RECEIPT_REQUEST): the server numbers such messages
        message.addExtension(new DeliveryReceiptRequest());
        connection.sendPacket(message);
        return id;
    }

    /** A small valid PNG of one colour. */
    static byte[] png(int width, int height) throws Exception {
        // Raw scanlines: each row starts with filter byte 0 (none), then three bytes per pixel;
        // png(2, 1) gives 1 + 2*3 = 7 raw bytes.
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                raw.write(0x22);
                raw.write(0x87);
                raw.write(0xd6);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        // IHDR's 13 bytes: width and height as big-endian ints, bit depth 8, colour type 2 (RGB),
        // then compression, filter and interlace methods 0.
        java.nio.ByteBuffer header = java.nio.ByteBuffer.allocate(13).putInt(width).putInt(height)
                .put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
        chunk(png, "IHDR", header.array());
        ByteArrayOutputStream deflated = new ByteArrayOutputStream();
        // DeflaterOutputStream writes a zlib stream, the format IDAT requires; closing it flushes
        // the last block before toByteArray is read.
        try (java.util.zip.DeflaterOutputStream z = new java.util.zip.DeflaterOutputStream(deflated)) {
            z.write(raw.toByteArray());
        }
        chunk(png, "IDAT", deflated.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    /**
     * Writes one PNG chunk: a 4-byte length of the data only, the 4-byte type, the data, then a
     * CRC-32 over type and data; the empty IEND chunk comes to 12 bytes.
     */
    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws Exception {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(type.getBytes("US-ASCII"));
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes("US-ASCII"));
        out.write(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
