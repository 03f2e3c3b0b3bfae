# HS2013 field codec of the stand-in server (mirrors TelneTia/HS2013.java): a body is a list of
# {u16 nameLen, name (UTF-8), u32 valueLen, value} in little-endian; names are case-insensitive.
import struct


class Fields(object):
    """Case-insensitive field map; values are kept as bytes, read as str/int."""

    def __init__(self, init=None):
        self._d = {}
        if init:
            for k, v in (init.items() if hasattr(init, 'items') else init):
                self[k] = v

    def __setitem__(self, name, value):
        if value is None:
            self._d.pop(name.lower(), None)
            return
        if isinstance(value, bool):
            value = '1' if value else '0'
        if isinstance(value, (int, float)):
            value = str(value)
        if isinstance(value, str):
            value = value.encode('utf-8')
        self._d[name.lower()] = (name, bytes(value))

    def set(self, name, value):
        self[name] = value
        return self

    def update(self, other):
        for k, v in (other.items() if hasattr(other, 'items') else other):
            self[k] = v

    def __contains__(self, name):
        return name.lower() in self._d

    def __getitem__(self, name):
        return self.get(name)

    def pop(self, name, default=None):
        v = self._d.pop(name.lower(), None)
        return default if v is None else v[1].decode('utf-8', 'replace')

    def get(self, name, default=''):
        v = self._d.get(name.lower())
        if v is None:
            return default
        return v[1].decode('utf-8', 'replace')

    def get_int(self, name, default=0):
        try:
            return int(self.get(name, '').strip())
        except ValueError:
            return default

    def get_float(self, name, default=0.0):
        try:
            return float(self.get(name, '').strip())
        except ValueError:
            return default

    def get_bytes(self, name, default=None):
        v = self._d.get(name.lower())
        return default if v is None else v[1]

    def items(self):
        """(original name, str value) pairs."""
        return [(n, v.decode('utf-8', 'replace')) for n, v in self._d.values()]

    def names(self):
        return [n for n, _ in self._d.values()]

    def encode(self):
        out = bytearray()
        for name, value in self._d.values():
            nb = name.encode('utf-8')
            out += struct.pack('<H', len(nb)) + nb + struct.pack('<I', len(value)) + value
        return bytes(out)

    @classmethod
    def decode(cls, data):
        f = cls()
        pos, n = 0, len(data)
        while n - pos >= 2:
            (nlen,) = struct.unpack_from('<H', data, pos)
            pos += 2
            if nlen > n - pos:
                break
            name = data[pos:pos + nlen].decode('utf-8', 'replace')
            pos += nlen
            if n - pos >= 4:
                (vlen,) = struct.unpack_from('<I', data, pos)
                pos += 4
            else:
                vlen = n - pos
            value = data[pos:pos + vlen]
            pos += len(value)
            if value:
                f[name] = value
        return f

    def __repr__(self):
        def show(n, v):
            if 'password' in n.lower():
                return '***'
            return v if len(v) <= 120 else v[:120] + '...(%d)' % len(v)
        return 'Fields(%s)' % ', '.join('%s=%r' % (n, show(n, v)) for n, v in self.items())
