#!/usr/bin/env python3
"""Flattens the dependency graph of deps.txt into pom.xml, between the flat-deps markers.

Run it by hand after editing deps.txt:  python3 tools/resolve.py deps.txt pom.xml
The build never runs it: pom.xml's flat list acts as the lock file.

Why: AAR POMs name their AAR dependencies without <type>aar</type>, and androidx pins its
siblings with exact ranges ([1.7.1]); Maven's own resolution fails on both. This resolver
  - picks the highest version requested anywhere, as Gradle does;
  - treats each selected POM's own <dependencyManagement> as alignment constraints;
  - follows Gradle .module "available-at" links from Kotlin multiplatform roots to their
    Android (or JVM) artifact;
  - takes each artifact's type from its POM packaging;
and writes one entry per artifact, each with a *:* exclusion.

deps.txt: one "group:artifact:version[:scope]" a line (scope compile or test); # comments.
POMs are cached in ~/.cache/aar-resolve.
"""
import json
import os
import re
import sys
import urllib.error
import urllib.request
import xml.etree.ElementTree as ET

REPO = os.environ.get("MAVEN_REPO_URL", "https://repo.maven.apache.org/maven2")
CACHE = os.path.expanduser("~/.cache/aar-resolve")
NS = "{http://maven.apache.org/POM/4.0.0}"


def fetch(path):
    local = os.path.join(CACHE, path)
    if os.path.exists(local):
        with open(local, "rb") as f:
            data = f.read()
        return None if data == b"<missing>" else data
    try:
        with urllib.request.urlopen(f"{REPO}/{path}", timeout=60) as r:
            data = r.read()
    except urllib.error.HTTPError as e:
        if e.code != 404:
            raise
        data = None
    os.makedirs(os.path.dirname(local), exist_ok=True)
    with open(local, "wb") as f:
        f.write(b"<missing>" if data is None else data)
    return data


def artifact_path(g, a, v, ext):
    return f"{g.replace('.', '/')}/{a}/{v}/{a}-{v}.{ext}"


def version_key(v):
    """Splits a version into numbers and qualifiers: 1.1.0-beta02 -> [1, 1, 0, 'beta', 2]."""
    return [int(p) if p.isdigit() else p.lower() for p in re.findall(r"\d+|[a-zA-Z]+", v)]


QUALIFIERS = {"alpha": -5, "a": -5, "beta": -4, "b": -4, "milestone": -3, "m": -3, "rc": -2, "cr": -2,
              "snapshot": -1, "final": 0, "ga": 0, "release": 0, "sp": 1}


def newer_or_same(a, b):
    """Maven's order, roughly: numbers numerically, a qualifier (1.1.0-beta02) before its release (1.1.0)."""
    ka, kb = version_key(a), version_key(b)
    for i in range(max(len(ka), len(kb))):
        x = ka[i] if i < len(ka) else None
        y = kb[i] if i < len(kb) else None
        rank = lambda p, other: ((1, p) if isinstance(p, int) else (0, QUALIFIERS.get(p, 2))) if p is not None \
            else ((1, 0) if isinstance(other, int) else (0, 0))
        rx, ry = rank(x, y), rank(y, x)
        if rx != ry:
            return rx > ry
    return True


def vmax(a, b):
    return a if b is None or newer_or_same(a, b) else b


def range_version(v):
    """[1.7.1] -> 1.7.1; [1.0,2.0) -> 1.0; plain versions pass through."""
    v = v.strip()
    if v and v[0] in "[(":
        lower = v[1:-1].split(",")[0].strip()
        return lower or None
    return v


class MissingPom(Exception):
    pass


class Pom:
    cache = {}

    @classmethod
    def load(cls, g, a, v):
        key = (g, a, v)
        if key not in cls.cache:
            data = fetch(artifact_path(g, a, v, "pom"))
            cls.cache[key] = None if data is None else Pom(g, a, v, ET.fromstring(data))
        if cls.cache[key] is None:
            raise MissingPom(f"{g}:{a}:{v}")
        return cls.cache[key]

    def __init__(self, g, a, v, root):
        self.g, self.a, self.v = g, a, v
        text = lambda e, tag: (e.findtext(NS + tag) or "").strip()
        self.packaging = text(root, "packaging") or "jar"
        parent = root.find(NS + "parent")
        self.parent = None
        if parent is not None:
            self.parent = Pom.load(text(parent, "groupId"), text(parent, "artifactId"), text(parent, "version"))
        self.props = dict(self.parent.props) if self.parent else {}
        props = root.find(NS + "properties")
        if props is not None:
            for p in props:
                self.props[p.tag.replace(NS, "")] = (p.text or "").strip()
        self.props.update({"project.version": v, "project.groupId": g, "version": v, "pom.version": v,
                           "project.parent.version": self.parent.v if self.parent else v})
        self.own_managed = {}
        self.managed = dict(self.parent.managed) if self.parent else {}
        for d in root.findall(f"{NS}dependencyManagement/{NS}dependencies/{NS}dependency"):
            dg, da, dv = (self.expand(text(d, t)) for t in ("groupId", "artifactId", "version"))
            if text(d, "scope") == "import":
                bom = Pom.load(dg, da, range_version(dv))
                for k, mv in bom.managed.items():
                    self.managed.setdefault(k, mv)
                continue
            if dv:
                self.own_managed[(dg, da)] = range_version(dv)
                self.managed[(dg, da)] = range_version(dv)
        self.deps = []
        for d in root.findall(f"{NS}dependencies/{NS}dependency"):
            scope = text(d, "scope") or "compile"
            if scope not in ("compile", "runtime") or text(d, "optional") == "true":
                continue
            dg, da = self.expand(text(d, "groupId")), self.expand(text(d, "artifactId"))
            dv = self.expand(text(d, "version")) or self.managed.get((dg, da))
            if not dv:
                raise SystemExit(f"{g}:{a}:{v}: no version for {dg}:{da}")
            self.deps.append((dg, da, range_version(dv)))

    def expand(self, s):
        for _ in range(10):
            n = re.sub(r"\$\{([^}]+)\}", lambda m: self.props.get(m.group(1), m.group(0)), s)
            if n == s:
                break
            s = n
        return s


def redirect(g, a, v):
    """A Kotlin multiplatform root points at its Android or JVM artifact through Gradle metadata."""
    data = fetch(artifact_path(g, a, v, "module"))
    if data is None:
        return None
    best = None
    for variant in json.loads(data).get("variants", []):
        at = variant.get("available-at")
        attrs = variant.get("attributes", {})
        if not at or attrs.get("org.gradle.category") != "library" or attrs.get("org.gradle.usage") != "java-runtime":
            continue
        platform = attrs.get("org.jetbrains.kotlin.platform.type")
        rank = {"androidJvm": 2, "jvm": 1}.get(platform, 0)
        if rank and not at["module"].endswith("stubs") and (best is None or rank > best[0]):
            best = (rank, (at["group"], at["module"], at["version"]))
    return best[1] if best else None


def redirected(g, a, v, cache={}):
    if (g, a, v) not in cache:
        cache[(g, a, v)] = redirect(g, a, v)
    return cache[(g, a, v)]


def resolve(roots):
    """Returns {(g, a): version}; a Kotlin multiplatform root stays in it only to be skipped."""
    selected = {}      # (g, a) -> version
    constraints = {}   # (g, a) -> minimum version from a selected POM's dependencyManagement
    changed = True
    while changed:
        changed = False
        queue = list(roots) + [(g, a, v) for (g, a), v in list(selected.items())]
        seen = set()
        while queue:
            g, a, v = queue.pop()
            if (g, a, v) in seen:
                continue
            seen.add((g, a, v))
            want = vmax(vmax(v, selected.get((g, a))), constraints.get((g, a)))
            if selected.get((g, a)) != want:
                selected[(g, a)] = want
                changed = True
            target = redirected(g, a, want)
            if target:
                queue.append(target)
                continue
            try:
                pom = Pom.load(g, a, want)
            except MissingPom:
                continue   # a higher version asked for elsewhere may supersede it; checked at the end
            for k, mv in pom.own_managed.items():
                if constraints.get(k) != vmax(mv, constraints.get(k)):
                    constraints[k] = vmax(mv, constraints.get(k))
                    changed = True
            queue.extend(pom.deps)
    for (g, a), v in selected.items():
        if not redirected(g, a, v):
            Pom.load(g, a, v)   # raises for a selected version whose POM is not served
    return selected


def closure(roots, selected):
    out, queue = set(), list(roots)
    while queue:
        g, a, _ = queue.pop()
        if (g, a) in out:
            continue
        out.add((g, a))
        target = redirected(g, a, selected[(g, a)])
        queue.extend([target] if target else Pom.load(g, a, selected[(g, a)]).deps)
    return out


def main():
    deps_file, pom_file = sys.argv[1], sys.argv[2]
    roots = {"compile": [], "test": []}
    for line in open(deps_file):
        line = line.split("#")[0].strip()
        if not line:
            continue
        parts = line.split(":")
        roots[parts[3] if len(parts) > 3 else "compile"].append(tuple(parts[:3]))
    selected = resolve(roots["compile"] + roots["test"])
    main_set = closure(roots["compile"], selected)
    lines = []
    counts = {"aar": 0, "jar": 0}
    for (g, a), v in sorted(selected.items()):
        if redirected(g, a, v):
            continue
        packaging = Pom.load(g, a, v).packaging
        if packaging == "pom":
            continue
        kind = "aar" if packaging == "aar" else "jar"
        counts[kind] += 1
        scope = "" if (g, a) in main_set else "<scope>test</scope>"
        type_ = "<type>aar</type>" if kind == "aar" else ""
        lines.append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{type_}{scope}"
                     "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>")
    text = open(pom_file).read()
    begin, end = "<!-- BEGIN flat-deps -->", "<!-- END flat-deps -->"
    head, rest = text.split(begin)
    _, tail = rest.split(end)
    with open(pom_file, "w") as f:
        f.write(head + begin + "\n" + "\n".join(lines) + "\n    " + end + tail)
    print(f"{len(lines)} dependencies: {counts['aar']} aar, {counts['jar']} jar")


if __name__ == "__main__":
    main()
