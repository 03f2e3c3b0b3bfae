# Stand-in server actions of the "web" area (the screens and web pages of the app's web part):
#   41040 error report (ErrorReportLayout): the report is kept and written as a line to the file
#         env TZT_ERROR_REPORTS (default <tmp>/tzt_error_reports.txt), where the user (or a test)
#         reads it, as a support desk would.
#   41046 list of the 投资快递 (investment express) messages of the phone (MobileCode), paged by
#         StartPos/MaxCount: Grid id|title|time|read|;  41048 one message (id) -> TITLE, CONTENT,
#         marked read;  41047 delete (op_type=1, id = a message id or '!' for all).
#         41046/41047 with type=pricewarn: the 股价预警 (price alert) messages instead.
#         Each phone gets its own copy of the messages of data/web.json on first use.
# The software update fields of the balance answer (UpdateSign/UpdateAddr) and the download of the
# update package are in update_info() and the download server below (see actions_base.balance).
import json
import os
import tempfile
import threading
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

from .registry import action, Refuse
from .data import DATA
from . import util

ERROR_REPORTS = os.environ.get('TZT_ERROR_REPORTS') or os.path.join(tempfile.gettempdir(), 'tzt_error_reports.txt')

_lock = threading.Lock()
_reports = []           # error reports received
_boxes = {}             # (MobileCode, kind) -> list of message dicts (with 'read')


@action(41040)
def error_report(req):
    """错误报告: keeps the report (version, time, message) of the phone."""
    msg = req.get('Grid')
    if not msg.strip():
        raise Refuse(-1, '错误信息为空')
    rep = {'no': 0, 'mobile': req.get('MobileCode'), 'version': req.get('Version'),
           'date': req.get('date'), 'message': msg}
    with _lock:
        rep['no'] = len(_reports) + 1
        _reports.append(rep)
    try:
        with open(ERROR_REPORTS, 'a', encoding='utf-8') as f:
            f.write(json.dumps(rep, ensure_ascii=False) + '\n')
    except OSError:
        pass
    return {'ErrorMessage': '错误报告已提交(编号%d)' % rep['no'], 'ReportNo': rep['no']}


def _box(req, kind='kuaidi'):
    key = (req.get('MobileCode') or '-', kind)
    with _lock:
        box = _boxes.get(key)
        if box is None:
            box = [dict(m, read='0') for m in DATA['web'][kind]]
            _boxes[key] = box
        return box


def _kind(req):
    """type: pricewarn for the 股价预警 messages, else the 投资快递 ones."""
    return 'pricewarn' if req.get('type') == 'pricewarn' else 'kuaidi'


@action(41046)
def kuaidi_list(req):
    """投资快递(股价预警)列表: newest first."""
    box = _box(req, _kind(req))
    with _lock:
        rows = [[m['id'], m['title'], m['time'], m['read']] for m in reversed(box)]
    return util.table(['编号', '标题', '时间', '已读'], rows, start=req.int('StartPos', 1),
                      maxcount=req.int('MaxCount', 0))


@action(41047)
def kuaidi_delete(req):
    """删除投资快递(股价预警): id '!' deletes all messages of the phone."""
    if req.get('op_type') != '1':
        raise Refuse(-1, '不支持的操作类型')
    msg_id = req.get('id')
    box = _box(req, _kind(req))
    with _lock:
        if msg_id == '!':
            n = len(box)
            del box[:]
        else:
            keep = [m for m in box if m['id'] != msg_id]
            n = len(box) - len(keep)
            box[:] = keep
    if n == 0 and msg_id != '!':
        raise Refuse(-1, '消息不存在')
    return {'ErrorMessage': '已删除%d条消息' % n}


@action(41048)
def kuaidi_content(req):
    """投资快递内容: marks the message read."""
    box = _box(req)
    with _lock:
        for m in box:
            if m['id'] == (req.get('id') or req.get('socid')):    # socid: opened from a push
                m['read'] = '1'
                return {'Title': m['title'], 'Content': m['content'], 'Time': m['time']}
    raise Refuse(-1, '消息不存在')


def _version_key(v):
    parts = []
    for p in (v or '').replace('V', '').replace('v', '').split('.'):
        try:
            parts.append(int(p))
        except ValueError:
            parts.append(0)
    return parts


def update_info(version):
    """Fields of the software update for the app version the request names: UpdateSign 1 (may
    update) or 2 (must update) with UpdateAddr and the message, or UpdateSign 0; nothing when the
    request names no version."""
    if not (version or '').strip():
        return {}
    up = DATA['web']['update']
    if _version_key(version) >= _version_key(up['version']):
        return {'UpdateSign': '0'}
    return {'UpdateSign': '2' if up.get('force') else '1', 'UpdateAddr': up['url'],
            'ErrorMessage': up['message']}


# ---------------------------------------------------------------- download server
# Stand-in for the broker's download site: serves the update package (a placeholder file named
# by the update URL, made of the version text) over HTTP on 127.0.0.1:download_port.
class _Download(BaseHTTPRequestHandler):
    def do_GET(self):
        up = DATA['web']['update']
        path = '/' + up['url'].split('/', 3)[3]
        if self.path.split('?')[0] != path:
            self.send_error(404)
            return
        body = ('stand-in update package %s\n' % up['version']).encode('utf-8')
        self.send_response(200)
        self.send_header('Content-Type', 'application/vnd.android.package-archive')
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, fmt, *args):
        pass


def _start_download_server():
    port = DATA['web']['download_port']
    try:
        srv = ThreadingHTTPServer(('127.0.0.1', port), _Download)
    except OSError as ex:
        import sys
        sys.stderr.write('web download site not started on 127.0.0.1:%d: %s\n' % (port, ex))
        return None
    t = threading.Thread(target=srv.serve_forever, name='web-download', daemon=True)
    t.start()
    return srv


DOWNLOAD_SERVER = _start_download_server()
