# Stand-in for the SDK's backend for a local run: config, events, live calls and catalogue pages.
# Usage: python3 stubs/server.py PORT  (listens on 127.0.0.1:PORT)
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlsplit

CONFIG_DIR = os.path.join(os.path.dirname(os.path.abspath(__file__)), "config")


class Handler(BaseHTTPRequestHandler):
    def answer(self, status, body=b"", content_type="application/json"):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def body(self):
        return self.rfile.read(int(self.headers.get("Content-Length") or 0)).decode("utf-8")

    def do_GET(self):
        url = urlsplit(self.path)
        parts = url.path.strip("/").split("/", 1)
        if len(parts) == 2 and parts[0] == "config" and "/" not in parts[1] and parts[1] not in ("", ".", ".."):
            path = os.path.join(CONFIG_DIR, parts[1] + ".json")
            if not os.path.isfile(path):
                path = os.path.join(CONFIG_DIR, "default.json")
            print(f"config {parts[1]} {url.query}", flush=True)
            with open(path, "rb") as f:
                self.answer(200, f.read())
        elif len(parts) == 2 and parts[0] == "catalogue":
            print(f"catalogue {url.path}?{url.query}", flush=True)
            page = "<!DOCTYPE html><html><head><title>Catalogue</title></head><body><h1>Catalogue</h1></body></html>"
            self.answer(200, page.encode(), "text/html; charset=utf-8")
        else:
            self.answer(404)

    def do_POST(self):
        parts = urlsplit(self.path).path.strip("/").split("/", 1)
        if len(parts) == 2 and parts[0] == "events":
            for line in self.body().splitlines():
                if line.strip():
                    print(f"event {line}", flush=True)
            self.answer(200)
        elif len(parts) == 2 and parts[0] == "live":
            text = self.body()
            print(f"live {parts[1]} {text}", flush=True)
            try:
                request = json.loads(text) if text.strip() else None
            except ValueError:
                self.answer(400, b'{"error": "invalid JSON"}')
                return
            self.answer(200, json.dumps({"name": parts[1], "request": request}).encode())
        else:
            self.answer(404)

    def log_message(self, format, *args):
        pass


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()
