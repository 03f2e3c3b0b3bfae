# Data set of the stand-in server: every tzt/data/*.json is loaded at start into DATA[<file stem>]
# (e.g. DATA['stocks'], DATA['accounts']). Handlers read and change it in memory under DATA.lock;
# changes live as long as the server process (a restart gives the files' state again).
import json
import os
import threading


class DataSet(object):
    def __init__(self, folder):
        self.folder = folder
        self.lock = threading.RLock()
        self._d = {}
        self.reload()

    def reload(self):
        with self.lock:
            self._d = {}
            for fn in sorted(os.listdir(self.folder)):
                if fn.endswith('.json'):
                    with open(os.path.join(self.folder, fn), encoding='utf-8') as f:
                        self._d[fn[:-5]] = json.load(f)

    def __getitem__(self, name):
        return self._d[name]

    def get(self, name, default=None):
        return self._d.get(name, default)

    def __contains__(self, name):
        return name in self._d


DATA = DataSet(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data'))
