-- Settings of Debian's prosody, the XMPP server standing in for the IM server of the app (an
-- Openfire server in the original set-up). stubs/prosody/start.sh fills in @RUN_DIR@ (where data,
-- log and pid go) and @HERE@ (this directory) and starts it. Client connections on
-- 127.0.0.1:15222 only, domain "localhost", accounts with plain passwords created by start.sh from
-- stubs/server/im_api.json, SASL PLAIN (Smack 4.0 has no SCRAM) over TLS with the certificate that
-- start.sh makes in certificates (the app requires TLS; the tests' agent connects without), group
-- chat at conference.localhost, offline messages kept with delay stamps, and the IM server's
-- message numbering (mod_im_archive.lua beside this file, which archives each message through
-- stubs/server/im_api.py).

run_as_root = true
pidfile = "@RUN_DIR@/prosody.pid"
data_path = "@RUN_DIR@/data"
certificates = "@RUN_DIR@/certs"
log = {
	info = "@RUN_DIR@/prosody.log";
}

interfaces = { "127.0.0.1" }
c2s_ports = { 15222 }

modules_enabled = {
	"roster";
	"saslauth";
	"tls";
	"disco";
	"ping";
	"private";
	"vcard_legacy";
	"im_archive";
}
plugin_paths = { "@HERE@" }
im_archive_url = "http://127.0.0.1:18060/archive"
modules_disabled = {
	"s2s";
}

authentication = "internal_plain"
c2s_require_encryption = false
allow_unencrypted_plain_auth = true

VirtualHost "localhost"

Component "conference.localhost" "muc"
	restrict_room_creation = false
