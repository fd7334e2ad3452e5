#!/usr/bin/env python3
"""Build step run by maven-antrun-plugin before the compilers.

Maven never puts an AAR on a class path, so the AARs that maven-dependency-plugin
copied to target/aars are opened here: their classes.jar and libs/*.jar are
unpacked into target/classes (the androidx.test AARs, from target/test-aars,
into target/test-classes), where kotlinc,
javac and surefire find them.

usage: prepare.py <project dir> <target dir>
"""
import os
import sys
import zipfile

def unpack_aars(target, folder, classes):
    aars = os.path.join(target, folder)
    stamp_dir = os.path.join(target, 'aar-stamps')
    os.makedirs(stamp_dir, exist_ok=True)
    for root, _, names in os.walk(aars):
        for name in names:
            if not name.endswith('.aar'):
                continue
            stamp = os.path.join(stamp_dir, name)
            if os.path.exists(stamp):
                continue
            dest = os.path.join(target, classes)
            with zipfile.ZipFile(os.path.join(root, name)) as aar:
                for entry in aar.namelist():
                    if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                        with aar.open(entry) as raw:
                            unpack_jar(raw, dest)
            open(stamp, 'w').close()


def unpack_jar(raw, dest):
    import io
    with zipfile.ZipFile(io.BytesIO(raw.read())) as jar:
        for entry in jar.namelist():
            if entry.endswith('/') or entry.upper().startswith('META-INF/MANIFEST'):
                continue
            path = os.path.join(dest, entry)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, 'wb') as out:
                out.write(jar.read(entry))


def main():
    project, target = sys.argv[1], sys.argv[2]
    unpack_aars(target, 'aars', 'classes')
    unpack_aars(target, 'test-aars', 'test-classes')


if __name__ == '__main__':
    main()
