# Action registry of the stand-in server: modules tzt/actions_<area>.py register handlers with
#   @action(32)  or  @action(100, 101, links=('trade',))
# and are imported automatically by load_modules().
import importlib
import os
import sys

HANDLERS = {}


class Refuse(Exception):
    """Raise in a handler to answer ErrorNo=<errno> (negative) and ErrorMessage=<message>.
    Extra keyword fields are added to the answer."""

    def __init__(self, errno, message, **fields):
        Exception.__init__(self, message)
        self.errno = errno
        self.message = message
        self.fields = fields


def action(*numbers):
    """Decorator: handler(req) -> dict/Fields/None for the given Action numbers."""
    def deco(fn):
        for n in numbers:
            old = HANDLERS.get(n)
            if old is not None and old is not fn:
                raise RuntimeError('action %d registered twice: %s.%s and %s.%s'
                                   % (n, old.__module__, old.__name__, fn.__module__, fn.__name__))
            HANDLERS[n] = fn
        return fn
    return deco


def load_modules():
    """Imports every tzt/actions_*.py (sorted by name)."""
    here = os.path.dirname(os.path.abspath(__file__))
    loaded = []
    for fn in sorted(os.listdir(here)):
        if fn.startswith('actions_') and fn.endswith('.py'):
            name = 'tzt.' + fn[:-3]
            if name not in sys.modules:
                importlib.import_module(name)
            loaded.append(name)
    return loaded
