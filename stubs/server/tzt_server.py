#!/usr/bin/env python3
# Stand-in for the trade / quote / info / balance servers of the app (TelneTia links, frames with
# header 2013). Start: python3 stubs/server/tzt_server.py [--port N] [--host H] [--config FILE] [-q]
# [--exit-with-parent] [--pid-file FILE]
# Settings: tzt_server.ini beside this file.
import argparse
import configparser
import errno
import os
import sys
import threading
import time

HERE = os.path.dirname(os.path.abspath(__file__))
sys.path.insert(0, HERE)

from tzt import registry, server  # noqa: E402


def main():
    ap = argparse.ArgumentParser(description='stand-in TelneTia server')
    ap.add_argument('--config', default=os.path.join(HERE, 'tzt_server.ini'))
    ap.add_argument('--host')
    ap.add_argument('--port', type=int)
    ap.add_argument('-q', '--quiet', action='store_true')
    ap.add_argument('--exit-with-parent', action='store_true',
                    help='stop when the process that started it ends (used by the tests)')
    ap.add_argument('--pid-file', help='write the pid there once listening (used by the tests)')
    args = ap.parse_args()
    cfg = configparser.ConfigParser()
    cfg.read(args.config, encoding='utf-8')
    host = args.host or cfg.get('server', 'host', fallback='127.0.0.1')
    port = args.port or cfg.getint('server', 'port', fallback=7778)
    server.VERBOSE = not args.quiet
    mods = registry.load_modules()
    try:
        srv = server.Server(host, port)
    except OSError as ex:
        if ex.errno != errno.EADDRINUSE:
            raise
        # another server took the port first (e.g. started by a second test JVM at the same moment)
        sys.stderr.write('tzt stand-in server: %s:%d is in use\n' % (host, port))
        sys.exit(98)
    if args.pid_file:
        with open(args.pid_file, 'w') as f:
            f.write(str(os.getpid()))
    if cfg.has_section('balance'):
        srv.balance = dict(cfg.items('balance'))
    sys.stderr.write('tzt stand-in server on %s:%d, %d actions from %s\n'
                     % (host, port, len(registry.HANDLERS), ', '.join(mods)))
    sys.stderr.flush()
    if args.exit_with_parent:
        parent = os.getppid()

        def watch():
            while os.getppid() == parent:
                time.sleep(1)
            srv.shutdown()
        threading.Thread(target=watch, daemon=True).start()
    try:
        srv.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        srv.server_close()


if __name__ == '__main__':
    main()
