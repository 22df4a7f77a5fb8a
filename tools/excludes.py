#!/usr/bin/env python3
"""Rewrites pom.xml's excludes list: compiles every source file (src/main/java and stubs/java, as
`mvn -Pall compile` does), takes off the files javac reports errors in, and repeats until the rest
compiles.
Usage: tools/excludes.py [--build-dir DIR] [--print | --errors REGEX]
  --print        print the list instead of writing it into pom.xml
  --errors REGEX one compile of everything; print the errors of the files whose path matches REGEX"""
import argparse, os, re, subprocess, sys, tempfile

os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
ap = argparse.ArgumentParser()
ap.add_argument('--build-dir', default='target')
ap.add_argument('--print', action='store_true')
ap.add_argument('--errors')
args = ap.parse_args()
build = os.path.abspath(args.build_dir)
ROOTS = ('src/main/java', 'stubs/java')
given_r = re.compile(r'^(com/renmevo/hwzzb/R.*|com/yy/R)\.java$')
tmp = tempfile.mkdtemp()
subprocess.run(['mvn', '-B', '-q', '-o', 'generate-sources', 'dependency:copy@copy-test-aars', 'antrun:run@test-aars',
                'dependency:build-classpath', '-DbuildDir=' + build,
                '-Dmdep.outputFile=' + os.path.join(tmp, 'cp')], check=True)
cp = open(os.path.join(tmp, 'cp')).read().strip() + ':' + os.path.join(build, 'classes')
sources = {}
for root in ROOTS:
    for d, _, fs in os.walk(root):
        for f in fs:
            rel = os.path.relpath(os.path.join(d, f), root)
            if f.endswith('.java') and not given_r.match(rel):
                sources[os.path.join(root, rel)] = rel
left = set(sources)

def compile_left():
    with open(os.path.join(tmp, 'files'), 'w') as f:
        f.write('\n'.join(sorted(left)))
    r = subprocess.run(['javac', '-nowarn', '-proc:none', '-encoding', 'UTF-8', '--release', '17', '-Xmaxerrs', '100000',
                        '-XDshould-stop.ifError=FLOW', '-d', os.path.join(tmp, 'classes'), '-cp', cp,
                        '@' + os.path.join(tmp, 'files')], capture_output=True, text=True)
    return r.stdout + r.stderr

if args.errors:
    out = compile_left()
    keep, pat = False, re.compile(args.errors)
    for line in out.splitlines():
        m = re.match(r'^(\S+\.java):\d+: error', line)
        if m:
            keep = bool(pat.search(m.group(1)))
        elif re.match(r'^\d+ errors?$', line):
            keep = False
        if keep:
            print(line)
    sys.exit(0)
while True:
    bad = set(re.findall(r'^(\S+\.java):\d+: error', compile_left(), re.M)) & left
    if not bad:
        break
    left -= bad
excluded = sorted(sources[f] for f in set(sources) - left)
# Tests: those that do not compile against what compiles of the app wait on the test excludes list.
main_classes = os.path.join(tmp, 'classes')
tests = {}
for d, _, fs in os.walk('src/test/java'):
    tests.update({os.path.join(d, f): os.path.relpath(os.path.join(d, f), 'src/test/java') for f in fs if f.endswith('.java')})
tleft = set(tests)
server = [os.path.join(d, f) for d, _, fs in os.walk('stubs/server/java') for f in fs if f.endswith('.java')]
while tleft:
    with open(os.path.join(tmp, 'tfiles'), 'w') as f:
        f.write('\n'.join(sorted(tleft) + server))
    r = subprocess.run(['javac', '-nowarn', '-proc:none', '-encoding', 'UTF-8', '--release', '17', '-Xmaxerrs', '100000',
                        '-XDshould-stop.ifError=FLOW', '-d', os.path.join(tmp, 'tclasses'), '-cp', main_classes + ':' + cp + ':' + os.path.join(build, 'test-classes'),
                        '@' + os.path.join(tmp, 'tfiles')], capture_output=True, text=True)
    bad = set(re.findall(r'^(\S+\.java):\d+: error', r.stdout + r.stderr, re.M)) & tleft
    if not bad:
        break
    tleft -= bad
texcluded = sorted(tests[f] for f in set(tests) - tleft)
if args.print:
    print('\n'.join(excluded))
    print('%d of %d files compile' % (len(left), len(sources)), file=sys.stderr)
    sys.exit(0)
pom = open('pom.xml', encoding='utf-8').read()
block = ''.join('            <exclude>%s</exclude>\n' % f for f in excluded)
pom = re.sub(r'(<!--EXCLUDES-->\n).*?( *<!--/EXCLUDES-->)', lambda m: m.group(1) + block + m.group(2), pom, flags=re.S)
block = ''.join('            <testExclude>%s</testExclude>\n' % f for f in texcluded)
pom = re.sub(r'(<!--TESTEXCLUDES-->\n).*?( *<!--/TESTEXCLUDES-->)', lambda m: m.group(1) + block + m.group(2), pom, flags=re.S)
open('pom.xml', 'w', encoding='utf-8').write(pom)
print('%d of %d files compile; %d excluded; %d tests wait' % (len(left), len(sources), len(excluded), len(texcluded)))
