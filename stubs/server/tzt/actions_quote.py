# Stand-in for the quote / info server's quote actions (the quote pages of the trading app):
# quote lists and rankings, the quote snapshot block ("LonNow"), day trend, ticks, price levels,
# K-line history, level-2 tables, blocks, user-stock storage and sync, the info centre, and the
# phone login of the quote side. Every answer is computed from DATA['stocks'] (stocks.json) and
# DATA['quote'] (quote.json: index code aliases, company figures, blocks, info articles).
#
# Binary answer layouts follow the app's parsers (little-endian ints as base/Req.getInt reads them):
#   LonNow block    app/Rc.java getLonNow2013 (BinData of 43, WTAccount of 20109/64/44/35)
#   day trend       layout/GjscStyleHq/GjscHqTrend/GjscHqTrendCanvas.java getTrendData2013 (20109)
#   ticks           GjscHqTrendCanvas/GjscDetailsLauout getLonTran2013 (44)
#   K-line          GjscHqTechCanvas.getTechData2013 / ui/TechCanvas (64)
#   lists           htscStyleHKStockBase.getSelf / app/TableBase.getSelf (Grid + colour bytes)
import base64
import random
import struct
import threading

from .registry import action, Refuse
from .data import DATA
from . import stocks, util

_lock = threading.Lock()
_user_stocks = {}       # MobileCode (or Account) -> [(code, type)]
_login_codes = {}       # mobile -> verification code of the quote login
_phone_passwords = {}   # mobile -> its link password (the code it logged in with)
_rng = random.SystemRandom()

MORNING = (930, 1130)
AFTERNOON = (1300, 1500)


# ------------------------------------------------------------------ encoding helpers
def i32(v):
    return struct.pack('<i', int(v))


def u16(v):
    return struct.pack('<H', int(v) & 0xFFFF)


def u8(v):
    return struct.pack('<B', int(v) & 0xFF)


def f32(v):
    return struct.pack('<f', float(v))


def b64(data):
    return base64.b64encode(bytes(data)).decode('ascii')


def qdata():
    return DATA['quote']


def resolve(code, stype=None):
    """The stock for a code the app sends (index aliases such as 1A0001 included)."""
    code = (code or '').strip().upper()
    alias = qdata()['aliases'].get(code)
    if alias:
        return stocks.find(alias[0], alias[1])
    try:
        stype = int(stype) if stype not in (None, '') else None
    except ValueError:
        stype = None
    if stype is not None and stype <= 0:
        stype = None
    # the HK-connect order page asks for "H" + the Hong Kong code (HKJYBuyOrSell.setLonNow)
    if stype is None and len(code) == 6 and code[0] == 'H' and code[1:].isdigit():
        code, stype = code[1:], 8449
    return stocks.find(code, stype)


def need_stock(req):
    s = resolve(req.get('StockCode'), req.get('NewMarketNo'))
    if s is None:
        raise Refuse(-1, '证券代码不存在')
    return s


def dec(s):
    return s.get('decimals', 2)


def pint(s, v):
    """A price as the app's integer (value * 10^decimals)."""
    return int(round(v * (10 ** dec(s))))


def pct100(v):
    """A percentage as the app's integer (percent * 100, read by Pub.GetPercent(x, 10000))."""
    return int(round(v * 100))


def fin(s):
    return qdata()['finance'].get(s['code'], {}) if not stocks.is_index(s) else {}


def report_months(today):
    """Months covered by the latest quarterly report out by the day YYYYMMDD (Q1 by end of April,
    half year by end of August, Q3 by end of October, the year report by end of April next year)."""
    md = int(str(today)[4:8])
    if md > 1031:
        return 9
    if md > 831:
        return 6
    if md > 430:
        return 3
    return 12


def limit_prices(s):
    t = stocks.tick(s)
    up = round(round(s['preclose'] * 1.1 / t) * t, 3)
    down = round(round(s['preclose'] * 0.9 / t) * t, 3)
    return up, down


def amplitude(s):
    return (s['high'] - s['low']) * 100.0 / s['preclose'] if s['preclose'] else 0.0


def turnover(s):
    f = fin(s).get('float_shares')
    return s['volume'] * 100.0 / (f * 10000) if f else 0.0


def volume_ratio(s):
    hist = s.get('history', [])[-5:]
    avg = sum(h[5] for h in hist) / len(hist) if hist else 0
    return s['volume'] / avg if avg else 0.0


def net_inflow(s):
    """主力净流入 (yuan): the large ticks' amount, signed by their direction."""
    total = 0.0
    big = big_volume(s)
    for (_, price, vol, flag) in ticks(s):
        if vol >= big:
            total += price * vol * (1 if flag == 1 else -1 if flag == 2 else 0)
    return total


def market_members(index):
    """The A shares of the index's exchange (Shanghai 0x11xx, Shenzhen 0x12xx)."""
    hi = index['type'] >> 8
    return [x for x in stocks.all_stocks() if not stocks.is_index(x) and (x['type'] >> 8) == hi]


def industry_of(s):
    name = fin(s).get('industry', '')
    for b in qdata()['blocks']:
        if b['kind'] == 'industry' and s['code'] in b['members']:
            return b
    return {'name': name, 'code': '', 'members': []}


def block_change(b):
    ms = [stocks.find(c) for c in b['members']]
    ms = [m for m in ms if m]
    return sum(stocks.change_pct(m) for m in ms) / len(ms) if ms else 0.0


# ------------------------------------------------------------------ minute series
def _index(hhmm):
    h, m = divmod(int(hhmm), 100)
    t = h * 60 + m
    if t <= 11 * 60 + 30:
        return max(0, t - (9 * 60 + 30))
    return 120 + max(0, t - 13 * 60)


def _time(i):
    t = 9 * 60 + 30 + i if i <= 120 else 13 * 60 + (i - 120)
    return t // 60, t % 60


MINUTES = 241


def minutes(s):
    """The day as 241 one-minute points (09:30-11:30, 13:01-15:00): [(hour, minute, price,
    volume)]. Prices are interpolated between the 10-minute samples of stocks.json and each
    sample's volume is spread over the minutes it covers."""
    samples = [(_index(t), p, v) for t, p, v in s.get('trend', [])]
    if not samples:
        return [(h, m, s['price'], 0) for h, m in (_time(i) for i in range(MINUTES))]
    last = samples[-1][0]
    prices = [None] * MINUTES
    vols = [0] * MINUTES
    prev = None
    for (i, p, v) in samples:
        if prev is None:
            vols[i] += v
        else:
            i0, p0, _ = prev
            n = i - i0
            if n <= 0:
                vols[i] += v
            else:
                share, rest = divmod(v, n)
                for k in range(1, n + 1):
                    vols[i0 + k] += share + (rest if k == n else 0)
                    prices[i0 + k] = p0 + (p - p0) * k / n
        prices[i] = p
        prev = (i, p, v)
    first = samples[0][1]
    for k in range(MINUTES):
        if prices[k] is None:
            prices[k] = first if k < samples[0][0] else samples[-1][1]
    out = []
    for k in range(min(MINUTES, last + 1)):
        h, m = _time(k)
        out.append((h, m, round(prices[k], 3), vols[k]))
    return out


def ticks(s):
    """The deals of the day, one per minute that traded: (hhmm, price, shares, flag 0/1 up/2 down)."""
    out = []
    before = s['preclose']
    for (h, m, p, v) in minutes(s):
        if v <= 0:
            continue
        flag = 1 if p > before else 2 if p < before else 0
        out.append((h * 100 + m, p, v, flag))
        before = p
    return out


def big_volume(s):
    vols = sorted(v for _, _, v, _ in ticks(s))
    return vols[int(len(vols) * 0.9)] if vols else 0


# ------------------------------------------------------------------ the LonNow block
def _book_values(s):
    bids, asks = stocks.book(s)
    P = lambda v: pint(s, v)
    vals = [0] * 27
    vals[7], vals[8] = P(bids[0][0]), bids[0][1]
    vals[9], vals[10] = P(bids[1][0]), bids[1][1]
    vals[11], vals[12] = P(bids[2][0]), bids[2][1]
    vals[13], vals[14] = P(asks[0][0]), asks[0][1]
    vals[15], vals[16] = P(asks[1][0]), asks[1][1]
    vals[17], vals[18] = P(asks[2][0]), asks[2][1]
    vals[19], vals[20] = P(bids[3][0]), bids[3][1]
    vals[21], vals[22] = P(bids[4][0]), bids[4][1]
    vals[23], vals[24] = P(asks[3][0]), asks[3][1]
    vals[25], vals[26] = P(asks[4][0]), asks[4][1]
    return vals


def lonnow(s):
    """The quote snapshot as Rc.getLonNow2013 reads it: code|name|base64 blocks|... ."""
    P = lambda v: pint(s, v)
    h, m = 15, 0
    ts = ticks(s)
    if ts:
        h, m = divmod(ts[-1][0], 100)
    segs = [s['code'], s['name']]
    tail_shou = i32(100)
    if not stocks.is_index(s):
        f = fin(s)
        vals = _book_values(s)
        vals[0], vals[1], vals[2], vals[3], vals[4] = P(s['preclose']), P(s['open']), P(s['high']), P(s['low']), P(s['price'])
        vals[5] = s['volume']
        out = bytearray(u8(0) + s['code'].encode('ascii').ljust(6, b'\0')[:6])
        for k in range(27):
            out += f32(s['amount']) if k == 6 else i32(vals[k])
        up_share = 0.55 if s['price'] >= s['preclose'] else 0.45
        out += i32(0) + i32(ts[-1][2] if ts else 0) + u8(dec(s)) + u8(h) + u8(m)
        out += i32(pct100(turnover(s))) + i32(int(s['volume'] * (1 - up_share))) + i32(int(s['volume'] * up_share))
        out += i32(P(s['amount'] / s['volume']) if s['volume'] else 0)
        segs.append(b64(out))
        blk2 = i32(P(stocks.change(s))) + i32(pct100(stocks.change_pct(s))) + i32(pct100(amplitude(s))) \
            + i32(int(round(volume_ratio(s) * 100))) + b'\0' * 5
        segs.append(b64(blk2))
        ind = industry_of(s)
        segs += [ind['name'], ind['code'], b64(i32(pct100(block_change(ind)) if ind['members'] else 0))]
        eps, bvps = f.get('eps', 0), f.get('bvps', 0)
        pe = s['price'] / eps if eps else 0
        segs.append(b64(i32(int(pe * 1000)) + i32(int(round(bvps * 10000)))
                        + i32(f.get('total_shares', 0)) + i32(f.get('float_shares', 0))))
        # [43]-[45], HK tradable, options. HK tradable (Rc.getHuGangTongString/getShenGangTongString,
        # TztGetHKAccount): chars 7/8 = 港股通(沪)/(深), by the connect market of data/trade.json hk_stocks
        hk_market = [h['market'] for h in DATA.get('trade', {}).get('hk_stocks', []) if h['code'] == s['code']]
        segs += ['', ('0000000%d%d' % ('HKACCOUNT' in hk_market, 'HKSZACCOUNT' in hk_market)) if hk_market else '', '']
        segs.append(b64(i32(100)))                             # volume multiple: shares per hand
        up, down = limit_prices(s)
        # report period of the EPS in months (3/6/9/12): the last quarter reported before today
        months = f.get('report_months') or report_months(qdata().get('today', '20250603'))
        segs.append(b64(i32(int(round(eps * 10000))) + i32(int(pe * 1000)) + i32(months) + i32(P(up)) + i32(P(down))))
    else:
        members = market_members(s)
        ups = sum(1 for x in members if x['price'] > x['preclose'])
        downs = sum(1 for x in members if x['price'] < x['preclose'])
        bid_total = sum(sum(v for _, v in stocks.book(x)[0]) for x in members)
        ask_total = sum(sum(v for _, v in stocks.book(x)[1]) for x in members)
        out = bytearray(u8(0) + s['code'].encode('ascii').ljust(6, b'\0')[:6])
        for v in (P(s['preclose']), P(s['open']), P(s['high']), P(s['low']), P(s['price']), s['volume']):
            out += i32(v)
        out += f32(s['amount'] / 1000.0) + u16(ups) + u16(downs) + b'\0\0'
        out += i32(bid_total) + i32(ask_total) + b'\0' * 16 + u16(len(members)) + b'\0' * 56
        out += u8(dec(s)) + u8(h) + u8(m) + b'\0' * 16
        segs.append(b64(out))
        blk2 = i32(P(stocks.change(s))) + i32(pct100(stocks.change_pct(s))) + i32(0) \
            + i32(int(round(volume_ratio(s) * 100))) + b'\0' * 5
        segs += [b64(blk2), '', '', '', '', '', '', '']
        segs.append(b64(i32(100)))
        segs.append('')
    segs += ['', '', '', '', '', '', b64(tail_shou)]
    return ''.join(x + '|' for x in segs)


def depth10(s):
    """AnswerNo: buy 6-10 then sell 6-10 as price/volume pairs (27 ints)."""
    t = stocks.tick(s)
    bids, asks = stocks.book(s)
    vals = []
    for i in range(6, 11):
        vals += [pint(s, s['price'] - t * i), bids[-1][1] * (11 - i)]
    for i in range(6, 11):
        vals += [pint(s, s['price'] + t * i), asks[0][1] * i]
    vals += [0] * (27 - len(vals))
    return b64(b''.join(i32(v) for v in vals))


def with_snapshot(req, s, ans):
    """Adds the quote snapshot the pages refresh their top quote from (AccountIndex>0)."""
    if req.int('AccountIndex') > 0:
        ans['AccountIndex'] = 1
        ans['WTAccount'] = lonnow(s)
    ans['NewMarketNo'] = s['type']
    ans['stocktype'] = s['type']
    return ans


# ------------------------------------------------------------------ quote list rows
LIST_HEADER = ['名称', '最新', '涨幅', '涨跌', '总手', '总额', '换手', '振幅', '代码']
LIST_INDEX = {'stocknameindex': 0, 'newpriceindex': 1, 'updownpindex': 2, 'updownindex': 3,
              'totalvindex': 4, 'totalmindex': 5, 'huanshouindex': 6, 'zhenfuindex': 7, 'stockcodeindex': 8}
C_UP, C_DOWN, C_FLAT, C_NAME, C_VOL, C_AMOUNT = 0xE0, 0x1C, 0xB6, 0xFF, 0xFC, 0x1F


def _sign(v, s=None, digits=2):
    """A change as the lists show it: the pages add the '+' of a rise themselves."""
    return ('%.' + str(digits) + 'f') % v


def _unit(v, digits=2):
    v = float(v)
    if abs(v) >= 1e8:
        return ('%.' + str(digits) + 'f亿') % (v / 1e8)
    if abs(v) >= 1e4:
        return ('%.' + str(digits) + 'f万') % (v / 1e4)
    return '%d' % v


def _updown_color(v):
    return C_UP if v > 0 else C_DOWN if v < 0 else C_FLAT


def list_row(s):
    chg = stocks.change(s)
    cells = [s['name'], util.fmt(s['price'], dec(s)), _sign(stocks.change_pct(s)) + '%', _sign(chg, digits=dec(s)),
             _unit(s['volume'] // 100), _unit(s['amount']), util.fmt(turnover(s)) + '%', util.fmt(amplitude(s)) + '%',
             s['code']]
    c = _updown_color(chg)
    colors = [C_NAME, c, c, c, C_VOL, C_AMOUNT, C_FLAT, C_FLAT, C_FLAT]
    return cells, colors


def order_ratio(s):
    """委比 from the order book: (bid volume - ask volume) / (bid volume + ask volume) * 100."""
    bids, asks = stocks.book(s)
    b, a = sum(v for _, v in bids), sum(v for _, v in asks)
    return (b - a) * 100.0 / (b + a) if b + a else 0.0


# AccountIndex as the app sends it: the title's command - 1040 (ui/UserStockCanvas.setTitleSort)
# and the home watch list's 7/8/0/10/4 (htscStyleUserStocBang.onTitleClick); 9 = the list's own order
SORT_KEYS = {
    0: stocks.change_pct,           # 涨幅
    1: amplitude,                   # 振幅
    2: lambda s: s['volume'],       # 总手
    3: volume_ratio,                # 量比
    4: lambda s: s['amount'],       # 总额
    5: order_ratio,                 # 委比
    6: turnover,                    # 换手
    7: lambda s: s['code'],         # 代码/名称
    8: lambda s: s['price'],        # 最新
    10: stocks.change,              # 涨跌
    41: net_inflow,                 # 净流入
}


def sort_stocks(items, sort_type, direction):
    """Sorts by the column the app asks for (AccountIndex); Direction 1 = high to low."""
    key = SORT_KEYS.get(sort_type)
    if key is None:
        return list(items)
    return sorted(items, key=key, reverse=(direction == 1))


def list_answer(items, req, show=None, extra_rows=None, flow=False):
    """A quote list: Grid (header + rows, code last), the cell colours (BinData: 2 bytes of time,
    then one 3-3-2 RGB byte per cell, header included), NewMarketNo per row, paging by
    StartPos/MaxCount."""
    start = max(req.int('StartPos', 0), 1)
    maxcount = req.int('MaxCount', 0)
    total = len(items)
    page = items[start - 1:] if maxcount <= 0 else items[start - 1:start - 1 + maxcount]
    header = LIST_HEADER + (['主力净流入'] if flow else [])
    rows, colors = [header], [C_NAME] * len(header)
    for s in page:
        cells, cc = list_row(s)
        if flow:
            cells.append(_unit(net_inflow(s)))
            cc.append(_updown_color(net_inflow(s)))
        rows.append(cells)
        colors += cc
    ans = {'Grid': util.grid(rows), 'ErrorNo': len(rows), 'MaxCount': total,
           'BinData': b64(u8(15) + u8(0) + bytes(colors)),
           'NewMarketNo': '|'.join(str(s['type']) for s in page)}
    ans.update(LIST_INDEX)
    if flow:
        ans['zijinliuruindex'] = len(LIST_HEADER)
    if show is not None:
        ans['Direction'] = show
    return ans


def parse_codes(grid):
    """Grid of the request: code|type, code|type, ... (type may be missing)."""
    out = []
    for item in (grid or '').replace('\r\n', ',').split(','):
        item = item.strip()
        if not item:
            continue
        code, _, stype = item.partition('|')
        s = resolve(code, stype.strip() if stype.strip().isdigit() else None)
        if s and s not in out:
            out.append(s)
    return out


def market_types(text):
    """Market filter of the ranking requests: hex ids as the app writes them (1101 = 0x1101 SH A)
    or the decimal types of the quote menu (4353); empty = every A share and fund."""
    types = []
    for item in (text or '').split(','):
        item = item.strip()
        if not item:
            continue
        try:
            v = int(item, 10)
            types.append(v if v >= 4096 else int(item, 16))
        except ValueError:
            try:
                types.append(int(item, 16))
            except ValueError:
                pass
    return types


# ------------------------------------------------------------------ lists and rankings
@action(60)
def quote_list(req):
    """自选/指数列表: the stocks of Grid, sorted when AccountIndex names a column."""
    items = parse_codes(req.get('Grid'))
    if not items:
        raise Refuse(-1, '没有行情数据')
    items = sort_stocks(items, req.int('AccountIndex', 9), req.int('Direction', 0))
    return list_answer(items, req)


HK_LISTS = ('港股通', '国企股', '红筹股', '蓝筹股', 'AH股', '恒指成份')


def is_hk(s):
    """Hong Kong types as app/Rc.IsHKStockType knows them (0x21xx, 0x22xx, 0x23xx)."""
    return (s['type'] >> 8) in (0x21, 0x22, 0x23)


def is_hk_index(s):
    return (s['type'] >> 8) == 0x23


def ranking_items(req):
    act = req.action
    if act == 20199:
        code = req.get('StockCode').strip()
        b = next((x for x in qdata()['blocks'] if x['code'] == code), None)
        if b is None:
            raise Refuse(-1, '板块不存在')
        return [s for s in (stocks.find(c) for c in b['members']) if s]
    text = req.get('StockCode').strip()
    if text == '全球指数':
        return [s for s in stocks.all_stocks() if stocks.is_index(s) or is_hk_index(s)]
    types = market_types(text)
    # the Hong Kong lists (by name) and HK markets: every HK stock
    if text in HK_LISTS or any(t >> 8 == 0x21 for t in types):
        return [s for s in stocks.all_stocks() if is_hk(s) and not is_hk_index(s)]
    if text and not types:
        return []
    if act in (20192, 20198):
        pool = [s for s in stocks.all_stocks() if stocks.is_index(s)]
        return [s for s in pool if not types or s['type'] in types]
    pool = [s for s in stocks.all_stocks() if not stocks.is_index(s) and not is_hk(s)]
    if types:
        pool = [s for s in pool if s['type'] in types or (s['type'] >> 8, s['type'] & 0xFF) in
                [(t >> 8, t & 0xFF) for t in types]]
    return pool


@action(20191, 20192, 20193, 20194, 20195, 20197, 20198, 20199, 20620)
def ranking(req):
    """排名/指数/板块成份: stocks of the markets in StockCode (or the block), sorted by the column in
    AccountIndex (SORT_KEYS),
    Direction 1 high to low, paged by StartPos/MaxCount. 20620 (资金流向) adds the net inflow column."""
    items = sort_stocks(ranking_items(req), req.int('AccountIndex', 0), req.int('Direction', 1))
    return list_answer(items, req, show=2, flow=(req.action == 20620))


BLOCK_HEADER = ['名称', '涨幅', '领涨股', '领涨股涨幅', '领涨股代码', '代码']


@action(20196)
def blocks_list(req):
    """板块: the blocks of the kind in StockCode (行业/概念/地域/风格) by their average change,
    each with its leading stock."""
    kinds = qdata()['block_kinds']
    kind = None
    for item in req.get('StockCode').split(','):
        kind = kinds.get(item.strip()) or kind
    blocks = [b for b in qdata()['blocks'] if kind is None or b['kind'] == kind]
    blocks = sorted(blocks, key=block_change, reverse=(req.int('Direction', 1) == 1))
    start = max(req.int('StartPos', 0), 1)
    maxcount = req.int('MaxCount', 0)
    page = blocks[start - 1:] if maxcount <= 0 else blocks[start - 1:start - 1 + maxcount]
    rows, colors = [BLOCK_HEADER], [C_NAME] * len(BLOCK_HEADER)
    for b in page:
        ms = [x for x in (stocks.find(c) for c in b['members']) if x]
        lead = max(ms, key=stocks.change_pct)
        ch, lch = block_change(b), stocks.change_pct(lead)
        rows.append([b['name'], _sign(ch) + '%', lead['name'], _sign(lch) + '%', lead['code'], b['code']])
        colors += [C_NAME, _updown_color(ch), C_NAME, _updown_color(lch), C_FLAT, C_FLAT]
    return {'Grid': util.grid(rows), 'ErrorNo': len(rows), 'MaxCount': len(blocks), 'Direction': 2,
            'BinData': b64(u8(15) + u8(0) + bytes(colors)),
            'stocknameindex': 0, 'updownpindex': 1, 'lzgnameindex': 2, 'lzgupdownpindex': 3,
            'lzgcodeindex': 4, 'stockcodeindex': 5}


# ------------------------------------------------------------------ quote, trend, ticks, K-line
@action(43)
def quote_snapshot(req):
    """行情报价: the full snapshot block, the 6-10 levels (AnswerNo)."""
    s = need_stock(req)
    return {'BinData': lonnow(s), 'AnswerNo': depth10(s), 'NewMarketNo': s['type'], 'stocktype': s['type']}


@action(20109)
def day_trend(req):
    """分时: the day's minute points from StartPos (price and average as offsets from the day's
    lowest value, volume in hands), with the header block and the quote snapshot."""
    s = need_stock(req)
    pts = minutes(s)
    cum_amount = cum_vol = 0.0
    avg = []
    for (_, _, p, v) in pts:
        cum_amount += p * v
        cum_vol += v
        avg.append(cum_amount / cum_vol if cum_vol else p)
    P = lambda v: pint(s, v)
    low = min(min(P(p) for _, _, p, _ in pts), min(P(a) for a in avg))
    high = max(max(P(p) for _, _, p, _ in pts), max(P(a) for a in avg))
    start = min(max(req.int('StartPos', 0), 0), max(len(pts) - 1, 0))
    grid = b''.join(i32(P(p) - low) + i32(P(avg[k]) - low) + i32(v // 100)
                    for k, (_, _, p, v) in enumerate(pts) if k >= start)
    header = i32(P(s['preclose'])) + i32(P(s['open'])) + u8(dec(s)) + u8(dec(s)) + i32(low) \
        + struct.pack('<q', 0) + i32(high) + u8(0) + i32(s['volume'])
    ans = {'ErrorNo': len(pts) - start, 'StartPos': start, 'MaxCount': MINUTES,
           'BeginDate': '09:30|11:30|13:00|15:00|', 'EndDate': '%d|' % qdata()['today'],
           'BinData': s['name'] + '|' + b64(header), 'Grid': b64(grid)}
    return with_snapshot(req, s, ans)


@action(44)
def tick_list(req):
    """分笔明细: the day's deals, newest first, paged by StartPos/MaxCount (time, price, volume,
    direction 1 up / 2 down)."""
    s = need_stock(req)
    ts = list(reversed(ticks(s)))
    start = max(req.int('StartPos', 0), 0)
    maxcount = req.int('MaxCount', 50) or 50
    page = ts[start:start + maxcount]
    grid = b''.join(u8(t // 100) + u8(t % 100) + i32(pint(s, p)) + i32(v // 100) + u8(flag)
                    for (t, p, v, flag) in page)
    ans = {'MaxCount': len(ts), 'BinData': s['name'] + '|' + b64(i32(pint(s, s['preclose'])) + u8(dec(s))) + '|',
           'Grid': b64(grid)}
    return with_snapshot(req, s, ans)


@action(35)
def price_levels(req):
    """分价表: volume traded at each price of the day, highest price first."""
    s = need_stock(req)
    levels = {}
    for (_, p, v, _) in ticks(s):
        k = pint(s, p)
        levels[k] = levels.get(k, 0) + v
    rows = sorted(levels.items(), reverse=True)[:max(req.int('MaxCount', 50), 1)]
    ans = {'BinData': s['name'] + '|' + b64(i32(pint(s, s['preclose'])) + u8(dec(s))) + '|',
           'Grid': b64(b''.join(i32(p) + i32(v) for p, v in rows)), 'MaxCount': len(levels)}
    return with_snapshot(req, s, ans)


@action(37, 45029)
def finance_text(req):
    """个股财务/F10 文字: the company's figures from quote.json with the day's quote."""
    s = need_stock(req)
    f = fin(s)
    if not f:
        raise Refuse(-1, '暂无财务数据')
    pe = s['price'] / f['eps'] if f.get('eps') else 0
    lines = ['%s(%s) 财务摘要' % (s['name'], s['code']),
             '所属行业：%s' % f.get('industry', ''),
             '每股收益：%.2f元' % f.get('eps', 0),
             '每股净资产：%.2f元' % f.get('bvps', 0),
             '市盈率(动)：%s' % (('%.2f' % pe) if pe > 0 else '亏损'),
             '市净率：%.2f' % (s['price'] / f['bvps'] if f.get('bvps') else 0),
             '总股本：%.2f亿股' % (f.get('total_shares', 0) / 10000.0),
             '流通股本：%.2f亿股' % (f.get('float_shares', 0) / 10000.0),
             '总市值：%.2f亿元' % (f.get('total_shares', 0) * s['price'] / 10000.0)]
    text = '\r\n'.join(lines)
    return {'BinData': s['name'], 'Grid': text, 'MaxCount': 1, 'NewMarketNo': s['type'], 'stocktype': s['type']}


F10_TITLES = [('jk', '公司简况'), ('cw', '财务数据'), ('gb', '股本结构'), ('xw', '个股新闻')]


def _stock_news(s):
    """Articles that name the stock (its name or code in the title or text), newest first."""
    return [a for a in _articles() if s['name'] in a['title'] + a['content'] or s['code'] in a['title'] + a['content']
            or s['code'] in a.get('stocks', [])]


def f10_text(s, menu):
    f = fin(s)
    pe = s['price'] / f['eps'] if f.get('eps') else 0
    if menu == 'jk':
        ind = industry_of(s)
        blocks = [b['name'] for b in qdata()['blocks'] if s['code'] in b['members']]
        return ['证券名称：%s' % s['name'], '证券代码：%s' % s['code'],
                '上市市场：%s' % ('香港联合交易所' if is_hk(s) else
                                 '上海证券交易所' if stocks.market(s) == 'SH' else '深圳证券交易所'),
                '所属行业：%s' % (f.get('industry') or ind['name'] or '--'),
                '所属板块：%s' % ('、'.join(blocks) if blocks else '--')]
    if menu == 'cw':
        return ['报告期：%s' % {3: '一季报', 6: '中报', 9: '三季报', 12: '年报'}[report_months(qdata()['today'])],
                '每股收益：%.2f元' % f.get('eps', 0), '每股净资产：%.2f元' % f.get('bvps', 0),
                '市盈率(动)：%s' % (('%.2f' % pe) if pe > 0 else '亏损'),
                '市净率：%.2f' % (s['price'] / f['bvps'] if f.get('bvps') else 0)]
    if menu == 'gb':
        total, flt = f.get('total_shares', 0), f.get('float_shares', 0)
        return ['总股本：%.2f亿股' % (total / 10000.0), '流通股本：%.2f亿股' % (flt / 10000.0),
                '限售股本：%.2f亿股' % ((total - flt) / 10000.0),
                '总市值：%.2f亿元' % (total * s['price'] / 10000.0),
                '流通市值：%.2f亿元' % (flt * s['price'] / 10000.0)]
    if menu == 'xw':
        news = _stock_news(s)
        return ['%s %s' % (a['date'], a['title']) for a in news] or ['暂无%s的相关新闻' % s['name']]
    raise Refuse(-1, '没有该项F10资料')


@action(82)
def f10(req):
    """F10: menu_id (or HsString) empty = the list of items (id|title|stock|source|date|),
    an item id = its text lines in Grid (one line a row)."""
    s = need_stock(req)
    if stocks.is_index(s):
        raise Refuse(-1, '指数没有F10资料')
    menu = (req.get('menu_id') or req.get('HsString')).strip().lower()
    if menu in ('', 'null'):
        rows = [[k, t, s['code'], '', str(qdata()['today'])] for k, t in F10_TITLES]
        return {'ErrorNo': len(rows), 'MaxCount': len(rows), 'Grid': util.grid(rows)}
    title = dict(F10_TITLES).get(menu)
    lines = f10_text(s, menu)
    return {'ErrorNo': 1, 'MaxCount': 1, 'title': '%s %s' % (s['name'], title or ''),
            'Grid': '\r\n'.join(util.cell(x) for x in lines) + '\r\n'}


CYCLE_MINUTES = {1: 5, 2: 15, 3: 30, 4: 60, 9: 1}


def _day_bars(s):
    bars = [tuple(h) for h in s.get('history', [])]
    bars.append((qdata()['today'], s['open'], s['high'], s['low'], s['price'], s['volume']))
    return bars


def _group(bars, keyfn):
    out = []
    for b in bars:
        k = keyfn(b[0])
        if out and out[-1][0] == k:
            g = out[-1][1]
            g[0] = b[0]
            g[2] = max(g[2], b[2])
            g[3] = min(g[3], b[3])
            g[4] = b[4]
            g[5] += b[5]
        else:
            out.append((k, [b[0], b[1], b[2], b[3], b[4], b[5]]))
    return [tuple(g) for _, g in out]


def kline_bars(s, cycle, n_custom):
    """The bars of a K-line cycle (0 日, 5 周, 6 月, 7 N 日, 1/2/3/4/9/8 分钟), oldest first."""
    import datetime
    if cycle in (0, 5, 6, 7):
        bars = _day_bars(s)
        if cycle == 5:
            return _group(bars, lambda d: datetime.date(d // 10000, d // 100 % 100, d % 100).isocalendar()[:2])
        if cycle == 6:
            return _group(bars, lambda d: d // 100)
        if cycle == 7:
            n = max(n_custom, 1)
            return [_merge(bars[i:i + n]) for i in range(0, len(bars), n)]
        return bars
    step = CYCLE_MINUTES.get(cycle) or max(n_custom, 1)
    today = qdata()['today']
    out = []
    pts = minutes(s)
    for i in range(0, len(pts), step):
        chunk = pts[i:i + step]
        h, m = chunk[-1][0], chunk[-1][1]
        stamp = (today % 10000) * 10000 + h * 100 + m
        ps = [p for _, _, p, _ in chunk]
        out.append((stamp, ps[0], max(ps), min(ps), ps[-1], sum(v for *_, v in chunk)))
    return out


def _merge(group):
    return (group[-1][0], group[0][1], max(b[2] for b in group), min(b[3] for b in group), group[-1][4],
            sum(b[5] for b in group))


@action(64)
def kline(req):
    """K线: the bars of cycle StockIndex, newest MaxCount bars after skipping StartPos newer ones,
    oldest first (date, open, high, low, close, volume) with the header block."""
    s = need_stock(req)
    bars = kline_bars(s, req.int('StockIndex', 0), req.int('Volume', 0))
    start = max(req.int('StartPos', 0), 0)
    maxcount = req.int('MaxCount', 0) or len(bars)
    end = len(bars) - start
    page = bars[max(0, end - maxcount):max(end, 0)]
    if not page:
        raise Refuse(-1, '没有更多的K线数据')
    P = lambda v: pint(s, v)
    f = fin(s)
    free = f.get('float_shares', 0) * 100
    header = u8(dec(s)) + u8(dec(s)) + i32(max(P(b[2]) for b in page)) + i32(min(P(b[3]) for b in page)) \
        + struct.pack('<q', free if free < 2 ** 31 else 0)
    grid = b''.join(i32(b[0]) + i32(P(b[1])) + i32(P(b[2])) + i32(P(b[3])) + i32(P(b[4])) + i32(b[5] // 100)
                    for b in page)
    ans = {'ErrorNo': len(page), 'MaxCount': len(bars), 'Volume': 1,
           'BeginDate': str(page[0][0]), 'EndDate': str(page[-1][0]),
           'BinData': s['name'] + '|' + b64(header), 'Grid': b64(grid)}
    return with_snapshot(req, s, ans)


# ------------------------------------------------------------------ level 2
@action(20119)
def big_orders(req):
    """大单监控 (Type=1: 拖拉机单, runs of three or more same-direction deals of about the same
    size): counts and volumes of big buys and sells, and the list of those deals."""
    s = need_stock(req)
    ts = ticks(s)
    if req.get('Type') == '1':
        picked = []
        run = []
        for t in ts:
            if run and t[3] == run[-1][3] and t[3] != 0 and abs(t[2] - run[-1][2]) <= max(run[-1][2] // 10, 100):
                run.append(t)
            else:
                if len(run) >= 3:
                    picked += run
                run = [t]
        if len(run) >= 3:
            picked += run
        title = '拖拉机单'
    else:
        limit = big_volume(s)
        picked = [t for t in ts if t[2] >= limit and limit > 0]
        title = '大单统计'
    nb = sum(1 for t in picked if t[3] == 1)
    ns = sum(1 for t in picked if t[3] == 2)
    vb = sum(t[2] for t in picked if t[3] == 1) // 100
    vs = sum(t[2] for t in picked if t[3] == 2) // 100
    grid = util.grid([[title, '买入', '卖出'], ['笔数', nb, ns], ['成交量(手)', '买入', '卖出'], ['合计', vb, vs]])
    picked = list(reversed(picked))[:max(req.int('MaxCount', 20), 1)]
    lines = util.grid([['%02d:%02d' % divmod(t, 100), util.fmt(p, dec(s)), v // 100, 'B' if f == 1 else 'S']
                       for (t, p, v, f) in picked])
    colors = [C_UP if f == 1 else C_DOWN for (_, _, _, f) in picked]
    ans = {'ErrorNo': 4, 'Grid': grid, 'MaxCount': len(picked), 'Level2Bin': lines,
           'BinData': b64(u8(15) + u8(0) + bytes(colors))}
    return with_snapshot(req, s, ans)


@action(20130)
def money_flow(req):
    """资金流向: inflow and outflow (万元) of the day's deals by size class; a deal counts as inflow
    when its price went up and as outflow when it went down."""
    s = need_stock(req)
    ts = sorted(ticks(s), key=lambda t: t[2], reverse=True)
    n = len(ts)
    classes = [('主力', ts[:n // 10]), ('机构', ts[n // 10:n * 3 // 10]), ('大户', ts[n * 3 // 10:n * 6 // 10]),
               ('散户', ts[n * 6 // 10:])]
    rows = [['分类', '流入(万元)', '流出(万元)', '净流入(万元)']]
    for name, group in classes:
        fin_in = sum(p * v for (_, p, v, f) in group if f == 1) / 10000.0
        fin_out = sum(p * v for (_, p, v, f) in group if f == 2) / 10000.0
        rows.append([name, util.fmt(fin_in), util.fmt(fin_out), util.fmt(fin_in - fin_out)])
    return with_snapshot(req, s, {'ErrorNo': len(rows), 'Grid': util.grid(rows)})


# ------------------------------------------------------------------ user stocks (sync)
def _owner(req):
    return req.get('MobileCode') or req.get('Account') or req.get('imei') or 'anonymous'


def _stock_rows(req, items, show=None):
    ans = list_answer(items, req, show=show)
    ans['DeviceType'] = ans['NewMarketNo']
    return ans


def _plain_rows(items):
    """The stored list as SetLocalUserStock.getDownLoadSelf / getUnionUserStock read it: one row a
    stock, name|code|market type|, no title row."""
    rows = [[x['name'], x['code'], x['type']] for x in items]
    return {'Grid': util.grid(rows), 'ErrorNo': len(rows), 'MaxCount': len(rows),
            'NewMarketNo': '|'.join(str(x['type']) for x in items)}


@action(55)
def user_stock_edit(req):
    """自选股上传/增删: Direction 0 adds, 1 deletes the stocks of Grid; 2 replaces the server list
    with Grid; 3 merges Grid into it and answers the merged list."""
    owner = _owner(req)
    items = parse_codes(req.get('Grid'))
    direction = req.int('Direction', 0)
    with _lock:
        have = [stocks.find(c, t) for c, t in _user_stocks.get(owner, [])]
        have = [x for x in have if x]
        if direction == 0:
            have += [x for x in items if x not in have]
            msg = '添加自选股成功'
        elif direction == 1:
            have = [x for x in have if x not in items]
            msg = '删除自选股成功'
        elif direction == 2:
            have = list(items)
            msg = '自选股上传成功'
        elif direction == 3:
            have = list(items) + [x for x in have if x not in items]
            msg = '自选股合并成功'
        else:
            raise Refuse(-1, '不支持的操作')
        _user_stocks[owner] = [(x['code'], x['type']) for x in have]
    if direction == 3:
        ans = _plain_rows(have)
        ans['ErrorMessage'] = msg
        return ans
    return {'ErrorMessage': msg, 'MaxCount': len(have)}


@action(56, 89)
def user_stock_download(req):
    """自选股下载: the list stored on the server for this phone; 56 as plain rows (name|code|type|)
    for the watch-list editor, 89 as a quote list (UserStockCanvas's server watch list)."""
    with _lock:
        have = [stocks.find(c, t) for c, t in _user_stocks.get(_owner(req), [])]
    have = [x for x in have if x]
    if not have:
        raise Refuse(-1, '服务器上没有自选股')
    if req.action == 56:
        return _plain_rows(have)
    return _stock_rows(req, have)


# ------------------------------------------------------------------ info centre
def _articles(column=None):
    arts = qdata()['info']['articles']
    if column:
        arts = [a for a in arts if a['column'] == column]
    return sorted(arts, key=lambda a: a['date'], reverse=True)


@action(40130)
def info_center(req):
    """资讯: menu_id empty = the latest articles of every column, a column id = its articles
    (id|title|column|source|more|reserved|time), an article id = its text (title, date, source);
    a Grid of stocks (code|type,... as the app sends its watch list) keeps the articles of those."""
    menu = (req.get('menu_id') or req.get('StockCode')).strip()
    if menu.lower() == 'null':
        menu = ''
    art = next((a for a in qdata()['info']['articles'] if a['id'] == menu), None)
    if art is not None:
        return {'bmenu': 2, 'MaxCount': 1, 'ErrorNo': 1, 'Grid': art['content'], 'title': art['title'],
                'date': art['date'], 'AccountList': art['source']}
    columns = {c['id']: c for c in qdata()['info']['columns']}
    if menu and menu not in columns:
        raise Refuse(-1, '该资讯栏目下没有资讯信息!')
    arts = _articles(menu or None)
    if req.get('Grid'):
        named = [a for s in parse_codes(req.get('Grid')) for a in _stock_news(s)]
        arts = [a for a in arts if a in named]
    start = max(req.int('StartPos', 0), 1)
    count = req.int('maxcount', 0) or req.int('MaxCount', 0) or len(arts)
    page = arts[start - 1:start - 1 + count]
    if not page:
        raise Refuse(-1, '没有更多的资讯')
    more = '0' if start > 1 else '1'
    rows = [[a['id'], a['title'], columns[a['column']]['name'], a['source'], more, '', a['date']] for a in page]
    return {'bmenu': 0, 'MaxCount': len(arts), 'ErrorNo': len(rows), 'Grid': util.grid(rows)}


@action(41035)
def info_columns(req):
    """资讯中心栏目: the columns (id|name|intro|subscribed|last level|custom id|...)."""
    subs = req.session.state.setdefault('info_subs', set())
    rows = []
    for c in qdata()['info']['columns']:
        rows.append([c['id'], c['name'], '%d条资讯' % len(_articles(c['id'])), '1' if c['id'] in subs else '0', '0',
                     c['id'], '2', '0', ''])
    return {'bmenu': 1, 'MaxCount': len(rows), 'ErrorNo': len(rows), 'Grid': util.grid(rows)}


@action(41033)
def info_subscribe(req):
    """订阅/退订资讯栏目: toggles the column of menu_id for this link."""
    menu = req.get('menu_id').strip()
    if menu not in {c['id'] for c in qdata()['info']['columns']}:
        raise Refuse(-1, '栏目不存在')
    subs = req.session.state.setdefault('info_subs', set())
    if menu in subs:
        subs.discard(menu)
        return {'ErrorMessage': '退订成功'}
    subs.add(menu)
    return {'ErrorMessage': '订阅成功'}


# ------------------------------------------------------------------ quote login (2000/2001)
def _mobile(req):
    m = (req.get('mobile_tel') or req.get('MobileCode')).strip()
    if not (len(m) == 11 and m.isdigit() and m.startswith('1')):
        raise Refuse(-1, '手机号码不正确')
    return m


@action(44050, 44200)
def login_code(req):
    """取验证码: 44050 answers the picture code (checkkey) the page shows and compares itself;
    44200 sends an SMS code (to the log, as zalronix's SMS stand-in does)."""
    mobile = _mobile(req)
    code = '%04d' % _rng.randrange(10000)
    with _lock:
        _login_codes[mobile] = code
    if req.action == 44200:
        import sys
        sys.stderr.write('[sms] to %s: 行情登录验证码 %s\n' % (mobile, code))
        sys.stderr.flush()
        return {'ErrorMessage': '验证码已发送'}
    return {'checkkey': code, 'ErrorMessage': ''}


@action(44051, 44201)
def login_phone(req):
    """手机号登录行情: the code given to this number must match CHECKKEY; that code then stays the
    phone's link password (the app keeps it as Rc.CHECKKEY and sends it on later logins); the
    answer carries it (password) and the login number (LogVolume)."""
    mobile = _mobile(req)
    given = req.get('CHECKKEY').strip()
    with _lock:
        code = _login_codes.get(mobile)
    if not code or code != given:
        raise Refuse(-1, '验证码不正确')
    with _lock:
        _login_codes.pop(mobile, None)
        _phone_passwords[mobile] = code
        vol = req.session.state.get('hq_login', 0) + 1
        req.session.state['hq_login'] = vol
    return {'password': code, 'checkkey': code, 'LogVolume': vol, 'From': '0', 'ErrorMessage': '登录成功'}


@action(204, 223, 10000, 40100)
def login_check(req):
    """行情登录 (HQLoginLayout 2000, and the app's automatic re-login): the phone number with its
    link password (CheckKEY, the code it was activated with)."""
    mobile = _mobile(req)
    given = req.get('CheckKEY').strip()
    with _lock:
        password = _phone_passwords.get(mobile)
    if password is None:
        raise Refuse(-1, '该手机号尚未激活，请先获取验证码登录')
    if given != password:
        raise Refuse(-1, '手机验证码已失效，请重新激活')
    with _lock:
        vol = req.session.state.get('hq_login', 0) + 1
        req.session.state['hq_login'] = vol
    return {'password': password, 'LogVolume': vol, 'From': '0', 'ErrorMessage': ''}


@action(20290)
def activation_sms(req):
    """激活短信通道: per operator (0 any, 1 电信, 2 移动, 3 联通) the SMS text and number."""
    rows = [[op, 'JH', '1069%04d' % (1000 + op)] for op in range(4)]
    return {'ErrorNo': len(rows), 'Grid': util.grid(rows)}
