# Frame codec of the stand-in server (mirrors TelneTia/Link.java GetSendData2013/CheckRecData2013):
#   u16 2013 | u32 N | u16 Action | u16 Ver=2 | u16 len + ReqNo | u16 len + IntactToServer
#   | u32 rawLen (0 = not compressed) | payload (cipher, then zlib when rawLen > 0)
# A frame with N == 0 is the app's heartbeat (DD 07 00 00 00 00).
import struct
import zlib

from . import cipher

HEAD = 2013
VER = 2
COMPRESS_OVER = 512


class FrameError(Exception):
    pass


def _read_exact(rfile, n):
    buf = bytearray()
    while len(buf) < n:
        chunk = rfile.read(n - len(buf))
        if not chunk:
            raise EOFError('connection closed')
        buf += chunk
    return bytes(buf)


class Frame(object):
    def __init__(self, action, reqno, intact, body):
        self.action = action
        self.reqno = reqno
        self.intact = intact
        self.body = body


def read_frame(rfile):
    """Returns a Frame, or None for a heartbeat."""
    head = _read_exact(rfile, 6)
    mark, n = struct.unpack('<HI', head)
    if mark != HEAD:
        raise FrameError('bad frame head %r' % head)
    if n == 0:
        return None
    data = _read_exact(rfile, n)
    pos = 0
    action, ver = struct.unpack_from('<HH', data, pos)
    pos += 4
    if ver != VER:
        raise FrameError('bad version %d' % ver)
    (ln,) = struct.unpack_from('<H', data, pos)
    pos += 2
    reqno = data[pos:pos + ln].decode('utf-8', 'replace')
    pos += ln
    (ln,) = struct.unpack_from('<H', data, pos)
    pos += 2
    intact = data[pos:pos + ln].decode('utf-8', 'replace')
    pos += ln
    (rawlen,) = struct.unpack_from('<I', data, pos)
    pos += 4
    payload = cipher.decode_from_app(data[pos:])
    if rawlen > 0:
        payload = zlib.decompress(payload)
    return Frame(action, reqno, intact, payload)


def build_frame(action, reqno, body, intact=''):
    """Frame for the app; reqno '' (or '0') makes the app hand it to OnPush."""
    rawlen = 0
    if len(body) > COMPRESS_OVER:
        rawlen = len(body)
        body = zlib.compress(body)
    payload = cipher.encode_for_app(body)
    rb = str(reqno).encode('utf-8')
    ib = intact.encode('utf-8')
    rest = (struct.pack('<HH', action & 0xFFFF, VER) + struct.pack('<H', len(rb)) + rb
            + struct.pack('<H', len(ib)) + ib + struct.pack('<I', rawlen) + payload)
    return struct.pack('<HI', HEAD, len(rest)) + rest
