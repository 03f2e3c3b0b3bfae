# Stand-in server actions of the "zalronix" area: the phone/SMS login of DycyLoginActivity and the
# social login of LoginApi (INFO link):
#   48121 send an SMS code (mobile_no), 48122 check it (mobile_no, vcode),
#   48120 log in (type 1: code=mobile_no, vcode; type 4: name, code=user id of the social platform),
#   48123 account-opening progress of a mobile number (mobile_no; page /fcsc/acct/index.html of the
#         trade login's 开户进度查询: the app has no action of its own for it, so it is the next one).
# Every answer is the field responseMsg = JSON {"error_no": "...", "error_info": "..."}.
# There is no SMS gateway: a sent code is written as a line "<time> <mobile> <code>" to the outbox
# file (env TZT_SMS_OUTBOX, default <tmp>/tzt_sms_outbox.txt) and to the log, where the user (or a
# test) reads it, as one reads an SMS.
import json
import os
import random
import re
import tempfile
import threading
import time

from .registry import action

SMS_OUTBOX = os.environ.get('TZT_SMS_OUTBOX') or os.path.join(tempfile.gettempdir(), 'tzt_sms_outbox.txt')
CODE_TTL = 300          # seconds a code stays valid
MAX_TRIES = 5           # wrong codes before the code is void

_MOBILE = re.compile(r'^1[3-9]\d{9}$')
_codes = {}             # mobile -> {'code', 'expires', 'tries', 'verified'}
_users = {}             # 'mobile:<no>' or 'social:<id>' -> user record
_rng = random.SystemRandom()
_lock = threading.Lock()


def _answer(error_no, error_info, **extra):
    msg = {'error_no': str(error_no), 'error_info': error_info}
    msg.update(extra)
    return {'responseMsg': json.dumps(msg, ensure_ascii=False)}


def _send_sms(mobile, code):
    line = '%s %s %s\n' % (time.strftime('%Y-%m-%d %H:%M:%S'), mobile, code)
    try:
        with open(SMS_OUTBOX, 'a', encoding='utf-8') as f:
            f.write(line)
    except OSError:
        pass
    import sys
    sys.stderr.write('[sms] to %s: 验证码 %s\n' % (mobile, code))
    sys.stderr.flush()


@action(48121)
def sms_code(req):
    """发送短信验证码: a new 6-digit code for a valid mobile number."""
    mobile = req.get('mobile_no').strip()
    if not _MOBILE.match(mobile):
        return _answer(-1, '手机号码不合法')
    code = '%06d' % _rng.randrange(1000000)
    with _lock:
        _codes[mobile] = {'code': code, 'expires': time.time() + CODE_TTL, 'tries': 0, 'verified': False}
    _send_sms(mobile, code)
    return _answer(0, '验证码已发送')


def _check(mobile, vcode):
    """(error_no, error_info) of a code check; marks the code verified when it matches."""
    if not _MOBILE.match(mobile):
        return -1, '手机号码不合法'
    rec = _codes.get(mobile)
    if rec is None or rec['expires'] < time.time() or rec['tries'] >= MAX_TRIES:
        return -3, '验证码已失效，请重新获取'
    if vcode != rec['code']:
        rec['tries'] += 1
        return -2, '验证码错误'
    rec['verified'] = True
    return 0, '验证码正确'


@action(48122)
def sms_check(req):
    """校验短信验证码."""
    with _lock:
        no, info = _check(req.get('mobile_no').strip(), req.get('vcode').strip())
    return _answer(no, info)


@action(48120)
def login(req):
    """登录: type 1 by mobile number and its checked SMS code (the code is used up), type 4 by
    the user id of a social platform (the user is registered on first login)."""
    kind = req.get('type').strip()
    code = req.get('code').strip()
    if not code:
        return _answer(-1, '登录账号不能为空')
    with _lock:
        if kind == '1':
            vcode = req.get('vcode').strip()
            rec = _codes.get(code)
            if rec is None or not rec['verified'] or rec['code'] != vcode or rec['expires'] < time.time():
                no, info = _check(code, vcode)
                if no != 0:
                    return _answer(no, info)
            _codes.pop(code, None)
            key = 'mobile:' + code
            name = code[:3] + '****' + code[-4:]
        elif kind == '4':
            key = 'social:' + code
            name = req.get('name').strip() or code
        else:
            return _answer(-1, '登录类型错误')
        user = _users.get(key)
        first = user is None
        if first:
            user = {'user_id': '%08d' % (len(_users) + 1), 'name': name, 'logins': 0}
            _users[key] = user
        user['logins'] += 1
        user['last_login'] = time.strftime('%Y-%m-%d %H:%M:%S')
    return _answer(0, '注册并登录成功' if first else '登录成功', user_id=user['user_id'], user_name=user['name'])


@action(48123)
def open_progress(req):
    """开户进度查询: whether the mobile number registered through the SMS login (48120 type 1),
    else how far its SMS code went."""
    mobile = req.get('mobile_no').strip()
    if not _MOBILE.match(mobile):
        return _answer(-1, '手机号码不合法')
    with _lock:
        user = _users.get('mobile:' + mobile)
        if user is not None:
            return _answer(0, '已注册', user_id=user['user_id'], logins=str(user['logins']),
                           last_login=user['last_login'])
        rec = _codes.get(mobile)
        if rec is not None:
            return _answer(0, '验证码已校验，未登录' if rec['verified'] else '验证码已发送，未校验')
    return _answer(0, '未查到该手机号的开户记录')
