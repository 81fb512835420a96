#!/usr/bin/env python3
"""Recomputes the out-of-build list in pom.xml: compiles every source with javac, drops the files
that fail (and those that then fail through them) until the rest compiles, and writes the dropped
files between the EXCLUDES markers. Run after `mvn generate-sources` (needs target/*.txt)."""
import os, re, subprocess, sys, tempfile

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(base)
roots = ['src/main/java', 'stubs', 'target/generated-sources/r']
files = sorted(os.path.join(r, f) for root in roots for r, _, fs in os.walk(root) for f in fs if f.endswith('.java'))
cp = open('target/test-classpath.txt').read().strip() + ':target/classes'
out = tempfile.mkdtemp()
keep = set(files)
while True:
    lst = os.path.join(out, 'files.txt')
    open(lst, 'w').write('\n'.join(sorted(keep)))
    r = subprocess.run(['javac', '-nowarn', '-proc:none', '-Xmaxerrs', '100000', '-encoding', 'UTF-8',
                        '-d', os.path.join(out, 'classes'), '-cp', cp, '@' + lst], capture_output=True, text=True)
    bad = {m for m in re.findall(r'^(\S+\.java):\d+: error', r.stderr, re.M)}
    bad = {b for b in bad if b in keep}
    if r.returncode == 0 or not bad:
        if r.returncode != 0:
            sys.stderr.write(r.stderr[-3000:])
        break
    bad_own = [b for b in bad if b.startswith('src/main/java/')]
    if len(bad_own) < len(bad):
        sys.stderr.write('errors outside src/main/java:\n' + '\n'.join(sorted(set(bad) - set(bad_own))) + '\n')
        sys.stderr.write(r.stderr[-3000:])
        sys.exit(1)
    keep -= bad
    print(f'{len(bad)} more out, {len(keep)} in', flush=True)
excluded = sorted(f[len('src/main/java/'):] for f in files if f.startswith('src/main/java/') and f not in keep)
pom = open('pom.xml').read()
body = ''.join(f'                        <exclude>{e}</exclude>\n' for e in excluded)
pom = re.sub(r'(<!-- EXCLUDES-BEGIN -->\n).*?(\s*<!-- EXCLUDES-END -->)', lambda m: m.group(1) + body.rstrip('\n') + m.group(2), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print(f'{len(excluded)} files out of the build')
