# Stand-in server actions of the "network" area: start-up (balance 2, push id 44802, device
# upload 44804, quote menu 20190, start-up ad 48132), stock search (32), the remote-login check
# (41081) and the push request of the link test (see server.md).
import hashlib
import threading
import zlib

from .registry import action, Refuse
from .data import DATA
from . import stocks, trade, util

_devices = {}           # uniqueid -> device fields of the latest 44804
_lock = threading.Lock()


def _own_address(req):
    host, port = req.server.server_address[:2]
    return '%s:%d&' % (host, port)


@action(2)
def balance(req):
    """均衡: tells the app where the quote, trade and info servers are (this server, or the
    addresses of tzt_server.ini [balance])."""
    cfg = getattr(req.server, 'balance', {}) or {}
    own = _own_address(req)
    ans = {'Server': cfg.get('server') or own}
    for key in ('ServerHQ', 'ServerJY', 'ServerZX', 'ServerMR'):
        if cfg.get(key.lower()):
            ans[key] = cfg[key.lower()]
    from .actions_web import update_info        # software update fields (web area)
    ans.update(update_info(req.get('Version')))
    return ans


def _unique_id(client):
    return 'U' + hashlib.sha1(client.encode('utf-8')).hexdigest()[:16].upper()


@action(44802)
def push_unique_id(req):
    """推送: the push id of this device, derived from its hardware info."""
    client = req.get('ClientInfo') or req.get('imei')
    if not client:
        raise Refuse(-1, '缺少设备信息')
    return {'uniqueid': _unique_id(client)}


@action(44804)
def push_device(req):
    """上传推送设备信息: stores the device record under its push id."""
    uid = req.get('uniqueid')
    if not uid:
        raise Refuse(-1, '缺少推送标识')
    with _lock:
        _devices[uid] = dict(req.fields.items())
    return {}


def devices():
    with _lock:
        return dict(_devices)


@action(20190)
def hq_menu(req):
    """行情菜单: the menu grid (id|parent|name|action|info|sort|default|buttons|flag), sent only
    when the app's cached version (BankIndent) and check code (Volume) are not current."""
    menu = DATA['app']['hqmenu']
    text = util.grid(menu['rows'])
    crc = '%08X' % (zlib.crc32(text.encode('utf-8')) & 0xFFFFFFFF)
    ans = {'BankIndent': menu['version'], 'Volume': crc, 'ErrorNo': len(menu['rows'])}
    if req.get('BankIndent') != menu['version'] or req.get('Volume') != crc:
        ans['Grid'] = text
    return ans


@action(48132)
def boot_ad(req):
    """启动广告: whether the start-up ad page shows."""
    show = DATA['app']['boot_ad'].get('show')
    return {'responseMsg': '{"results":{"isShowBootUpAd":"%s"}}' % ('1' if show else '0')}


@action(32)
def search_stock(req):
    """搜索: stocks whose code / pinyin initials start with StockCode (or whose name holds it).
    BinData = code|name| per stock, DeviceType = market types joined by '|'."""
    hits = stocks.search(req.get('StockCode'), req.int('MaxCount', 20) or 20)
    if not hits:
        raise Refuse(-1, '没有找到相关证券')
    return {'BinData': ''.join('%s|%s|' % (s['code'], s['name']) for s in hits),
            'DeviceType': '|'.join(str(s['type']) for s in hits),
            'MaxCount': len(hits)}


@action(41081)
def check_unique_login(req):
    """异地登录检查: Volume=1 while CheckKEY is the account's latest login number."""
    acc = req.get('Account')
    key = req.get('CheckKEY')
    ok = acc and key and str(trade.login_volume(acc)) == key
    return {'Volume': '1' if ok else '0'}


def _snapshot(codes):
    rows = []
    for code, stype in codes:
        s = stocks.find(code, stype)
        if s:
            rows.append([s['code'], s['type'], s['name'], util.fmt(s['price'], s.get('decimals', 2)),
                         util.fmt(stocks.change_pct(s)), s['volume']])
    return rows


def push_stock(server, code):
    """Pushes the current quote of code to every link that subscribed to it (20253)."""
    def subscribed(session):
        return any(c == code for c, _ in session.state.get('hq_push', []))
    with server.slock:
        targets = [s for s in server.sessions if subscribed(s)]
    for session in targets:
        rows = _snapshot([(c, t) for c, t in session.state['hq_push'] if c == code])
        try:
            session.push({'Grid': util.grid(rows), 'ErrorNo': len(rows)}, 20253)
        except Exception:
            pass


@action(20253)
def hq_push_register(req):
    """行情推送注册: Grid = code|type, per stock; the link gets a push (no ReqNo) with the current
    quotes right after the answer, and again whenever one of them changes (a deal). An empty
    Grid ends the subscription."""
    codes = []
    for item in req.get('Grid').split(','):
        if '|' in item:
            code, stype = item.split('|', 1)
            entry = (code.strip(), int(stype) if stype.strip().isdigit() else None)
            if entry[0] and entry not in codes:
                codes.append(entry)
    req.session.state['hq_push'] = codes
    if codes:
        rows = _snapshot(codes)
        req.later(req.session.push, {'Grid': util.grid(rows), 'ErrorNo': len(rows)}, 20253)
    return {'MaxCount': len(codes)}


@action(44850)
def web_package(req):
    """页面包更新检查 (TztAjaxEngine.AjaxEngine.checkUpdate): Version = the server's web package
    version; when the app's Version differs, UpdateInfo lists the files of tzt/data/<dir>/ (path
    under the app's web root, Base64 data) for the app to write."""
    import base64
    import json
    import os
    pkg = DATA['app']['web_package']
    files = []
    if req.get('Version') != pkg['version']:
        root = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data', pkg.get('dir', 'web'))
        for folder, _, names in os.walk(root):
            for name in sorted(names):
                full = os.path.join(folder, name)
                with open(full, 'rb') as f:
                    files.append({'path': os.path.relpath(full, root).replace(os.sep, '/'),
                                  'data': base64.b64encode(f.read()).decode('ascii')})
    return {'Version': pkg['version'],
            'UpdateInfo': json.dumps({'version': pkg['version'], 'files': files}, ensure_ascii=False)}


def _signed(v, digits):
    text = ('%.' + str(digits) + 'f') % v
    return '+' + text if v > 0 else text


def _amount_text(v):
    if v >= 1e8:
        return '%.2f亿' % (v / 1e8)
    if v >= 1e4:
        return '%.2f万' % (v / 1e4)
    return '%d' % v


@action(20401)
def critical_index(req):
    """重要指数 (HeadPage start-up, InternationalCriticalIndex): the index rows
    名称|幅度|最新|涨跌|总额|代码 with the header first (ErrorNo = rows incl. header) and
    DeviceType/NewMarketNo = market type per row."""
    rows = [s for s in stocks.all_stocks() if stocks.is_index(s)]
    start = max(req.int('StartPos', 0), 0)
    count = req.int('MaxCount', 100) or 100
    page = rows[start:start + count]
    body = [[s['name'], _signed(stocks.change_pct(s), 2) + '%', util.fmt(s['price'], s.get('decimals', 2)),
             _signed(stocks.change(s), s.get('decimals', 2)), _amount_text(s['amount']), s['code']]
            for s in page]
    types = '|'.join(str(s['type']) for s in page)
    return {'Grid': util.grid([['名称', '幅度', '最新', '涨跌', '总额', '代码']] + body),
            'ErrorNo': len(body) + 1, 'MaxCount': len(rows), 'DeviceType': types, 'NewMarketNo': types,
            'StockNameIndex': 0, 'UpDownPIndex': 1, 'NewPriceIndex': 2, 'UpDownIndex': 3,
            'TotalMIndex': 4, 'StockCodeIndex': 5}


@action(44851)
def document(req):
    """文档下载 (the web pages' /reqbinary, TztWebHttpServer.AP_reqbinary): the file named by
    filename from tzt/data/docs/, Base64 in Grid (the app decodes it and hands it to
    Rc.cfg.ShowBinaryFile)."""
    import base64
    import os
    name = os.path.basename(req.get('filename').strip())
    path = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data', 'docs', name)
    if not name or not os.path.isfile(path):
        raise Refuse(-1, '文件不存在：%s' % (name or '(未指定)'))
    with open(path, 'rb') as f:
        data = f.read()
    return {'Grid': base64.b64encode(data).decode('ascii'), 'FileSize': len(data)}
