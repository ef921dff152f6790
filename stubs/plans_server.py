# Stand-in for the app's plans server (not the real one): serves every endpoint of
# activitys/ApiInter.java from a data file. Python 3 standard library only.
# Usage: python3 stubs/plans_server.py [data-file]   (default: plans_data.json next to this file)
# Listens on 127.0.0.1:80 (HTTP) and 127.0.0.1:443 (HTTPS, cert/key from stubs/.run/);
# ports can be changed with PLANS_HTTP_PORT / PLANS_HTTPS_PORT.
import json, os, ssl, sys, threading, time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
RUN = os.path.join(HERE, '.run')
DATA_FILE = sys.argv[1] if len(sys.argv) > 1 else os.path.join(HERE, 'plans_data.json')
with open(DATA_FILE, encoding='utf-8') as f:
    D = json.load(f)
CH = {c['id']: c for c in D['channels']}
LOCK = threading.Lock()


class BadRequest(Exception):
    pass


def channel(c, dish):
    return {'id': c['id'], 'name': c['name'], 'category': c['category'], 'sdhd': c['sdhd'],
            'region': c['language'], 'rates': c['rate'], 'image': c['image'],
            'numbs': c['numbers'].get(str(dish), 0)}


def short(c, dish):
    return {'name': c['name'], 'numbs': c['numbers'].get(str(dish), 0) if dish else 0,
            'image': c['image']}


def uniq(ids):
    return [CH[i] for i in dict.fromkeys(ids) if i in CH]


def plan_ids(p):
    return [i for g in p['groups'] for i in g['channels']]


def pack(p, dish):
    cs = uniq(p['channels'])
    return {'region': p['region'], 'pack': p['pack'], 'plan': p['plan'], 'rate': p['rate'],
            'duration': p['duration'], 'gst': p['gst'], 'total_channel': len(cs),
            'rgn': p['rgn'], 'channel': [short(c, dish) for c in cs]}


def carried(dish):
    return [c for c in D['channels'] if str(dish) in c['numbers']]


def plans(dish):
    return [{'id': p['id'], 'region': p['region'], 'plan': p['plan'], 'sdhd': p['sdhd'],
             'ncf': p['ncf'], 'gst': p['gst'], 'total_channel': len(uniq(plan_ids(p))),
             'rate': p['rate'], 'samay': p['samay'], 'channel': p['description'],
             'rgn': p['rgn'], 'updated_at': p['updated_at']}
            for p in D['plans'] if p['dish'] == dish]


def find_plan(pid):
    return next((p for p in D['plans'] if p['id'] == pid), None)


def groups(pid):
    p = find_plan(pid)
    return [] if not p else [{'name': g['name'], 'channel': [channel(c, p['dish']) for c in uniq(g['channels'])]}
                             for g in p['groups']]


def plan_channels(pid):
    p = find_plan(pid)
    return {'channel': [channel(c, p['dish']) for c in uniq(plan_ids(p))] if p else []}


def report(f):
    text = f['text']
    if not text.strip():
        raise BadRequest('empty text')
    rec = {'c_id': f['c_id'], 'page': f['page'], 'subject': f['subject'], 'text': text,
           'dish': f['dish'], 'time': time.strftime('%Y-%m-%d %H:%M:%S')}
    path = os.path.join(RUN, 'reports.jsonl')
    with LOCK:
        os.makedirs(RUN, exist_ok=True)
        with open(path, 'a', encoding='utf-8') as out:
            out.write(json.dumps(rec) + '\n')
        with open(path, encoding='utf-8') as inp:
            n = sum(1 for line in inp if line.strip())
    return {'response': 'Feedback #%d received: %s' % (n, f['subject'] or '(no subject)')}


# POST path -> (integer form field, handler)
POSTS = {
    'api/plans': ('dish', plans),
    'api/groupChannel': ('plan', groups),
    'api/Offer': ('dish', lambda d: [{k: o[k] for k in ('site', 'code', 'discount', 'validity', 'terms')}
                                       for o in D['offers'] if o['dish'] == d]),
    'api/Rates': ('dish', lambda d: [{'id': c['id'], 'name': c['name'], 'rates': c['rate'],
                                        'image': c['image']} for c in carried(d)]),
    'api/Channels': ('dish', lambda d: [channel(c, d) for c in carried(d)]),
    'api/Newaddon': ('dish', lambda d: [pack(a, d) for a in D['addons'] if a['dish'] == d]),
}
GETS = {
    'api/Notification': lambda: sorted(D['notifications'], key=lambda n: n['date']),
    'api/Version': lambda: D['version'],
    'api/broad': lambda: D['broadcasters'],
}
GET_IDS = {
    'api/planChannel': plan_channels,
    'api/broad': lambda b: [pack(p, 0) for p in D['broadpacks'] if p['broad'] == b],
}


def to_int(v, name):
    try:
        return int(v)
    except (TypeError, ValueError):
        raise BadRequest('field %s must be an integer' % name)


class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'

    def send(self, code, obj):
        body = json.dumps(obj).encode()
        self.send_response(code)
        self.send_header('Content-Type', 'application/json; charset=utf-8')
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def path_only(self):
        return urlsplit(self.path).path.strip('/')

    def do_GET(self):
        path = self.path_only()
        head, _, tail = path.rpartition('/')
        try:
            if path in GETS:
                return self.send(200, GETS[path]())
            if head in GET_IDS:
                return self.send(200, GET_IDS[head](to_int(tail, 'id')))
        except BadRequest as e:
            return self.send(400, {'error': str(e)})
        self.send(404, {'error': 'not found'})

    def do_POST(self):
        n = int(self.headers.get('Content-Length') or 0)
        raw = self.rfile.read(n).decode('utf-8', 'replace')
        form = {k: v[0] for k, v in parse_qs(raw, keep_blank_values=True).items()}
        path = self.path_only()
        try:
            if path == 'api/report':
                for k in ('subject', 'text'):
                    if k not in form:
                        raise BadRequest('missing field %s' % k)
                for k in ('c_id', 'page', 'dish'):
                    form[k] = to_int(form.get(k), k)
                return self.send(200, report(form))
            if path in POSTS:
                field, fn = POSTS[path]
                return self.send(200, fn(to_int(form.get(field), field)))
        except BadRequest as e:
            return self.send(400, {'error': str(e)})
        self.send(404, {'error': 'not found'})

    def log_message(self, fmt, *args):
        sys.stderr.write('%s\n' % (fmt % args))


class Server(ThreadingHTTPServer):
    daemon_threads = True

    def handle_error(self, request, addr):  # one line instead of a traceback (e.g. TLS errors)
        sys.stderr.write('error from %s: %s\n' % (addr[0], sys.exc_info()[1]))


def main():
    http_port = int(os.environ.get('PLANS_HTTP_PORT', 80))
    https_port = int(os.environ.get('PLANS_HTTPS_PORT', 443))
    plain = Server(('127.0.0.1', http_port), Handler)
    secure = Server(('127.0.0.1', https_port), Handler)
    ctx = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    ctx.load_cert_chain(os.path.join(RUN, 'cert.pem'), os.path.join(RUN, 'key.pem'))
    secure.socket = ctx.wrap_socket(secure.socket, server_side=True,
                                    do_handshake_on_connect=False)  # handshake in handler thread
    os.makedirs(RUN, exist_ok=True)
    with open(os.path.join(RUN, 'server.pid'), 'w') as f:
        f.write('%d\n' % os.getpid())
    threading.Thread(target=secure.serve_forever, daemon=True).start()
    sys.stderr.write('plans stub: http %d, https %d, data %s\n' % (http_port, https_port, DATA_FILE))
    try:
        plain.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == '__main__':
    main()
