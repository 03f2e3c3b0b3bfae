#!/bin/sh
# Starts Debian's prosody (the stand-in for the IM XMPP server) with the settings in
# stubs/prosody/prosody.cfg.lua on 127.0.0.1:15222, after creating the customer and agent accounts
# listed in stubs/server/im_api.json (domain "localhost"; the IM business server
# stubs/server/im_api.py creates the tourist accounts), and a self-signed certificate for
# "localhost" for TLS with the trust store certs/truststore.p12 (password changeit) that the tests
# trust. Data, log, pid, certificates and the filled-in settings go to $IM_RUN_DIR/prosody
# (default /tmp/im-servers/prosody). Does nothing if the port is in use.
set -e
HERE=$(cd "$(dirname "$0")" && pwd)
RUN=${IM_RUN_DIR:-/tmp/im-servers}/prosody
CFG="$RUN/prosody.cfg.lua"
listening() {
	python3 -c 'import socket,sys; s=socket.socket(); s.settimeout(1); sys.exit(s.connect_ex(("127.0.0.1", 15222)))'
}
if listening; then
	exit 0
fi
mkdir -p "$RUN/data" "$RUN/certs"
if [ ! -f "$RUN/certs/truststore.p12" ]; then
	openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj /CN=localhost -keyout "$RUN/certs/localhost.key" -out "$RUN/certs/localhost.crt" 2> /dev/null
	keytool -importcert -noprompt -alias localhost -file "$RUN/certs/localhost.crt" -keystore "$RUN/certs/truststore.p12" -storepass changeit > /dev/null 2>&1
fi
sed -e "s#@RUN_DIR@#$RUN#g" -e "s#@HERE@#$HERE#g" "$HERE/prosody.cfg.lua" > "$CFG"
python3 -c '
import json, sys
conf = json.load(open(sys.argv[1], encoding="utf-8"))
for a in conf["customers"] + conf["agents"]:
    print(a["uid"], a["pwd"])
' "$HERE/../server/im_api.json" | while read -r uid pwd; do
	prosodyctl --config "$CFG" register "$uid" localhost "$pwd" > /dev/null 2>&1
done
nohup prosody -F --config "$CFG" > "$RUN/prosody.out" 2>&1 &
i=0
while ! listening; do
	i=$((i + 1))
	if [ $i -gt 100 ]; then
		echo "prosody did not start, see $RUN/prosody.out and $RUN/prosody.log" >&2
		exit 1
	fi
	sleep 0.1
done
