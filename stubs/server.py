# Stand-in for the SDK's backend, on 127.0.0.1: python3 stubs/server.py PORT. It refuses every receipt.
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlsplit

CONFIG = os.path.join(os.path.dirname(os.path.abspath(__file__)), "config")


class Handler(BaseHTTPRequestHandler):
    def answer(self, body=b"", status=200):
        self.send_response(status)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        url = urlsplit(self.path)
        route, _, name = url.path.strip("/").partition("/")
        if route == "config" and name:
            print(f"config {name} {url.query}", flush=True)
            path = os.path.join(CONFIG, name + ".json")
            with open(path if os.path.isfile(path) else os.path.join(CONFIG, "default.json"), "rb") as f:
                self.answer(f.read())
        elif route == "catalogue" and name:
            print(f"catalogue {url.path}?{url.query}", flush=True)
            self.answer(b"<!DOCTYPE html><title>Catalogue</title><h1>Catalogue</h1>")
        else:
            self.answer(status=404)

    def do_POST(self):
        route, _, name = urlsplit(self.path).path.strip("/").partition("/")
        text = self.rfile.read(int(self.headers.get("Content-Length") or 0)).decode()
        if route == "events" and name:
            for line in filter(str.strip, text.splitlines()):
                print(f"event {line}", flush=True)
            self.answer()
        elif route == "live" and name:
            print(f"live {name} {text}", flush=True)
            self.answer(json.dumps({"name": name, "request": json.loads(text) if text.strip() else None}).encode())
        elif route == "purchase":
            print(f"purchase {text}", flush=True)
            self.answer(b'{"valid": false}')
        else:
            self.answer(status=404)


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()
