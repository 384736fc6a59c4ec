#!/bin/bash
# Rewrites the build's lists of what compiles: the compiler <excludes> of pom.xml from `../shared/gaps --excludes`
# (the Java files that don't compile yet, with every file that uses them), then, compiling with Maven, leaves out
# the .kt files that fail (the Kotlin <includes>), or that compile only against Java sources that javac leaves out,
# and the Java files that still fail (those that use a Kotlin class that is left out, and their users), until the
# build compiles. As gaps compiles no Kotlin, the .kt files that compile against the Java sources are first compiled
# alone and put in target/kotlin-ref/kotlin.jar, where gaps finds them.
set -e
cd "$(dirname "$0")/.."
rm -rf target/classes target/test-classes target/kotlin-ref
mvn -q generate-sources
lists() {
python3 - "$1" <<'PY'
import glob, os, re, subprocess, zipfile
pom = 'pom.xml'
def classpath():
    subprocess.run(['mvn', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=target/cp.txt'], check=True)
    return open('target/cp.txt').read().strip().split(os.pathsep) + glob.glob('target/aar-jars/*.jar')
def kotlin_left_dangling(kts):
    """The .kt files whose classes name a class that neither target/classes nor a jar holds."""
    known = set()
    for j in classpath():
        if j.endswith('.jar') and os.path.exists(j):
            known.update(n[:-6] for n in zipfile.ZipFile(j).namelist() if n.endswith('.class'))
    known.update(f[len('target/classes/'):-6] for f in glob.glob('target/classes/**/*.class', recursive=True))
    bad = set()
    dirs = sorted(set(os.path.dirname(kt) for kt in kts))
    files = [f for d in dirs for f in glob.glob(os.path.join('target/classes', d, '*.class'))]
    out = subprocess.run(['javap', '-v'] + files, capture_output=True, text=True).stdout if files else ''
    for one in out.split('Classfile ')[1:]:
        src = re.search(r'SourceFile: "(\S+?\.kt)"', one)
        path = one.split('\n', 1)[0].strip()
        kt = os.path.join(os.path.relpath(os.path.dirname(path), os.path.abspath('target/classes')), src.group(1)) if src else None
        if kt in kts:
            for m in re.finditer(r'= Class\s+#\d+\s+//\s+(\S+)', one):
                n = m.group(1).strip('"').lstrip('[')
                if n.startswith('L'):
                    n = n[1:].rstrip(';')
                if len(n) > 1 and not n.startswith(('java/', 'kotlin/')) and n not in known:
                    bad.add(kt)
    return bad
def kotlin_classes(kts):
    """The class files (relative to target/classes) that the given .kt files compiled to."""
    dirs = sorted(set(os.path.dirname(kt) for kt in kts))
    files = [f for d in dirs for f in glob.glob(os.path.join('target/classes', d, '*.class'))]
    out = subprocess.run(['javap', '-v'] + files, capture_output=True, text=True).stdout if files else ''
    found = []
    for one in out.split('Classfile ')[1:]:
        src = re.search(r'SourceFile: "(\S+?\.kt)"', one)
        path = os.path.relpath(one.split('\n', 1)[0].strip(), os.path.abspath('target/classes'))
        if src and os.path.join(os.path.dirname(path), src.group(1)) in kts:
            found.append(path)
    return found
def block(s, name, items, tag):
    body = ''.join('            <%s>%s</%s>\n' % (tag, p, tag) for p in items)
    return re.sub(r'(<!-- %s BEGIN -->\n).*?( *<!-- %s END -->)' % (name, name), lambda m: m.group(1) + body + m.group(2), s, flags=re.S)
import sys
kts = sorted(f[len('src/main/java/'):] for f in glob.glob('src/main/java/**/*.kt', recursive=True))
if sys.argv[1] == 'kotlin-ref':
    while True:
        s = block(block(open(pom).read(), 'EXCLUDES', ['**/*.java'], 'exclude'), 'KOTLIN', kts, 'include')
        open(pom, 'w').write(s)
        subprocess.run(['rm', '-rf', 'target/classes'])
        out = subprocess.run(['mvn', '-q', 'compile'], capture_output=True, text=True).stdout
        bad_kt = set(re.findall(r'target/kt-src/(\S+?\.kt)', out))
        if not bad_kt:
            break
        kts = [k for k in kts if k not in bad_kt]
    files = kotlin_classes(kts)
    os.makedirs('target/kotlin-ref', exist_ok=True)
    if files:
        subprocess.run(['jar', 'cf', 'target/kotlin-ref/kotlin.jar'] + [a for f in files for a in ('-C', 'target/classes', f)],
                       check=True)
    print(len(kts), 'Kotlin files compile against the Java sources')
    raise SystemExit(0)
excl = re.findall(r'<exclude>(.*?)</exclude>', open('target/excludes.txt').read())
for round in range(30):
    s = open(pom).read()
    s = block(s, 'EXCLUDES', excl, 'exclude')
    s = block(s, 'KOTLIN', kts, 'include')
    open(pom, 'w').write(s)
    subprocess.run(['rm', '-rf', 'target/classes'])
    out = subprocess.run(['mvn', '-q', 'compile'], capture_output=True, text=True).stdout
    bad_kt = set(re.findall(r'target/kt-src/(\S+?\.kt)', out))
    bad_java = set(re.findall(r'target/java-view/(\S+?\.java)', out))
    if not bad_kt and not bad_java:
        if 'ERROR' in out:
            print(out[-3000:]); raise SystemExit('the build fails for another reason')
        bad_kt = kotlin_left_dangling(kts)
        if not bad_kt:
            break
    kts = [k for k in kts if k not in bad_kt]
    if not bad_kt:
        excl = sorted(set(excl) | bad_java)
    print('round', round, 'left out', len(bad_kt), 'kt and', 0 if bad_kt else len(bad_java), 'java')
print(len(excl), 'Java excludes,', len(kts), 'Kotlin files in')
PY
}
lists kotlin-ref
../shared/gaps --excludes > target/excludes.txt
lists lists
