# Account store of the stand-in server over DATA['accounts'] (tzt/data/accounts.json): accounts
# with password, holders per market, funds, positions, orders and deals; trade login tokens; a
# simple matching rule for orders. Trade actions (actions_<area>.py) use these helpers so that an
# order changes what later queries return.
import itertools
import threading
import time

from .data import DATA
from .registry import Refuse
from . import stocks

_lock = DATA.lock
_tokens = {}                    # token -> account number
_token_seq = itertools.count(1)
_order_seq = itertools.count(1)
_login_volume = {}              # account -> number of the latest login (41081 check)


def accounts():
    return DATA['accounts']['accounts']


def find_account(account):
    for a in accounts():
        if a['account'] == (account or '').strip():
            return a
    return None


def login(account, password):
    """Checks the password; returns (account dict, token). Refuses a wrong account/password."""
    with _lock:
        a = find_account(account)
        if a is None:
            raise Refuse(-204001, '客户号不存在')
        if a['password'] != (password or ''):
            raise Refuse(-204002, '交易密码错误')
        token = 'T%06d%s' % (next(_token_seq), a['account'])
        _tokens[token] = a['account']
        _login_volume[a['account']] = _login_volume.get(a['account'], 0) + 1
        return a, token


def login_volume(account):
    return _login_volume.get(account, 0)


def by_token(req, account_field='Account'):
    """The account the request's Token belongs to; refuses (-204007, the app's 'log in again'
    code) when the token is unknown or names another account."""
    token = req.get('Token')
    acc = _tokens.get(token)
    if acc is None:
        raise Refuse(-204007, '请重新登录')
    given = req.get(account_field)
    a = find_account(acc)
    if given and given != acc and not any(h == given for h in a['holders'].values()):
        raise Refuse(-204007, '请重新登录')
    return a


def logout(token):
    _tokens.pop(token, None)


def fund(a, currency='RMB'):
    return a['funds'].setdefault(currency, {'balance': 0.0, 'frozen': 0.0})


def available(a, currency='RMB'):
    f = fund(a, currency)
    return round(f['balance'] - f['frozen'], 2)


def market_value(a):
    total = 0.0
    for p in a['positions']:
        s = stocks.find(p['code'], p.get('type'))
        if s:
            total += s['price'] * p['amount']
    return round(total, 2)


def position(a, code, stype=None):
    for p in a['positions']:
        if p['code'] == code and (stype is None or p.get('type') == stype):
            return p
    return None


def sellable(a, code, stype=None):
    p = position(a, code, stype)
    if p is None:
        return 0
    frozen = sum(o['amount'] - o['dealt'] for o in a['orders']
                 if o['code'] == code and o['direction'] == 'S' and o['status'] in ('已报', '部成'))
    return p['amount'] - frozen


def place_order(a, code, direction, price, amount, stype=None):
    """direction 'B' buy / 'S' sell. Checks as a broker does (unknown code, lot of 100 for buys,
    price within the day's +-10% limit, enough money or shares). A buy at or above the price /
    a sell at or below it deals at once; otherwise the order waits ('已报') until cancelled.
    Returns the order dict."""
    with _lock:
        s = stocks.find(code, stype)
        if s is None or stocks.is_index(s):
            raise Refuse(-1, '证券代码不存在')
        if amount <= 0:
            raise Refuse(-1, '委托数量错误')
        if direction == 'B' and amount % 100 != 0:
            raise Refuse(-1, '买入数量必须是100的整数倍')
        up = round(s['preclose'] * 1.1, s.get('decimals', 2))
        down = round(s['preclose'] * 0.9, s.get('decimals', 2))
        if price <= 0 or price > up + 1e-9 or price < down - 1e-9:
            raise Refuse(-1, '委托价格超出涨跌停范围(%s-%s)' % (down, up))
        cost = round(price * amount, 2)
        if direction == 'B':
            if cost > available(a) + 1e-9:
                raise Refuse(-1, '可用资金不足')
        else:
            if amount > sellable(a, s['code'], s['type']):
                raise Refuse(-1, '可卖数量不足')
        o = {'no': '%08d' % next(_order_seq), 'code': s['code'], 'type': s['type'],
             'name': s['name'], 'direction': direction, 'price': price, 'amount': amount,
             'dealt': 0, 'status': '已报', 'time': time.strftime('%H%M%S'),
             'date': time.strftime('%Y%m%d'), 'holder': a['holders'][stocks.market(s)]}
        a['orders'].append(o)
        if direction == 'B':
            fund(a)['frozen'] = round(fund(a)['frozen'] + cost, 2)
        if (direction == 'B' and price >= s['price']) or (direction == 'S' and price <= s['price']):
            _deal(a, o, s['price'] if direction == 'B' else max(price, s['price']))
        return o


def _deal(a, o, price):
    n = o['amount'] - o['dealt']
    f = fund(a)
    if o['direction'] == 'B':
        f['frozen'] = round(f['frozen'] - o['price'] * n, 2)
        f['balance'] = round(f['balance'] - price * n, 2)
        p = position(a, o['code'], o['type'])
        if p is None:
            p = {'code': o['code'], 'type': o['type'], 'amount': 0, 'cost': 0.0}
            a['positions'].append(p)
        p['cost'] = round((p['cost'] * p['amount'] + price * n) / (p['amount'] + n), 3)
        p['amount'] += n
    else:
        f['balance'] = round(f['balance'] + price * n, 2)
        p = position(a, o['code'], o['type'])
        p['amount'] -= n
        if p['amount'] <= 0:
            a['positions'].remove(p)
    o['dealt'] = o['amount']
    o['status'] = '已成'
    a['deals'].append({'no': o['no'], 'code': o['code'], 'type': o['type'], 'name': o['name'],
                       'direction': o['direction'], 'price': price, 'amount': n,
                       'time': time.strftime('%H%M%S'), 'date': o['date'], 'holder': o['holder']})
    s = stocks.find(o['code'], o['type'])
    s['volume'] += n
    s['amount'] = round(s['amount'] + price * n, 2)
    _notify(o['code'])


def _notify(code):
    from . import server, actions_base
    if server.CURRENT is not None:
        threading.Thread(target=actions_base.push_stock, args=(server.CURRENT, code), daemon=True).start()


def cancel_order(a, no):
    with _lock:
        for o in a['orders']:
            if o['no'] == no:
                if o['status'] not in ('已报', '部成'):
                    raise Refuse(-1, '该委托不能撤单')
                if o['direction'] == 'B':
                    f = fund(a)
                    f['frozen'] = round(f['frozen'] - o['price'] * (o['amount'] - o['dealt']), 2)
                o['status'] = '已撤'
                return o
        raise Refuse(-1, '委托不存在')
