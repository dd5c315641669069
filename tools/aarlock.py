#!/usr/bin/env python3
"""Flatten the Android dependency graph into an explicit Maven dependency list.

Why: Maven alone cannot resolve modern androidx / Material / Koin graphs:
  * many POMs name their AAR deps without <type>aar</type> (material, databinding, the KMP
    '-android' references), so Maven looks for a .jar that does not exist;
  * Kotlin-Multiplatform roots (koin-core, org.jetbrains.compose.*) point to their JVM/Android
    variant only in Gradle Module Metadata (.module), not in the POM;
  * exact ranges like [1.9.4] make Maven's nearest-wins fail ("Could not resolve version conflict");
  * the registry here serves only some versions of each artifact.
So this script resolves the graph the way Gradle does: it reads the .module file when there is
one (the Android/JVM runtime variant, its 'available-at' redirect, its dependencies and
constraints), else the POM; the highest requested version wins, bumped to the next version the
registry lists. Every node of a 'flatten' group is written as a direct dependency with the right
<type> and a wildcard exclusion; other nodes (kotlin, coroutines, ...) are written as plain
dependencies and left to Maven's own transitive resolution.

usage: python3 tools/aarlock.py tools/aar-roots.txt pom.xml
  rewrites the block between <!--AARLOCK-BEGIN--> and <!--AARLOCK-END--> in pom.xml.
roots file lines:   group:artifact:version[:test]     a library the app (or its tests) uses
                    pin group:artifact:version        force a version (artifact may end in *)
                    skip group:artifact               leave it out (e.g. declared by hand)
                    flatten group.prefix              treat that group like androidx
                    bom group:artifact:version        versions of a BOM count as requests (as
                                                      a Gradle platform() does), for nodes in the graph
It runs Maven (maven-dependency-plugin:resolve on a throw-away POM) to fetch POMs, .module files
and version lists into ~/.m2.
"""
import json, os, re, subprocess, sys, tempfile

REPO = os.path.expanduser('~/.m2/repository')
FLATTEN = ['androidx.', 'com.google.android.']
NOTES = set()


def vkey(v):
    return [(1, int(x), '') if x.isdigit() else (0, 0, x) for x in re.split(r'[.\-]', v)]


def is_release(v):
    return not re.search(r'(alpha|beta|rc|dev|snapshot|-m\d)', v, re.I)


def mvn_probe(items):
    """items: (g, a, version-or-range, type). Fetch just those files (and version lists)."""
    if not items:
        return
    d = tempfile.mkdtemp(prefix='aarlock')
    with open(os.path.join(d, 'pom.xml'), 'w') as f:
        f.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
                '<groupId>p</groupId><artifactId>p</artifactId><version>1</version><dependencies>\n')
        for g, a, v, t in sorted(set(items)):
            f.write('<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version>'
                    '<type>%s</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>'
                    '</exclusion></exclusions></dependency>\n' % (g, a, v, t))
        f.write('</dependencies></project>\n')
    subprocess.run(['mvn', '-q', '-B', 'org.apache.maven.plugins:maven-dependency-plugin:3.8.1:resolve'],
                   cwd=d, stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)


def path(g, a, v, ext):
    return '%s/%s/%s/%s/%s-%s.%s' % (REPO, g.replace('.', '/'), a, v, a, v, ext)


_meta = {}


def served(g, a):
    if (g, a) not in _meta:
        p = '%s/%s/%s/maven-metadata-central.xml' % (REPO, g.replace('.', '/'), a)
        _meta[(g, a)] = re.findall(r'<version>([^<]+)</version>', open(p).read()) if os.path.exists(p) else None
    return _meta[(g, a)]


_info = {}
_tried = set()


def info(g, a, v):
    """-> dict(kind='alias'|'node', target=(g,a,v), ext='aar'|'jar'|None, deps=[(g,a,v)], cons=[(g,a,v)]),
    or None while the files still have to be fetched."""
    key = (g, a, v)
    if key in _info:
        return _info[key]
    pom = path(g, a, v, 'pom')
    if not os.path.exists(pom):
        return None
    s = re.sub(r'<!--(?!\s*do_not_remove).*?-->', '', open(pom).read(), flags=re.S)
    mod = path(g, a, v, 'module')
    if 'published-with-gradle-metadata' in s and os.path.exists(mod):
        r = from_module(json.load(open(mod)), g, a, v)
    elif 'published-with-gradle-metadata' in s and key not in _tried:
        _tried.add(key)
        return None
    else:
        r = from_pom(s)
    _info[key] = r
    return r


def ver(vobj):
    for k in ('strictly', 'requires', 'prefers'):
        if vobj.get(k):
            return vobj[k].strip('[]()').split(',')[0]
    return None


def from_module(m, g, a, v):
    def score(var):
        at = var.get('attributes', {})
        if at.get('org.gradle.category') != 'library' or at.get('org.gradle.usage') != 'java-runtime':
            return -1
        return {'androidJvm': 3, 'jvm': 2}.get(at.get('org.jetbrains.kotlin.platform.type'), 1)
    cands = sorted((var for var in m.get('variants', []) if score(var) > 0), key=score, reverse=True)
    if not cands:
        return dict(kind='node', ext=None, deps=[], cons=[])
    var = cands[0]
    if 'available-at' in var:
        t = var['available-at']
        return dict(kind='alias', target=(t['group'], t['module'], t['version']), deps=[], cons=[])
    deps = []
    for d in var.get('dependencies', []):
        cat = d.get('attributes', {}).get('org.gradle.category', '')
        if 'platform' in cat or not d.get('version'):   # BOM imports
            continue
        deps.append((d['group'], d['module'], ver(d['version'])))
    cons = [(c['group'], c['module'], ver(c['version'])) for c in var.get('dependencyConstraints', [])
            if c.get('version') and ver(c['version'])]
    ext = None
    for f in var.get('files', []):
        ext = 'aar' if f['url'].endswith('.aar') else 'jar' if f['url'].endswith('.jar') else ext
    return dict(kind='node', ext=ext, deps=[d for d in deps if d[2]], cons=cons)


def from_pom(s):
    s_nodm = re.sub(r'<dependencyManagement>.*?</dependencyManagement>', '', s, flags=re.S)
    pk = re.search(r'<packaging>(.*?)</packaging>', s_nodm)
    packaging = pk.group(1).strip() if pk else 'jar'
    deps = []
    for m in re.finditer(r'<dependency>(.*?)</dependency>', s_nodm, re.S):
        x = m.group(1)
        def t(tag, dflt=None):
            mm = re.search(r'<%s>(.*?)</%s>' % (tag, tag), x, re.S)
            return mm.group(1).strip() if mm else dflt
        if t('scope', 'compile') in ('test', 'provided', 'system') or t('optional') == 'true':
            continue
        vv = (t('version') or '').strip('[]()').split(',')[0]
        if vv and '$' not in vv:
            deps.append((t('groupId'), t('artifactId'), vv))
    cons = []
    for dm in re.findall(r'<dependencyManagement>(.*?)</dependencyManagement>', s, re.S):
        for m in re.finditer(r'<dependency>(.*?)</dependency>', dm, re.S):
            x = m.group(1)
            gg, aa, vv = (re.search(r'<%s>(.*?)</%s>' % (k, k), x) for k in ('groupId', 'artifactId', 'version'))
            if gg and aa and vv and '<scope>import</scope>' not in x:
                cons.append((gg.group(1), aa.group(1), vv.group(1).strip('[]()').split(',')[0]))
    return dict(kind='node', ext='aar' if packaging == 'aar' else 'jar', deps=deps, cons=cons)


def pick(want, avail, ga):
    """the served version to take for 'want': same major.minor first (up, then down), else up."""
    mm = lambda x: x.split('.')[:2]
    rel = [x for x in avail if is_release(x) or x == want]
    same = sorted([x for x in rel if mm(x) == mm(want)], key=vkey)
    for cand, note in (([x for x in same if vkey(x) >= vkey(want)], None),
                       ([x for x in same if vkey(x) < vkey(want)][::-1], 'older patch'),
                       (sorted([x for x in rel if vkey(x) > vkey(want)], key=vkey), 'newer minor'),
                       (sorted(avail, key=vkey)[::-1], 'older')):
        if cand:
            if note:
                NOTES.add('NOTE %s:%s %s is not served: took %s (%s)' % (ga[0], ga[1], want, cand[0], note))
            return cand[0]


def pin_for(pins, g, a):
    if (g, a) in pins:
        return pins[(g, a)]
    for (pg, pa), v in pins.items():
        if pa.endswith('*') and pg == g and a.startswith(pa[:-1]):
            return v
    return None


def main():
    roots, pins, skips, boms = [], {}, set(), []
    for line in open(sys.argv[1]):
        line = line.split('#')[0].strip()
        if not line:
            continue
        if line.startswith('pin '):
            g, a, v = line[4:].strip().split(':')
            pins[(g, a)] = v
        elif line.startswith('flatten '):
            FLATTEN.append(line[8:].strip())
        elif line.startswith('bom '):
            boms.append(tuple(line[4:].strip().split(':')))
        elif line.startswith('skip '):
            g, a = line[5:].strip().split(':')
            skips.add((g, a))
        else:
            p = line.split(':')
            roots.append((p[0], p[1], p[2], len(p) > 3 and p[3] == 'test'))
    bom = {}
    for g, a, v in boms:
        if not os.path.exists(path(g, a, v, 'pom')):
            mvn_probe([(g, a, v, 'pom')])
        for cg, ca, cv in from_pom(open(path(g, a, v, 'pom')).read())['cons']:
            bom[(cg, ca)] = cv
    selected = {}
    for it in range(40):
        requested, scope_main, constraints, fetch = {}, set(), {}, []
        todo = [(g, a, v, not test) for g, a, v, test in roots]
        seen = set()
        while todo:
            g, a, v, main_ = todo.pop()
            if (g, a) in skips or any(sa.endswith('*') and g.startswith(sg) and a.startswith(sa[:-1])
                                      for sg, sa in skips):
                continue
            requested.setdefault((g, a), set()).add(v)
            if main_:
                scope_main.add((g, a))
            sv = selected.get((g, a))
            if sv is None or (g, a, sv, main_) in seen:
                continue
            seen.add((g, a, sv, main_))
            i = info(g, a, sv)
            if i is None:
                fetch += [(g, a, sv, 'pom'), (g, a, sv, 'module')]
                continue
            for dg, da, dv in i['deps'] + ([i['target']] if i['kind'] == 'alias' else []):
                todo.append((dg, da, dv, main_))
            for cg, ca, cv in i['cons']:
                constraints.setdefault((cg, ca), set()).add(cv)
        for ga in requested:
            if ga in bom:
                requested[ga].add(bom[ga])
        need_meta = [(g, a, '[0,)', 'pom') for (g, a) in requested if served(g, a) is None and not pin_for(pins, g, a)]
        if need_meta:
            mvn_probe(need_meta)
            for g, a, _, _ in need_meta:
                _meta.pop((g, a), None)
        changed = False
        for ga, vs in requested.items():
            nv = pin_for(pins, *ga)
            if not nv:
                avail = served(*ga)
                if not avail:
                    print('NOT SERVED at all: %s:%s %s' % (ga[0], ga[1], sorted(vs, key=vkey)), file=sys.stderr)
                    continue
                want = max(vs, key=vkey)
                # Gradle constraints (in .module / POM dependencyManagement) align a family to the
                # highest version named; here only where the registry serves that version
                soft = [c for c in constraints.get(ga, ()) if c in avail and vkey(c) > vkey(want)]
                if soft:
                    want = max(soft, key=vkey)
                nv = pick(want, avail, ga)
            if selected.get(ga) != nv:
                selected[ga] = nv
                changed = True
        for ga in [ga for ga in selected if ga not in requested]:
            del selected[ga]
            changed = True
        if fetch:
            mvn_probe(fetch)
            # a POM that is not published with Gradle metadata has no .module: that is fine
            changed = True
        if not changed:
            break
    # emit
    flat, plain = [], []
    for (g, a), v in sorted(selected.items(), key=lambda kv: (kv[0] not in scope_main, kv[0])):
        i = info(g, a, v)
        if i is None or i['kind'] == 'alias' or i['ext'] is None:
            continue   # a KMP root or a pure dependency holder: its variant / deps are listed themselves
        scope = '' if (g, a) in scope_main else '<scope>test</scope>'
        typ = '<type>aar</type>' if i['ext'] == 'aar' else ''
        if g.startswith(tuple(FLATTEN)):
            reqs = sorted(requested[(g, a)], key=vkey)
            note = '' if reqs == [v] else '  <!-- asked: %s -->' % ' '.join(reqs)
            flat.append('    <dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version>%s%s'
                        '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
                        '</dependency>%s' % (g, a, v, typ, scope, note))
        else:
            plain.append('    <dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version>%s%s'
                         '</dependency>' % (g, a, v, typ, scope))
    pom = open(sys.argv[2]).read()
    b, e = '<!--AARLOCK-BEGIN-->', '<!--AARLOCK-END-->'
    i, j = pom.index(b) + len(b), pom.index(e)
    pom = pom[:i] + '\n    <!-- generated by tools/aarlock.py from tools/aar-roots.txt: do not edit by hand -->\n' + \
        '\n'.join(flat + plain) + '\n    ' + pom[j:]
    open(sys.argv[2], 'w').write(pom)
    for n in sorted(NOTES):
        print(n, file=sys.stderr)
    print('%d flattened artifacts, %d plain deps' % (len(flat), len(plain)), file=sys.stderr)


if __name__ == '__main__':
    main()
