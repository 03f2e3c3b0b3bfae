# Answer helpers shared by the actions_<area>.py modules of the stand-in server.
import base64


def cell(v):
    """One table cell: no '|' or line breaks inside."""
    s = '' if v is None else str(v)
    return s.replace('|', '/').replace('\r', ' ').replace('\n', ' ')


def grid(rows):
    """Rows (lists of cells) as the app's Grid text: cells each ended by '|', rows by \\r\\n."""
    return ''.join(''.join(cell(c) + '|' for c in row) + '\r\n' for row in rows)


def table(header, rows, start=1, maxcount=None, **extra):
    """A table answer as trade/quote tables read it (Req.parseDealInfo, TableBase.getSelf):
    Grid = header row + data rows, ErrorNo = number of rows sent including the header,
    MaxCount = number of data rows in all; StartPos (1-based) / MaxCount of the request page
    the rows. Index fields (e.g. StockCodeIndex=0) go in extra."""
    total = len(rows)
    if start is None or start < 1:
        start = 1
    page = rows[start - 1:] if maxcount is None or maxcount <= 0 else rows[start - 1:start - 1 + maxcount]
    ans = {'Grid': grid([header] + list(page)), 'ErrorNo': len(page) + 1, 'MaxCount': total}
    ans.update(extra)
    return ans


def b64(data):
    """Base64 text for BinData-style fields."""
    if isinstance(data, str):
        data = data.encode('utf-8')
    return base64.b64encode(data).decode('ascii')


def fmt(v, decimals=2):
    return ('%.' + str(decimals) + 'f') % v
