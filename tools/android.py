#!/usr/bin/env python3
"""Android resource step of the Maven build (run from the project dir, in generate-sources).

Unpacks the AARs that maven-dependency-plugin copied to target/aars, puts their classes into
target/classes (kotlinc writes elsewhere, see pom.xml), patches their resources for
Debian's aapt (v1), compiles everything (src/main/res and every src/main/res-<module>) into target/android/resources.ap_, writes R.java for
the app and for every library package, and tells Robolectric where it all is
(target/test-classes/com/android/tools/test_config.properties).
Usage: android.py <android-all.jar>
"""
import glob, os, re, shutil, sqlite3, subprocess, sys, zipfile
from xml.etree import ElementTree as ET

FW = '/usr/share/android-framework-res/framework-res.apk'
OUT, GEN = 'target/android', 'target/generated-sources/android'
NS = {'android': 'http://schemas.android.com/apk/res/android', 'app': 'http://schemas.android.com/apk/res-auto',
      'tools': 'http://schemas.android.com/tools', 'aapt': 'http://schemas.android.com/aapt'}
for prefix, uri in NS.items():
    ET.register_namespace(prefix, uri)


def run(*cmd):
    p = subprocess.run(cmd, capture_output=True, text=True)
    if p.returncode:  # aapt's warnings about the framework extras are noise
        noise = re.compile(r'Package not found for resource #01|^ResourceType W')
        out = '\n'.join(l for l in (p.stdout + p.stderr).splitlines() if not noise.search(l))
        sys.exit(out.replace(f'{OUT}/res', 'src/main/res'))
    return p.stdout


def patch_res(res):
    """Rewrite what aapt1 cannot read: <id name>, <macro>, formats on android: attrs in
    styleables, fractions in <dimen>, forward @id/ references and inline <aapt:attr> resources."""
    files = glob.glob(f'{res}/*/*.xml')
    texts = {f: open(f, encoding='utf-8').read() for f in files}
    macros = {}
    for f, t in texts.items():
        macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', t))
    for f, t in texts.items():
        t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
        t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', t)
        t = re.sub(r'<attr format="[^"]*" (name="android:)', r'<attr \1', t)  # no format on framework attrs
        t = re.sub(r'<dimen (name="[^"]+")>([^<]*%)</dimen>', r'<item \1 type="dimen">\2</item>', t)
        if not os.path.basename(os.path.dirname(f)).startswith('values'):
            t = t.replace('"@id/', '"@+id/')  # aapt1 wants ids defined before use
        while '@macro/' in t:
            t = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], t)
        if '<aapt:attr' in t:
            root, base, n = ET.fromstring(t), os.path.basename(f)[:-4], 0
            for parent in list(root.iter()):
                for child in [c for c in parent if c.tag == f"{{{NS['aapt']}}}attr"]:
                    prefix, _, attr = child.get('name').rpartition(':')
                    name = f'{base}__{n}'
                    n += 1
                    ET.ElementTree(child[0]).write(f'{os.path.dirname(f)}/{name}.xml', encoding='utf-8', xml_declaration=True)
                    parent.remove(child)
                    parent.set(f'{{{NS[prefix]}}}{attr}' if prefix else attr, f'@{os.path.basename(os.path.dirname(f)).split("-")[0]}/{name}')
            t = ET.tostring(root, encoding='unicode')
        if t != texts[f]:
            open(f, 'w', encoding='utf-8').write(t)


def framework_extras(android_all):
    """An 'android' package with the public framework resources newer than framework-res.apk
    (API 29), with their real IDs from android-all's android.R, so e.g. android:lStar compiles."""
    known = set(re.findall(r'spec resource 0x\w+ android:(\S+?):', run('aapt', 'dump', 'resources', FW)))
    vals = {'attr': '<attr name="%s" format="reference|color|boolean|integer|float|dimension|fraction|string"/>',
            'color': '<color name="%s">#0000</color>', 'dimen': '<dimen name="%s">0dp</dimen>',
            'id': '<item type="id" name="%s"/>', 'bool': '<bool name="%s">false</bool>',
            'integer': '<integer name="%s">0</integer>', 'string': '<string name="%s">x</string>'}
    jav = run('javap', '-constants', '-cp', android_all, *[f'android.R${t}' for t in vals])
    lines = []
    for t, body in re.findall(r'class android\.R\$(\w+) \{(.*?)\n\}', jav, re.S):
        for name, value in re.findall(r'int (\w+) = (-?\d+);', body):
            if f'{t}/{name}' not in known:
                lines += [vals[t] % name, f'<public type="{t}" name="{name}" id="0x{int(value) & 0xffffffff:08x}"/>']
    os.makedirs(f'{OUT}/fw/res/values')
    open(f'{OUT}/fw/res/values/public.xml', 'w').write('<resources>\n%s\n</resources>\n' % '\n'.join(lines))
    open(f'{OUT}/fw/AndroidManifest.xml', 'w').write('<manifest package="android"/>\n')
    run('aapt', 'package', '-x', '-M', f'{OUT}/fw/AndroidManifest.xml', '-S', f'{OUT}/fw/res', '-F', f'{OUT}/fw.apk')


def write_r(pkg, names, symbols, final=''):
    """R.java with the given R.txt names and their IDs in the final table (libraries: not final)."""
    classes = {}
    for kind, typ, name in names:
        if (typ, name) in symbols:  # names from older versions of a dependency are left out
            classes.setdefault(typ, []).append(f'    public static {final}{kind} {name} = {symbols[typ, name]};')
    body = ''.join(f'  public static final class {t} {{\n' + '\n'.join(fs) + '\n  }\n' for t, fs in classes.items())
    os.makedirs(f"{GEN}/{pkg.replace('.', '/')}", exist_ok=True)
    open(f"{GEN}/{pkg.replace('.', '/')}/R.java", 'w').write(f'package {pkg};\n\npublic final class R {{\n{body}}}\n')


def read_rtxt(path):
    return re.findall(r'^(int\[\]|int) (\w+) (\w+) (.*)$', open(path).read(), re.M) if os.path.exists(path) else []


def main(android_all):
    if not shutil.which('aapt') or not os.path.exists(FW):
        subprocess.run('apt-get update -q && apt-get install -y -q aapt android-framework-res', shell=True, check=True)
    shutil.rmtree(OUT, ignore_errors=True)
    shutil.rmtree(GEN, ignore_errors=True)
    libs = []
    for aar in sorted(glob.glob('target/aars/*.aar')):
        d = f'{OUT}/aar/{os.path.basename(aar)[:-4]}'
        zipfile.ZipFile(aar).extractall(d)
        for jar in glob.glob(f'{d}/classes.jar') + glob.glob(f'{d}/libs/*.jar'):
            with zipfile.ZipFile(jar) as z:
                z.extractall('target/classes', [n for n in z.namelist() if n != 'META-INF/MANIFEST.MF'])
        if os.path.isdir(f'{d}/res'):
            patch_res(f'{d}/res')
        libs.append((d, re.search(r'package="([^"]+)"', open(f'{d}/AndroidManifest.xml').read()).group(1)))

    # Assets: src/main/assets, with every NAME.sql turned into an SQLite file NAME.
    os.makedirs(f'{OUT}/assets')
    if os.path.isdir('src/main/assets'):
        shutil.copytree('src/main/assets', f'{OUT}/assets', ignore=shutil.ignore_patterns('*.sql'), dirs_exist_ok=True)
    for sql in glob.glob('src/main/assets/**/*.sql', recursive=True):
        db = sqlite3.connect(f"{OUT}/assets/{os.path.relpath(sql, 'src/main/assets')[:-4]}")
        db.executescript(open(sql).read())
        db.close()

    framework_extras(android_all)
    os.makedirs(GEN)
    # Room's processor (kapt) reads target/kapt-src: links to every package root of src/main/java
    # but com/example, whose Room DAOs and databases are written by hand.
    shutil.rmtree('target/kapt-src', ignore_errors=True)
    for d in glob.glob('src/main/java/*/*'):
        if d != 'src/main/java/com/example':
            os.makedirs(f'target/kapt-src/{os.path.dirname(d)[14:]}', exist_ok=True)
            os.symlink(os.path.abspath(d), f'target/kapt-src/{d[14:]}')
    own = []  # src/main/res (the app) and src/main/res-<module> (one per module package)
    for src in sorted(glob.glob('src/main/res*')):
        shutil.copytree(src, f'{OUT}/{os.path.basename(src)}')
        patch_res(f'{OUT}/{os.path.basename(src)}')
        own.append(f'{OUT}/{os.path.basename(src)}')
    manifest = os.path.abspath('src/main/AndroidManifest.xml')
    res_dirs = own + [f'{d}/res' for d, _ in libs if os.path.isdir(f'{d}/res')]
    run('aapt', 'package', '-f', '--auto-add-overlay', '--no-version-vectors', '-M', manifest,
        *[a for r in res_dirs for a in ('-S', r)], '-A', f'{OUT}/assets', '-I', FW, '-I', f'{OUT}/fw.apk',
        '-F', f'{OUT}/resources.ap_', '-J', OUT, '--output-text-symbols', OUT)  # R.txt needs -J

    app_pkg = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
    table = read_rtxt(f'{OUT}/R.txt')
    symbols = {(t, n): v for _, t, n, v in table}
    write_r(app_pkg, [(k, t, n) for k, t, n, _ in table], symbols, 'final ')
    for res in own[1:]:  # each module package sees the whole table, as a module's R does with its dependencies
        write_r('com.lansadex.' + os.path.basename(res)[4:], [(k, t, n) for k, t, n, _ in table], symbols, 'final ')
    packages = {}
    for d, pkg in libs:
        packages.setdefault(pkg, set()).update((k, t, n) for k, t, n, _ in read_rtxt(f'{d}/R.txt'))
    for pkg, names in packages.items():
        if names and pkg != app_pkg:
            write_r(pkg, sorted(names, key=lambda x: (x[1], x[2])), symbols)

    os.makedirs('target/test-classes/com/android/tools', exist_ok=True)
    with open('target/test-classes/com/android/tools/test_config.properties', 'w') as f:
        f.write(f'android_merged_manifest={manifest}\nandroid_resource_apk={os.path.abspath(OUT)}/resources.ap_\n'
                f'android_merged_assets={os.path.abspath(OUT)}/assets\nandroid_custom_package={app_pkg}\n')


if __name__ == '__main__':
    main(sys.argv[1])
