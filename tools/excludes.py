#!/usr/bin/env python3
"""Rewrites pom.xml's excludes list: compiles every given file (as `mvn -Pall compile` does), takes
off the files javac reports errors in, and repeats until the rest compiles. Run after `mvn compile`
has made target/ (aapt's R, the unpacked support classes).
Usage: tools/excludes.py [--print]"""
import os, re, subprocess, sys, tempfile

os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
SRC = 'src/main/java'
given_r = re.compile(r'^(com/renmevo/hwzzb/R.*|com/yy/R)\.java$')
cp_file = os.path.join(tempfile.mkdtemp(), 'cp')
subprocess.run(['mvn', '-B', '-q', '-o', 'dependency:build-classpath', '-Dmdep.outputFile=' + cp_file], check=True)
cp = open(cp_file).read().strip() + ':target/classes'
extra = []
for root in ('stubs/java',):
    for d, _, fs in os.walk(root):
        extra += [os.path.join(d, f) for f in fs if f.endswith('.java')]
given = sorted(os.path.relpath(os.path.join(d, f), SRC) for d, _, fs in os.walk(SRC) for f in fs
               if f.endswith('.java') and not given_r.match(os.path.relpath(os.path.join(d, f), SRC)))
left = set(given)
out = tempfile.mkdtemp()
while True:
    files = [os.path.join(SRC, f) for f in sorted(left)] + extra
    with open(os.path.join(out, 'files'), 'w') as f:
        f.write('\n'.join(files))
    r = subprocess.run(['javac', '-nowarn', '-proc:none', '-encoding', 'UTF-8', '--release', '17', '-Xmaxerrs', '100000',
                        '-XDshould-stop.ifError=FLOW', '-d', os.path.join(out, 'classes'), '-cp', cp,
                        '@' + os.path.join(out, 'files')], capture_output=True, text=True)
    bad = {os.path.relpath(m, SRC) for m in re.findall(r'^(\S+\.java):\d+: error', r.stdout + r.stderr, re.M)}
    outside = {b for b in bad if b.startswith('..')}
    if outside:
        sys.exit('errors outside the given files:\n' + '\n'.join(sorted(outside)) + '\n' + r.stderr[:5000])
    if not bad:
        break
    left -= bad
excluded = sorted(set(given) - left)
if '--print' in sys.argv:
    print('\n'.join(excluded))
    print('%d of %d given files compile' % (len(left), len(given)), file=sys.stderr)
    sys.exit(0)
pom = open('pom.xml', encoding='utf-8').read()
block = ''.join('            <exclude>%s</exclude>\n' % f for f in excluded)
pom = re.sub(r'(<!--EXCLUDES-->\n).*?( *<!--/EXCLUDES-->)', lambda m: m.group(1) + block + m.group(2), pom, flags=re.S)
open('pom.xml', 'w', encoding='utf-8').write(pom)
print('%d of %d given files compile; %d excluded' % (len(left), len(given), len(excluded)))
