# Stand-in server actions of the "core" area: the message push link of the app's tztMsgService.
# The service registers its own link with its push id (44803, sent again as a heartbeat); right
# after each registration the link gets the newest 投资快递 message (data/web.json 'kuaidi') not yet
# pushed to that push id (on any link), as a push frame (no ReqNo) with title, summary, socid
# (= message id), type, time. The app shows it as a notification; opening it asks 41048
# (actions_web) for the text.
import threading

from .registry import action, Refuse
from .data import DATA

_pushed = {}            # push id -> ids of the messages pushed to it
_lock = threading.Lock()


def _next_message(uid):
    msgs = sorted(DATA['web']['kuaidi'], key=lambda m: m['time'], reverse=True)
    with _lock:
        done = _pushed.setdefault(uid, set())
        for m in msgs:
            if m['id'] not in done:
                done.add(m['id'])
                return m
    return None


@action(44803)
def push_register(req):
    """推送连接登记: marks this link as the push link of the push id and pushes the newest message
    not pushed to this push id yet."""
    uid = req.get('uniqueid')
    if not uid:
        raise Refuse(-1, '缺少推送标识')
    req.session.state['push_uid'] = uid
    m = _next_message(uid)
    if m is not None:
        req.later(req.session.push, {'title': m['title'], 'summary': m['content'], 'socid': m['id'],
                                     'type': '1', 'time': m['time'].replace('-', '').replace(':', '').replace(' ', '')},
                  44803)
    return {'MaxCount': 1 if m is not None else 0}
