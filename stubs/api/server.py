#!/usr/bin/env python3
"""Stand-in for the app's web API (not the real service), for runs and tests on this machine.

Answers <base>/deenew_api.php?req=statuslist with artist_id or category_id, video_type and page
from videos.json: the matching videos, ten to a page, page 1 first, an empty list past the end.
Their thumbnails and video files are served from media/ under the same base.

    python3 stubs/api/server.py [port]      (default 8099; base http://127.0.0.1:<port>/admin_panel/api/)
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
BASE = "/admin_panel/api/"
PAGE_SIZE = 10

with open(os.path.join(HERE, "videos.json")) as f:
    VIDEOS = json.load(f)["videos"]


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        if url.path == BASE + "deenew_api.php":
            self.status_list({k: v[0] for k, v in parse_qs(url.query).items()})
        elif url.path.startswith(BASE + "media/") and "/.." not in url.path:
            self.media(url.path[len(BASE):])
        else:
            self.send_error(404)

    def status_list(self, query):
        key = "artist_id" if "artist_id" in query else "category_id"
        if query.get("req") != "statuslist" or key not in query:
            return self.send_error(400, "expected req=statuslist with artist_id or category_id")
        try:
            page = int(query.get("page", "1"))
        except ValueError:
            return self.send_error(400, "page is not a number")
        matching = [v for v in VIDEOS if str(v[key]) == query[key]
                    and str(v["video_type"]) == query.get("video_type", str(v["video_type"]))]
        start = (page - 1) * PAGE_SIZE
        here = "http://%s%s" % (self.headers["Host"], BASE)
        items = [{"id": v["id"], "title": v["title"], "imageUrl": here + v["image"],
                  "videoUrl": here + v["video"], "views": str(v["views"])}
                 for v in (matching[start:start + PAGE_SIZE] if page > 0 else [])]
        self.reply("application/json", json.dumps({"items": items}).encode())

    def media(self, path):
        try:
            with open(os.path.join(HERE, path), "rb") as f:
                body = f.read()
        except OSError:
            return self.send_error(404)
        self.reply("video/mp4" if path.endswith(".mp4") else "image/png", body)

    def reply(self, content_type, body):
        self.send_response(200)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8099
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("API stand-in at http://127.0.0.1:%d%s" % (server.server_address[1], BASE), flush=True)
    server.serve_forever()
