#!/usr/bin/env python3
# Stand-in for the IM business server of the app's message centre (the HTTP side of the IM
# platform; its XMPP side is Debian's prosody, see stubs/prosody). One HTTP server on
# 127.0.0.1:18060 with:
#   POST /servlet/json, /servlet/of  the business API, switching on funcNo. It takes JSON bodies
#        (im_framework HttpRequest), url-encoded and multipart forms (PostEngine / okhttp) and answers
#        {"error_no":"0","error_info":"","results":[...]}:
#     1102893 device report          1102899 device init (tourist or bound account for the device)
#     1102009 account check (of)     1102897 bind trade account (RSA-encrypted cust_code/client_token)
#     1102898 check trade account    1102896 / 1102894 message switches (list / change)
#     1102011 price warning          11021230 roster of a service agent   110215202 service of a user
#     1003047 conversations since a time (roaming), each with its unread count   1003041 history of one conversation
#     1003036 group members          1003014 version check
#   POST /file/UploadFile, /file/HeadFile  multipart upload; answers the file's download path and secret
#   GET  /file/download/<name>?secret=...  the uploaded file
#   GET  /file/static/<name>  a file of im_api_files/ beside this file (pictures and pages the
#        messages of im_api.json link to)
#   POST /archive  {from, to, type, mid, body} from prosody's mod_im_archive (stubs/prosody): keeps
#        a chat or group chat message and answers its number in the conversation and the server
#        time {"refId", "stamp"}; kept messages take part in 1003047 / 1003041 like the others
# Accounts, conversations, switches, groups and the version come from im_api.json beside this file;
# device bindings, switch states, archived messages and uploads are kept while it runs. Each device
# gets its own tourist account (1102899); 1102009 creates an account in prosody with prosodyctl
# (--prosody-config, default $IM_RUN_DIR/prosody/prosody.cfg.lua as written by stubs/prosody/start.sh). The RSA
# private key matching RSA_PUBLIC_MODULUS of the app's res/xml/tk_im_configs.xml is im_rsa_key.json.
# Start: python3 stubs/server/im_api.py [--host 127.0.0.1] [--port 18060] [--prosody-config FILE] [-q]
import argparse
import email.parser
import hashlib
import hmac
import email.policy
import json
import os
import re
import secrets
import subprocess
import sys
import tempfile
import threading
import time
import urllib.parse
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
VERBOSE = True


class BusError(Exception):
    def __init__(self, error_no, error_info):
        Exception.__init__(self, error_info)
        self.error_no = error_no
        self.error_info = error_info


class RsaKey(object):
    """RSA private key (hex modulus / private exponent) for the RSA/ECB/PKCS1Padding ciphertexts
    of the app's RSAUtil (lower-case hex)."""

    def __init__(self, conf):
        self.n = int(conf['modulus'], 16)
        self.d = int(conf['private_exponent'], 16)
        self.k = (self.n.bit_length() + 7) // 8

    def decrypt_hex(self, text):
        try:
            c = int(text, 16)
        except (TypeError, ValueError):
            raise BusError('-2', '参数未加密')
        if c >= self.n:
            raise BusError('-2', '密文无效')
        block = pow(c, self.d, self.n).to_bytes(self.k, 'big')
        # PKCS#1 v1.5 type 2: 00 02 <non-zero padding, at least 8 bytes> 00 <message>
        sep = block.find(b'\x00', 2)
        if block[0:2] != b'\x00\x02' or sep < 10:
            raise BusError('-2', '密文无效')
        return block[sep + 1:].decode('utf-8')


class ImServer(object):
    """Accounts, device bindings and the roaming archive."""

    def __init__(self, conf, key, prosody_config):
        self.conf = conf
        self.key = key
        self.prosody_config = prosody_config
        self.registered = set()    # accounts created in (or checked against) prosody this run
        self.lock = threading.Lock()
        self.started = int(time.time() * 1000)
        self.devices = {}          # deviceId -> {'tourist': uid, 'cust_code': code, 'token': deviceToken}
        self.toggles = {}          # ofid or deviceId -> {id: state}
        self.warnings = []         # price warning subscriptions
        self.uploads = {}          # name -> (path, secret)
        self.live = {}             # conversation key -> messages archived for prosody
        self.upload_dir = tempfile.mkdtemp(prefix='im_api_files_')
        self.accounts = {}
        for a in conf['customers'] + conf['agents']:
            self.accounts[a['uid']] = a

    # ---------------------------------------------------------------- accounts
    def _tourist_for(self, device_id):
        """The device's own tourist account: name from the device id, password from the secret."""
        uid = self.conf['tourist']['prefix'] + re.sub('[^a-z0-9]', '', device_id.lower())[:16]
        if uid not in self.accounts:
            pwd = hmac.new(self.conf['tourist']['secret'].encode(), device_id.encode(), hashlib.sha256).hexdigest()[:16]
            self.accounts[uid] = {'uid': uid, 'pwd': pwd, 'puid': 'P-' + uid}
        self.devices.setdefault(device_id, {})['tourist'] = uid
        return self.accounts[uid], uid not in self.registered

    def _customer(self, cust_code):
        for c in self.conf['customers']:
            if c['cust_code'] == cust_code:
                return c
        return None

    @staticmethod
    def _login_result(account, first):
        # invoke_ofserver "1": the account is not yet known to be in the XMPP server, so the client
        # has it opened with 1102009 before logging in
        return [{'uid': account['uid'], 'pwd': account['pwd'], 'puid': account['puid'],
                 'invoke_ofserver': '1' if first else '0'}]

    def f1102893(self, p):
        device_id = p.get('deviceId') or p.get('deviceToken')
        if not device_id:
            raise BusError('-1', '设备号不能为空')
        self.devices.setdefault(device_id, {})['token'] = p.get('deviceToken', '')
        return []

    def f1102899(self, p):
        device_id = p.get('deviceId')
        if not device_id:
            raise BusError('-1', '设备号不能为空')
        if p.get('isTourist', '1') == '0':
            code = self.devices.get(device_id, {}).get('cust_code')
            customer = self._customer(code) if code else None
            if customer is None:
                raise BusError('-3', '设备未绑定客户')
            return self._login_result(customer, False)
        tourist, first = self._tourist_for(device_id)
        return self._login_result(tourist, first)

    def f1102009(self, p):
        account = self.accounts.get(p.get('uid'))
        if account is None or account['pwd'] != p.get('pwd'):
            raise BusError('-4', '账号或密码错误')
        if account['uid'] not in self.registered:
            try:
                subprocess.run(['prosodyctl', '--config', self.prosody_config, 'register', account['uid'],
                                self.conf['domain'], account['pwd']], check=True, timeout=20,
                               stdout=subprocess.DEVNULL, stderr=subprocess.PIPE)
            except (OSError, subprocess.SubprocessError) as e:
                raise BusError('-4', '账号开通失败:%s' % e)
            self.registered.add(account['uid'])
        return []

    def f1102897(self, p):
        device_id = p.get('deviceId')
        cust_code = self.key.decrypt_hex(p.get('cust_code', ''))
        client_token = self.key.decrypt_hex(p.get('client_token', ''))
        if device_id and client_token != device_id:
            raise BusError('-5', '设备校验失败')
        customer = self._customer(cust_code)
        if customer is None:
            raise BusError('-6', '客户号不存在')
        self.devices.setdefault(client_token, {})['cust_code'] = cust_code
        return self._login_result(customer, customer['uid'] not in self.registered)

    def f1102898(self, p):
        if self._customer(p.get('cust_code')) is None:
            raise BusError('-6', '客户号不存在')
        return []

    # ---------------------------------------------------------------- switches, warnings
    def _toggle_states(self, owner):
        states = self.toggles.setdefault(owner, {})
        return [{'id': t['id'], 'name': t['name'], 'state': states.get(t['id'], t['state'])}
                for t in self.conf['toggles']]

    def f1102896(self, p):
        if not p.get('ofid'):
            raise BusError('-1', 'ofid不能为空')
        return self._toggle_states(p['ofid'])

    def f1102894(self, p):
        state = p.get('state')
        if state not in ('0', '1'):
            raise BusError('-1', '开关状态错误')
        if p.get('msgtypeid') not in [t['id'] for t in self.conf['toggles']]:
            raise BusError('-1', '消息类型不存在')
        if p.get('cust_code'):
            owner = self.key.decrypt_hex(p['cust_code'])
            if p.get('ofid') and owner != p['ofid']:
                raise BusError('-5', '用户校验失败')
        else:
            owner = p.get('deviceId')
        if not owner:
            raise BusError('-1', '用户不能为空')
        self.toggles.setdefault(owner, {})[p['msgtypeid']] = state
        return []

    def f1102011(self, p):
        for name in ('user_account', 'app_key', 'stock_code'):
            if not p.get(name):
                raise BusError('-1', name + '不能为空')
        sub = {'id': str(len(self.warnings) + 1)}
        for name in ('user_account', 'stock_code', 'up_price', 'down_price', 'up_percent', 'down_percent'):
            if p.get(name):
                sub[name] = p[name]
        self.warnings.append(sub)
        return [{'id': sub['id']}]

    # ---------------------------------------------------------------- people
    def f11021230(self, p):
        agent = None
        for a in self.conf['agents']:
            if p.get('service_code') in (a['service_code'], a['uid']):
                agent = a
        if agent is None:
            raise BusError('-7', '服务代码不存在')
        roster = [{'friendname': c['uid'], 'name': c['name'], 'nick_name': c['name'], 'cust_code': c['cust_code'],
                   'user_id': c['uid'], 'puid': c['puid']}
                  for c in self.conf['customers'] if c.get('agent') == agent['uid']]
        return [{'group_id': agent['service_code'], 'name': '我的客户', 'rosterList': roster}]

    def f110215202(self, p):
        owner = None
        for a in self.accounts.values():
            if a['puid'] == p.get('puid'):
                owner = a
        if owner is None:
            raise BusError('-8', '用户不存在')
        agent = self.accounts[owner.get('agent', self.conf['agents'][0]['uid'])]
        return [{'ofid': agent['uid'], 'nickname': agent['name'], 'thumbpic': agent.get('thumbpic', ''),
                 'msg': '', 'channel': 'kefu'}]

    def f1003036(self, p):
        group = None
        for g in self.conf['groups']:
            if g['group_id'] == p.get('id'):
                group = g
        if group is None:
            raise BusError('-9', '群组不存在')
        keyword = p.get('keyword') or ''
        members = []
        for uid in group['members']:
            a = self.accounts.get(uid, {'uid': uid, 'name': uid})
            if keyword in uid or keyword in a.get('name', ''):
                members.append({'username': uid, 'nickname': a.get('name', uid), 'thumbpic': a.get('thumbpic', '')})
        if not p.get('pageNo'):
            return members
        page_no = max(int(p.get('pageNo')), 1)
        page_size = max(int(p.get('pageSize') or 20), 1)
        total_pages = (len(members) + page_size - 1) // page_size
        start = (page_no - 1) * page_size
        return [{'numPerPage': page_size, 'startIndex': start, 'lastIndex': min(start + page_size, len(members)),
                 'totalRows': len(members), 'totalPages': total_pages, 'currentPage': page_no,
                 'data': members[start:start + page_size]}]

    def f1003014(self, p):
        return [self.conf['version']]

    # ---------------------------------------------------------------- roaming archive
    def _archive(self, uid):
        """The conversations of uid: {peer: [roam message, ...]} by refid, times from server start."""
        result = {}
        for conv in self.conf['conversations']:
            messages = []
            for i, m in enumerate(conv['messages']):
                sender, receiver = (conv['peer'], uid) if m['direct'] == 'receive' else (uid, conv['peer'])
                content = {'from': sender, 'to': receiver, 'nickname': conv['nickname'] if sender == conv['peer'] else '',
                           'thumbpic': conv['thumbpic'] if sender == conv['peer'] else '',
                           'bodies': [m['body']], 'ext': conv['ext']}
                messages.append({'timestamp': self.started - m['minutes_ago'] * 60000,
                                 'mid': '%s-%s-%d' % (conv['peer'], uid, i + 1),
                                 'refid': i + 1,
                                 'content': json.dumps(content, ensure_ascii=False)})
            result[conv['peer']] = messages
        for key, live in self.live.items():
            if key[0] != 'group' and uid in key:
                peer = key[1] if key[0] == uid else key[0]
                result.setdefault(peer, []).extend(
                    dict((k, m[k]) for k in ('timestamp', 'mid', 'refid', 'content')) for m in live)
        return result

    @staticmethod
    def _conversation_key(sender, receiver, msg_type):
        return ('group', receiver) if msg_type == 'groupchat' else tuple(sorted((sender, receiver)))

    def archive(self, p):
        """Keeps a message prosody relays; numbers go on after the conversation's messages."""
        sender, receiver, msg_type = p.get('from'), p.get('to'), p.get('type', 'chat')
        if not sender or not receiver:
            raise BusError('-1', 'from/to不能为空')
        with self.lock:
            live = self.live.setdefault(self._conversation_key(sender, receiver, msg_type), [])
            base = 0
            if msg_type != 'groupchat':
                for conv in self.conf['conversations']:
                    if conv['peer'] in (sender, receiver) and (sender in self.accounts or receiver in self.accounts):
                        base = max(base, len(conv['messages']))
            refid = max([base] + [m['refid'] for m in live]) + 1
            stamp = int(time.time() * 1000)
            live.append({'timestamp': stamp, 'mid': p.get('mid', ''), 'refid': refid,
                         'content': p.get('body', ''), 'from': sender, 'to': receiver})
            return {'refId': refid, 'stamp': stamp}

    def f1003047(self, p):
        uid = p.get('username')
        if uid not in self.accounts:
            raise BusError('-8', '用户不存在')
        try:
            since = int(p.get('timestamp') or 0)
        except (TypeError, ValueError):
            raise BusError('-1', 'timestamp格式错误')
        results = []
        for peer, messages in self._archive(uid).items():
            newer = [m for m in messages if m['timestamp'] > since]
            if not newer:
                continue
            # the conversation's unread count: the peer's messages since the user's last own one
            unread = 0
            for m in messages:
                unread = 0 if self._sender(m) == uid else unread + 1
            results.append({'number': unread, 'messages': json.dumps(newer, ensure_ascii=False)})
        return results

    @staticmethod
    def _sender(message):
        try:
            return json.loads(message['content']).get('from')
        except (ValueError, AttributeError):
            return None

    def f1003041(self, p):
        try:
            query = json.loads(p.get('params') or '[]')[0]
        except (ValueError, IndexError, TypeError):
            raise BusError('-1', 'params格式错误')
        if 'G' in query:
            messages = [dict((k, m[k]) for k in ('timestamp', 'mid', 'refid', 'content'))
                        for m in self.live.get(('group', query['G']), [])]
            if 'E' in query:
                low, high = int(query.get('S', 1)), int(query['E'])
                messages = [m for m in messages if low <= m['refid'] <= high]
            return messages
        peer, uid = query.get('A'), query.get('B')
        messages = self._archive(uid).get(peer, []) if uid in self.accounts else []
        if 'E' in query:
            low, high = int(query.get('S', 1)), int(query['E'])
            messages = [m for m in messages if low <= m['refid'] <= high]
        return messages

    # ---------------------------------------------------------------- files
    def store_upload(self, filename, data):
        ext = os.path.splitext(filename or '')[1][:10]
        name = secrets.token_hex(8) + ext
        path = os.path.join(self.upload_dir, name)
        with open(path, 'wb') as f:
            f.write(data)
        secret = secrets.token_hex(8)
        self.uploads[name] = (path, secret)
        return {'url': '/download/' + name, 'secret': secret, 'thumb': '/download/' + name, 'thumb_secret': secret,
                'file_length': len(data), 'filename': filename or name}

    def call(self, params):
        func_no = params.get('funcNo', '')
        handler = getattr(self, 'f' + func_no, None) if func_no.isdigit() else None
        if handler is None:
            raise BusError('-999', '功能号不存在:' + func_no)
        with self.lock:
            return handler(params)


def parse_form(content_type, body):
    """Fields of a JSON, url-encoded or multipart body: {name: str}, [(filename, bytes)]."""
    fields, files = {}, []
    ctype = (content_type or '').split(';')[0].strip().lower()
    if ctype == 'application/json':
        data = json.loads(body.decode('utf-8') or '{}')
        fields = dict((k, v if isinstance(v, str) else json.dumps(v) if isinstance(v, (dict, list)) else str(v))
                      for k, v in data.items() if v is not None)
    elif ctype.startswith('multipart/'):
        msg = email.parser.BytesParser(policy=email.policy.HTTP).parsebytes(
            b'Content-Type: ' + content_type.encode('latin-1') + b'\r\n\r\n' + body)
        for part in msg.iter_parts():
            name = part.get_param('name', header='content-disposition')
            payload = part.get_payload(decode=True) or b''
            if part.get_filename():
                files.append((part.get_filename(), payload))
            elif name:
                charset = part.get_content_charset() or 'utf-8'
                fields[name] = payload.decode(charset)
    else:
        for k, v in urllib.parse.parse_qsl(body.decode('utf-8'), keep_blank_values=True):
            fields[k] = v
    return fields, files


class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'
    server_version = 'im_api/1'
    im = None

    def log_message(self, fmt, *args):
        if VERBOSE:
            sys.stderr.write('im_api %s\n' % (fmt % args))

    def _send(self, code, body, ctype='application/json; charset=utf-8'):
        self.send_response(code)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def _answer(self, error_no, error_info, results):
        body = json.dumps({'error_no': error_no, 'error_info': error_info, 'results': results},
                          ensure_ascii=False).encode('utf-8')
        self._send(200, body)

    def do_POST(self):
        path = urllib.parse.urlparse(self.path).path
        length = int(self.headers.get('Content-Length') or 0)
        body = self.rfile.read(length) if length else b''
        try:
            fields, files = parse_form(self.headers.get('Content-Type'), body)
        except Exception as e:  # noqa: BLE001 - a malformed body is the client's error
            self._answer('-1', '请求格式错误:%s' % e, [])
            return
        if path.startswith('/servlet/'):
            try:
                results = self.im.call(fields)
                if VERBOSE:
                    sys.stderr.write('im_api funcNo %s ok\n' % fields.get('funcNo'))
                self._answer('0', '', results)
            except BusError as e:
                if VERBOSE:
                    sys.stderr.write('im_api funcNo %s error %s %s\n' % (fields.get('funcNo'), e.error_no, e.error_info))
                self._answer(e.error_no, e.error_info, [])
        elif path == '/archive':
            try:
                body = json.dumps(self.im.archive(fields)).encode('utf-8')
                self._send(200, body)
            except BusError as e:
                self._send(400, e.error_info.encode('utf-8'), 'text/plain; charset=utf-8')
        elif path in ('/file/UploadFile', '/file/HeadFile'):
            if not files:
                self._answer('-1', 'upload failed: no file', [])
                return
            with self.im.lock:
                results = [self.im.store_upload(name, data) for name, data in files]
            self._answer('0', '', results)
        else:
            self._send(404, b'not found', 'text/plain')

    def do_GET(self):
        url = urllib.parse.urlparse(self.path)
        query = dict(urllib.parse.parse_qsl(url.query))
        if url.path.startswith('/file/static/'):
            name = os.path.basename(url.path[len('/file/static/'):])
            path = os.path.join(HERE, 'im_api_files', name)
            if not name or not os.path.isfile(path):
                self._send(404, b'not found', 'text/plain')
            else:
                ctype = {'.png': 'image/png', '.html': 'text/html; charset=utf-8'}.get(
                    os.path.splitext(name)[1], 'application/octet-stream')
                with open(path, 'rb') as f:
                    self._send(200, f.read(), ctype)
        elif url.path.startswith('/file/download/'):
            name = url.path[len('/file/download/'):]
            stored = self.im.uploads.get(name)
            if stored is None:
                self._send(404, b'not found', 'text/plain')
            elif query.get('secret') != stored[1]:
                self._send(403, b'forbidden', 'text/plain')
            else:
                with open(stored[0], 'rb') as f:
                    self._send(200, f.read(), 'application/octet-stream')
        else:
            self._send(404, b'not found', 'text/plain')


def main():
    global VERBOSE
    parser = argparse.ArgumentParser(description='IM business API stand-in')
    parser.add_argument('--host', default='127.0.0.1')
    parser.add_argument('--port', type=int, default=18060)
    parser.add_argument('--prosody-config', default=os.path.join(
        os.environ.get('IM_RUN_DIR', '/tmp/im-servers'), 'prosody', 'prosody.cfg.lua'))
    parser.add_argument('-q', action='store_true', help='no request log')
    args = parser.parse_args()
    VERBOSE = not args.q
    with open(os.path.join(HERE, 'im_api.json'), encoding='utf-8') as f:
        conf = json.load(f)
    with open(os.path.join(HERE, 'im_rsa_key.json'), encoding='utf-8') as f:
        key = RsaKey(json.load(f))
    Handler.im = ImServer(conf, key, args.prosody_config)
    server = ThreadingHTTPServer((args.host, args.port), Handler)
    server.daemon_threads = True
    sys.stderr.write('im_api listening on %s:%d\n' % (args.host, args.port))
    server.serve_forever()


if __name__ == '__main__':
    main()
