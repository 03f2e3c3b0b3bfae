# Stand-in for the broker's trade counter (trade area): the trade actions the app's trade pages
# send (layout/tradelayout, layout/GeneralNewRzrq, layout/geguqiquan, the Gjsc/Genearl trade pages
# and the trade web pages under assets/files/zlcftajax/trade). Everything is computed from the
# account data (accounts.json of the network area through tzt/trade.py, and trade.json of this
# area): logins hand out tokens, orders change money, positions and the order lists that the
# following queries return, and input a broker would refuse is refused with ErrorNo < 0.
#
# Field names are the ones the pages send (setData) and read (getData/dealData). Tables are
# Grid = header row + data rows (cells ended by '|'), with the column index fields the page
# reads (e.g. StockCodeIndex).
import hashlib
import itertools
import json
import time

from .registry import action, Refuse
from .data import DATA
from . import stocks, trade, util

_lock = DATA.lock
_seq = itertools.count(1)

# token -> account dict, per kind of login (the stock login's tokens are trade.py's)
_credit_tokens = {}
_option_tokens = {}
_futures_tokens = {}
_im_bindings = {}           # cust_code -> device id (48130)
_push_binding = {}          # account -> push unique id (44800)


def T():
    return DATA['trade']


def _no():
    return '%08d' % (90000000 + next(_seq))


def _now():
    return time.strftime('%H%M%S'), time.strftime('%Y%m%d')


def _token_type(req):
    """The token type the app sent in ReqNum (imei=reqno=tokentype=linktype=0=time), or the
    web page's tokentype field."""
    if req.get('tokentype'):
        return req.int('tokentype')
    parts = req.get('ReqNum').split('=')
    if len(parts) > 2:
        try:
            return int(parts[2])
        except ValueError:
            pass
    return 0


def _money(v):
    return util.fmt(v, 2)


def _table(header, rows, **extra):
    """A whole table (no paging): Grid with header, ErrorNo = rows incl. header, MaxCount."""
    ans = {'Grid': util.grid([header] + rows), 'ErrorNo': len(rows) + 1, 'MaxCount': len(rows)}
    ans.update(extra)
    return ans


def _page(req, header, rows, **extra):
    start = req.int('StartPos', 1)
    if start < 1:
        start = 1
    return util.table(header, rows, start=start, maxcount=req.int('MaxCount', 0), **extra)


def client(account):
    return T()['clients'].setdefault(account, {})


# ------------------------------------------------------------------------------------------------
# logins (100 stock / option login, 104 margin login, 101 futures), departments (201),
# account list (207), dynamic password (395), push binding (44800), IM binding (48130)
# ------------------------------------------------------------------------------------------------

@action(201)
def departments(req):
    """营业部和账号类型: Grid = code|name|dynamic-password flag|, accounttype = TYPE|name| rows."""
    deps = [d for d in T()['departments']
            if not req.get('YybCode') or d[0].startswith(req.get('YybCode')) or len(req.get('YybCode')) < 4]
    types = T()['account_types']
    return {'Grid': util.grid(deps), 'accounttype': util.grid(types), 'ErrorNo': len(deps),
            'MaxCount': len(deps)}


def _department_ok(req, branch):
    code = req.get('YybCode')
    if not code:
        return
    dep = [d for d in T()['departments'] if d[0] == code]
    if not dep:
        raise Refuse(-1, '营业部代码不存在')
    if dep[0][2] == '1' and not req.get('DtPassword'):
        raise Refuse(-1, '该营业部需要动态口令')
    if dep[0][2] == '1' and req.get('DtPassword') != _dtkl(req.get('account')):
        raise Refuse(-1, '动态口令错误')


def _dtkl(account):
    """The dynamic password the 395 'SMS' sends for an account (changes every minute)."""
    return str(int(hashlib.sha1(('%s%s' % (account, time.strftime('%Y%m%d%H%M'))).encode()).hexdigest(), 16) % 1000000).zfill(6)


@action(395)
def dynamic_password(req):
    """动态口令: 'sends' the SMS; the answer carries it as AnswerNo (the page fills it in)."""
    acc = req.get('account')
    if not acc:
        raise Refuse(-1, '请输入交易账号')
    if trade.find_account(acc) is None and _credit(acc) is None and _option(acc) is None:
        raise Refuse(-1, '客户号不存在')
    return {'AnswerNo': _dtkl(acc)}


def _bank_grid(bank, fundaccount, pwdflag='325', with_balance=None):
    header = ['银行代码', '银行名称', '币种代码', '币种', '资金账号', '密码标识']
    row = [bank['code'], bank['name'], '0', '人民币', fundaccount, pwdflag]
    if with_balance is not None:
        header.append('可取金额')
        row.append(_money(with_balance))
    return util.grid([header, row])


def _accountlist(holders):
    return ''.join('%s|%s|\x03' % (k, v) for k, v in holders.items())


def _login_answer(a, token, name, branch, fundaccount, holders, bank, usercode):
    t, d = _now()
    info = a.setdefault('_login', {})
    last = info.get('last', '')
    info['last'] = '%s %s' % (d, t)
    c = client(a['account'])
    hk = c.get('hk', {})
    ans = {'Token': token, 'username': name, 'usercode': usercode, 'fundaccount': fundaccount,
           'khbranch': branch, 'lastlogintime': last, 'lastloginip': '127.0.0.1' if last else '',
           'oskey': hashlib.sha1(token.encode()).hexdigest()[:16],
           'passwordidentifyindex': 5,
           'accountlist': _accountlist(dict(list(holders.items()) + list(hk.items()))),
           'ishkaccount': '1' if 'HKACCOUNT' in hk else '0',
           'ishkszaccount': '1' if 'HKSZACCOUNT' in hk else '0'}
    if bank:
        ans['Grid'] = _bank_grid(bank, fundaccount)
    return ans


def _check_comm_password(req, a):
    """通讯密码: accounts with one set must send it (ComPassword) when the department asks for it
    (Direction 0) or when the account requires it."""
    need = client(a['account']).get('comm_password_required')
    if need and a.get('comm_password') and req.get('ComPassword') != a['comm_password']:
        raise Refuse(-1, '通讯密码错误')


@action(100)
def login(req):
    """交易登录: stock login (token type 0), option login (token type 8 or an option account
    type). Wrong passwords are refused (-204002), unknown accounts -204001."""
    acc = req.get('account')
    if _token_type(req) == 8 or req.get('accounttype').upper().startswith('GGQQ'):
        return _option_login(req)
    if not acc:
        raise Refuse(-1, '请输入交易账号')
    _department_ok(req, None)
    a, token = trade.login(acc, req.get('password'))
    _check_comm_password(req, a)
    c = client(a['account'])
    return _login_answer(a, token, a['name'], a['branch'], c.get('fundaccount', a['account']),
                         a['holders'], a.get('bank'), c.get('usercode', a['account']))


def _option(account):
    return _by_code('options_accounts', account, 'account')


def _account_login(req, acc, tokens, prefix, what):
    """The option/credit login: the account found, its password, a new token kept in tokens."""
    if acc is None:
        raise Refuse(-204001, '%s客户号不存在' % what)
    if acc['password'] != req.get('password'):
        raise Refuse(-204002, '交易密码错误')
    token = '%s%06d%s' % (prefix, next(_seq), acc['account'])
    tokens[token] = acc
    return token


def _option_login(req):
    o = _option(req.get('account'))
    token = _account_login(req, o, _option_tokens, 'Q', '期权')
    ans = _login_answer(o, token, o['name'], o['branch'], o['account'], {'SHACCOUNT': o['wtaccount']},
                        None, client(o['zjaccount']).get('usercode', o['account']))
    ans['wtaccounttype'] = 'SHACCOUNT'
    return ans


def _credit(account):
    return _by_code('credit', account, 'account')


@action(104)
def rzrq_login(req):
    """融资融券登录: the credit account; the answer names its ordinary account (zjaccount)."""
    c = _credit(req.get('account'))
    token = _account_login(req, c, _credit_tokens, 'R', '信用')
    ans = _login_answer(c, token, c['name'], c['branch'], c['account'], c['holders'], c.get('bank'),
                        client(c['zjaccount']).get('usercode', c['account']))
    ans['zjaccount'] = c['zjaccount']
    return ans


def _futures(account):
    return _by_code('futures_accounts', account, 'account')


@action(101)
def futures_login(req):
    """期货登录 (token type 2): the futures account of trade.json and its bank."""
    f = _futures(req.get('account'))
    token = _account_login(req, f, _futures_tokens, 'F', '期货')
    return _login_answer(f, token, f['name'], f['branch'], f['account'], {}, f.get('bank'),
                         client(f['zjaccount']).get('usercode', f['account']))


def _token_account(req, tokens, what):
    """The account logged in with the request's Token among tokens, else back to the login (-204007)."""
    x = tokens.get(req.get('Token'))
    if x is None:
        raise Refuse(-204007, '%s交易请重新登录' % what)
    return x


def credit_account(req):
    return _token_account(req, _credit_tokens, '融资融券')


def option_account(req):
    return _token_account(req, _option_tokens, '期权')


def futures_account(req):
    return _token_account(req, _futures_tokens, '期货')


@action(207)
def account_list(req):
    """客户账号列表: account|type|department|department name|needs comm password| for the client
    of the logged-in account (its ordinary, credit and option accounts)."""
    a = trade.by_token(req)
    rows = [[a['account'], 'ZJACCOUNT', a['branch'], _dep_name(a['branch']), '0']]
    for c in T()['credit']:
        if c['zjaccount'] == a['account']:
            rows.append([c['account'], 'RZRQZJACCOUNT', c['branch'], _dep_name(c['branch']), '0'])
    for o in T()['options_accounts']:
        if o['zjaccount'] == a['account']:
            rows.append([o['account'], 'GGQQZJACCOUNT', o['branch'], _dep_name(o['branch']), '0'])
    return {'Grid': util.grid(rows), 'MaxCount': len(rows)}


def _dep_name(code):
    for d in T()['departments']:
        if d[0] == code:
            return d[1]
    return ''


@action(44800)
def push_bind(req):
    """推送账号绑定: binds the trade account to the device's push id; pid identifies the binding."""
    acc = req.get('account')
    uid = req.get('uniqueid')
    if not acc or not uid:
        raise Refuse(-1, '缺少账号或推送标识')
    _push_binding[acc] = uid
    return {'pid': hashlib.sha1(('%s|%s' % (acc, uid)).encode()).hexdigest()[:12].upper()}


@action(48130)
def im_bind(req):
    """客服账号绑定: binds the client code (cust_code) to the device; the answer's responseMsg is
    the JSON the login page reads (error_no 0 = bound)."""
    code = req.get('cust_code')
    dev = req.get('device_id')
    if not code or not dev:
        msg = {'error_no': '-1', 'error_info': '缺少客户代码或设备号'}
    else:
        _im_bindings[code] = (dev, req.get('device_type'))
        msg = {'error_no': '0', 'error_info': '', 'cust_code': code}
    return {'responseMsg': json.dumps(msg, ensure_ascii=False)}


def im_binding(code):
    return _im_bindings.get(code)


# ------------------------------------------------------------------------------------------------
# user info (187 query, 188 change), password change (112 stock, 432 margin)
# ------------------------------------------------------------------------------------------------

_INFO_FIELDS = (('MobileTel', 'mobile'), ('Phone', 'phone'), ('Address', 'address'),
                ('PostCode', 'postcode'), ('Email', 'email'))


@action(187)
def user_info(req):
    a = trade.by_token(req)
    c = client(a['account'])
    ans = {'Account': a['account'], 'UserName': a['name'], 'usercode': c.get('usercode', '')}
    for f, k in _INFO_FIELDS:
        ans[f] = c.get(k, '')
    return ans


@action(188)
def user_info_change(req):
    a = trade.by_token(req)
    mobile = req.get('MobileTel')
    if mobile and (len(mobile) != 11 or not mobile.isdigit() or not mobile.startswith('1')):
        raise Refuse(-1, '手机号码格式不正确')
    post = req.get('PostCode')
    if post and (len(post) != 6 or not post.isdigit()):
        raise Refuse(-1, '邮政编码应为6位数字')
    email = req.get('Email')
    if email and '@' not in email[1:]:
        raise Refuse(-1, '电子邮箱格式不正确')
    c = client(a['account'])
    with _lock:
        for f, k in _INFO_FIELDS:
            c[k] = req.get(f)
    return {'ErrorMessage': '用户信息修改成功'}


def _change_password(a, req):
    old = req.get('password')
    new = req.get('NewPassword')
    kind = req.get('PASSWORDTYPE') or '1'
    key = 'comm_password' if kind == '2' else 'password'
    if a.get(key, '') != old:
        raise Refuse(-1, '原密码错误')
    if len(new) != 6 or not new.isdigit():
        raise Refuse(-1, '新密码必须是6位数字')
    if new == old:
        raise Refuse(-1, '新密码不能与原密码相同')
    with _lock:
        a[key] = new
    return {'ErrorMessage': '%s修改成功，请重新登录' % ('通讯密码' if kind == '2' else '交易密码')}


@action(112)
def password_change(req):
    return _change_password(trade.by_token(req), req)


@action(432)
def rzrq_password_change(req):
    return _change_password(credit_account(req), req)


# ------------------------------------------------------------------------------------------------
# stock trading: code info (5061), trade quote (33), max buy/sell (150/151), order (110),
# positions (117), money (116), entrusts (113), deals (114), cancel (111)
# ------------------------------------------------------------------------------------------------

_ACCOUNT_TYPE = {'SH': 'SHACCOUNT', 'SZ': 'SZACCOUNT'}


def _tradables(code, stype=None):
    """The stocks of the A-share pages with this code: no index, no Hong Kong type (0x21xx-0x23xx,
    traded through the HK connect pages only)."""
    return [s for s in stocks.all_stocks() if s['code'] == (code or '').strip() and not stocks.is_index(s)
            and (s['type'] >> 8) not in (0x21, 0x22, 0x23) and (not stype or s['type'] == int(stype))]


def tradable(code, stype=None):
    """The tradable stock with this code."""
    hits = _tradables(code, stype)
    return hits[0] if hits else None


def _need_stock(code):
    s = tradable(code)
    if s is None:
        raise Refuse(-1, '证券代码[%s]不存在' % (code or ''))
    return s



@action(5061)
def stock_code_info(req):
    """证券代码信息: code|name|holder account type| of the tradable stocks with this code."""
    code = req.get('StockCode')
    rows = [[s['code'], s['name'], _ACCOUNT_TYPE[stocks.market(s)]] for s in _tradables(code)]
    if not rows:
        sb = _sanban(code)
        if sb:
            rows = [[sb['code'], sb['name'], 'SBACCOUNT']]
    if not rows:
        raise Refuse(-1, '证券代码[%s]不存在' % code)
    return _table(['证券代码', '证券名称', '账号类别'], rows, StockCodeIndex=0, StockNameIndex=1,
                  WTAccountTypeIndex=2)


def limits(s):
    d = s.get('decimals', 2)
    return round(s['preclose'] * 1.1, d), round(s['preclose'] * 0.9, d)


def buysell(s):
    """The quote string of the trade pages: 0 volume, 1-4 bid1 price/vol ask1 price/vol, 5 close,
    6/7 limit up/down, 8-15 bid2..5, 16-23 ask2..5, 24 last volume, 25 change %."""
    d = s.get('decimals', 2)
    f = lambda v: util.fmt(v, d)
    bids, asks = stocks.book(s)
    up, down = limits(s)
    vals = [str(s['volume'] // 100), f(bids[0][0]), str(bids[0][1] // 100), f(asks[0][0]), str(asks[0][1] // 100),
            f(s['preclose']), f(up), f(down)]
    for p, v in bids[1:]:
        vals += [f(p), str(v // 100)]
    for p, v in asks[1:]:
        vals += [f(p), str(v // 100)]
    vals += ['100', '%.2f%%' % stocks.change_pct(s)]
    return '|'.join(vals) + '|'


@action(33)
def trade_quote(req):
    """委托行情: name, decimals (Volume), price seed (ContactID: ask1 to buy, bid1 to sell) and the
    5-level book of the code."""
    s = tradable(req.get('StockCode')) or _sanban_stock(req.get('StockCode'))
    if s is None:
        raise Refuse(-1, '证券代码[%s]不存在' % req.get('StockCode'))
    d = s.get('decimals', 2)
    bids, asks = stocks.book(s)
    seed = bids[0][0] if req.get('BuySell') == '1' else asks[0][0]
    return {'StockCode': s['code'], 'Title': s['name'], 'Volume': d, 'ContactID': util.fmt(seed, d),
            'Price': util.fmt(s['price'], d), 'buysell': buysell(s), 'NewMarketNo': s['type']}


def _holder(a, s):
    """The holder account for the stock's market and its type (SanBan: the sanban_holders one)."""
    if s.get('type') == 4864:
        return T()['sanban_holders'].get(a['account'], ''), 'SBACCOUNT'
    m = stocks.market(s)
    return a['holders'].get(m, ''), _ACCOUNT_TYPE[m]


def _holder_rows(a, s, count):
    acc, atype = _holder(a, s)
    return [[acc, atype, str(count)]] if acc else []


def _direction(req):
    direction = req.get('Direction').upper()[:1]
    if direction not in ('B', 'S'):
        raise Refuse(-1, '委托方向错误')
    return direction


def _check_holder(req, holder, market):
    """The holder account the page sent (if any) must be the market's one."""
    if (req.get('WTAccount') or req.get('StockAccount')) not in ('', holder):
        raise Refuse(-1, '股东账号与%s不符' % market)


def _code_info(rows, title, code, price, **extra):
    """The answer of 150/151 for a code: holder rows, name, code, price and the page's fields."""
    ans = {'Grid': util.grid(rows), 'MaxCount': 1, 'Title': title, 'StockCode': code, 'Price': price,
           'CommBatchEntrustInfo': '-2', 'BankMoney': ''}
    ans.update(extra)
    return ans


def max_buy(a, s, price):
    if price <= 0:
        price = s['price']
    n = int(trade.available(a) // (price * 100)) * 100
    return max(n, 0)


@action(150, 151)
def max_count(req):
    """可买(150)/可卖(151): holder account|type|max count| rows for the code, Usable = the money
    available (buy) or shares available (sell)."""
    a = trade.by_token(req)
    code = req.get('StockCode')
    if _ipo(code) and req.action == 150:
        return _ipo_info(req, a)
    if _etf_offer(code):
        return _etf_offer_info(req, a)
    if _fund(code) and not tradable(code):
        return _fund_code_info(req, a)
    if _bjhg(code):
        return _bjhg_info(req, a)
    s = tradable(code) or _sanban_stock(code)
    if s is None:
        raise Refuse(-1, '证券代码[%s]不存在' % code)
    price = req.float('Price') or s['price']
    if req.action == 150:
        count = max_buy(a, s, price)
        usable = _money(trade.available(a))
    else:
        count = trade.sellable(a, s['code'], s['type'])
        usable = str(count)
    rows = _holder_rows(a, s, count)
    d = s.get('decimals', 2)
    return _code_info(rows, s['name'], s['code'], util.fmt(s['price'], d), MaxCount=len(rows), Usable=usable,
                      BankVolume=str(count), Volume=d, StockKind=s['type'])


def _order_text(o):
    return '委托已提交，合同号为:%s' % o['no']


@action(110)
def order(req):
    """委托下单: B/S limit orders (and SanBan / IPO / bond codes routed to their own books)."""
    a = trade.by_token(req)
    code = req.get('StockCode')
    direction = _direction(req)
    if _ipo(code):
        return _ipo_order(req, a)
    if _sanban(code):
        return _sanban_order(req, a, direction)
    s = _need_stock(code)
    _check_holder(req, _holder(a, s)[0], '证券市场')
    vol = _count(req.get('Volume'), '委托数量错误')
    o = trade.place_order(a, s['code'], direction, req.float('Price'), vol, s['type'])
    return {'ErrorMessage': _order_text(o), 'ContactID': o['no'], 'AnswerNo': o['no']}


_DIR_NAME = {'B': '买入', 'S': '卖出'}


def position_rows(a):
    rows = []
    for p in a['positions']:
        s = stocks.find(p['code'], p.get('type')) or _sanban_stock(p['code'])
        if not s:
            continue
        d = s.get('decimals', 2)
        mv = s['price'] * p['amount']
        pl = (s['price'] - p['cost']) * p['amount']
        rows.append([s['code'], s['name'], str(p['amount']), str(trade.sellable(a, s['code'], s['type'])),
                     util.fmt(p['cost'], 3), util.fmt(s['price'], d), _money(mv), _money(pl)] + list(_holder(a, s)))
    return rows


_POS_HEADER = ['证券代码', '证券名称', '股份余额', '可卖数量', '成本价', '当前价', '市值', '浮动盈亏',
               '股东账号', '账号类别']
_POS_INDEX = dict(StockIndex=0, StockCodeIndex=0, StockNameIndex=1, StockNumIndex=2, KYIndex=3,
                  CostPriceIndex=4, NewPriceIndex=5, MarketValueIndex=6, ProfitIndex=7,
                  AccountIndex=8, WTAccountTypeIndex=9)


@action(117)
def positions(req):
    """持仓查询."""
    a = trade.by_token(req)
    return _page(req, _POS_HEADER, position_rows(a), **_POS_INDEX)


def money_row(a):
    f = trade.fund(a)
    mv = trade.market_value(a)
    return ['人民币', _money(f['balance']), _money(trade.available(a)), _money(trade.available(a)),
            _money(f['frozen']), _money(mv), _money(f['balance'] + mv)]


@action(116)
def money(req):
    """资金查询: balance, usable, withdrawable, frozen, market value and total assets."""
    a = trade.by_token(req)
    row = money_row(a)
    ans = _table(['币种', '资金余额', '可用资金', '可取资金', '冻结资金', '股票市值', '总资产'], [row],
                 CurrencyIndex=0, BalanceIndex=1, UsableIndex=2, KQIndex=3, FrozenIndex=4,
                 MarketValueIndex=5, TotalIndex=6)
    ans['Usable'] = row[2]
    return ans


def _order_rows(a, only_open=False):
    rows = []
    for o in reversed(a['orders']):
        if only_open and o['status'] not in ('已报', '部成'):
            continue
        d = 3 if o['type'] == 4356 else 2
        rows.append([o['date'], o['time'], o['no'], o['code'], o['name'], _DIR_NAME.get(o['direction'], o['direction']),
                     util.fmt(o['price'], d), str(o['amount']), str(o['dealt']), o['status'], o['holder'],
                     '1' if o['status'] in ('已报', '部成') else '0'])
    return rows


_ORDER_HEADER = ['委托日期', '委托时间', '合同号', '证券代码', '证券名称', '买卖标志', '委托价格', '委托数量',
                 '成交数量', '状态', '股东账号', '可撤']
_ORDER_INDEX = dict(ContactIndex=2, StockCodeIndex=3, StockNameIndex=4, DirectionIndex=5, PriceIndex=6,
                    VolumeIndex=7, DealVolumeIndex=8, StatusIndex=9, AccountIndex=10, DrawIndex=11)


@action(113)
def entrusts(req):
    """当日委托 (CanWithdraw=1: only the orders that can still be cancelled)."""
    a = _account_of(req)
    return _page(req, _ORDER_HEADER, _order_rows(a, req.get('CanWithdraw') == '1'), **_ORDER_INDEX)


@action(114)
def deals(req):
    """当日成交."""
    a = trade.by_token(req)
    rows = [[d['date'], d['time'], d['no'], d['code'], d['name'], _DIR_NAME.get(d['direction'], d['direction']),
             util.fmt(d['price'], 3 if d['type'] == 4356 else 2), str(d['amount']), _money(d['price'] * d['amount']),
             d['holder']] for d in reversed(a['deals'])]
    return _page(req, ['成交日期', '成交时间', '合同号', '证券代码', '证券名称', '买卖标志', '成交价格', '成交数量',
                       '成交金额', '股东账号'], rows, ContactIndex=2, StockCodeIndex=3, StockNameIndex=4)


@action(111)
def cancel(req):
    """撤单: the order with this contract number (ContactID)."""
    a = trade.by_token(req)
    no = req.get('ContactID')
    if not no:
        raise Refuse(-1, '请选择要撤销的委托')
    o = trade.cancel_order(a, no)
    return {'ErrorMessage': '撤单已提交，合同号为:%s' % o['no']}


# ------------------------------------------------------------------------------------------------
# bank-securities transfer: bank <-> securities (126), bank balance (128), withdrawable money per
# bank (194), transfer records (129); the margin account's (425 transfer, 427 bank balance,
# 406 money); futures: bank (176/367/369), contract query (5701), orders (5700), settings (5705/5706)
# ------------------------------------------------------------------------------------------------

def _number(text, msg):
    """A money or share amount of the request (2 decimals); refused with msg when it is no number."""
    try:
        return round(float(text), 2)
    except ValueError:
        raise Refuse(-1, msg)


def _account_of(req):
    """The logged-in account of the request's token type: the credit account (1) or the stock one."""
    return credit_account(req) if _token_type(req) == 1 else trade.by_token(req)


def _check_bank_password(req, bank):
    if req.get('BankPassword') != bank['password']:
        raise Refuse(-1, '银行密码错误')


def _bank_of(a, req):
    bank = a.get('bank')
    if not bank:
        raise Refuse(-1, '未开通银证转账')
    code = req.get('BankIndent')
    if code and code != bank['code']:
        raise Refuse(-1, '银行代码错误')
    return bank


def _transfer(a, req, fund):
    bank = _bank_of(a, req)
    direction = req.get('BankDirection')
    amount = _number(req.get('BankVolume'), '请输入正确的转账金额')
    if amount <= 0:
        raise Refuse(-1, '转账金额必须大于0')
    with _lock:
        if direction == '0':                     # 银行转证券: bank password
            _check_bank_password(req, bank)
            if amount > bank['balance'] + 1e-9:
                raise Refuse(-1, '银行余额不足')
            bank['balance'] = round(bank['balance'] - amount, 2)
            fund['balance'] = round(fund['balance'] + amount, 2)
        elif direction == '1':                   # 证券转银行: fund (trade) password
            if req.get('FetchPassword') != a['password']:
                raise Refuse(-1, '资金密码错误')
            usable = round(fund['balance'] - fund['frozen'], 2)
            if amount > usable + 1e-9:
                raise Refuse(-1, '可取资金不足，可取金额%s' % _money(usable))
            fund['balance'] = round(fund['balance'] - amount, 2)
            bank['balance'] = round(bank['balance'] + amount, 2)
        else:
            raise Refuse(-1, '转账方向错误')
        t, d = _now()
        no = _no()
        a.setdefault('transfers', []).append({'no': no, 'date': d, 'time': t, 'direction': direction,
                                             'amount': amount, 'bank': bank['name'], 'status': '成功'})
    return {'ErrorMessage': '转账申请已提交，流水号:%s' % no, 'AnswerNo': no}


@action(126)
def bank_transfer(req):
    a = trade.by_token(req)
    return _transfer(a, req, trade.fund(a))


@action(425)
def rzrq_bank_transfer(req):
    c = credit_account(req)
    return _transfer(c, req, c['funds']['RMB'])


def _bank_balance(a, req):
    bank = _bank_of(a, req)
    _check_bank_password(req, bank)
    return {'ErrorMessage': '%s余额:%s元' % (bank['name'], _money(bank['balance'])),
            'BankVolume': _money(bank['balance'])}


@action(128)
def bank_balance(req):
    return _bank_balance(trade.by_token(req), req)


@action(427)
def rzrq_bank_balance(req):
    return _bank_balance(credit_account(req), req)


def _withdrawable(a, req, usable):
    """可取金额 per bank: bank code|bank|currency code|currency|fund account|password flag|usable|."""
    bank = _bank_of(a, req)
    grid = _bank_grid(bank, client(a['account']).get('fundaccount', a['account']), with_balance=usable)
    return {'Grid': grid, 'MaxCount': 1, 'availableindex': 6, 'fundaccountindex': 4, 'banknameindex': 1,
            'currencyindex': 3, 'currencycodeindex': 2, 'passwordidentifyindex': 5}


@action(194)
def withdrawable(req):
    a = trade.by_token(req)
    return _withdrawable(a, req, trade.available(a))


@action(129)
def transfer_records(req):
    """转账查询: the day's transfers of the account (web page 2132)."""
    a = _account_of(req)
    rows = [[r['date'], r['time'], r['no'], '银行转证券' if r['direction'] == '0' else '证券转银行',
             _money(r['amount']), r['bank'], r['status']] for r in reversed(a.get('transfers', []))]
    return _page(req, ['日期', '时间', '流水号', '业务类型', '转账金额', '银行', '状态'], rows)


def _futures_usable(f):
    return round(f['funds']['balance'] - f['funds']['frozen'], 2)


@action(176)
def futures_bank(req):
    """期货银行查询: the futures account's bank and the money it may take out."""
    f = futures_account(req)
    return _withdrawable(f, req, _futures_usable(f))


@action(367)
def futures_transfer(req):
    """期货银期转账: as 126 over the futures account's money (its margin stays frozen)."""
    f = futures_account(req)
    return _transfer(f, req, f['funds'])


@action(369)
def futures_bank_balance(req):
    return _bank_balance(futures_account(req), req)


def _futures_contract(req):
    c = _by_code('futures_contracts', req.get('ContractCode'))
    if c is None:
        raise Refuse(-1, '合约代码不存在')
    return c


@action(5701)
def futures_quote(req):
    """期货合约查询: the contract's name, latest price and the account's usable money."""
    f = futures_account(req)
    c = _futures_contract(req)
    return {'Title': c['name'], 'NewPrice': _money(c['price']), 'Usable': _money(_futures_usable(f))}


_FUTURES_DIRECTIONS = ('开仓买入', '开仓卖出', '平仓买入', '平仓卖出')


@action(5700)
def futures_order(req):
    """期货委托 (deals at once): Direction 0/1 opens a long/short position and freezes its margin
    (price × multiplier × lots × margin rate); 2 closes a short, 3 a long one, giving back its
    margin and booking the gain or loss. Prices beyond ±10% of the latest are refused."""
    f = futures_account(req)
    c = _futures_contract(req)
    direction = req.get('Direction')
    if direction not in ('0', '1', '2', '3'):
        raise Refuse(-1, '开平方向错误')
    price = _number(req.get('Price'), '请输入正确的委托价格')
    if abs(price - c['price']) > c['price'] * 0.1 + 1e-9:
        raise Refuse(-1, '委托价格超出涨跌停范围')
    vol = _count(req.get('Volume'), '请输入正确的委托手数')
    side = 'L' if direction in ('0', '3') else 'S'
    fund = f['funds']
    with _lock:
        pos = [p for p in f['positions'] if p['code'] == c['code'] and p['side'] == side]
        if direction in ('0', '1'):
            margin = round(price * c['multiplier'] * vol * c['margin_rate'], 2)
            if margin > _futures_usable(f) + 1e-9:
                raise Refuse(-1, '可用资金不足，需保证金%s' % _money(margin))
            if not pos:
                pos = [{'code': c['code'], 'side': side, 'amount': 0, 'cost': price, 'margin': 0.0}]
                f['positions'].append(pos[0])
            p = pos[0]
            p['cost'] = round((p['cost'] * p['amount'] + price * vol) / (p['amount'] + vol), 4)
            p['amount'] += vol
            p['margin'] = round(p['margin'] + margin, 2)
            fund['frozen'] = round(fund['frozen'] + margin, 2)
        else:
            if not pos or pos[0]['amount'] < vol:
                raise Refuse(-1, '可平仓手数不足')
            p = pos[0]
            margin = round(p['margin'] * vol / p['amount'], 2)
            gain = (price - p['cost']) * c['multiplier'] * vol * (1 if side == 'L' else -1)
            p['amount'] -= vol
            p['margin'] = round(p['margin'] - margin, 2)
            if not p['amount']:
                f['positions'].remove(p)
            fund['frozen'] = round(fund['frozen'] - margin, 2)
            fund['balance'] = round(fund['balance'] + gain, 2)
    return {'ErrorMessage': '%s委托已提交，合同号:%s' % (_FUTURES_DIRECTIONS[int(direction)], _no())}


@action(5705)
def futures_settings(req):
    """期货设置查询: fields named as the page's views (Account, UserName, DefaultVolume, ConfirmOrder)."""
    f = futures_account(req)
    ans = {'Account': f['account'], 'UserName': f['name']}
    ans.update(f['settings'])
    return ans


@action(5706)
def futures_settings_change(req):
    f = futures_account(req)
    volume = _count(req.get('DefaultVolume'), '默认手数必须是正整数')
    if req.get('ConfirmOrder') not in ('0', '1'):
        raise Refuse(-1, '委托确认设置错误')
    with _lock:
        f['settings'].update(DefaultVolume=str(volume), ConfirmOrder=req.get('ConfirmOrder'))
    return {'ErrorMessage': '期货设置已保存'}


# ------------------------------------------------------------------------------------------------
# data lookups of the other books (funds, quoted repo, new-stock issues, SanBan)
# ------------------------------------------------------------------------------------------------

def _by_code(key, code, field='code'):
    """The entry of trade.json's list `key` whose `field` is `code`."""
    for x in T().get(key, []):
        if x[field] == (code or '').strip():
            return x
    return None


def _fund(code):
    return _by_code('funds', code)


def _bjhg(code):
    return _by_code('bjhg', code)


def _ipo(code):
    return _by_code('ipo', code)


def _sanban(code):
    return _by_code('sanban', code)


def _sanban_stock(code):
    """A SanBan stock in the shape of stocks.json entries (for quotes and positions)."""
    sb = _sanban(code)
    if sb is None:
        return None
    vol = sb.setdefault('volume', 120000)
    return {'code': sb['code'], 'name': sb['name'], 'type': sb['type'], 'decimals': 2,
            'preclose': sb['preclose'], 'price': sb['price'], 'open': sb['preclose'], 'high': sb['price'],
            'low': sb['price'], 'volume': vol, 'amount': round(vol * sb['price'], 2)}


# ------------------------------------------------------------------------------------------------
# margin trading (融资融券) on the credit accounts of trade.json: credit money/asset tables
# (402/406/408), credit positions (403), financing and short-selling debts (417/418), max counts
# (428 buy side / 429 sell side, by CREDITTYPE: 1 collateral buy, 2 collateral sell, 3 financing
# buy, 4 short sell, 5 buy to return shares, 6 sell to repay money), orders (400, 477 for one
# contract), direct repayment of money (421) and of shares (422), collateral transfer between the
# ordinary and the credit account (430), ordinary holder accounts (7105), risk level (7108)
# ------------------------------------------------------------------------------------------------

def _target(code):
    return T()['margin_targets'].get(code)


def _count(value, msg):
    """A count the page sent (shares, contracts): a positive whole number, else refused with msg."""
    if not value.isdigit() or int(value) <= 0:
        raise Refuse(-1, msg)
    return int(value)


def _lots(money, price):
    """Whole lots of 100 that money buys at price."""
    return int(max(money, 0) // (price * 100)) * 100


def _add_shares(a, s, vol, cost):
    """vol shares of s into a's positions at cost a share (the position's cost averages)."""
    p = trade.position(a, s['code'], s['type'])
    if p is None:
        p = {'code': s['code'], 'type': s['type'], 'amount': 0, 'cost': cost}
        a['positions'].append(p)
    p['cost'] = round((p['cost'] * p['amount'] + cost * vol) / (p['amount'] + vol), 3)
    p['amount'] += vol


def _take_shares(a, s, vol):
    """vol shares of s out of a's position (dropped when none are left); returns the position."""
    p = trade.position(a, s['code'], s['type'])
    p['amount'] -= vol
    if p['amount'] <= 0:
        a['positions'].remove(p)
    return p


def _with_ordinary(req):
    """The credit account of the request's token and the client's ordinary account."""
    c = credit_account(req)
    return c, trade.find_account(c['zjaccount'])


def _rz_debts(c, code=None):
    return [d for d in c['debts'] if d['kind'] == 'rz' and d['remaining'] > 1e-9 and (code is None or d['code'] == code)]


def _rq_debts(c, code=None):
    return [d for d in c['debts'] if d['kind'] == 'rq' and d['remaining'] > 0 and (code is None or d['code'] == code)]


def _rz_used(c):
    return round(sum(d['remaining'] for d in _rz_debts(c)), 2)


def _rq_used(c):
    total = 0.0
    for d in _rq_debts(c):
        s = stocks.find(d['code'], d.get('type'))
        total += (s['price'] if s else d['price']) * d['remaining']
    return round(total, 2)


def _rq_proceeds(c):
    return c['funds']['RMB'].setdefault('rq_proceeds', 0.0)


def credit_summary(c):
    f = c['funds']['RMB']
    mv = trade.market_value(c)
    assets = round(f['balance'] + mv, 2)
    debt = round(_rz_used(c) + _rq_used(c), 2)
    ratio = (assets / debt * 100) if debt > 0 else 0.0
    return {'cash': f['balance'], 'usable': round(f['balance'] - f['frozen'], 2), 'mv': mv, 'assets': assets,
            'debt': debt, 'ratio': ratio, 'rz_left': round(c['rz_limit'] - _rz_used(c), 2),
            'rq_left': round(c['rq_limit'] - _rq_used(c), 2)}


def _credit_codes(c, code=None):
    codes = []
    for p in c['positions']:
        if p['code'] not in codes:
            codes.append(p['code'])
    for d in c['debts']:
        if d['code'] not in codes:
            codes.append(d['code'])
    for k in T()['margin_targets']:
        if k not in codes:
            codes.append(k)
    if code:
        codes = [k for k in codes if k == code] or [code]
    return codes


_CREDIT_HEADER = ['证券代码', '证券名称', '可用资金', '融资负债', '融券负债数量', '可融资金额', '可融券金额',
                  '当前负债', '融资负债合计', '融券负债合计', '股份余额', '可用数量', '融资合约金额', '币种代码',
                  '币种', '直接还款可用', '担保比例', '负债金额', '负债利息', '总资产', '流水号', '应还数量']
_CREDIT_INDEX = dict(StockIndex=0, StockCodeIndex=0, stockindex=0, stocknameindex=1, stockname=1, usableindex=2,
                     AssureEnbuyBalance=2, fzzjeindex=3, debitamountindex=4, CurrDebitAmountIndex=4,
                     CreditBalanceIndex=5, fin_enable_quota=5, FinEnableQuota=5, slo_enable_quota=6,
                     CurrentFZIndex=7, FZJEINDEX=17, RZFZIndex=8, RQFZIndex=9, StockNumIndex=10, KYindex=11,
                     FinCompactBalanceIndex=12, moneytypeindex=13, moneynameindex=14, ZJHKIndex=15, dbblindex=16,
                     fzlxindex=18, rzrqindex=19, FZLSHIndex=20, lshindex=20, contactidindex=20, SQAmountIndex=21)


def credit_rows(c, code=None):
    sm = credit_summary(c)
    rows = []
    for k in _credit_codes(c, code):
        s = stocks.find(k)
        p = trade.position(c, k)
        rz = round(sum(d['remaining'] for d in _rz_debts(c, k)), 2)
        rq = sum(d['remaining'] for d in _rq_debts(c, k))
        last = ([d['no'] for d in c['debts'] if d['code'] == k] or [''])[-1]
        interest = round(sum(d.get('interest', 0.0) for d in c['debts'] if d['code'] == k), 2)
        rows.append([k, s['name'] if s else '', _money(sm['usable']), _money(rz), str(rq), _money(sm['rz_left']),
                     _money(sm['rq_left']), _money(rz), _money(_rz_used(c)), _money(_rq_used(c)),
                     str(p['amount'] if p else 0), str(trade.sellable(c, k) if p else 0), _money(rz), '0', '人民币',
                     _money(min(sm['usable'], _rz_used(c))), '%.2f' % sm['ratio'], _money(sm['debt']),
                     _money(interest), _money(sm['assets']), last, str(rq)])
    return rows


@action(402, 406, 408)
def credit_money(req):
    """信用资金(402)/标的(406): one row per code (positions, debts and margin targets) with the
    account's money, its limits and the code's debts; 负债(408): only the codes in debt (or the
    code asked for)."""
    c = credit_account(req)
    code = req.get('StockCode') or None
    rows = credit_rows(c, code)
    if req.action == 408 and not code:
        owed = set(d['code'] for d in c['debts'] if d['remaining'] > 0)
        rows = [r for r in rows if r[0] in owed]
    return _table(_CREDIT_HEADER, rows, **_CREDIT_INDEX)


_CPOS_HEADER = ['证券代码', '证券名称', '股份余额', '可用数量', '当日可融', '成本价', '当前价', '市值', '股东账号', '账号类别']


@action(403)
def credit_positions(req):
    """信用账户持仓 (担保证券)."""
    c = credit_account(req)
    rows = []
    for p in c['positions']:
        s = stocks.find(p['code'], p.get('type'))
        if not s:
            continue
        m = stocks.market(s)
        rows.append([s['code'], s['name'], str(p['amount']), str(trade.sellable(c, s['code'], s['type'])),
                     str(trade.sellable(c, s['code'], s['type'])), util.fmt(p['cost'], 3), util.fmt(s['price']),
                     _money(s['price'] * p['amount']), c['holders'][m], _ACCOUNT_TYPE[m]])
    return _table(_CPOS_HEADER, rows, stockcodeindex=0, stockindex=0, StockIndex=0, StockCodeIndex=0,
                  stocknameindex=1, stockname=1, StockName=1, StockNumIndex=2, stocknumindex=2, kyindex=3,
                  DRKRCountIndex=4)


def _debt_rows(c, kind, code=None, no=None):
    rows = []
    for d in c['debts']:
        if d['kind'] != kind or (code and d['code'] != code) or (no and d['no'] != no):
            continue
        if kind == 'rz':
            rows.append([d['date'], d['no'], d['code'], d['name'], _money(d['amount']), _money(d['remaining']),
                         _money(d['amount'] - d['remaining']), _money(d.get('interest', 0.0)), str(d.get('shares', 0))])
        else:
            p = trade.position(c, d['code'])
            avail = min(d['remaining'], trade.sellable(c, d['code']) if p else 0)
            rows.append([d['date'], d['no'], d['code'], d['name'], str(d['amount']), str(d['remaining']),
                         str(avail), str(d['amount'] - d['remaining']), str(d['remaining']), str(avail)])
    return rows


@action(417, 445)
def rz_debts(req):
    """融资负债合约 (417; 445 负债合约汇总 asks them all): SQJE = money still owed; TotalSQJE = all of it."""
    c = credit_account(req)
    no = req.get('CONTACTID')
    rows = _debt_rows(c, 'rz', req.get('StockCode') or None, no or None)
    total = sum(d['remaining'] for d in _rz_debts(c))
    return _table(['合约日期', '流水号', '证券代码', '证券名称', '融资金额', '应还金额', '已还金额', '利息', '融资数量'],
                  rows, lshindex=1, FZLSHIndex=1, contactidindex=1, stockcodeindex=2, stockindex=2, StockCodeIndex=2,
                  stocknameindex=3, stockname=3, SQJEIndex=5, XHJEIndex=6, TotalSQJE=_money(total),
                  TotalBLSL=_money(total))


@action(418)
def rq_debts(req):
    """融券负债合约: SQAmount = shares still owed, HKKY = shares that can be returned now."""
    c = credit_account(req)
    no = req.get('CONTACTID')
    code = req.get('StockCode') or None
    rows = _debt_rows(c, 'rq', code, no or None)
    total = sum(d['remaining'] for d in _rq_debts(c, code))
    return _table(['合约日期', '流水号', '证券代码', '证券名称', '融券数量', '应还数量', '可还数量', '已还数量',
                   '当日可融', '可用数量'], rows,
                  lshindex=1, FZLSHIndex=1, contactidindex=1, stockcodeindex=2, stockindex=2, StockCodeIndex=2,
                  stocknameindex=3, stockname=3, SQAmountIndex=5, StockNumIndex=5, debitamountindex=5, HKKYIndex=6,
                  kyindex=6, XHJEIndex=7, DRKRCountIndex=8, TotalBLSL=str(total), TotalSQJE=str(total))


def _credit_max(c, s, credittype, price):
    price = price or s['price']
    sm = credit_summary(c)
    t = _target(s['code'])
    if credittype == 1:
        return _lots(sm['usable'], price)
    if credittype == 2 or credittype == 6:
        return trade.sellable(c, s['code'], s['type'])
    if credittype in (3, 4):
        kind, what = ('rz', '融资') if credittype == 3 else ('rq', '融券')
        if not t or not t[kind]:
            raise Refuse(-1, '%s不是%s标的证券' % (s['name'], what))
        return _lots(sm[kind + '_left'], price)
    if credittype == 5:
        owed = sum(d['remaining'] for d in _rq_debts(c, s['code']))
        cash = sm['usable'] + _rq_proceeds(c)
        return min(owed, _lots(cash, price) if owed >= 100 else owed)
    return 0


def _credit_type(req, side):
    ct = req.get('CREDITTYPE')
    if ct.isdigit() and int(ct) in range(1, 7):
        return int(ct)
    return 1 if side == 'B' else 2


@action(428, 429)
def credit_max_count(req):
    """信用可买(428)/可卖(429): Grid = header + holder|type|max|."""
    c = credit_account(req)
    if req.action == 428 and _ipo(req.get('StockCode')):
        return _ipo_info(req, c)
    s = _need_stock(req.get('StockCode'))
    ct = _credit_type(req, 'B' if req.action == 428 else 'S')
    n = _credit_max(c, s, ct, req.float('Price'))
    m = stocks.market(s)
    rows = [[c['holders'][m], _ACCOUNT_TYPE[m], str(n)]]
    sm = credit_summary(c)
    return {'Grid': util.grid([['股东账号', '账号类别', '最大数量']] + rows), 'MaxCount': 1, 'Title': s['name'],
            'StockCode': s['code'], 'BankVolume': str(n), 'Usable': _money(sm['usable']),
            'Price': util.fmt(s['price'], s.get('decimals', 2)), 'Volume': s.get('decimals', 2),
            'CommBatchEntrustInfo': '-2', 'BankMoney': ''}


def _new_debt(c, kind, s, amount, price, shares=0):
    t, d = _now()
    rate = c['rz_rate'] if kind == 'rz' else c['rq_rate']
    debt = {'no': _no(), 'kind': kind, 'code': s['code'], 'type': s['type'], 'name': s['name'], 'date': d,
            'amount': amount, 'remaining': amount, 'price': price, 'shares': shares, 'rate': rate, 'interest': 0.0}
    c['debts'].append(debt)
    return debt


def _repay_money(c, money, no=None):
    """Pays rz debts (oldest first, or the contract no) with money; returns what was used."""
    used = 0.0
    for d in _rz_debts(c):
        if no and d['no'] != no:
            continue
        pay = min(d['remaining'], money - used)
        if pay <= 0:
            break
        d['remaining'] = round(d['remaining'] - pay, 2)
        used = round(used + pay, 2)
    return used


def _return_shares(c, code, shares, no=None):
    left = shares
    for d in _rq_debts(c, code):
        if no and d['no'] != no:
            continue
        n = min(d['remaining'], left)
        d['remaining'] -= n
        left -= n
        if left <= 0:
            break
    return shares - left


def _credit_order(req, c, no=None):
    s = _need_stock(req.get('StockCode'))
    direction = req.get('Direction').upper()[:1]
    ct = _credit_type(req, direction)
    if (ct in (1, 3, 5)) != (direction == 'B'):
        raise Refuse(-1, '委托方向与信用交易类型不符')
    m = stocks.market(s)
    if req.get('WTACCOUNT') and req.get('WTACCOUNT') != c['holders'][m]:
        raise Refuse(-1, '股东账号与证券市场不符')
    vol = _count(req.get('Volume'), '委托数量错误')
    price = req.float('Price')
    up, down = limits(s)
    if price <= 0 or price > up + 1e-9 or price < down - 1e-9:
        raise Refuse(-1, '委托价格超出涨跌停范围(%s-%s)' % (down, up))
    with _lock:
        if ct in (1, 2):
            o = trade.place_order(c, s['code'], direction, price, vol, s['type'])
            return {'ErrorMessage': _order_text(o), 'ContactID': o['no']}
        if direction == 'B' and vol % 100:
            raise Refuse(-1, '买入数量必须是100的整数倍')
        if vol > _credit_max(c, s, ct, price):
            raise Refuse(-1, {3: '可融资金额不足', 4: '可融券额度不足', 5: '超过可买券还券数量',
                              6: '可卖数量不足'}[ct])
        deal = s['price']
        f = c['funds']['RMB']
        t, d = _now()
        o = {'no': _no(), 'code': s['code'], 'type': s['type'], 'name': s['name'], 'direction': direction,
             'price': price, 'amount': vol, 'dealt': vol, 'status': '已成', 'time': t, 'date': d,
             'holder': c['holders'][m], 'credittype': ct}
        c['orders'].append(o)
        if ct == 3:                                     # 融资买入
            _new_debt(c, 'rz', s, round(deal * vol, 2), deal, vol)
            _add_shares(c, s, vol, deal)
        elif ct == 4:                                   # 融券卖出
            proceeds = round(deal * vol, 2)
            _new_debt(c, 'rq', s, vol, deal)
            f['balance'] = round(f['balance'] + proceeds, 2)
            f['frozen'] = round(f['frozen'] + proceeds, 2)
            f['rq_proceeds'] = round(_rq_proceeds(c) + proceeds, 2)
        elif ct == 5:                                   # 买券还券
            cost = round(deal * vol, 2)
            from_proceeds = min(_rq_proceeds(c), cost)
            f['rq_proceeds'] = round(_rq_proceeds(c) - from_proceeds, 2)
            f['frozen'] = round(f['frozen'] - from_proceeds, 2)
            f['balance'] = round(f['balance'] - cost, 2)
            _return_shares(c, s['code'], vol, no)
        elif ct == 6:                                   # 卖券还款
            proceeds = round(deal * vol, 2)
            _take_shares(c, s, vol)
            used = _repay_money(c, proceeds, no)
            f['balance'] = round(f['balance'] + proceeds - used, 2)
        c['deals'].append({'no': o['no'], 'code': s['code'], 'type': s['type'], 'name': s['name'],
                           'direction': direction, 'price': deal, 'amount': vol, 'time': t, 'date': d,
                           'holder': o['holder']})
    return {'ErrorMessage': _order_text(o), 'ContactID': o['no']}


@action(400)
def credit_order(req):
    c = credit_account(req)
    if _ipo(req.get('StockCode')):
        return _ipo_order(req, c)
    return _credit_order(req, c)


@action(477)
def credit_contract_order(req):
    """Orders that repay one contract (CONTRACTNUMBER / contactId)."""
    no = req.get('CONTRACTNUMBER') or req.get('contactId')
    c = credit_account(req)
    if no and not any(d['no'] == no for d in c['debts']):
        raise Refuse(-1, '负债合约不存在')
    return _credit_order(req, c, no or None)


@action(421)
def direct_repay(req):
    """直接还款: repays financing debts with the usable money (or one contract: contactId)."""
    c = credit_account(req)
    try:
        money = round(float(req.get('Volume')), 2)
    except ValueError:
        raise Refuse(-1, '请输入还款金额')
    if money <= 0:
        raise Refuse(-1, '还款金额必须大于0')
    no = req.get('contactId') or None
    with _lock:
        sm = credit_summary(c)
        if money > sm['usable'] + 1e-9:
            raise Refuse(-1, '可用资金不足，可用%s' % _money(sm['usable']))
        owed = sum(d['remaining'] for d in _rz_debts(c) if not no or d['no'] == no)
        if owed <= 0:
            raise Refuse(-1, '没有需要偿还的融资负债')
        used = _repay_money(c, min(money, owed), no)
        c['funds']['RMB']['balance'] = round(c['funds']['RMB']['balance'] - used, 2)
    return {'ErrorMessage': '还款成功，本次还款%s元' % _money(used)}


@action(422)
def direct_return(req):
    """现券还券: returns shares owed with shares of the credit position."""
    c = credit_account(req)
    s = _need_stock(req.get('StockCode'))
    vol = _count(req.get('Volume'), '请输入还券数量')
    with _lock:
        owed = sum(d['remaining'] for d in _rq_debts(c, s['code']))
        if owed <= 0:
            raise Refuse(-1, '%s没有融券负债' % s['name'])
        if vol > owed:
            raise Refuse(-1, '还券数量超过应还数量%d' % owed)
        if vol > trade.sellable(c, s['code'], s['type']):
            raise Refuse(-1, '可用数量不足')
        _take_shares(c, s, vol)
        _return_shares(c, s['code'], vol, req.get('contactId') or None)
    return {'ErrorMessage': '还券成功，本次还券%d股' % vol}


@action(430)
def collateral_transfer(req):
    """担保品划转: Direction 1 moves shares from the ordinary account in, 2 moves them back out."""
    c, zj = _with_ordinary(req)
    s = _need_stock(req.get('StockCode'))
    vol = _count(req.get('Volume'), '请输入划转数量')
    src, dst = (zj, c) if req.get('Direction') == '1' else (c, zj)
    with _lock:
        if vol > trade.sellable(src, s['code'], s['type']):
            raise Refuse(-1, '可划转数量不足')
        if src is c and _rz_used(c) + _rq_used(c) > 0:
            sm = credit_summary(c)
            after = (sm['assets'] - s['price'] * vol) / sm['debt'] * 100
            if after < 300:
                raise Refuse(-1, '划出后维持担保比例低于300%，不能划出')
        _add_shares(dst, s, vol, _take_shares(src, s, vol)['cost'])
    return {'ErrorMessage': '划转成功，%s %d股' % (s['name'], vol)}


@action(7112)
def ordinary_positions(req):
    """担保品划入的候选: the positions of the credit client's ordinary account (column 3 =
    shares that may be moved in)."""
    zj = _with_ordinary(req)[1]
    return _page(req, _POS_HEADER, position_rows(zj), stocknameindex=1, kyindex=3, **_POS_INDEX)


@action(7105)
def ordinary_holders(req):
    """普通股东账号 of the credit account's ordinary account."""
    zj = _with_ordinary(req)[1]
    rows = [[v, _ACCOUNT_TYPE[k]] for k, v in zj['holders'].items()]
    return {'Grid': util.grid([['股东账号', '账号类别']] + rows), 'MaxCount': len(rows)}


@action(7108)
def credit_risk_level(req):
    """风险承受等级: the client's risk level (KHFXJB) for the financing-buy check."""
    c, zj = _with_ordinary(req)
    level = zj.get('risk_level', '3') if zj else '3'
    return _table(['客户号', '风险等级', '风险等级名称'], [[c['account'], level, _RISK_NAMES.get(level, '')]],
                  KHFXJBIndex=1)


_RISK_NAMES = {'1': '保守型', '2': '稳健型', '3': '平衡型', '4': '成长型', '5': '进取型'}


# ------------------------------------------------------------------------------------------------
# funds: fund info (145 list / 666 one fund for redeeming), funds open for subscription
# (664/665/353/354), held funds (137), subscribe (139, 144 initial offer), redeem (140), convert
# (143), dividend mode (142), fund company accounts (149/153/154), risk checks (189/6030/5310);
# exchange-traded funds: code info through 150/151, offer (110 on 2651), subscribe/redeem of
# money funds (641/642), LOF split/merge (632/633) and the split/merge counts (6001)
# ------------------------------------------------------------------------------------------------

def _holdings(account):
    return T()['fund_holdings'].setdefault(account, [])


def _holding(account, code):
    for h in _holdings(account):
        if h['code'] == code:
            return h
    return None


_FUND_HEADER = ['基金代码', '基金名称', '基金公司代码', '基金公司', '基金净值', '基金状态', '风险等级', '风险等级名称',
                '收费方式', '最低金额']
_FUND_INDEX = dict(jjdmindex=0, StockIndex=0, jjmcindex=1, jjgsdm=2, JJGSDM=2, jjgsmc=3, priceindex=4,
                   JJPriceIndex=4, PriceIndex=4, jjstateindex=5, RiskLevelIndex=6, jjfxjbindex=6, JJFXJBIndex=6,
                   RiskLevelNameIndex=7, fxjbnameindex=7, FXJBNameIndex=7, sffs=8, JJSFFSIndex=8)
_FUND_STATE = {'0': '正常', '1': '暂停申购', '2': '暂停赎回', '3': '认购期'}


def _fund_row(f):
    return [f['code'], f['name'], f['company'], f['company_name'], '%.4f' % f['nav'], _FUND_STATE.get(f['status'], ''),
            f['risk'], f['risk_name'], f.get('fee', '1'), str(f['min'])]


def _need_fund(code):
    f = _fund(code)
    if f is None:
        raise Refuse(-1, '基金代码[%s]不存在' % (code or ''))
    return f


@action(145)
def fund_info(req):
    """基金查询: the fund asked for (FUNDCODE), or all funds of a company (JJDJGSDM), with the
    usable money."""
    a = trade.by_token(req)
    code = req.get('FUNDCODE')
    comp = req.get('JJDJGSDM')
    if code:
        funds = [_need_fund(code)]
    else:
        funds = [f for f in T()['funds'] if not comp or f['company'] == comp]
    return _table(_FUND_HEADER, [_fund_row(f) for f in funds], Usable=_money(trade.available(a)), JJSFFS=8,
                  **_FUND_INDEX)


@action(666)
def fund_info_redeem(req):
    """单只基金 for redeeming: StockNum = the shares that can be redeemed."""
    a = trade.by_token(req)
    f = _need_fund(req.get('FUNDCODE'))
    h = _holding(a['account'], f['code'])
    return _table(_FUND_HEADER, [_fund_row(f)], StockNum='%.2f' % (h['shares'] if h else 0), StockNumIndex=9,
                  JJSFFS=8, **_FUND_INDEX)


def _fund_rows_no_header(rows, **extra):
    ans = {'Grid': util.grid(rows), 'MaxCount': len(rows), 'ErrorNo': len(rows)}
    ans.update(extra)
    return ans


@action(664, 665, 353, 354)
def funds_open(req):
    """可认购(664/353)/可申购(665/354) funds: code|name|company|nav| (no header row)."""
    trade.by_token(req)
    want = '3' if req.action in (664, 353) else '0'
    rows = [[f['code'], f['name'], f['company'], '%.4f' % f['nav']] for f in T()['funds']
            if f['status'] == want or (want == '0' and f['status'] == '2')]
    return _fund_rows_no_header(rows, jjdmindex=0, jjmcindex=1, JJGSDM=2, jjgsdm=2, priceindex=3)


@action(137)
def funds_held(req):
    """持有基金: code|name|shares|usable shares|nav|value|company|dividend mode| (no header)."""
    a = trade.by_token(req)
    rows = []
    for h in _holdings(a['account']):
        f = _fund(h['code'])
        if not f or h['shares'] <= 0:
            continue
        rows.append([f['code'], f['name'], '%.2f' % h['shares'], '%.2f' % h['shares'], '%.4f' % f['nav'],
                     _money(h['shares'] * f['nav']), f['company'], '红利再投资' if h.get('dividend') == '1' else '现金分红',
                     '0', a['account']])
    return _fund_rows_no_header(rows, jjdmindex=0, JJDMIndex=0, StockIndex=0, jjmcindex=1, JJKYIndex=3, kyindex=3,
                                JJPriceIndex=4, PriceIndex=4, JJGSDM=6, currentset=7, MarketIndex=7,
                                JJSFFSIndex=8, JJSFFS=8, JJACCOUNTDDIndex=9)


def _fund_order_record(a, f, kind, money=0.0, shares=0.0):
    t, d = _now()
    o = {'no': _no(), 'code': f['code'], 'name': f['name'], 'kind': kind, 'money': money, 'shares': shares,
         'date': d, 'time': t, 'status': '已确认'}
    a.setdefault('fund_orders', []).append(o)
    return o


def _hold(a, code, cost):
    """The account's holding of a fund, a new empty one when it holds none."""
    h = _holding(a['account'], code)
    if h is None:
        h = {'code': code, 'shares': 0.0, 'cost': cost, 'dividend': '0'}
        _holdings(a['account']).append(h)
    return h


def _buy_fund(a, f, money, kind):
    """Pays money out of the usable money for shares at the NAV; the order record."""
    if money > trade.available(a) + 1e-9:
        raise Refuse(-1, '可用资金不足')
    trade.fund(a)['balance'] = round(trade.fund(a)['balance'] - money, 2)
    shares = round(money / f['nav'], 2)
    h = _hold(a, f['code'], f['nav'])
    h['cost'] = round((h['cost'] * h['shares'] + money) / (h['shares'] + shares), 4)
    h['shares'] = round(h['shares'] + shares, 2)
    return _fund_order_record(a, f, kind, money, shares)


def _sell_fund(a, f, shares, kind):
    """Redeems held shares at the NAV into the money; the order record."""
    h = _holding(a['account'], f['code'])
    if h is None or shares > h['shares'] + 1e-9:
        raise Refuse(-1, '可赎回份额不足')
    h['shares'] = round(h['shares'] - shares, 2)
    money = round(shares * f['nav'], 2)
    trade.fund(a)['balance'] = round(trade.fund(a)['balance'] + money, 2)
    return _fund_order_record(a, f, kind, money, shares)


def _risk_fits(a, f):
    return f is None or int(f['risk']) <= int(a.get('risk_level', '3'))


def _fund_company_open(a, f):
    if f['company'] not in T()['fund_accounts'].setdefault(a['account'], []):
        raise Refuse(-1, '尚未开立%s的基金账户，请先开户' % f['company_name'])


@action(139, 144)
def fund_subscribe(req):
    """申购(139)/认购(144): MONEY at the fund's NAV out of the usable money."""
    a = trade.by_token(req)
    f = _need_fund(req.get('FUNDCODE'))
    if req.action == 139 and f['status'] not in ('0', '2'):
        raise Refuse(-1, '%s%s' % (f['name'], _FUND_STATE.get(f['status'], '不能申购')))
    if req.action == 144 and f['status'] != '3':
        raise Refuse(-1, '%s不在认购期' % f['name'])
    _fund_company_open(a, f)
    money = _number(req.get('MONEY') or req.get('Price'), '请输入申购金额')
    if money < f['min']:
        raise Refuse(-1, '申购金额不能低于%d元' % f['min'])
    with _lock:
        o = _buy_fund(a, f, money, '申购' if req.action == 139 else '认购')
    return {'ErrorMessage': '委托已提交，委托编号:%s，确认份额%.2f' % (o['no'], o['shares'])}


@action(140)
def fund_redeem(req):
    """赎回: Price = the shares to redeem, paid at the NAV."""
    a = trade.by_token(req)
    f = _need_fund(req.get('FUNDCODE'))
    if f['status'] == '2':
        raise Refuse(-1, '%s暂停赎回' % f['name'])
    shares = _number(req.get('Price'), '请输入赎回份额')
    if shares <= 0:
        raise Refuse(-1, '赎回份额必须大于0')
    with _lock:
        o = _sell_fund(a, f, shares, '赎回')
    return {'ErrorMessage': '委托已提交，委托编号:%s，赎回金额%s' % (o['no'], _money(o['money']))}


@action(143)
def fund_convert(req):
    """转换: Volume shares of OFUNDCODE into IFUNDCODE of the same company."""
    a = trade.by_token(req)
    out = _need_fund(req.get('OFUNDCODE'))
    into = _need_fund(req.get('IFUNDCODE'))
    if out['code'] == into['code']:
        raise Refuse(-1, '转入基金不能与转出基金相同')
    if out['company'] != into['company']:
        raise Refuse(-1, '只能转换为同一基金公司的基金')
    shares = _number(req.get('Volume'), '请输入转换份额')
    with _lock:
        h = _holding(a['account'], out['code'])
        if shares <= 0 or h is None or shares > h['shares'] + 1e-9:
            raise Refuse(-1, '可转换份额不足')
        money = shares * out['nav']
        got = round(money / into['nav'], 2)
        h['shares'] = round(h['shares'] - shares, 2)
        g = _hold(a, into['code'], into['nav'])
        g['shares'] = round(g['shares'] + got, 2)
        o = _fund_order_record(a, out, '转换', round(money, 2), shares)
    return {'ErrorMessage': '委托已提交，委托编号:%s，转入%s %.2f份' % (o['no'], into['name'], got)}


@action(142)
def fund_dividend(req):
    """分红方式: FHTYPE 0 cash, 1 reinvest, for a held fund."""
    a = trade.by_token(req)
    f = _need_fund(req.get('FUNDCODE'))
    h = _holding(a['account'], f['code'])
    if h is None:
        raise Refuse(-1, '未持有该基金')
    kind = req.get('FHTYPE')
    if kind not in ('0', '1'):
        raise Refuse(-1, '分红方式错误')
    h['dividend'] = kind
    return {'ErrorMessage': '%s分红方式已设为%s' % (f['name'], '红利再投资' if kind == '1' else '现金分红')}


@action(154)
def fund_companies(req):
    """基金公司: code|name| (no header)."""
    trade.by_token(req)
    seen = {}
    for f in T()['funds']:
        seen.setdefault(f['company'], f['company_name'])
    rows = [[k, v] for k, v in seen.items()]
    return _fund_rows_no_header(rows, jjgsdm=0, jjgsmc=1)


@action(149)
def fund_company_accounts(req):
    """已开户基金公司: company|fund account| (no header)."""
    a = trade.by_token(req)
    rows = [[c, 'J%s%s' % (c, a['account'])] for c in T()['fund_accounts'].setdefault(a['account'], [])]
    return _fund_rows_no_header(rows, JJzhIndex=1)


@action(153)
def fund_company_open(req):
    """基金开户 at a company (JJDJGSDM)."""
    a = trade.by_token(req)
    comp = req.get('JJDJGSDM')
    if comp not in [f['company'] for f in T()['funds']]:
        raise Refuse(-1, '基金公司代码错误')
    opened = T()['fund_accounts'].setdefault(a['account'], [])
    if comp in opened:
        raise Refuse(-1, '该基金公司已开户')
    opened.append(comp)
    return {'ErrorMessage': '开户成功，基金账号J%s%s' % (comp, a['account'])}


@action(189)
def fund_risk_level(req):
    """客户风险承受能力: KHFXJB level|name; valid_date one year ahead."""
    a = trade.by_token(req)
    level = a.get('risk_level', '3')
    return _table(['风险等级', '风险等级名称'], [[level, _RISK_NAMES.get(level, '')]], KHFXJBIndex=0,
                  KHFXJBNameIndex=1, valid_date=str(int(time.strftime('%Y%m%d')) + 10000))


@action(6030)
def fund_risk_match(req):
    """风险匹配: error code|message| (0 = the fund's risk fits the client)."""
    a = trade.by_token(req)
    f = _fund(req.get('FUNDCODE'))
    ok = _risk_fits(a, f)
    msg = '' if ok else '%s风险等级(%s)高于您的风险承受能力(%s)' % (f['name'], f['risk_name'],
                                                           _RISK_NAMES.get(a.get('risk_level', '3')))
    return {'Grid': util.grid([['错误号', '提示'], ['0' if ok else '1', msg]])}


@action(5310)
def fund_risk_tip(req):
    """基金风险提示: '允许' when the fund's risk fits the client."""
    a = trade.by_token(req)
    f = _fund(req.get('FUNDCODE'))
    ok = _risk_fits(a, f)
    return {'ErrorMessage': '允许' if ok else '%s风险等级高于您的风险承受能力' % f['name']}


def _fund_code_info(req, a):
    """150/151 for an exchange-traded fund code: name, NAV, holder account, max count."""
    f = _fund(req.get('StockCode'))
    h = _holding(a['account'], f['code'])
    holder = a['holders'].get('SZ' if f['code'].startswith(('1', '0')) else 'SH')
    atype = 'SZACCOUNT' if f['code'].startswith(('1', '0')) else 'SHACCOUNT'
    if req.action == 150:
        count = int(trade.available(a) // f['nav'])
        usable = _money(trade.available(a))
    else:
        count = int(h['shares']) if h else 0
        usable = str(count)
    rows = [[holder, atype, str(count)]]
    return {'Grid': util.grid(rows), 'MaxCount': 1, 'Title': f['name'], 'StockCode': f['code'], 'Usable': usable,
            'BankVolume': str(count), 'Price': '%.4f' % f['nav'], 'Volume': 3}


def _exchange_fund(req, a, subscribe):
    f = _need_fund(req.get('StockCode'))
    vol = _number(req.get('Volume'), '请输入数量')
    if vol <= 0:
        raise Refuse(-1, '数量必须大于0')
    with _lock:
        if subscribe:
            o = _buy_fund(a, f, round(vol if f['kind'] == 'HB' else vol * f['nav'], 2), '场内申购')
        else:
            o = _sell_fund(a, f, vol, '场内赎回')
    return {'ErrorMessage': '委托已提交，委托编号:%s' % o['no']}


@action(641, 642)
def exchange_fund_order(req):
    """场内基金申购(641)/赎回(642): Volume = money (money funds) or shares."""
    return _exchange_fund(req, trade.by_token(req), req.action == 641)


def _lof(code):
    for l in T().get('lof', []):
        if code in (l['parent'], l['a'], l['b']):
            return l
    return None


@action(6001)
def split_merge_count(req):
    """可分拆(DIRECTION 47)/可合并(48) shares of a LOF; 49/50 bond pledge counts (Usable)."""
    a = _account_of(req)
    code = req.get('StockCode')
    direction = req.get('DIRECTION')
    if direction in ('49', '50', '51'):
        return {'Usable': str(pledge_count(a, code, direction))}
    l = _lof(code)
    if l is None:
        raise Refuse(-1, '该基金不能分拆合并')
    hp = _holding(a['account'], l['parent'])
    ha, hb = _holding(a['account'], l['a']), _holding(a['account'], l['b'])
    split = int(hp['shares']) // 2 * 2 if hp else 0
    merge = int(min(ha['shares'] if ha else 0, hb['shares'] if hb else 0))
    return {'Split_amount': str(split), 'Merge_amount': str(merge)}


@action(632, 633)
def split_merge(req):
    """LOF 合并(632: Volume pairs of A+B into 2*Volume parent shares)/分拆(633: Volume parent
    shares into Volume/2 A and Volume/2 B)."""
    a = trade.by_token(req)
    l = _lof(req.get('StockCode'))
    if l is None:
        raise Refuse(-1, '该基金不能分拆合并')
    vol = int(_number(req.get('Volume'), '请输入数量'))
    with _lock:
        hp, ha, hb = _hold(a, l['parent'], 1.0), _hold(a, l['a'], 1.0), _hold(a, l['b'], 1.0)
        if req.action == 633:
            if vol <= 0 or vol % 2:
                raise Refuse(-1, '分拆数量必须是2的整数倍')
            if vol > hp['shares'] + 1e-9:
                raise Refuse(-1, '可分拆份额不足')
            hp['shares'] -= vol
            ha['shares'] += vol // 2
            hb['shares'] += vol // 2
            return {'ErrorMessage': '分拆委托已提交：%s %d份' % (l['name'], vol)}
        if vol <= 0 or vol > min(ha['shares'], hb['shares']) + 1e-9:
            raise Refuse(-1, '可合并份额不足')
        ha['shares'] -= vol
        hb['shares'] -= vol
        hp['shares'] += 2 * vol
        return {'ErrorMessage': '合并委托已提交：%s %d份' % (l['name'], 2 * vol)}


@action(132)
def fund_orders(req):
    """基金委托查询: the day's fund orders."""
    a = trade.by_token(req)
    rows = [[o['date'], o['time'], o['no'], o['code'], o['name'], o['kind'], _money(o['money']), '%.2f' % o['shares'],
             o['status']] for o in reversed(a.get('fund_orders', []))]
    return _table(['日期', '时间', '委托编号', '基金代码', '基金名称', '业务', '金额', '份额', '状态'], rows,
                  jjdmindex=3, jjmcindex=4, currencyindex=-1, usableindex=-1)


# ---------------------------------------------------------------------------------------------
# 个股期权 (option account of options_accounts, token type 8): contracts of option_contracts,
# positions {code, amount, side L 权利仓 / S 义务仓 / C 备兑仓, cost}, the underlying shares of
# the account (underlying) and those locked for covered calls (underlying_locked).

_OPT_DIRECTIONS = {'400': '买入开仓', '401': '卖出平仓', '402': '卖出开仓', '403': '买入平仓', '404': '备兑开仓',
                   '405': '备兑平仓', '406': '行权', '407': '自动行权', '408': '备兑锁定', '409': '备兑解锁'}
_OPT_FEE = 5.0  # 每张合约的手续费


def _contract(code):
    for c in T()['option_contracts']:
        if c['code'] == code:
            return c
    return None


def _need_contract(req):
    code = req.get('contactID') or req.get('StockCode')
    c = _contract(code)
    if c is None:
        raise Refuse(-1, '合约代码[%s]不存在' % (code or ''))
    return c


def _underlying_price(c):
    s = stocks.find(c['underlying'])
    return s['price'] if s else c['strike']


def _opt_limits(c):
    ul = _underlying_price(c)
    up = round(c['preclose'] + 0.1 * ul, 4)
    down = round(max(0.0001, c['preclose'] - 0.1 * ul), 4)
    return up, down


def _opt_margin(c):
    """卖出开仓每张保证金: (结算价 + max(12% 标的 - 虚值, 7% 标的)) × 合约单位."""
    ul = _underlying_price(c)
    otm = max(c['strike'] - ul, 0) if c['kind'] == 'C' else max(ul - c['strike'], 0)
    return round((c['preclose'] + max(0.12 * ul - otm, 0.07 * ul)) * c['unit'], 2)


def _opt_position(o, code, side, create=False):
    for p in o['positions']:
        if p['code'] == code and p['side'] == side:
            return p
    if not create:
        return None
    p = {'code': code, 'amount': 0, 'side': side, 'cost': 0.0}
    o['positions'].append(p)
    return p


def _opt_available(o):
    return round(o['funds']['balance'] - o['funds']['frozen'], 2)


def _opt_margin_used(o):
    return round(sum(_opt_margin(_contract(p['code'])) * p['amount'] for p in o['positions']
                     if p['side'] == 'S' and _contract(p['code'])), 2)


def _opt_sum(o, per_contract):
    """Sum over the positions of per_contract(contract, position) × unit × amount (权利仓 plus,
    义务仓/备兑仓 minus): the positions' value or their floating profit."""
    v = 0.0
    for p in o['positions']:
        c = _contract(p['code'])
        if c:
            v += (1 if p['side'] == 'L' else -1) * per_contract(c, p) * c['unit'] * p['amount']
    return round(v, 2)


def _need_underlying(req):
    """The underlying stock (StockCode) of the option contracts, else refused."""
    code = req.get('StockCode')
    s = stocks.find(code)
    if s is None or not any(c['underlying'] == code for c in T()['option_contracts']):
        raise Refuse(-1, '[%s]不是期权标的证券' % (code or ''))
    return s


def _opt_record(rows, no, c, direction, vol, price, **extra):
    """An order (or deal) of contract c on the account's list rows."""
    t, d = _now()
    rows.append(dict({'no': no, 'code': c['code'], 'name': c['name'], 'direction': direction, 'volume': vol,
                      'price': price, 'date': d, 'time': t}, **extra))


def _covered_used(o, underlying):
    return sum(p['amount'] * _contract(p['code'])['unit'] for p in o['positions']
               if p['side'] == 'C' and _contract(p['code']) and _contract(p['code'])['underlying'] == underlying)


def _opt_can_count(o, c, direction, price):
    if direction == '400':
        return int(max(_opt_available(o) - _OPT_FEE, 0) // (price * c['unit'] + _OPT_FEE)) if price > 0 else 0
    if direction == '402':
        return int(_opt_available(o) // (_opt_margin(c) + _OPT_FEE))
    if direction == '404':
        free = o['underlying_locked'].get(c['underlying'], 0) - _covered_used(o, c['underlying'])
        return max(free, 0) // c['unit']
    side = {'401': 'L', '406': 'L', '407': 'L', '403': 'S', '405': 'C'}.get(direction)
    p = _opt_position(o, c['code'], side) if side else None
    return p['amount'] - p.get('exercising', 0) if p else 0


@action(5105)
def option_wtaccounts(req):
    """期权委托账号: wtaccounttype|wtaccount|名称|fundaccount|...|khbranch|...|custcert|."""
    o = option_account(req)
    header = ['账号类别', '委托账号', '市场', '资金账号', '客户姓名', '币种', '状态', '营业部', '', '', '', '', '', '客户代码']
    row = ['SHACCOUNT', o['wtaccount'], '上海期权', o['account'], o['name'], '人民币', '正常', o['branch'], '', '', '', '',
           '', o['account']]
    return {'Grid': util.grid([header, row]), 'MaxCount': 1, 'wtaccounttypeindex': 0, 'wtaccountindex': 1,
            'fundaccountindex': 3, 'khbranchindex': 7, 'custcertindex': 13}


@action(5402)
def option_base_info(req):
    """期权合约基本信息 (contactID)."""
    option_account(req)
    c = _need_contract(req)
    up, down = _opt_limits(c)
    header = ['合约代码', '合约名称', '标的代码', '类型', '行权价', '到期日', '合约单位', '账号类别', '涨停', '跌停']
    row = [c['code'], c['name'], c['underlying'], '认购' if c['kind'] == 'C' else '认沽', '%.4f' % c['strike'],
           c['expiry'], str(c['unit']), 'SHACCOUNT', '%.4f' % up, '%.4f' % down]
    return {'Grid': util.grid([header, row]), 'MaxCount': 1, 'ContactID': 0, 'StockNameIndex': 1, 'StockCode': 2,
            'wtaccounttypeindex': 7}


_QUOTE_KEYS = ['dqj', 'cjsl', 'zrjs', 'zgj', 'zdj', 'm1', 'm1l', 's1', 's1l', 'm2', 'm2l', 's2', 's2l', 'm3', 'm3l', 's3',
               's3l', 'm4', 'm4l', 's4', 's4l', 'm5', 'm5l', 's5', 's5l']


@action(5403)
def option_quote(req):
    """期权五档行情: the last price, volume, settlement, limits and the book around the price."""
    option_account(req)
    c = _need_contract(req)
    up, down = _opt_limits(c)
    vals = {'dqj': '%.4f' % c['price'], 'cjsl': str(c.get('volume', 1200)), 'zrjs': '%.4f' % c['preclose'],
            'zgj': '%.4f' % up, 'zdj': '%.4f' % down}
    for i in range(1, 6):
        vals['m%d' % i] = '%.4f' % max(c['price'] - 0.0005 * i, 0.0001)
        vals['m%dl' % i] = str(10 * i)
        vals['s%d' % i] = '%.4f' % (c['price'] + 0.0005 * i)
        vals['s%dl' % i] = str(8 * i)
    ans = {'Grid': util.grid([['合约代码'] + _QUOTE_KEYS, [c['code']] + [vals[k] for k in _QUOTE_KEYS]]), 'MaxCount': 1}
    ans.update({k: i + 1 for i, k in enumerate(_QUOTE_KEYS)})
    return ans


@action(5406)
def option_can_count(req):
    """可委托数量 (AnswerNo) of a contract (or, for 备兑锁定/解锁, of the underlying)."""
    o = option_account(req)
    direction = req.get('Direction')
    if direction in ('408', '409'):
        code = req.get('StockCode')
        return {'ContactID': code, 'AnswerNo': str(max(_lockable(o, code, direction), 0))}
    c = _need_contract(req)
    try:
        price = float(req.get('Price') or c['price'])
    except ValueError:
        price = c['price']
    return {'ContactID': c['code'], 'AnswerNo': str(_opt_can_count(o, c, direction, price))}


def _lockable(o, code, direction):
    """备兑锁定(408): the shares of the underlying held; 解锁(409): the locked ones not covering."""
    if direction == '408':
        return o['underlying'].get(code, 0)
    return o['underlying_locked'].get(code, 0) - _covered_used(o, code)


def _opt_fill(o, c, direction, vol, price):
    unit = c['unit']
    f = o['funds']
    if direction in ('400', '403', '405'):
        f['balance'] = round(f['balance'] - price * unit * vol - _OPT_FEE * vol, 2)
    else:
        f['balance'] = round(f['balance'] + price * unit * vol - _OPT_FEE * vol, 2)
    if direction in ('400', '402', '404'):
        p = _opt_position(o, c['code'], {'400': 'L', '402': 'S', '404': 'C'}[direction], True)
        p['cost'] = round((p['cost'] * p['amount'] + price * vol) / (p['amount'] + vol), 4)
        p['amount'] += vol
    else:
        p = _opt_position(o, c['code'], {'401': 'L', '403': 'S', '405': 'C'}[direction])
        gain = (price - p['cost']) if direction == '401' else (p['cost'] - price)
        o['closed_profit'] = round(o.get('closed_profit', 0.0) + gain * unit * vol, 2)
        p['amount'] -= vol
        if p['amount'] <= 0:
            o['positions'].remove(p)
    if direction in ('402', '403'):
        f['frozen'] = _opt_margin_used(o)


@action(5404)
def option_order(req):
    """期权委托: Direction 400-405 at Price (Businessactivity 0 限价, 1/2/4 市价, 3 限价全额),
    406/407 行权 (volume of the long position)."""
    o = option_account(req)
    c = _need_contract(req)
    direction = req.get('Direction')
    if direction not in _OPT_DIRECTIONS or direction in ('408', '409'):
        raise Refuse(-1, '委托类别错误')
    vol = _count(req.get('Volume'), '委托数量必须为正整数')
    with _lock:
        if direction in ('406', '407'):
            p = _opt_position(o, c['code'], 'L')
            if p is None or vol > p['amount'] - p.get('exercising', 0):
                raise Refuse(-1, '可行权数量不足')
            p['exercising'] = p.get('exercising', 0) + vol
            no = _no()
            _opt_record(o['orders'], no, c, direction, vol, c['strike'], status='已报')
            return {'ErrorMessage': '行权委托已提交，委托编号:%s' % no}
        market = req.get('Businessactivity') in ('1', '2', '4')
        if market:
            price = c['price']
        else:
            try:
                price = round(float(req.get('Price')), 4)
            except ValueError:
                raise Refuse(-1, '委托价格错误')
            up, down = _opt_limits(c)
            if price <= 0 or price > up + 1e-9 or price < down - 1e-9:
                raise Refuse(-1, '委托价格超出涨跌停范围[%.4f-%.4f]' % (down, up))
        can = _opt_can_count(o, c, direction, price)
        if vol > can:
            raise Refuse(-1, {'400': '可用资金不足', '402': '可用保证金不足', '404': '备兑锁定的标的证券不足'}.get(
                direction, '可平仓数量不足') + '，最多可委托%d张' % can)
        buy = direction in ('400', '403', '405')
        crosses = market or (price >= c['price'] if buy else price <= c['price'])
        no = _no()
        _opt_record(o['orders'], no, c, direction, vol, price, status='已成' if crosses else '已报')
        if crosses:
            _opt_fill(o, c, direction, vol, c['price'])
            _opt_record(o['deals'], no, c, direction, vol, c['price'])
    return {'ErrorMessage': '%s委托已提交，委托编号:%s' % (_OPT_DIRECTIONS[direction], no)}


@action(5400)
def option_underlying_info(req):
    """备兑锁定/解锁的标的证券信息 (stockCode)."""
    o = option_account(req)
    s = _need_underlying(req)
    code = s['code']
    header = ['证券代码', '证券名称', '持有数量', '锁定数量', '账号类别']
    row = [code, s['name'], str(o['underlying'].get(code, 0)), str(o['underlying_locked'].get(code, 0)), 'SHACCOUNT']
    return {'Grid': util.grid([header, row]), 'MaxCount': 1, 'StockCode': 0, 'stockname': 1, 'wtaccounttypeindex': 4}


@action(5407)
def option_lock(req):
    """备兑锁定(Direction 408: underlying → locked)/解锁(409: locked and not covering → underlying)."""
    o = option_account(req)
    code = _need_underlying(req)['code']
    vol = _count(req.get('Volume'), '委托数量必须为正整数')
    direction = req.get('Direction')
    if direction not in ('408', '409'):
        raise Refuse(-1, '委托类别错误')
    what = '锁定' if direction == '408' else '解锁'
    src, dst = ('underlying', 'underlying_locked') if direction == '408' else ('underlying_locked', 'underlying')
    with _lock:
        if vol > _lockable(o, code, direction):
            raise Refuse(-1, '可%s数量不足' % what)
        o[src][code] -= vol
        o[dst][code] = o[dst].get(code, 0) + vol
    return {'ErrorMessage': '%s成功，%s %d股' % (what, code, vol)}


@action(5409)
def option_money(req):
    """期权资金: 资金余额|可用资金|总资产|资产总值|占用保证金|持仓市值|, profits as fields."""
    o = option_account(req)
    f = o['funds']
    value = _opt_sum(o, lambda c, p: c['price'])
    header = ['资金余额', '可用资金', '总资产', '资产总值', '占用保证金', '持仓市值']
    row = [_money(f['balance']), _money(_opt_available(o)), _money(f['balance'] + value), _money(f['balance'] + value),
           _money(f['frozen']), _money(value)]
    return {'Grid': util.grid([header, row]), 'MaxCount': 1, 'zjyeindex': 0, 'zjkyindex': 1, 'zzcindex': 2,
            'zczzindex': 3, 'zybzjindex': 4, 'szindex': 5, 'FloatProfit': _money(_opt_sum(o, lambda c, p: c['price'] - p['cost'])),
            'ClsProfit': _money(o.get('closed_profit', 0.0))}


@action(5411)
def option_exercisable(req):
    """可行权合约: the long positions (kyindex = contracts not yet put to exercise)."""
    o = option_account(req)
    header = ['合约代码', '合约名称', '合约类型', '类型名称', '可行权数量']
    rows = [header]
    for p in o['positions']:
        c = _contract(p['code'])
        if p['side'] == 'L' and c:
            rows.append([c['code'], c['name'], c['kind'], '认购' if c['kind'] == 'C' else '认沽',
                         str(p['amount'] - p.get('exercising', 0))])
    return {'Grid': util.grid(rows), 'MaxCount': len(rows) - 1, 'ContactID': 0, 'contactname': 1, 'contacttype': 2,
            'typename': 3, 'kyindex': 4}


# ---------------------------------------------------------------------------------------------
# 港股通 (HK connect) of the ordinary account: the client's HK holder accounts (clients.hk), the
# money for HK trades (clients.hk_funds, in CNY), HK positions (clients.hk_positions), stocks of
# hk_stocks (lot, tick, connect market) at DATA['stocks'] prices, converted at hk_rate.

# SEHK spread table: from, to, tick
_HK_SPREADS = [(0.01, 0.25, 0.001), (0.25, 0.5, 0.005), (0.5, 10, 0.01), (10, 20, 0.02), (20, 100, 0.05),
               (100, 200, 0.1), (200, 500, 0.2), (500, 1000, 0.5), (1000, 2000, 1), (2000, 5000, 2), (5000, 9995, 5)]
_HK_FEE_RATE = 0.0012


def _hk_stock(code):
    for h in T()['hk_stocks']:
        if h['code'] == code:
            s = stocks.find(code, 8449)
            return dict(h, price=s['price'] if s else h['price'], preclose=s['preclose'] if s else h['preclose'])
    return None


def _need_hk_stock(code):
    h = _hk_stock(code)
    if h is None:
        raise Refuse(-1, '[%s]不是港股通标的' % (code or ''))
    return h


def _hk_client(req):
    a = trade.by_token(req)
    c = client(a['account'])
    if not c.get('hk'):
        raise Refuse(-1, '您尚未开通港股通交易权限')
    return c


def _hk_tick(price):
    for lo, hi, tick in _HK_SPREADS:
        if price <= hi:
            return tick
    return _HK_SPREADS[-1][2]


def _hk_position(c, code):
    for p in c.setdefault('hk_positions', []):
        if p['code'] == code:
            return p
    return None


def _hk_price(req, h):
    """The price the page asks about, else the stock's own."""
    try:
        return float(req.get('Price') or h['price'])
    except ValueError:
        return h['price']


def _hk_max_buy(c, h, price):
    per_lot = price * h['lot'] * T()['hk_rate'] * (1 + _HK_FEE_RATE)
    usable = c['hk_funds']['balance'] - c['hk_funds']['frozen']
    return int(usable // per_lot) * h['lot'] if per_lot > 0 else 0


def _hk_spread_grid():
    rows = [['档位', '起始价', '截止价', '价位']]
    for i, (lo, hi, tick) in enumerate(_HK_SPREADS):
        rows.append([str(i + 1), '%.3f' % lo, '%.3f' % hi, '%.3f' % tick])
    return util.grid(rows)


@action(5100, 5101)
def hk_order_info(req):
    """港股通买入(5100)/卖出(5101)信息: the holder account of the stock's connect market, the rate,
    the lot, the most that may be bought/sold, the time and the spread table."""
    c = _hk_client(req)
    h = _need_hk_stock(req.get('StockCode'))
    market = h['market']
    if market not in c['hk']:
        raise Refuse(-1, '您没有%s股东账号' % ('港股通(沪)' if market == 'HKACCOUNT' else '港股通(深)'))
    price = _hk_price(req, h)
    if req.action == 5100:
        most = _hk_max_buy(c, h, price)
    else:
        p = _hk_position(c, h['code'])
        most = p['amount'] if p else 0
    rate = '%.4f' % T()['hk_rate']
    return {'WTACCOUNTTYPE': market, 'WTACCOUNT': c['hk'][market], 'BuyRate': rate, 'SellRate': rate,
            'BuyUnit': str(h['lot']), 'SellUnit': str(h['lot']), 'MaxQty': str(most),
            'currentTime': time.strftime('%H:%M'), 'Grid': _hk_spread_grid()}


@action(5112)
def hk_max_buy(req):
    """港股通最大可买数量."""
    c = _hk_client(req)
    h = _need_hk_stock(req.get('StockCode'))
    try:
        price = float(req.get('Price') or h['price'])
    except ValueError:
        price = h['price']
    return {'MaxQty': str(_hk_max_buy(c, h, price))}


@action(5106)
def hk_positions(req):
    """港股通持仓."""
    c = _hk_client(req)
    rows = []
    for p in c.get('hk_positions', []):
        h = _hk_stock(p['code'])
        if h and p['amount'] > 0:
            rows.append([h['code'], h['name'], str(p['amount']), str(p['amount']), '%.3f' % p['cost'], '%.3f' % h['price'],
                         _money(h['price'] * p['amount']), c['hk'].get(h['market'], ''), h['market']])
    return _page(req, ['证券代码', '证券名称', '股份余额', '可卖数量', '成本价', '当前价', '市值(港币)', '股东账号', '账号类别'],
                 rows, StockIndex=0, StockCodeIndex=0, StockNameIndex=1, StockNumIndex=2, KYIndex=3,
                 AccountIndex=7, WTAccountTypeIndex=8)


@action(5102)
def hk_order(req):
    """港股通委托: Direction B/S of Volume (lots) at Price (on the spread's tick)."""
    c = _hk_client(req)
    h = _need_hk_stock(req.get('StockCode'))
    atype = req.get('WTAccountType').upper()
    if atype != h['market'] or req.get('WTAccount') != c['hk'].get(atype):
        raise Refuse(-1, '股东账号与港股通市场不符')
    try:
        price = round(float(req.get('Price')), 3)
    except ValueError:
        raise Refuse(-1, '委托价格错误')
    tick = _hk_tick(price)
    if price <= 0 or abs(price / tick - round(price / tick)) > 1e-6:
        raise Refuse(-1, '委托价格不符合价位表，价位为%.3f' % tick)
    if price > h['preclose'] * 1.5 or price < h['preclose'] * 0.5:
        raise Refuse(-1, '委托价格偏离过大')
    vol = _count(req.get('Volume'), '委托数量必须为正整数')
    direction = req.get('Direction').upper()
    odd = req.get('ENTRUSTTYPE') == '1'
    if vol % h['lot'] and not (direction == 'S' and odd):
        raise Refuse(-1, '委托数量必须是每手股数(%d)的整数倍' % h['lot'])
    rate = T()['hk_rate']
    t, d = _now()
    with _lock:
        f = c['hk_funds']
        if direction == 'B':
            cost = round(price * vol * rate * (1 + _HK_FEE_RATE), 2)
            if cost > f['balance'] - f['frozen'] + 1e-9:
                raise Refuse(-1, '可用资金不足')
        elif direction == 'S':
            p = _hk_position(c, h['code'])
            if p is None or vol > p['amount']:
                raise Refuse(-1, '可卖数量不足')
        else:
            raise Refuse(-1, '买卖方向错误')
        no = _no()
        fills = price >= h['price'] if direction == 'B' else price <= h['price']
        c.setdefault('hk_orders', []).append({'no': no, 'code': h['code'], 'name': h['name'], 'direction': direction,
                                              'price': price, 'volume': vol, 'date': d, 'time': t,
                                              'status': '已成' if fills else '已报'})
        if direction == 'B':
            if fills:
                amount = round(h['price'] * vol * rate * (1 + _HK_FEE_RATE), 2)
                f['balance'] = round(f['balance'] - amount, 2)
                p = _hk_position(c, h['code'])
                if p is None:
                    p = {'code': h['code'], 'amount': 0, 'cost': h['price']}
                    c['hk_positions'].append(p)
                p['cost'] = round((p['cost'] * p['amount'] + h['price'] * vol) / (p['amount'] + vol), 3)
                p['amount'] += vol
            else:
                f['frozen'] = round(f['frozen'] + cost, 2)
        elif fills:
            p['amount'] -= vol
            f['balance'] = round(f['balance'] + h['price'] * vol * rate * (1 - _HK_FEE_RATE), 2)
            if p['amount'] <= 0:
                c['hk_positions'].remove(p)
    return {'ErrorMessage': '委托已提交，合同号为:%s' % no}


# ---------------------------------------------------------------------------------------------
# 新股申购 (ipo of trade.json: subscription code, issue price, most per account, lot; the quota
# of each client by market in ipo_quota, in shares): from the ordinary account (150/110/5014) and
# from the credit account (428/400/7104, quota of its ordinary account).

def _ipo_quota(a, market):
    return T()['ipo_quota'].get(a.get('zjaccount') or a['account'], {}).get(market, 0)


def _ipo_most(a, i):
    return min(i['max'], _ipo_quota(a, i['market']) // i['unit'] * i['unit'])


def _ipo_info(req, a):
    """The issue for its subscription code: name, issue price, quota, holder row with the most
    that may be subscribed."""
    i = _ipo(req.get('StockCode'))
    holder = a['holders'].get(i['market'], '')
    most = _ipo_most(a, i)
    rows = [['股东账号', '账号类别', '可申购数量'], [holder, _ACCOUNT_TYPE[i['market']], str(most)]]
    return _code_info(rows, i['name'], i['code'], '%.2f' % i['price'], NewShares=1, Volume=2, BankVolume=str(most),
                      Usable=str(most), AvailableAmt=str(_ipo_quota(a, i['market'])))


def _ipo_order(req, a):
    """申购: whole lots at the issue price, within the issue's most and the client's quota, once
    per issue and account."""
    i = _ipo(req.get('StockCode'))
    holder = a['holders'].get(i['market'], '')
    _check_holder(req, holder, '申购市场')
    if req.get('Direction').upper()[:1] != 'B':
        raise Refuse(-1, '新股只能申购')
    price = req.float('Price')
    if price and abs(price - i['price']) > 1e-6:
        raise Refuse(-1, '申购价格必须为发行价%.2f' % i['price'])
    vol = _count(req.get('Volume'), '申购数量必须为正整数')
    if vol % i['unit']:
        raise Refuse(-1, '申购数量必须是%d股的整数倍' % i['unit'])
    most = _ipo_most(a, i)
    if vol > most:
        raise Refuse(-1, '申购数量超过可申购数量%d' % most)
    t, d = _now()
    with _lock:
        done = a.setdefault('ipo_orders', [])
        if any(o['code'] == i['code'] for o in done):
            raise Refuse(-1, '同一新股只能申购一次')
        no = _no()
        done.append({'no': no, 'code': i['code'], 'name': i['name'], 'volume': vol, 'price': i['price'],
                     'date': d, 'time': t, 'status': '已报'})
    return {'ErrorMessage': '申购委托已提交，合同号为:%s，申购%s %d股' % (no, i['name'], vol), 'ContactID': no}


@action(5014, 7104)
def ipo_list(req):
    """可申购新股 (5014 ordinary, 7104 credit account)."""
    a = credit_account(req) if req.action == 7104 else trade.by_token(req)
    rows = [['申购代码', '证券名称', '证券代码', '发行价', '申购上限', '可申购数量', '市场']]
    for i in T()['ipo']:
        rows.append([i['code'], i['name'], i['stock'], '%.2f' % i['price'], str(i['max']), str(_ipo_most(a, i)),
                     '上海' if i['market'] == 'SH' else '深圳'])
    return {'Grid': util.grid(rows), 'MaxCount': len(rows) - 1, 'StockCodeIndex': 0, 'StockNameIndex': 1}


# ---------------------------------------------------------------------------------------------
# ETF 网下认购 (etf_offering of trade.json): cash subscription (667, DIRECTION B; S cancels),
# subscription with component shares (669 SH, 660 SZ; S cancels), the subscriptions that may
# still be cancelled (672 cash, 673/671 shares); the code's holder row and money (150).

def _etf_offer(code):
    return _by_code('etf_offering', code)


def _need_etf(req):
    e = _etf_offer(req.get('STOCKCODE'))
    if e is None:
        raise Refuse(-1, '[%s]不是网下认购的ETF' % req.get('STOCKCODE'))
    return e


def _etf_withdraw(a, e, kind, comp, vol):
    """Takes vol back off the account's subscriptions of this kind (and component); refused when
    they hold less."""
    subs = [x for x in _etf_subs(a) if x['code'] == e['code'] and x['kind'] == kind and x['comp'] == comp]
    if vol > sum(x['volume'] for x in subs):
        raise Refuse(-1, '可撤认购数量不足')
    for sub in subs:
        n = min(sub['volume'], vol)
        sub['volume'] -= n
        vol -= n
    _etf_subs(a)[:] = [x for x in _etf_subs(a) if x['volume'] > 0]


def _etf_subs(a):
    return a.setdefault('etf_subs', [])


def _etf_offer_info(req, a):
    e = _etf_offer(req.get('StockCode'))
    usable = trade.available(a)
    most = int(usable / (1 + e['fee']) // e['unit'] * e['unit'])
    rows = [[a['holders'].get(e['market'], ''), _ACCOUNT_TYPE[e['market']], str(most)]]
    return _code_info(rows, e['name'], e['code'], '1.000', BankLsh=_money(usable), BankVolume=_money(usable),
                      Usable=_money(usable), buysell='B')


@action(667)
def etf_cash_subscribe(req):
    """网下现金认购 (DIRECTION B) / 撤单 (S): VOLUME fund shares at 1.000 plus the fee."""
    a = trade.by_token(req)
    e = _need_etf(req)
    vol = _count(req.get('VOLUME'), '认购数量必须为正整数')
    t, d = _now()
    with _lock:
        if req.get('DIRECTION') == 'S':
            _etf_withdraw(a, e, 'cash', '', vol)
            trade.fund(a)['balance'] = round(trade.fund(a)['balance'] + vol * (1 + e['fee']), 2)
            return {'ErrorMessage': '认购撤单已提交，撤销%s %d份' % (e['name'], vol)}
        if vol < e['min'] or vol % e['unit']:
            raise Refuse(-1, '认购数量须不少于%d份且为%d份的整数倍' % (e['min'], e['unit']))
        money = round(vol * (1 + e['fee']), 2)
        if money > trade.available(a) + 1e-9:
            raise Refuse(-1, '可用资金不足')
        trade.fund(a)['balance'] = round(trade.fund(a)['balance'] - money, 2)
        no = _no()
        _etf_subs(a).append({'no': no, 'code': e['code'], 'kind': 'cash', 'comp': '', 'volume': vol, 'date': d,
                             'time': t})
    return {'ErrorMessage': '认购委托已提交，合同号为:%s，冻结资金%s' % (no, _money(money))}


@action(669, 660)
def etf_stock_subscribe(req):
    """网下股票认购 (669 沪市, 660 深市): VOLUME shares of the component CompCode moved in
    (DIRECTION B) or back (S)."""
    a = trade.by_token(req)
    e = _need_etf(req)
    comp = req.get('CompCode')
    if comp not in e['components']:
        raise Refuse(-1, '[%s]不是该ETF的成份股' % comp)
    s = _need_stock(comp)
    vol = _count(req.get('VOLUME'), '认购数量必须为正整数')
    t, d = _now()
    with _lock:
        if req.get('DIRECTION') == 'S':
            _etf_withdraw(a, e, 'stock', comp, vol)
            _add_shares(a, s, vol, s['price'])
            return {'ErrorMessage': '认购撤单已提交，退回%s %d股' % (s['name'], vol)}
        if vol < 1000 or vol % 100:
            raise Refuse(-1, '成份股认购数量须不少于1000股且为100股的整数倍')
        if vol > trade.sellable(a, s['code'], s['type']):
            raise Refuse(-1, '成份股可用数量不足')
        _take_shares(a, s, vol)
        no = _no()
        _etf_subs(a).append({'no': no, 'code': e['code'], 'kind': 'stock', 'comp': comp, 'volume': vol, 'date': d,
                             'time': t})
    return {'ErrorMessage': '认购委托已提交，合同号为:%s，冻结%s %d股' % (no, s['name'], vol)}


@action(671, 672, 673)
def etf_withdrawable(req):
    """可撤认购: cash (672) or share (673 沪市, 671 深市) subscriptions still outstanding."""
    a = trade.by_token(req)
    kind = 'cash' if req.action == 672 else 'stock'
    # rows only, no title row: 账号类别|股东账号|ETF代码|ETF名称|成份股代码|成份股名称|可撤数量|成份股东|
    rows = []
    for sub in _etf_subs(a):
        e = _etf_offer(sub['code'])
        if sub['kind'] != kind or e is None:
            continue
        comp = stocks.find(sub['comp']) if sub['comp'] else None
        holder = a['holders'].get(e['market'], '')
        rows.append([_ACCOUNT_TYPE[e['market']], holder, e['code'], e['name'], sub['comp'], comp['name'] if comp else '',
                     str(sub['volume']), holder if comp else ''])
    return {'Grid': util.grid(rows), 'MaxCount': len(rows), 'marketindex': 0, 'AccountIndex': 1,
            'stockcodeindex': 2, 'stocknameindex': 3, 'compcodeindex': 4, 'compnameindex': 5, 'proamountindex': 6,
            'compaccountindex': 7}


# ---------------------------------------------------------------------------------------------
# 三板 (sanban of trade.json, type 4864, holder accounts in sanban_holders): orders of the SanBan
# pages (178, and 110 for SanBan codes). PRICETYPE a 定价委托 (deals when it meets the price),
# b 限价委托, c 成交确认委托 (约定序号 CONFERNO and 对方席位 OPPOSEATNO of the counterparty's
# order; deals at once), d 互报成交确认 (also 对方股东 Oppclientno). Lots of 1000 shares; a sale
# may leave no odd lot.

_SB_TYPES = {'a': '定价委托', 'b': '限价委托', 'c': '成交确认委托', 'd': '互报成交确认委托'}


def _sanban_deal(a, o, price):
    sb = _sanban(o['code'])
    f = trade.fund(a)
    n = o['amount'] - o['dealt']
    if o['direction'] == 'B':
        f['frozen'] = round(f['frozen'] - o['price'] * n, 2)
        f['balance'] = round(f['balance'] - price * n, 2)
        _add_shares(a, sb, n, price)
    else:
        f['balance'] = round(f['balance'] + price * n, 2)
        _take_shares(a, sb, n)
    o['dealt'] = o['amount']
    o['status'] = '已成'
    a['deals'].append({'no': o['no'], 'code': o['code'], 'type': sb['type'], 'name': o['name'], 'direction': o['direction'],
                       'price': price, 'amount': n, 'time': time.strftime('%H%M%S'), 'date': o['date'],
                       'holder': o['holder']})
    sb['volume'] = sb.setdefault('volume', 120000) + n
    sb['price'] = price


def _sanban_order(req, a, direction):
    sb = _sanban(req.get('StockCode'))
    holder = T()['sanban_holders'].get(a['account'])
    if not holder:
        raise Refuse(-1, '您没有三板股东账号')
    _check_holder(req, holder, '三板市场')
    kind = (req.get('PRICETYPE') or 'a').lower()
    if kind not in _SB_TYPES:
        raise Refuse(-1, '委托类型错误')
    if kind in ('c', 'd'):
        if not req.get('CONFERNO') and not req.get('CONFERNUM'):
            raise Refuse(-1, '请输入约定序号')
        if not req.get('OPPOSEATNO'):
            raise Refuse(-1, '请输入对方席位')
        if kind == 'd' and not req.get('Oppclientno'):
            raise Refuse(-1, '请输入对方股东账号')
    price = req.float('Price')
    if price <= 0 or abs(price * 100 - round(price * 100)) > 1e-6:
        raise Refuse(-1, '委托价格错误')
    if price > sb['preclose'] * 1.5 or price < sb['preclose'] * 0.5:
        raise Refuse(-1, '委托价格超出有效申报范围')
    vol = _count(req.get('Volume'), '委托数量错误')
    with _lock:
        if direction == 'B':
            if vol % 1000:
                raise Refuse(-1, '三板买入数量必须是1000股的整数倍')
            if price * vol > trade.available(a) + 1e-9:
                raise Refuse(-1, '可用资金不足')
        else:
            can = trade.sellable(a, sb['code'], sb['type'])
            if vol > can:
                raise Refuse(-1, '可卖数量不足')
            if vol % 1000 and vol != can:
                raise Refuse(-1, '三板卖出数量必须是1000股的整数倍(余额不足1000股时一次卖出)')
        t, d = _now()
        o = {'no': _no(), 'code': sb['code'], 'type': sb['type'], 'name': sb['name'], 'direction': direction,
             'price': price, 'amount': vol, 'dealt': 0, 'status': '已报', 'time': t, 'date': d, 'holder': holder,
             'pricetype': kind}
        a['orders'].append(o)
        if direction == 'B':
            trade.fund(a)['frozen'] = round(trade.fund(a)['frozen'] + price * vol, 2)
        if kind in ('c', 'd') or (direction == 'B' and price >= sb['price']) or (direction == 'S' and price <= sb['price']):
            _sanban_deal(a, o, price if kind in ('c', 'd') else sb['price'])
    return {'ErrorMessage': '%s已提交，合同号为:%s' % (_SB_TYPES[kind], o['no']), 'ContactID': o['no']}


@action(178)
def sanban_order(req):
    """三板委托 (Direction B/S)."""
    a = trade.by_token(req)
    if _sanban(req.get('StockCode')) is None:
        raise Refuse(-1, '[%s]不是三板证券' % req.get('StockCode'))
    return _sanban_order(req, a, _direction(req))


# ---------------------------------------------------------------------------------------------
# 历史查询 (the query pages with a date range, BeginDate/EndDate YYYYMMDD): 118 历史委托,
# 119 历史成交, 120 资金明细, 121 交割单; 122 股东资料.

def _in_range(req, date):
    begin, end = req.get('BeginDate') or '00000000', req.get('EndDate') or '99999999'
    return begin <= date <= end


@action(118)
def history_orders(req):
    a = trade.by_token(req)
    rows = [r for r in _order_rows(a) if _in_range(req, r[0])]
    return _page(req, _ORDER_HEADER, rows, **_ORDER_INDEX)


@action(119)
def history_deals(req):
    a = trade.by_token(req)
    rows = [[d['date'], d['time'], d['no'], d['code'], d['name'], _DIR_NAME.get(d['direction'], d['direction']),
             util.fmt(d['price'], 3 if d['type'] == 4356 else 2), str(d['amount']), _money(d['price'] * d['amount']),
             d['holder']] for d in reversed(a['deals']) if _in_range(req, d['date'])]
    return _page(req, ['成交日期', '成交时间', '合同号', '证券代码', '证券名称', '买卖标志', '成交价格', '成交数量',
                       '成交金额', '股东账号'], rows, ContactIndex=2, StockCodeIndex=3, StockNameIndex=4)


_FEE_RATE = 0.00025
_STAMP_RATE = 0.001


def _deal_fees(d):
    amount = d['price'] * d['amount']
    fee = max(round(amount * _FEE_RATE, 2), 5.0)
    stamp = round(amount * _STAMP_RATE, 2) if d['direction'] == 'S' else 0.0
    return fee, stamp


@action(120)
def money_flow(req):
    """资金明细: the money moved by deals, bank transfers and fund orders, oldest first with the
    balance after each (worked back from today's balance)."""
    a = trade.by_token(req)
    moves = []
    for d in a['deals']:
        amount = d['price'] * d['amount']
        moves.append((d['date'], d['time'], '证券%s' % _DIR_NAME.get(d['direction'], ''), d['code'], d['name'],
                      amount if d['direction'] == 'S' else -amount))
    for t in a.get('transfers', []):
        into = t['direction'] == '0'
        moves.append((t['date'], t['time'], '银行转证券' if into else '证券转银行', '', '',
                      t['amount'] if into else -t['amount']))
    for o in a.get('fund_orders', []):
        moves.append((o['date'], o['time'], '基金' + o['kind'], o['code'], o['name'],
                      o['money'] if o['kind'] in ('赎回', '场内赎回') else -o['money'] if o['kind'] != '转换' else 0.0))
    moves.sort(key=lambda m: (m[0], m[1]))
    balance = trade.fund(a)['balance']
    after = []
    for m in reversed(moves):
        after.append(balance)
        balance -= m[5]
    after.reverse()
    rows = [[m[0], m[1], m[2], m[3], m[4], _money(m[5]), _money(b)] for m, b in zip(moves, after) if _in_range(req, m[0])]
    rows.reverse()
    return _page(req, ['日期', '时间', '业务', '证券代码', '证券名称', '发生金额', '资金余额'], rows, StockCodeIndex=3,
                 StockNameIndex=4)


@action(121)
def delivery_orders(req):
    """交割单: each deal with its fees."""
    a = trade.by_token(req)
    rows = []
    for d in reversed(a['deals']):
        if not _in_range(req, d['date']):
            continue
        fee, stamp = _deal_fees(d)
        amount = d['price'] * d['amount']
        net = amount - fee - stamp if d['direction'] == 'S' else -(amount + fee)
        rows.append([d['date'], d['no'], d['code'], d['name'], _DIR_NAME.get(d['direction'], d['direction']),
                     util.fmt(d['price'], 3 if d['type'] == 4356 else 2), str(d['amount']), _money(amount), _money(fee),
                     _money(stamp), _money(net), d['holder']])
    return _page(req, ['成交日期', '合同号', '证券代码', '证券名称', '买卖标志', '成交价格', '成交数量', '成交金额',
                       '佣金', '印花税', '清算金额', '股东账号'], rows, ContactIndex=1, StockCodeIndex=2, StockNameIndex=3)


@action(122)
def holder_accounts(req):
    """股东资料."""
    a = trade.by_token(req)
    names = {'SH': '上海A股', 'SZ': '深圳A股'}
    rows = [[names.get(k, k), v, _ACCOUNT_TYPE.get(k, ''), client(a['account']).get('name', a.get('name', '')), '正常']
            for k, v in a['holders'].items()]
    sb = T()['sanban_holders'].get(a['account'])
    if sb:
        rows.append(['三板', sb, 'SBACCOUNT', a.get('name', ''), '正常'])
    return _page(req, ['市场', '股东账号', '账号类别', '股东姓名', '状态'], rows, AccountIndex=1)


# ---------------------------------------------------------------------------------------------
# 报价回购 (bjhg of trade.json): the product for its code (150) and the purchase (5140, MONEY in
# multiples of 1000 out of the usable money).

def _bjhg_info(req, a):
    b = _bjhg(req.get('StockCode'))
    usable = trade.available(a)
    rows = [[a['holders'].get('SH', ''), 'SHACCOUNT', str(int(usable // 1000 * 1000))]]
    return _code_info(rows, b['name'], b['code'], '%.2f' % b['rate'], Days=str(b['days']), Usable=_money(usable),
                      BankVolume=_money(usable))


@action(5140)
def bjhg_buy(req):
    """报价回购买入."""
    a = trade.by_token(req)
    b = _bjhg(req.get('StockCode'))
    if b is None:
        raise Refuse(-1, '[%s]不是报价回购产品' % req.get('StockCode'))
    try:
        money = float(req.get('MONEY'))
    except ValueError:
        raise Refuse(-1, '请输入购买金额')
    if money < b['min'] or money % 1000:
        raise Refuse(-1, '购买金额须不少于%d元且为1000元的整数倍' % b['min'])
    with _lock:
        if money > trade.available(a) + 1e-9:
            raise Refuse(-1, '可用资金不足')
        trade.fund(a)['balance'] = round(trade.fund(a)['balance'] - money, 2)
        t, d = _now()
        no = _no()
        a.setdefault('bjhg_orders', []).append({'no': no, 'code': b['code'], 'money': money, 'date': d, 'time': t})
    income = money * b['rate'] / 100 * b['days'] / 365
    return {'ErrorMessage': '委托已提交，合同号为:%s，到期预计收益%s元' % (no, _money(income))}


# ---------------------------------------------------------------------------------------------
# 基金定投 (plans per account): 636 open, 637 change, 638 end, 639 the plans.

@action(639)
def dingtou_plans(req):
    a = trade.by_token(req)
    rows = [['协议号', '基金代码', '基金名称', '每期金额', '扣款日', '开始日期', '结束日期', '状态']]
    for p in a.get('dingtou', []):
        rows.append([p['no'], p['code'], p['name'], _money(p['money']), str(p['day']), p['begin'], p['end'], '正常'])
    return {'Grid': util.grid(rows), 'MaxCount': len(rows) - 1, 'ErrorNo': len(rows)}


def _dingtou_terms(req):
    try:
        money = round(float(req.get('MONEY')), 2)
    except ValueError:
        raise Refuse(-1, '请输入每期金额')
    if money < 100:
        raise Refuse(-1, '每期金额不能低于100元')
    day = req.get('DAY')
    if not day.isdigit() or not 1 <= int(day) <= 28:
        raise Refuse(-1, '扣款日须为1-28日')
    return money, int(day)


def _dingtou_plan(a, req):
    for p in a.get('dingtou', []):
        if p['no'] == req.get('SerialNo'):
            return p
    raise Refuse(-1, '定投协议不存在')


@action(636)
def dingtou_open(req):
    a = trade.by_token(req)
    f = _need_fund(req.get('FUNDCODE'))
    _fund_company_open(a, f)
    money, day = _dingtou_terms(req)
    begin, end = req.get('BeginDate'), req.get('EndDate')
    for v in (begin, end):
        if not (len(v) == 8 and v.isdigit()):
            raise Refuse(-1, '日期格式为YYYYMMDD')
    if end <= begin:
        raise Refuse(-1, '结束日期须晚于开始日期')
    with _lock:
        no = _no()
        a.setdefault('dingtou', []).append({'no': no, 'code': f['code'], 'name': f['name'], 'money': money, 'day': day,
                                            'begin': begin, 'end': end})
    return {'ErrorMessage': '定投开通成功，协议号%s' % no}


@action(637)
def dingtou_change(req):
    a = trade.by_token(req)
    money, day = _dingtou_terms(req)
    with _lock:
        p = _dingtou_plan(a, req)
        p['money'], p['day'] = money, day
    return {'ErrorMessage': '定投协议%s已修改' % p['no']}


@action(638)
def dingtou_end(req):
    a = trade.by_token(req)
    with _lock:
        p = _dingtou_plan(a, req)
        a['dingtou'].remove(p)
    return {'ErrorMessage': '定投协议%s已解约' % p['no']}


# ---------------------------------------------------------------------------------------------
# 债券质押入库(634)/出库(635) of held bonds (standard bond units kept per account), 权证行权
# (7110) of the credit account.

def pledge_count(a, code, direction):
    """The count query (6001) of these pages: 可入库 (DIRECTION 49) the bonds held, 可出库 (50)
    the pledged ones, 可行权 (51) the warrants held."""
    if direction == '50':
        return a.get('pledged', {}).get(code, 0)
    return trade.sellable(a, code)


@action(634, 635)
def bond_pledge(req):
    a = trade.by_token(req)
    s = _need_stock(req.get('StockCode'))
    vol = _count(req.get('Volume'), '请输入数量')
    with _lock:
        pledged = a.setdefault('pledged', {})
        if req.action == 634:
            if vol > trade.sellable(a, s['code'], s['type']):
                raise Refuse(-1, '可入库数量不足')
            _take_shares(a, s, vol)
            pledged[s['code']] = pledged.get(s['code'], 0) + vol
            return {'ErrorMessage': '质押入库已提交，%s %d张' % (s['name'], vol)}
        if vol > pledged.get(s['code'], 0):
            raise Refuse(-1, '可出库数量不足')
        pledged[s['code']] -= vol
        _add_shares(a, s, vol, s['price'])
    return {'ErrorMessage': '质押出库已提交，%s %d张' % (s['name'], vol)}


@action(7110)
def warrant_exercise(req):
    c = credit_account(req)
    s = _need_stock(req.get('StockCode'))
    vol = _count(req.get('Volume'), '请输入行权数量')
    if vol > trade.sellable(c, s['code'], s['type']):
        raise Refuse(-1, '可行权数量不足')
    return {'ErrorMessage': '行权委托已提交，%s %d份' % (s['name'], vol)}


# ---------------------------------------------------------------------------------------------
# 现金理财 (one product per account, a['xjlc']): 5720 the state (fields named as the page's
# controls), 5721 sign up, 5722 keep-money, 5723 state, 5724 book a withdrawal, 5725 cancel it,
# 5726 end the product (trade password).

def _xjlc(a):
    return a.setdefault('xjlc', {'open': False, 'keep': 0.0, 'state': '1', 'teller': []})


@action(5720)
def xjlc_state(req):
    a = trade.by_token(req)
    x = _xjlc(a)
    last = x['teller'][-1] if x['teller'] else None
    return {'ProductName': '天天利现金理财' if x['open'] else '未签约', 'KeepMoney': _money(x['keep']),
            'CurKeepMoney': _money(x['keep']), 'StateName': '正常' if x['state'] == '1' else '暂停', 'State': x['state'],
            'Usable': _money(trade.available(a)), 'TellerMoney': _money(last['money']) if last else '',
            'TellerDate': last['date'] if last else '', 'TellerNo': last['no'] if last else ''}


def _xjlc_money(req, key):
    v = _number(req.get(key), '请输入金额')
    if v < 0:
        raise Refuse(-1, '金额不能为负')
    return v


@action(5721, 5722, 5723, 5724, 5725, 5726)
def xjlc_change(req):
    a = trade.by_token(req)
    x = _xjlc(a)
    with _lock:
        if req.action == 5721:
            if x['open']:
                raise Refuse(-1, '已签约现金理财')
            x['open'], x['keep'] = True, _xjlc_money(req, 'KeepMoney')
            return {'ErrorMessage': '现金理财签约成功，保留金额%s' % _money(x['keep'])}
        if not x['open']:
            raise Refuse(-1, '尚未签约现金理财')
        if req.action == 5722:
            x['keep'] = _xjlc_money(req, 'KeepMoney')
            return {'ErrorMessage': '保留金额已设为%s' % _money(x['keep'])}
        if req.action == 5723:
            x['state'] = '1' if req.get('State') in ('1', 'true') else '0'
            return {'ErrorMessage': '现金理财已%s' % ('启用' if x['state'] == '1' else '暂停')}
        if req.action == 5724:
            money = _xjlc_money(req, 'TellerMoney')
            date = req.get('TellerDate')
            if not (len(date) == 8 and date.isdigit()) or date < _now()[1]:
                raise Refuse(-1, '预约日期错误')
            no = _no()
            x['teller'].append({'no': no, 'money': money, 'date': date})
            return {'ErrorMessage': '预约取款已提交，预约号%s' % no}
        if req.action == 5725:
            for t in x['teller']:
                if t['no'] == req.get('TellerNo'):
                    x['teller'].remove(t)
                    return {'ErrorMessage': '预约%s已撤销' % t['no']}
            raise Refuse(-1, '预约号不存在')
        if req.get('password') != a['password']:
            raise Refuse(-1, '交易密码错误')
        x['open'] = False
        return {'ErrorMessage': '现金理财已解约'}


# ---------------------------------------------------------------------------------------------
# 转融通 of the credit account: 5730 the state, 5731 预约申请, 5732 费率查询, 5733 头寸申报,
# 5734 证券出借 (StockCode, Volume, Days as the page's controls name them).

def _zrt_rate(days):
    return 2.5 + 0.5 * (days // 7)


@action(5730)
def zrt_state(req):
    c = credit_account(req)
    return {'Usable': _money(credit_summary(c)['usable']), 'Rate': '%.2f' % _zrt_rate(7)}


@action(5731, 5732, 5733, 5734)
def zrt_request(req):
    c = credit_account(req)
    s = _need_stock(req.get('StockCode'))
    days = req.get('Days') or '7'
    if not days.isdigit() or int(days) not in (7, 14, 28, 91, 182):
        raise Refuse(-1, '期限须为7、14、28、91或182天')
    days = int(days)
    if req.action == 5732:
        return {'Rate': '%.2f' % _zrt_rate(days), 'ErrorMessage': '%s %d天费率%.2f%%' % (s['name'], days, _zrt_rate(days))}
    vol = req.get('Volume')
    if not vol.isdigit() or int(vol) <= 0 or int(vol) % 100:
        raise Refuse(-1, '数量须为100股的整数倍')
    vol = int(vol)
    if req.action == 5734 and vol > trade.sellable(c, s['code'], s['type']):
        raise Refuse(-1, '可出借数量不足')
    no = _no()
    c.setdefault('zrt', []).append({'no': no, 'action': req.action, 'code': s['code'], 'volume': vol, 'days': days})
    what = {5731: '预约申请', 5733: '头寸申报', 5734: '证券出借'}[req.action]
    return {'ErrorMessage': '%s已提交，编号%s，%s %d股%d天' % (what, no, s['name'], vol, days)}
