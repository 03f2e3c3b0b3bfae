# Stand-in server side of the "encrypt" native library (stubs/native/encrypt.c), which stands in
# for the app's libencrypt.so. Same key stream as the C code:
#   app enEncrypt13 (nBit 130): c = p + k   -> server decodes  p = c - k(130)
#   app deEncrypt13 (nBit 131): p = c - k   -> server encodes  c = p + k(131)
#   ajaxEncrypt13 / webdataEncrypt13: XOR, its own inverse.

M32 = 0xFFFFFFFF

METHOD_FRAME = 1
METHOD_AJAX = 2
METHOD_WEBDATA = 3


def _seed(method, nbit):
    return ((0x2013 * 0x9E3779B1) & M32) ^ ((method * 0x85EBCA6B) & M32) ^ ((nbit * 0x01000193) & M32)


def keystream(method, nbit, n):
    state = _seed(method, nbit)
    out = bytearray(n)
    for i in range(n):
        state = (state * 1103515245 + 12345) & M32
        out[i] = (state >> 16) & 0xFF
    return out


def decode_from_app(data):
    """Inverse of the app's tztEncrypt.enEncrypt (enEncrypt13, nBit 130)."""
    k = keystream(METHOD_FRAME, 130, len(data))
    return bytes((b - x) & 0xFF for b, x in zip(data, k))


def encode_for_app(data):
    """Inverse of the app's tztEncrypt.deEncrypt (deEncrypt13, nBit 131)."""
    k = keystream(METHOD_FRAME, 131, len(data))
    return bytes((b + x) & 0xFF for b, x in zip(data, k))


def ajax(data, nbit=2):
    """Same as the app's tztEncrypt.ajaxEncrypt (nBit 2) / Rc4Encrypt (nBit 1)."""
    k = keystream(METHOD_AJAX, nbit, len(data))
    return bytes(b ^ x for b, x in zip(data, k))


def webdata(data, nbit=2):
    """Same as the app's tztEncrypt.webdataEncrypt."""
    k = keystream(METHOD_WEBDATA, nbit, len(data))
    return bytes(b ^ x for b, x in zip(data, k))
