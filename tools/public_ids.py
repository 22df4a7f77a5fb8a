#!/usr/bin/env python3
"""Writes res/values/public.xml for the build: each resource that res/ holds and the given
R files name keeps the id those files give it (the app's R first, then com.yy's).
Usage: public_ids.py <res dir> <out public.xml> <R file or dir>..."""
import os, re, sys

def res_names(res):
    names = set()
    for d in os.listdir(res):
        path = os.path.join(res, d)
        kind = d.split('-')[0]
        for f in os.listdir(path):
            full = os.path.join(path, f)
            if kind != 'values':
                names.add((kind, f.split('.')[0]))
            if f.endswith('.xml'):
                text = open(full, encoding='utf-8').read()
                for i in re.findall(r'@\+id/(\w+)', text):
                    names.add(('id', i))
                if kind == 'values':
                    for tag, name in re.findall(r'<([\w-]+)\s[^>]*?name="([\w.]+)"', text):
                        t = {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': None,
                             'item': None, 'plurals': 'plurals'}.get(tag, tag)
                        if t:
                            names.add((t, name.replace('.', '_')))
                    for t, name in re.findall(r'<item\s+type="(\w+)"\s+name="(\w+)"', text):
                        names.add((t, name))
                    for t, name in re.findall(r'<item\s+name="(\w+)"\s+type="(\w+)"', text):
                        names.add((name, t))
    return names

def given_ids(paths):
    files = []
    for p in paths:
        files += sorted(os.path.join(p, f) for f in os.listdir(p)) if os.path.isdir(p) else [p]
    ids = []
    for f in files:
        kind = None
        for line in open(f, encoding='utf-8'):
            m = re.search(r'class\s+(\w+)', line)
            if m and m.group(1) != 'R':
                kind = m.group(1)
            m = re.search(r'static final int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', line)
            if m and kind and kind != 'styleable':
                ids.append((kind, m.group(1), int(m.group(2), 0)))
    return ids

def main():
    res, out, rfiles = sys.argv[1], sys.argv[2], sys.argv[3:]
    have = res_names(res) if os.path.isdir(res) else set()
    taken, named, types, rows = set(), set(), {}, []
    for kind, name, value in given_ids(rfiles):
        if (kind, name) not in have or (kind, name) in named or value in taken:
            continue
        if types.setdefault(kind, value >> 16) != value >> 16:
            continue
        taken.add(value)
        named.add((kind, name))
        rows.append((kind, name, value))
    with open(out, 'w', encoding='utf-8') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for kind, name, value in rows:
            if kind == 'id':
                f.write('  <item type="id" name="%s"/>\n' % name)
            f.write('  <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, name, value))
        f.write('</resources>\n')

main()
