"""Stand-in for the app's own PHP server and its ad service, which can't be had here.

It answers only what the running app calls, from data.json beside it, on 127.0.0.1:
  sync/get_fs_<table>_table.php  -> {"success": 1, "products": [rows]}
  get_ads.php                    -> {"success": 1, "product": [ads]}
  insert_user.php, POST form username&emailid&password&mobile&address (never in the URL)
                                 -> {"success": 1, "id": N} for a new e-mail, {"success": 2} for a
                                    registered one (users are kept while it runs)
  nvocc.html                     -> a plain page listing the active NVOCC rows (line, agent,
                                    sectors, carting point), opened by the NVOCC download button
  images/...                     -> the placeholder images beside this file
Usage: python3 stubs/server.py PORT
"""
import html
import json
import os
import re
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "data.json")) as f:
    DATA = json.load(f)
USERS = {}


def table_rows(name):
    table = DATA[name]
    return [dict(zip(table["columns"], row)) for row in table["rows"]]


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        sync = re.fullmatch(r"/sync/get_fs_(\w+)_table\.php", url.path)
        if sync and sync.group(1) in DATA:
            self.send_json({"success": 1, "products": table_rows(sync.group(1))})
        elif url.path == "/get_ads.php":
            self.send_json({"success": 1, "product": DATA["ads"]})
        elif url.path == "/nvocc.html":
            self.send_nvocc_page()
        elif url.path.startswith("/images/") and ".." not in url.path and os.path.isfile(HERE + url.path):
            with open(HERE + url.path, "rb") as image:
                self.send_body(image.read(), "image/png")
        else:
            self.send_error(404)

    def do_POST(self):
        if urlparse(self.path).path != "/insert_user.php":
            return self.send_error(404)
        body = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode()
        self.insert_user({k: v[0] for k, v in parse_qs(body).items()})

    def insert_user(self, user):
        email = user.get("emailid", "").lower()
        if not email:
            self.send_json({"success": 0})
        elif email in USERS:
            self.send_json({"success": 2})
        else:
            USERS[email] = user
            self.send_json({"success": 1, "id": len(USERS)})

    def send_nvocc_page(self):
        cells = ["nvocc_line", "nvocc_agent", "nvocc_sectors", "nvocc_carting"]
        lines = "".join("<tr>" + "".join("<td>%s</td>" % html.escape(str(row[c])) for c in cells) + "</tr>\n"
                        for row in table_rows("nvocc") if str(row["nvocc_status"]) == "1")
        page = ("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>NVOCC</title></head><body>\n"
                "<table>\n<tr><th>Line</th><th>Agent</th><th>Sectors</th><th>Carting Point</th></tr>\n"
                + lines + "</table>\n</body></html>\n")
        self.send_body(page.encode(), "text/html; charset=utf-8")

    def send_json(self, obj):
        self.send_body(json.dumps(obj).encode(), "application/json")

    def send_body(self, body, content_type):
        self.send_response(200)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, fmt, *args):
        pass


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()
