#!/usr/bin/env python3
"""Unpacks each AAR in a folder: its classes.jar into the class folder given, its res/ into <folder>/<name>/res.
Usage: unpack_aars.py <aar folder> <classes folder>"""
import io, os, sys, zipfile

aars, classes = sys.argv[1], sys.argv[2]
for f in sorted(os.listdir(aars)):
    if not f.endswith('.aar'):
        continue
    with zipfile.ZipFile(os.path.join(aars, f)) as aar:
        names = aar.namelist()
        if 'classes.jar' in names:
            zipfile.ZipFile(io.BytesIO(aar.read('classes.jar'))).extractall(classes)
        aar.extractall(os.path.join(aars, f[:-4]), [n for n in names if n.startswith('res/')])
