# Stock lookups of the stand-in server over DATA['stocks'] (tzt/data/stocks.json): each stock has
# code, name, pinyin (initials), type (market type as the app's Rc.Is*StockType know it: 4352 SH
# index, 4353 SH A, 4356 SH fund, 4608 SZ index, 4609 SZ A), decimals, preclose, open, high, low,
# price, volume, amount, trend [[HHMM, price, volume], ...] and history [[YYYYMMDD, open, high,
# low, close, volume], ...] (oldest first, the last one is the day before). Hong Kong entries have
# the types 8449 (0x2101, main board) and 8960 (0x2300, index) of Rc.IsHKStockType/IsHKIndexStockType.
# An entry may give only the day's figures: all_stocks() then makes its trend and history (series()).
import datetime
import math
import random

from .data import DATA

INDEX_TYPES = (4352, 4608)

TREND_TIMES = [930, 940, 950, 1000, 1010, 1020, 1030, 1040, 1050, 1100, 1110, 1120, 1130,
               1300, 1310, 1320, 1330, 1340, 1350, 1400, 1410, 1420, 1430, 1440, 1450, 1500]


def all_stocks():
    ss = DATA['stocks']['stocks']
    for s in ss:
        if 'trend' not in s or 'history' not in s:
            series(s, ss)
    return ss


def _history_days(ss, n=20):
    """The trading days of the others' history (one calendar for the set), else the n weekdays
    before today."""
    for x in ss:
        if x.get('history'):
            return [h[0] for h in x['history']]
    days, d = [], datetime.date.today()
    while len(days) < n:
        d -= datetime.timedelta(days=1)
        if d.weekday() < 5:
            days.insert(0, int(d.strftime('%Y%m%d')))
    return days


def series(s, ss):
    """Makes the day trend (every 10 minutes, from open to price through high and low, volumes in
    lots adding up to the day's volume) and the history (closes walking back from preclose) of an
    entry that has only the day's figures; the same every time (seeded by code and type)."""
    rnd = random.Random('%s|%s' % (s['code'], s['type']))
    q = lambda p: round(p, s.get('decimals', 2))
    lo, hi = s['low'], s['high']
    n = len(TREND_TIMES) - 1
    keys = {0: s['open'], n: s['price']}
    i_hi, i_lo = rnd.sample(range(1, n), 2)
    if hi > max(s['open'], s['price']):
        keys[i_hi] = hi
    if lo < min(s['open'], s['price']):
        keys[i_lo] = lo
    idx = sorted(keys)
    path = [None] * (n + 1)
    for a, b in zip(idx, idx[1:]):
        walk = [0.0]
        for _ in range(b - a):
            walk.append(walk[-1] + rnd.gauss(0, 0.06 * (hi - lo)))
        for k in range(a, b + 1):
            f = (k - a) / float(b - a)
            v = keys[a] + (keys[b] - keys[a]) * f + walk[k - a] - walk[-1] * f
            v = lo + abs(v - lo) if v < lo else hi - abs(hi - v) if v > hi else v   # turned back at the day's range
            path[k] = min(max(q(v), lo), hi)
        path[a], path[b] = keys[a], keys[b]
    weights = [(1.8 - math.sin(math.pi * k / n)) * rnd.uniform(0.6, 1.4) for k in range(n + 1)]
    vols = [int(s['volume'] * w / sum(weights)) // 100 * 100 for w in weights]
    vols[-1] += s['volume'] - sum(vols)
    closes = [s['preclose']]
    days = _history_days(ss)
    for _ in days[1:]:
        closes.insert(0, q(closes[0] / (1 + rnd.gauss(0.001, 0.018))))
    hist, prev = [], q(closes[0] * (1 + rnd.gauss(0, 0.015)))
    for d, c in zip(days, closes):
        o = q(prev * (1 + rnd.gauss(0, 0.006)))
        hist.append([d, o, q(max(o, c) * (1 + abs(rnd.gauss(0, 0.008)))), q(min(o, c) * (1 - abs(rnd.gauss(0, 0.008)))),
                     c, int(s['volume'] * rnd.uniform(0.5, 1.6)) // 100 * 100])
        prev = c
    s['trend'] = [[t, p, v] for t, p, v in zip(TREND_TIMES, path, vols)]
    s['history'] = hist


def find(code, stype=None):
    """The stock with this code (and market type when given; else A share before index)."""
    code = (code or '').strip()
    hits = [s for s in all_stocks() if s['code'] == code]
    if stype:
        typed = [s for s in hits if s['type'] == int(stype)]
        if typed:
            return typed[0]
    hits.sort(key=lambda s: s['type'] in INDEX_TYPES)
    return hits[0] if hits else None


def search(text, limit=20):
    """Stocks whose code starts with text (by code), or whose pinyin initials start with it (by
    initials), or whose name holds it; code matches first."""
    t = (text or '').strip().upper()
    if not t:
        return []
    by_code = sorted((s for s in all_stocks() if s['code'].startswith(t)), key=lambda s: (s['code'], s['type']))
    by_py = sorted((s for s in all_stocks() if s not in by_code and s['pinyin'].upper().startswith(t)),
                   key=lambda s: (s['pinyin'], s['code']))
    by_name = [s for s in all_stocks() if s not in by_code and s not in by_py and t in s['name'].upper()]
    return (by_code + by_py + by_name)[:limit]


def change(s):
    return s['price'] - s['preclose']


def change_pct(s):
    return (s['price'] - s['preclose']) * 100.0 / s['preclose'] if s['preclose'] else 0.0


def is_index(s):
    return s['type'] in INDEX_TYPES


def market(s):
    """'SH' or 'SZ' from the market type (0x11xx Shanghai, 0x12xx Shenzhen)."""
    return 'SH' if (s['type'] >> 8) == 0x11 else 'SZ'


def tick(s):
    return 0.001 if s.get('decimals', 2) == 3 else 0.01


def book(s, levels=5):
    """Bid/ask levels around the price: ([(price, volume)] bids high->low, asks low->high); the
    day's change leans the book (a rising stock has more bids than asks)."""
    t = tick(s)
    p = s['price']
    base = max(100, int(s['volume'] / 2000) // 100 * 100)
    lean = math.tanh(change_pct(s) / 10) / 2
    bids = [(round(p - t * i, 3), int(base * (levels + 1 - i) * (1 + lean)) // 100 * 100) for i in range(1, levels + 1)]
    asks = [(round(p + t * i, 3), int(base * i * (1 - lean)) // 100 * 100) for i in range(1, levels + 1)]
    return bids, asks
