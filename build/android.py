#!/usr/bin/env python3
"""Android steps of the Maven build (run by exec-maven-plugin at generate-sources).

Unpacks the AARs Maven copied into target/android/aars (classes onto target/classes, test AARs onto
target/test-classes), rewrites their res so Debian's aapt 1 reads it, compiles the app's and the
libraries' resources into R classes and the resource apk Robolectric loads, makes the database asset
from src/main/sql, and lays out the filtered source folders that kapt and the compilers read.
Arguments: android-all jar, excluded paths below src/main/java, kept generated-class patterns.
"""
import fnmatch
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
T = 'target/android'


def run(*cmd, **kw):
    subprocess.run(cmd, check=True, **kw)


def unpack_aars(src_dir, classes_dir):
    """Unzips every AAR's classes.jar and libs/*.jar into classes_dir; returns [(res dir, package)]."""
    found = []
    os.makedirs(classes_dir, exist_ok=True)
    for aar in sorted(glob.glob(src_dir + '/*.aar')):
        name = os.path.basename(aar)[:-4]
        with zipfile.ZipFile(aar) as z:
            for entry in z.namelist():
                if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                    jar = os.path.join(T, 'jars', name + '-' + entry.replace('/', '_'))
                    os.makedirs(os.path.dirname(jar), exist_ok=True)
                    with open(jar, 'wb') as f:
                        f.write(z.read(entry))
                    with zipfile.ZipFile(jar) as j:
                        for member in j.namelist():
                            if not member.startswith('META-INF/versions/'):
                                j.extract(member, classes_dir)
            names = z.namelist()
            manifest = z.read('AndroidManifest.xml').decode('utf-8')
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            r_txt = z.read('R.txt').decode('utf-8').strip() if 'R.txt' in names else ''
            if any(n.startswith('res/') and not n.endswith('/') for n in names):
                res = os.path.join(T, 'res', name)
                shutil.rmtree(res, ignore_errors=True)
                for n in names:
                    if n.startswith('res/') and not n.endswith('/'):
                        z.extract(n, os.path.join(T, 'res-raw', name))
                shutil.copytree(os.path.join(T, 'res-raw', name, 'res'), res)
                rewrite_res(res)
                found.append((res, package if r_txt else None))
            elif r_txt:
                found.append((None, package))
    return found


def rewrite_res(res):
    """The rewrites aapt 1 needs on res written by AAPT2-era library builds."""
    macros = {}
    for path in glob.glob(res + '/values*/*.xml'):
        text = open(path, encoding='utf-8').read()
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
            macros[m.group(1)] = m.group(2)
    for path in glob.glob(res + '/*/*.xml'):
        text = open(path, encoding='utf-8').read()
        orig = text
        text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
        text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
        text = re.sub(r'<overlayable[\s\S]*?</overlayable>', '', text)
        text = re.sub(r'<staging-public-group[\s\S]*?</staging-public-group>', '', text)
        if '/values' in path:
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', text)
            text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
            text = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>',
                          r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
            text = dedupe_styleable_attrs(text)
        else:
            text = re.sub(r'"@id/', '"@+id/', text)
        if text != orig:
            open(path, 'w', encoding='utf-8').write(text)


def dedupe_styleable_attrs(text):
    def fix(m):
        seen = set()

        def one(a):
            key = a.group(1)
            if key in seen:
                return ''
            seen.add(key)
            return a.group(0)
        return re.sub(r'<attr name="([^"]+)"(?:\s*/>|[\s\S]*?</attr>)', one, m.group(0))
    return re.sub(r'<declare-styleable[\s\S]*?</declare-styleable>', fix, text)


def framework_extras(android_all):
    """A tiny 'android' package declaring, with their real ids, the platform resources newer than the
    API 29 framework-res.apk that the libraries use (android:lStar, @android:color/system_* ...)."""
    apk = os.path.join(T, 'android-extras.apk')
    if os.path.exists(apk):
        return apk
    dump = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    known = set(re.findall(r'spec resource 0x[0-9a-f]+ android:([a-z]+/[A-Za-z0-9_.]+)', dump))
    values, public = [], []
    for kind in ('attr', 'color', 'dimen', 'id', 'string', 'style', 'integer', 'bool'):
        out = subprocess.run(['javap', '-constants', '-cp', android_all, 'android.R$' + kind],
                             capture_output=True, text=True).stdout
        for name, value in re.findall(r'public static final int (\w+) = (-?\d+);', out):
            res_name = name.replace('_', '.') if kind == 'style' else name
            if kind + '/' + res_name in known or kind + '/' + name in known:
                continue
            rid = '0x%08x' % (int(value) & 0xffffffff)
            if kind == 'attr':
                values.append('<attr name="%s" format="reference|string|color|dimension|boolean|integer|float|fraction"/>' % name)
            elif kind == 'color':
                values.append('<color name="%s">#ff808080</color>' % name)
            elif kind == 'dimen':
                values.append('<dimen name="%s">0dp</dimen>' % name)
            elif kind == 'id':
                values.append('<item type="id" name="%s"/>' % name)
            elif kind == 'string':
                values.append('<string name="%s">%s</string>' % (name, name))
            elif kind == 'style':
                values.append('<style name="%s"/>' % res_name)
            elif kind == 'integer':
                values.append('<integer name="%s">0</integer>' % name)
            else:
                values.append('<bool name="%s">false</bool>' % name)
            public.append('<public type="%s" name="%s" id="%s"/>' % (kind, res_name, rid))
    d = os.path.join(T, 'android-extras')
    os.makedirs(d + '/res/values', exist_ok=True)
    with open(d + '/AndroidManifest.xml', 'w') as f:
        f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    with open(d + '/res/values/values.xml', 'w') as f:
        f.write('<resources>\n' + '\n'.join(values + public) + '\n</resources>\n')
    run('aapt', 'package', '-f', '-x', '-M', d + '/AndroidManifest.xml', '-S', d + '/res', '-F', apk)
    return apk


def filtered_copy(src, dst, excludes):
    shutil.rmtree(dst, ignore_errors=True)
    for root, _, files in os.walk(src):
        for f in files:
            rel = os.path.relpath(os.path.join(root, f), src)
            if any(fnmatch.fnmatch(rel, p) or fnmatch.fnmatch('/' + rel, p) or rel.startswith(p.rstrip('/') + '/')
                   for p in excludes):
                continue
            os.makedirs(os.path.join(dst, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(root, f), os.path.join(dst, rel))


def main():
    android_all, excludes, kept = sys.argv[1], sys.argv[2].split(), sys.argv[3].split()
    libs = unpack_aars(T + '/aars', 'target/classes')
    unpack_aars(T + '/test-aars', 'target/test-classes')
    res_dirs = [r for r, _ in libs if r]
    packages = sorted({p for _, p in libs if p and p != 'com.soltetor'})

    assets = os.path.abspath(T + '/assets')
    shutil.rmtree(assets, ignore_errors=True)
    if os.path.isdir('src/main/assets'):
        shutil.copytree('src/main/assets', assets)
    os.makedirs(assets, exist_ok=True)
    sql = sorted(glob.glob('src/main/sql/*.sql'))
    if sql:
        db = os.path.join(assets, 'ba_alwi_v4_0.sqlite')
        with open(db + '.sql', 'w', encoding='utf-8') as f:
            for s in sql:
                f.write(open(s, encoding='utf-8').read() + '\n')
        with open(db + '.sql') as f:
            run('sqlite3', db, stdin=f)
        os.remove(db + '.sql')

    extras = framework_extras(android_all)
    args = []
    for r in res_dirs:
        args += ['-S', r]
    args += ['-I', extras, '--extra-packages', ':'.join(packages)]
    with open(T + '/aapt-args.txt', 'w') as f:
        f.write(' '.join(args) + '\n')
    os.makedirs('target/generated-sources/r', exist_ok=True)
    apk = os.path.abspath('target/resources.ap_')
    run('aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '--non-constant-id',
        '-M', 'src/main/AndroidManifest.xml', '-S', 'src/main/res', *args, '-A', assets,
        '-I', FRAMEWORK, '-J', 'target/generated-sources/r', '-F', apk)

    filtered_copy('src/main/java', 'target/src/main', excludes)
    filtered_copy('target/src/main', 'target/src/kapt', kept)

    config = 'target/test-classes/com/android/tools'
    os.makedirs(config, exist_ok=True)
    with open(config + '/test_config.properties', 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.abspath('src/main/AndroidManifest.xml'))
        f.write('android_merged_assets=%s\n' % assets)
        f.write('android_resource_apk=%s\n' % apk)
        f.write('android_custom_package=com.soltetor\n')


if __name__ == '__main__':
    main()
