#!/usr/bin/env python3
# Stand-in for the video witness (视频见证) server of the app's video module
# (com.jalvirex.mobile.video): one HTTP POST endpoint (form fields, or a JSON object in the field
# request_param) that switches on funcNo and answers {"error_no":0,"error_info":"","results":[...]}
# from its own queue state:
#   501581 staff status: result = number of witness staff online (for org_id, if the staff has org_ids)
#   501570 apply: puts user_id in the queue
#   501575 accepted?: flag "0" while queued, "1" once a free staff member has taken the user
#          (a free staff member takes the head of the queue and answers after answer_delay seconds)
#   501585 server config: conn_str of the video room of the accepted user
#   501597 cancel: takes user_id out of the queue or ends its session
# Staff and timings come from video_server.json beside this file. A session ends session_seconds
# after it was taken, or on cancel. There is no video engine behind conn_str.
# Start: python3 stubs/server/video_server.py [--host 127.0.0.1] [--port 18050] [-q]
import argparse
import json
import os
import sys
import threading
import time
import urllib.parse
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
VERBOSE = True


class Witness(object):
    """Queue and staff state."""

    def __init__(self, conf):
        self.conf = conf
        self.lock = threading.Lock()
        self.queue = []          # [{'user_id', 'user_name', 'org_id', 'since'}]
        self.sessions = {}       # staff_id -> {'user': {...}, 'taken': t, 'room': str}

    def _staff_for(self, org_id):
        return [s for s in self.conf['staff'] if not s.get('org_ids') or not org_id or org_id in s['org_ids']]

    def _expire(self, now):
        for sid, sess in list(self.sessions.items()):
            if now - sess['taken'] > self.conf['session_seconds']:
                del self.sessions[sid]

    def _dispatch(self, now):
        """Free staff members take the first queued user they may serve."""
        self._expire(now)
        for staff in self.conf['staff']:
            if staff['staff_id'] in self.sessions:
                continue
            for i, user in enumerate(self.queue):
                if not staff.get('org_ids') or not user['org_id'] or user['org_id'] in staff['org_ids']:
                    del self.queue[i]
                    self.sessions[staff['staff_id']] = {
                        'user': user, 'taken': now,
                        'room': '%s_%s_%d' % (staff['staff_id'], user['user_id'], int(now * 1000))}
                    break

    def _session_of(self, user_id):
        for sid, sess in self.sessions.items():
            if sess['user']['user_id'] == user_id:
                return sid, sess
        return None, None

    def _queued(self, user_id):
        for i, user in enumerate(self.queue):
            if user['user_id'] == user_id:
                return i
        return -1

    def handle(self, p):
        func = p.get('funcNo', '')
        now = time.time()
        with self.lock:
            if func == '501581':
                return 0, '', [{'result': str(len(self._staff_for(p.get('org_id', ''))))}]
            user_id = p.get('user_id', '')
            if func in ('501570', '501575', '501585', '501597') and not user_id:
                return -1, '用户编号(user_id)不能为空', []
            self._dispatch(now)
            if func == '501570':
                if not self._staff_for(p.get('org_id', '')):
                    return -3, '当前没有可以受理的见证人员', []
                if self._queued(user_id) < 0 and self._session_of(user_id)[0] is None:
                    self.queue.append({'user_id': user_id, 'user_name': p.get('user_name', ''),
                                       'org_id': p.get('org_id', ''), 'since': now})
                    self._dispatch(now)
                return 0, '', []
            if func == '501575':
                sid, sess = self._session_of(user_id)
                if sess is not None:
                    accepted = now - sess['taken'] >= self.conf['answer_delay']
                    return 0, '', [{'flag': '1' if accepted else '0'}]
                if self._queued(user_id) >= 0:
                    return 0, '', [{'flag': '0'}]
                return -2, '没有该用户的排队信息', []
            if func == '501585':
                sid, sess = self._session_of(user_id)
                if sess is None or now - sess['taken'] < self.conf['answer_delay']:
                    return -4, '见证人员尚未接入', []
                conn = '%s:%d?room=%s' % (self.conf['video_host'], self.conf['video_port'], sess['room'])
                return 0, '', [{'conn_str': conn}]
            if func == '501597':
                i = self._queued(user_id)
                if i >= 0:
                    del self.queue[i]
                    return 0, '', []
                sid, sess = self._session_of(user_id)
                if sid is not None:
                    del self.sessions[sid]
                    self._dispatch(now)
                    return 0, '', []
                return -2, '没有该用户的排队信息', []
            return -999, 'funcNo不存在: %s' % func, []


class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'

    def log_message(self, fmt, *args):
        if VERBOSE:
            sys.stderr.write('[video] ' + (fmt % args) + '\n')

    def _params(self):
        length = int(self.headers.get('Content-Length') or 0)
        body = self.rfile.read(length).decode('utf-8', 'replace') if length else ''
        params = {k: v[-1] for k, v in urllib.parse.parse_qs(body, keep_blank_values=True).items()}
        if params.get('request_param'):
            try:
                extra = json.loads(params.pop('request_param'))
                if isinstance(extra, dict):
                    params.update({k: str(v) for k, v in extra.items()})
            except ValueError:
                pass
        return params

    def do_POST(self):
        p = self._params()
        no, info, results = self.server.witness.handle(p)
        if VERBOSE:
            sys.stderr.write('[video] funcNo=%s user_id=%s -> %d %s %s\n'
                             % (p.get('funcNo'), p.get('user_id'), no, info, results))
        data = json.dumps({'error_no': no, 'error_info': info, 'results': results},
                          ensure_ascii=False).encode('utf-8')
        self.send_response(200)
        self.send_header('Content-Type', 'application/json;charset=UTF-8')
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)


def main():
    global VERBOSE
    ap = argparse.ArgumentParser(description='stand-in video witness server')
    ap.add_argument('--host', default='127.0.0.1')
    ap.add_argument('--port', type=int, default=18050)
    ap.add_argument('--data', default=os.path.join(HERE, 'video_server.json'))
    ap.add_argument('-q', '--quiet', action='store_true')
    args = ap.parse_args()
    VERBOSE = not args.quiet
    with open(args.data, encoding='utf-8') as f:
        conf = json.load(f)
    srv = ThreadingHTTPServer((args.host, args.port), Handler)
    srv.daemon_threads = True
    srv.witness = Witness(conf)
    sys.stderr.write('video witness stand-in on %s:%d\n' % (args.host, args.port))
    sys.stderr.flush()
    try:
        srv.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        srv.server_close()


if __name__ == '__main__':
    main()
