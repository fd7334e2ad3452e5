#!/usr/bin/env python3
"""Build step run by maven-antrun-plugin before the compilers.

Maven never puts an AAR on a class path, so the AARs that maven-dependency-plugin
copied to target/aars are opened here: their classes.jar and libs/*.jar are
unpacked into target/classes (the androidx.test AARs, from target/test-aars,
into target/test-classes), where kotlinc,
javac and surefire find them.

usage: prepare.py <project dir> <target dir>
"""
import glob
import io
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.torlanix'
# R classes that the code imports from its own packages; each holds the app's own resources.
CODE_R_PACKAGES = ['app', 'app.main', 'app.resources', 'app.wallet.ui', 'base', 'baseresources', 'cms',
                   'com.garravio.sdk.wallet', 'com.torlanix.m', 'coupon', 'hotsale', 'product', 'productresources',
                   'resource', 'resources', 'shoppingcart', 'walletcore', 'walletui']
LSTAR = 0x01010647  # android.R.attr.lStar, which the API 29 framework lacks

def unpack_aars(target, folder, classes):
    aars = os.path.join(target, folder)
    dest = os.path.join(target, classes)
    stamp_dir = os.path.join(dest, '.aar-stamps')
    os.makedirs(stamp_dir, exist_ok=True)
    for root, _, names in os.walk(aars):
        for name in names:
            if not name.endswith('.aar'):
                continue
            stamp = os.path.join(stamp_dir, name)
            if os.path.exists(stamp):
                continue
            with zipfile.ZipFile(os.path.join(root, name)) as aar:
                for entry in aar.namelist():
                    if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                        with aar.open(entry) as raw:
                            unpack_jar(raw, dest)
            open(stamp, 'w').close()


def unpack_jar(raw, dest):
    with zipfile.ZipFile(io.BytesIO(raw.read())) as jar:
        for entry in jar.namelist():
            if entry.endswith('/') or entry.upper().startswith('META-INF/MANIFEST'):
                continue
            path = os.path.join(dest, entry)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, 'wb') as out:
                out.write(jar.read(entry))


def api_level(folder):
    m = re.search(r'-v(\d+)(-|$)', folder)
    return int(m.group(1)) if m else 0


def resolve_macros(text, macros):
    for _ in range(10):
        new = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)
        if new == text:
            break
        text = new
    return text


def fix_values(text, macros):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    text = resolve_macros(text, macros)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
    text = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    text = text.replace('<attr name="android:lStar"/>', '')
    return text


def lib_res(target):
    """Opens each AAR's res/ into target/lib-res/NAME (with aapt's fixes); returns [(package, R.txt, res dir)]."""
    out = []
    base = os.path.join(target, 'lib-res')
    for aar_path in sorted(glob.glob(os.path.join(target, 'aars', '*', '*.aar'))):
        name = os.path.basename(aar_path)[:-4]
        dest = os.path.join(base, name)
        with zipfile.ZipFile(aar_path) as aar:
            names = aar.namelist()
            manifest = aar.read('AndroidManifest.xml').decode('utf-8')
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            r_txt = aar.read('R.txt').decode('utf-8') if 'R.txt' in names else ''
            res = [n for n in names if n.startswith('res/') and not n.endswith('/')]
            if res and not os.path.exists(os.path.join(dest, '.done')):
                shutil.rmtree(dest, ignore_errors=True)
                macros = {}
                for n in res:
                    if n.endswith('.xml') and '/values' in n:
                        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', aar.read(n).decode('utf-8')):
                            macros[m.group(1)] = m.group(2).strip()
                for n in res:
                    folder = n.split('/')[1]
                    if api_level(folder) >= 30:
                        continue
                    data = aar.read(n)
                    if n.endswith('.xml'):
                        text = data.decode('utf-8')
                        if folder.startswith('values'):
                            text = fix_values(text, macros)
                        else:
                            text = resolve_macros(text, macros)
                            if folder.startswith('layout'):
                                text = text.replace('"@id/', '"@+id/')
                        data = text.encode('utf-8')
                    path = os.path.join(dest, n)
                    os.makedirs(os.path.dirname(path), exist_ok=True)
                    with open(path, 'wb') as f:
                        f.write(data)
                open(os.path.join(dest, '.done'), 'w').close()
        out.append((package, r_txt, os.path.join(dest, 'res') if res else None))
    return out


def parse_r_txt(text):
    """R.txt -> {(type, name): value}; styleables as (type 'styleable[]', name): [ids]."""
    symbols = {}
    for line in text.splitlines():
        parts = line.split(' ', 3)
        if len(parts) < 4:
            continue
        kind, typ, name, value = parts
        if kind == 'int[]':
            ids = [int(v, 16) for v in re.findall(r'0x[0-9a-fA-F]+', value)]
            symbols[('styleable[]', name)] = ids
        else:
            symbols[(typ, name)] = int(value, 16) if value.startswith('0x') else int(value)
    return symbols


def add_lstar(symbols):
    """Puts android:lStar back into ColorStateListItem, in id order, and renumbers its indexes."""
    key = ('styleable[]', 'ColorStateListItem')
    if key not in symbols or LSTAR in symbols[key]:
        return
    ids = symbols[key]
    names = {v: n for (t, n), v in symbols.items() if t == 'styleable' and n.startswith('ColorStateListItem_')}
    pairs = [(ids[i], names.get(i)) for i in range(len(ids))] + [(LSTAR, 'ColorStateListItem_android_lStar')]
    pairs.sort()
    symbols[key] = [v for v, _ in pairs]
    for i, (_, n) in enumerate(pairs):
        if n:
            symbols[('styleable', n)] = i


def own_symbols(res_dir):
    """The (type, name) pairs that the app's own res/ defines."""
    own = set()
    for path in glob.glob(os.path.join(res_dir, '*', '*')):
        folder = os.path.basename(os.path.dirname(path))
        typ = folder.split('-')[0]
        text = open(path, encoding='utf-8', errors='replace').read() if path.endswith('.xml') else ''
        for m in re.finditer(r'@\+id/([\w.]+)', text):
            own.add(('id', m.group(1)))
        if typ != 'values':
            own.add((typ, os.path.splitext(os.path.basename(path))[0].split('.')[0]))
            continue
        for m in re.finditer(r'<(string|color|dimen|style|integer|bool|plurals|array|string-array|integer-array|attr|declare-styleable|item)\b([^>]*)>', text):
            tag, attrs = m.group(1), m.group(2)
            name = re.search(r'name="([^"]+)"', attrs)
            if not name:
                continue
            name = name.group(1)
            if tag == 'item':
                t = re.search(r'type="([^"]+)"', attrs)
                if not t:
                    continue
                tag = t.group(1)
            tag = {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': 'styleable'}.get(tag, tag)
            own.add((tag, name.replace('.', '_')))
    styleables = {n for t, n in own if t == 'styleable'}
    return own, styleables


def r_class(package, symbols, wanted):
    """Java source of package.R with the wanted (type, name) symbols, values from symbols."""
    by_type = {}
    for typ, name in sorted(wanted):
        by_type.setdefault(typ, []).append(name)
    lines = ['package %s;' % package, '', 'public final class R {']
    for typ in sorted(by_type):
        lines.append('  public static final class %s {' % typ)
        for name in by_type[typ]:
            if typ == 'styleable' and ('styleable[]', name) in symbols:
                ids = ', '.join('0x%08x' % v for v in symbols[('styleable[]', name)])
                lines.append('    public static final int[] %s = { %s };' % (name, ids))
            else:
                lines.append('    public static final int %s = 0x%x;' % (name, symbols.get((typ, name), 0)))
        lines.append('  }')
    lines.append('}')
    return '\n'.join(lines) + '\n'


def wanted_from_r_txt(text):
    wanted = set()
    for line in text.splitlines():
        parts = line.split(' ', 3)
        if len(parts) == 4:
            wanted.add((parts[1], parts[2]))
    return wanted


def resources(project, target):
    libs = lib_res(target)
    app_res = os.path.join(project, 'src', 'main', 'res')
    manifest = os.path.join(project, 'src', 'main', 'AndroidManifest.xml')
    r_dir = os.path.join(target, 'r')
    os.makedirs(r_dir, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '-M', manifest, '-S', app_res]
    for _, _, res in libs:
        if res:
            cmd += ['-S', res]
    cmd += ['-I', FRAMEWORK, '-F', os.path.join(target, 'resources.ap_'), '-J', r_dir, '--output-text-symbols', r_dir]
    subprocess.run(cmd, check=True)
    symbols = parse_r_txt(open(os.path.join(r_dir, 'R.txt')).read())
    add_lstar(symbols)
    own, styleables = own_symbols(app_res)
    own |= {(t, n) for t, n in symbols if t == 'styleable' and n.split('_')[0] in styleables}
    gen = os.path.join(target, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    classes = {APP_PACKAGE: own}
    for package in CODE_R_PACKAGES:
        classes[package] = own
    for package, r_txt, _ in libs:
        if r_txt:
            classes[package] = classes.get(package, set()) | wanted_from_r_txt(r_txt)
    for package, wanted in classes.items():
        path = os.path.join(gen, *package.split('.'), 'R.java')
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, 'w') as f:
            f.write(r_class(package, symbols, wanted))
    test_manifest = os.path.join(target, 'test-manifest', 'AndroidManifest.xml')
    os.makedirs(os.path.dirname(test_manifest), exist_ok=True)
    activities = []
    for aar_path in sorted(glob.glob(os.path.join(target, 'test-aars', '*', 'ui-test-manifest-*.aar'))):
        with zipfile.ZipFile(aar_path) as aar:
            text = aar.read('AndroidManifest.xml').decode('utf-8')
            activities += re.findall(r'<activity\b[^>]*/>|<activity\b[^>]*[^/]>.*?</activity>', text, re.S)
    text = open(manifest, encoding='utf-8').read()
    with open(test_manifest, 'w') as f:
        f.write(text.replace('</application>', '\n'.join(activities) + '\n    </application>'))
    # Robolectric reads the manifest packaged in the resource APK: package one for the tests
    test_apk = os.path.join(target, 'test-resources.ap_')
    test_cmd = [a for a in cmd if a not in ('-J', '--output-text-symbols', r_dir)]
    test_cmd[test_cmd.index('-M') + 1] = test_manifest
    test_cmd[test_cmd.index('-F') + 1] = test_apk
    subprocess.run(test_cmd, check=True)
    config = os.path.join(target, 'test-classes', 'com', 'android', 'tools', 'test_config.properties')
    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
                % (test_manifest, test_apk, APP_PACKAGE))


def main():
    project, target = sys.argv[1], sys.argv[2]
    unpack_aars(target, 'aars', 'classes')
    unpack_aars(target, 'test-aars', 'test-classes')
    resources(project, target)


if __name__ == '__main__':
    main()
