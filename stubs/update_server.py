#!/usr/bin/env python3
"""Stand-in for NorvoLix's update server: a small HTTP server on 127.0.0.1 that answers every GET
with the latest release's JSON, read from latest.json beside this file at each request.

Usage: python3 stubs/update_server.py [PORT]   (default 8765)
Point the app at it with -Dnorvolix.update.url=http://127.0.0.1:PORT/latest.json.
"""
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from pathlib import Path

RELEASE = Path(__file__).with_name("latest.json")


class LatestRelease(BaseHTTPRequestHandler):
    def do_GET(self):
        body = RELEASE.read_bytes()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    HTTPServer(("127.0.0.1", port), LatestRelease).serve_forever()
