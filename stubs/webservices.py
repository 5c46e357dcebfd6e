#!/usr/bin/env python3
"""Stand-in for the portal's web services (the *.example hosts that the app calls).

It listens on port 80 of 127.0.0.1, as the app's URLs name no port, and computes every answer
from a data file: stubs/portal.json, or the file named by the first argument. The hosts file
beside it (stubs/hosts, given to the JVM as jdk.net.hosts.file) points the app's host names here.

  webservices/destacados/all/, webservices/destacados/{slug}        featured chapters (slides)
  webservices/ultimos-videos/all/, webservices/ultimos-videos/{slug} chapters, newest first
  webservices/colecciones/{slug}                                     the category's collections
  webservices/capitulo/{id}                                          a chapter and its related ones
  .../uploads/..., .../38px/{slug}.png                               placeholder images in stubs/img
Anything else is a 404. The answers are wrapped in {"data": ...}; thumbdata, categories and
videos of the list items are JSON text inside string fields, as the app parses them again.
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = sys.argv[1] if len(sys.argv) > 1 else os.path.join(HERE, "portal.json")
UPLOADS = "http://statics.videoportal.example/uploads/"


def load():
    with open(DATA, encoding="utf-8") as f:
        return json.load(f)


def categories_of(portal, slugs):
    by_slug = {c["slug"]: c for c in portal["categories"]}
    return [by_slug[s] for s in slugs]


def thumbdata(item):
    return {"file": UPLOADS + item["thumbnail"] if item.get("thumbnail") else ""}


def newest_first(chapters):
    return sorted(chapters, key=lambda c: (c["post_date"], c["ID"]), reverse=True)


def in_category(chapters, slug):
    return [c for c in chapters if slug == "all" or slug in c["categories"]]


def slide_item(portal, c):
    return {"ID": c["ID"], "title": c["post_title"], "subtitle": c["post_subtitle"], "url": c["url"],
            "date": c["post_date"], "thumbdata": json.dumps(thumbdata(c)),
            "categories": json.dumps(categories_of(portal, c["categories"]))}


def video_item(portal, c):
    item = {k: c[k] for k in ("ID", "post_type", "post_title", "post_subtitle", "post_content",
                              "post_name", "post_date", "orden", "url")}
    item.update(thumbdata=json.dumps(thumbdata(c)), videos=json.dumps(c["videos"]),
                categories=json.dumps(categories_of(portal, c["categories"])))
    return item


def collection_item(portal, col):
    chapters = sorted((c for c in portal["chapters"] if c.get("collection") == col["ID"]),
                      key=lambda c: (c["post_date"], c["orden"]))
    first = chapters[0] if chapters else None
    item = {k: col[k] for k in ("ID", "post_title", "post_subtitle", "post_content", "post_name",
                                "post_date", "url")}
    item.update(post_type="coleccion", thumbdata=json.dumps(thumbdata(col)),
                categories=json.dumps(categories_of(portal, [col["category"]])),
                videos=json.dumps(first["videos"] if first else []),
                primer_capitulo_id=first["ID"] if first else 0)
    return item


def chapter(portal, ident):
    found = [c for c in portal["chapters"] if str(c["ID"]) == ident]
    if not found:
        return None
    c = found[0]
    others = [o for o in portal["chapters"] if o["ID"] != c["ID"]]
    related = [o for o in others if c.get("collection") and o.get("collection") == c["collection"]]
    if not related:
        related = [o for o in others if c["categories"][0] in o["categories"]]
    answer = video_item(portal, c)
    answer.update(videos=c["videos"], categories=categories_of(portal, c["categories"]),
                  thumbdata=thumbdata(c),
                  relacionados=[video_item(portal, o) for o in newest_first(related)])
    return answer


def answer(path):
    """(status, content type, body) for a request path."""
    parts = [p for p in path.split("?")[0].split("/") if p]
    if "uploads" in parts or "38px" in parts:
        image = os.path.join(HERE, "img", "38px" if "38px" in parts else "", parts[-1])
        if os.path.isfile(image):
            with open(image, "rb") as f:
                return 200, "image/png", f.read()
        return 404, "text/plain", b"not found"
    if len(parts) != 3 or parts[0] != "webservices":
        return 404, "text/plain", b"not found"
    portal, feed, key = load(), parts[1], parts[2]
    if feed == "destacados":
        data = [slide_item(portal, c) for c in newest_first(in_category(portal["chapters"], key))
                if c.get("featured")]
    elif feed == "ultimos-videos":
        data = [video_item(portal, c) for c in newest_first(in_category(portal["chapters"], key))]
    elif feed == "colecciones":
        data = [collection_item(portal, col) for col in portal["collections"] if col["category"] == key]
    elif feed == "capitulo":
        data = chapter(portal, key)
        if data is None:
            return 404, "text/plain", b"not found"
    else:
        return 404, "text/plain", b"not found"
    return 200, "application/json; charset=utf-8", json.dumps({"data": data}).encode("utf-8")


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        status, kind, body = answer(self.path)
        self.send_response(status)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", 80), Handler).serve_forever()
