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


def _bank_grid(bank, fundaccount, pwdflag='145', with_balance=None):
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
    for o in T()['options_accounts']:
        if o['account'] == account:
            return o
    return None


def _option_login(req):
    o = _option(req.get('account'))
    if o is None:
        raise Refuse(-204001, '期权客户号不存在')
    if o['password'] != req.get('password'):
        raise Refuse(-204002, '交易密码错误')
    token = 'Q%06d%s' % (next(_seq), o['account'])
    _option_tokens[token] = o
    ans = _login_answer(o, token, o['name'], o['branch'], o['account'], {'SHACCOUNT': o['wtaccount']},
                        None, client(o['zjaccount']).get('usercode', o['account']))
    ans['wtaccounttype'] = 'SHACCOUNT'
    return ans


def _credit(account):
    for c in T()['credit']:
        if c['account'] == account:
            return c
    return None


@action(104)
def rzrq_login(req):
    """融资融券登录: the credit account; the answer names its ordinary account (zjaccount)."""
    c = _credit(req.get('account'))
    if c is None:
        raise Refuse(-204001, '信用客户号不存在')
    if c['password'] != req.get('password'):
        raise Refuse(-204002, '交易密码错误')
    token = 'R%06d%s' % (next(_seq), c['account'])
    _credit_tokens[token] = c
    ans = _login_answer(c, token, c['name'], c['branch'], c['account'], c['holders'], c.get('bank'),
                        client(c['zjaccount']).get('usercode', c['account']))
    ans['zjaccount'] = c['zjaccount']
    return ans


@action(101)
def futures_login(req):
    """期货登录: no futures accounts in the data set."""
    raise Refuse(-204001, '期货客户号不存在')


def credit_account(req):
    c = _credit_tokens.get(req.get('Token'))
    if c is None:
        raise Refuse(-204007, '融资融券交易请重新登录')
    return c


def option_account(req):
    o = _option_tokens.get(req.get('Token'))
    if o is None:
        raise Refuse(-204007, '期权交易请重新登录')
    return o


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


def tradable(code, stype=None):
    """The tradable stock (no index) with this code."""
    for s in stocks.all_stocks():
        if s['code'] == (code or '').strip() and not stocks.is_index(s) and (not stype or s['type'] == int(stype)):
            return s
    return None


def _need_stock(code):
    s = tradable(code)
    if s is None:
        raise Refuse(-1, '证券代码[%s]不存在' % (code or ''))
    return s


@action(5061)
def stock_code_info(req):
    """证券代码信息: code|name|holder account type| of the tradable stocks with this code."""
    code = req.get('StockCode')
    hits = [s for s in stocks.all_stocks() if s['code'] == code and not stocks.is_index(s)]
    rows = [[s['code'], s['name'], _ACCOUNT_TYPE[stocks.market(s)]] for s in hits]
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


def _holder_rows(a, s, count):
    m = stocks.market(s) if s.get('type') != 4864 else 'SB'
    acc = a['holders'].get(m) if m != 'SB' else T()['sanban_holders'].get(a['account'], '')
    if not acc:
        return []
    return [[acc, _ACCOUNT_TYPE.get(m, 'SBACCOUNT'), str(count)]]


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
    return {'Grid': util.grid(rows), 'MaxCount': len(rows), 'Title': s['name'], 'StockCode': s['code'],
            'Usable': usable, 'BankVolume': str(count), 'Price': util.fmt(s['price'], d),
            'Volume': d, 'StockKind': s['type'], 'CommBatchEntrustInfo': '-2', 'BankMoney': ''}


def _order_text(o):
    return '委托已提交，合同号为:%s' % o['no']


@action(110)
def order(req):
    """委托下单: B/S limit orders (and SanBan / IPO / bond codes routed to their own books)."""
    a = trade.by_token(req)
    code = req.get('StockCode')
    direction = req.get('Direction').upper()[:1]
    if direction not in ('B', 'S'):
        raise Refuse(-1, '委托方向错误')
    if _ipo(code):
        return _ipo_order(req, a)
    if _sanban(code):
        return _sanban_order(req, a, direction)
    s = _need_stock(code)
    holder = a['holders'].get(stocks.market(s))
    if req.get('WTAccount') and req.get('WTAccount') != holder:
        raise Refuse(-1, '股东账号与证券市场不符')
    vol = req.get('Volume')
    if not vol.isdigit():
        raise Refuse(-1, '委托数量错误')
    price = req.float('Price')
    o = trade.place_order(a, s['code'], direction, price, int(vol), s['type'])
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
        m = stocks.market(s) if s.get('type') != 4864 else 'SB'
        holder = a['holders'].get(m) or T()['sanban_holders'].get(a['account'], '')
        rows.append([s['code'], s['name'], str(p['amount']), str(trade.sellable(a, s['code'], s['type'])),
                     util.fmt(p['cost'], 3), util.fmt(s['price'], d), _money(mv), _money(pl),
                     holder, _ACCOUNT_TYPE.get(m, 'SBACCOUNT')])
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
    a = trade.by_token(req)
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
# 406 money); futures (176/367/369: no futures accounts)
# ------------------------------------------------------------------------------------------------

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
    try:
        amount = round(float(req.get('BankVolume')), 2)
    except ValueError:
        raise Refuse(-1, '请输入正确的转账金额')
    if amount <= 0:
        raise Refuse(-1, '转账金额必须大于0')
    with _lock:
        if direction == '0':                     # 银行转证券: bank password
            if req.get('BankPassword') != bank['password']:
                raise Refuse(-1, '银行密码错误')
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
    if req.get('BankPassword') != bank['password']:
        raise Refuse(-1, '银行密码错误')
    return {'ErrorMessage': '%s余额:%s元' % (bank['name'], _money(bank['balance'])),
            'BankVolume': _money(bank['balance'])}


@action(128)
def bank_balance(req):
    return _bank_balance(trade.by_token(req), req)


@action(427)
def rzrq_bank_balance(req):
    return _bank_balance(credit_account(req), req)


@action(194)
def withdrawable(req):
    """可取金额 per bank: bank code|bank|currency code|currency|fund account|password flag|usable|."""
    a = trade.by_token(req)
    bank = a.get('bank')
    if not bank:
        raise Refuse(-1, '未开通银证转账')
    grid = _bank_grid(bank, client(a['account']).get('fundaccount', a['account']), with_balance=trade.available(a))
    return {'Grid': grid, 'MaxCount': 1, 'availableindex': 6, 'fundaccountindex': 4, 'banknameindex': 1,
            'currencyindex': 3, 'currencycodeindex': 2, 'passwordidentifyindex': 5}


@action(129)
def transfer_records(req):
    """转账查询: the day's transfers of the account (web page 2132)."""
    tok = _token_type(req)
    a = credit_account(req) if tok == 1 else trade.by_token(req)
    rows = [[r['date'], r['time'], r['no'], '银行转证券' if r['direction'] == '0' else '证券转银行',
             _money(r['amount']), r['bank'], r['status']] for r in reversed(a.get('transfers', []))]
    return _page(req, ['日期', '时间', '流水号', '业务类型', '转账金额', '银行', '状态'], rows)


@action(176, 367, 369)
def futures_bank(req):
    raise Refuse(-204007, '期货交易请重新登录')
