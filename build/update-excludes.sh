#!/bin/bash
# Rewrites the build's lists of what compiles: the compiler <excludes> of pom.xml from `../shared/gaps --excludes`
# (the Java files that don't compile yet, with every file that uses them), then, compiling with Maven, leaves out
# the .kt files that fail (the Kotlin <includes>) and the Java files that still fail (those that use a Kotlin class
# that is left out, and their users), until the build compiles.
set -e
cd "$(dirname "$0")/.."
mvn -q generate-sources
../shared/gaps --excludes > target/excludes.txt
python3 - <<'PY'
import glob, re, subprocess
pom = 'pom.xml'
def block(s, name, items, tag):
    body = ''.join('            <%s>%s</%s>\n' % (tag, p, tag) for p in items)
    return re.sub(r'(<!-- %s BEGIN -->\n).*?( *<!-- %s END -->)' % (name, name), lambda m: m.group(1) + body + m.group(2), s, flags=re.S)
excl = re.findall(r'<exclude>(.*?)</exclude>', open('target/excludes.txt').read())
kts = sorted(f[len('src/main/java/'):] for f in glob.glob('src/main/java/**/*.kt', recursive=True))
for round in range(30):
    s = open(pom).read()
    s = block(s, 'EXCLUDES', excl, 'exclude')
    s = block(s, 'KOTLIN', kts, 'include')
    open(pom, 'w').write(s)
    out = subprocess.run(['mvn', '-q', 'compile'], capture_output=True, text=True).stdout
    bad_kt = set(re.findall(r'target/kt-src/(\S+?\.kt)', out))
    bad_java = set(re.findall(r'target/java-view/(\S+?\.java)', out))
    if not bad_kt and not bad_java:
        if 'ERROR' in out:
            print(out[-3000:]); raise SystemExit('the build fails for another reason')
        break
    kts = [k for k in kts if k not in bad_kt]
    if not bad_kt:
        excl = sorted(set(excl) | bad_java)
    print('round', round, 'left out', len(bad_kt), 'kt and', 0 if bad_kt else len(bad_java), 'java')
print(len(excl), 'Java excludes,', len(kts), 'Kotlin files in')
PY
