-- Prosody module standing in for the message numbering of the IM server (a plugin of its
-- Openfire server in the original set-up). A chat or group chat message a client sends with a
-- receipt request (<request xmlns='urn:xmpp:receipts'/>) is first archived by the IM business
-- server (stubs/server/im_api.py, POST <im_archive_url> with from, to, type, mid and body), which
-- answers the message's number in its conversation and the server time. Both go on the request
-- as the attributes refId and stamp before the message is delivered, and the sender gets
-- <acked xmlns='urn:xmpp:receipts' id='<message id>'/> with the same request, so both sides store
-- the server's number and time. If the archive cannot be reached the message goes out unnumbered.

local http = require "net.http";
local json = require "util.json";
local jid = require "util.jid";
local st = require "util.stanza";
local id = require "util.id";

local archive_url = module:get_option_string("im_archive_url", "http://127.0.0.1:18060/archive");
local xmlns_receipts = "urn:xmpp:receipts";

local function number_message(event)
	local origin, stanza = event.origin, event.stanza;
	local msg_type = stanza.attr.type;
	if origin.type ~= "c2s" or (msg_type ~= "chat" and msg_type ~= "groupchat") then
		return;
	end
	local request = stanza:get_child("request", xmlns_receipts);
	local body = stanza:get_child_text("body");
	if not request or request.attr.refId or not body or body == "" or not stanza.attr.to then
		return;
	end
	local sender = origin.full_jid;
	local payload = json.encode({
		from = jid.node(origin.full_jid);
		to = jid.node(stanza.attr.to);
		type = msg_type;
		mid = stanza.attr.id or "";
		body = body;
	});
	http.request(archive_url, {
		method = "POST";
		body = payload;
		headers = { ["Content-Type"] = "application/json" };
	}, function (response, code)
		local numbered = code == 200 and json.decode(response);
		if numbered and numbered.refId then
			request.attr.refId = tostring(numbered.refId);
			request.attr.stamp = tostring(numbered.stamp);
			module:send(st.message({ from = module.host, to = sender, type = "chat", id = id.medium() })
				:tag("acked", { xmlns = xmlns_receipts, id = stanza.attr.id }):up()
				:tag("request", { xmlns = xmlns_receipts, refId = request.attr.refId, stamp = request.attr.stamp }));
		else
			module:log("warn", "message %s not archived: %s %s", tostring(stanza.attr.id), tostring(code), tostring(response));
		end
		module:send(stanza, origin);
	end);
	return true;
end

module:hook("pre-message/bare", number_message, 10);
module:hook("pre-message/full", number_message, 10);

-- the sender's receipt for an acked notice is addressed to the server itself: nothing to do
module:hook("message/host", function (event)
	if event.stanza:get_child("received", xmlns_receipts) then
		return true;
	end
end, 10);
