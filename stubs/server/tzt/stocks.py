# Stock lookups of the stand-in server over DATA['stocks'] (tzt/data/stocks.json): each stock has
# code, name, pinyin (initials), type (market type as the app's Rc.Is*StockType know it: 4352 SH
# index, 4353 SH A, 4356 SH fund, 4608 SZ index, 4609 SZ A), decimals, preclose, open, high, low,
# price, volume, amount, trend [[HHMM, price, volume], ...] and history [[YYYYMMDD, open, high,
# low, close, volume], ...] (oldest first, the last one is the day before).
from .data import DATA

INDEX_TYPES = (4352, 4608)


def all_stocks():
    return DATA['stocks']['stocks']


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
    """Stocks whose code starts with text, or whose pinyin initials start with it, or whose name
    holds it; code matches first."""
    t = (text or '').strip().upper()
    if not t:
        return []
    by_code = [s for s in all_stocks() if s['code'].startswith(t)]
    by_py = [s for s in all_stocks() if s not in by_code and s['pinyin'].upper().startswith(t)]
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
    """Bid/ask levels around the price: ([(price, volume)] bids high->low, asks low->high)."""
    t = tick(s)
    p = s['price']
    base = max(100, int(s['volume'] / 2000) // 100 * 100)
    bids = [(round(p - t * i, 3), base * (levels + 1 - i)) for i in range(1, levels + 1)]
    asks = [(round(p + t * i, 3), base * i) for i in range(1, levels + 1)]
    return bids, asks
