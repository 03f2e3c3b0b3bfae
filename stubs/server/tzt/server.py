# TCP server of the stand-in trade/quote/info/balance server: one thread per connection (the app
# opens one per link), frames in, dispatch by the header Action to the registered handler, answer
# with the ReqNo echoed. Pushes are frames with an empty ReqNo.
import socket
import socketserver
import sys
import threading
import time
import traceback

from . import frame
from .hs2013 import Fields
from .registry import HANDLERS, Refuse
from .data import DATA

VERBOSE = True
CURRENT = None      # the running Server, for modules that push outside a request


def log(msg):
    if VERBOSE:
        sys.stderr.write('%s %s\n' % (time.strftime('%H:%M:%S'), msg))
        sys.stderr.flush()


class Request(object):
    """What a handler gets: the request fields and where it came from."""

    def __init__(self, session, fr, fields):
        self.session = session
        self.server = session.server
        self.data = DATA
        self.action = fr.action
        self.reqno = fr.reqno
        self.intact = fr.intact
        self.fields = fields
        self.after = []

    def get(self, name, default=''):
        return self.fields.get(name, default)

    def int(self, name, default=0):
        return self.fields.get_int(name, default)

    def float(self, name, default=0.0):
        return self.fields.get_float(name, default)

    def push(self, fields, action=None):
        """Sends a push (no ReqNo) on this request's connection now (before the answer)."""
        self.session.push(fields, action)

    def later(self, fn, *args):
        """Runs fn(*args) right after the answer has been sent (e.g. a push that must follow
        the answer)."""
        self.after.append((fn, args))


def to_fields(result):
    if result is None:
        return Fields()
    if isinstance(result, Fields):
        return result
    return Fields(result)


class Session(socketserver.BaseRequestHandler):
    """One app link connection. self.state is a dict handlers may use for per-link state."""

    def setup(self):
        self.state = {}
        self.wlock = threading.Lock()
        self.rfile = self.request.makefile('rb')
        self.closed = False
        with self.server.slock:
            self.server.sessions.append(self)
        log('connect %s:%d' % self.client_address)

    def finish(self):
        self.closed = True
        with self.server.slock:
            if self in self.server.sessions:
                self.server.sessions.remove(self)
        try:
            self.rfile.close()
        except Exception:
            pass
        log('disconnect %s:%d' % self.client_address)

    def send(self, data):
        with self.wlock:
            self.request.sendall(data)

    def push(self, fields, action=None):
        f = to_fields(fields)
        if action is None:
            action = f.get_int('Action', 0)
        f['Action'] = action
        if 'ErrorNo' not in f:
            f['ErrorNo'] = 0
        log('push %d -> %s:%d %r' % (action, self.client_address[0], self.client_address[1], f))
        self.send(frame.build_frame(action, '', f.encode()))

    def handle(self):
        while True:
            try:
                fr = frame.read_frame(self.rfile)
            except (EOFError, ConnectionError, OSError):
                return
            except Exception as ex:
                log('bad frame: %s' % ex)
                return
            if fr is None:          # heartbeat
                continue
            req = None
            try:
                data, req = self.answer(fr)
                self.send(data)
            except (ConnectionError, OSError):
                return
            for fn, args in (req.after if req else []):
                try:
                    fn(*args)
                except Exception:
                    log('after %d FAILED\n%s' % (fr.action, traceback.format_exc()))

    def answer(self, fr):
        fields = Fields.decode(fr.body)
        req = Request(self, fr, fields)
        handler = HANDLERS.get(fr.action)
        ans = Fields()
        ans['Action'] = fr.action
        if handler is None:
            ans['ErrorNo'] = -1
            ans['ErrorMessage'] = '服务器暂不支持该功能(%d)' % fr.action
            log('req %d UNHANDLED %r' % (fr.action, fields))
        else:
            try:
                result = handler(req)
                ans.update(to_fields(result))
                if 'ErrorNo' not in ans:
                    ans['ErrorNo'] = 0
                log('req %d ok %r' % (fr.action, fields))
            except Refuse as r:
                ans['ErrorNo'] = r.errno
                ans['ErrorMessage'] = r.message
                ans.update(r.fields)
                log('req %d refused %d %s' % (fr.action, r.errno, r.message))
            except Exception:
                log('req %d FAILED %r\n%s' % (fr.action, fields, traceback.format_exc()))
                ans = Fields()
                ans['Action'] = fr.action
                ans['ErrorNo'] = -1
                ans['ErrorMessage'] = '服务器处理失败(%d)' % fr.action
        ans['ReqNo'] = fr.reqno
        return frame.build_frame(ans.get_int('Action', fr.action), fr.reqno, ans.encode()), req


class Server(socketserver.ThreadingMixIn, socketserver.TCPServer):
    allow_reuse_address = True
    request_queue_size = 32
    daemon_threads = True

    def __init__(self, host, port):
        global CURRENT
        self.sessions = []
        self.slock = threading.Lock()
        self.balance = {}
        CURRENT = self
        socketserver.TCPServer.__init__(self, (host, port), Session)

    def push_all(self, fields, action=None, where=None):
        """Pushes to every connection (or those where(session) is true)."""
        with self.slock:
            targets = list(self.sessions)
        for s in targets:
            if where is None or where(s):
                try:
                    s.push(fields, action)
                except Exception:
                    pass
