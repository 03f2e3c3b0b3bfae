#!/bin/sh
# Starts Debian's mosquitto (the stand-in for the app's MQTT push server) with the settings in
# stubs/mosquitto/mosquitto.conf on 127.0.0.1:11883. Log goes to $IM_RUN_DIR/mosquitto (default
# /tmp/im-servers/mosquitto). Does nothing if the port is in use.
set -e
HERE=$(cd "$(dirname "$0")" && pwd)
RUN=${IM_RUN_DIR:-/tmp/im-servers}/mosquitto
CONF="$RUN/mosquitto.conf"
listening() {
	python3 -c 'import socket,sys; s=socket.socket(); s.settimeout(1); sys.exit(s.connect_ex(("127.0.0.1", 11883)))'
}
if listening; then
	exit 0
fi
mkdir -p "$RUN"
sed -e "s#@RUN_DIR@#$RUN#g" -e "s#@USER@#$(id -un)#g" "$HERE/mosquitto.conf" > "$CONF"
nohup mosquitto -c "$CONF" > "$RUN/mosquitto.out" 2>&1 &
i=0
while ! listening; do
	i=$((i + 1))
	if [ $i -gt 100 ]; then
		echo "mosquitto did not start, see $RUN/mosquitto.out and $RUN/mosquitto.log" >&2
		exit 1
	fi
	sleep 0.1
done
