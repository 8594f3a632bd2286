#!/usr/bin/env python3
"""The Android steps of the Maven build, run by exec-maven-plugin in generate-sources, from the project's root.

1. target/src-java: a link to each file under src/main/java that left-out.txt does not name (both compilers read it).
2. Each AAR that maven-dependency-plugin copied to target/aars: its classes.jar and libs/*.jar are exploded into
   target/classes (those under target/aars/test into target/test-classes).
3. Debian's aapt links src/main/res and the AARs' resources (rewritten where aapt1 rejects them) against
   framework-res.apk into target/resources.ap_ and the app's R; each library package gets its own R, written from the
   library's R.txt with the ids that aapt assigned.
4. com/android/tools/test_config.properties tells Robolectric where the manifest, resources and assets are.
"""
import fnmatch
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.getcwd()
TARGET = os.path.join(ROOT, 'target')
JAVA = os.path.join(ROOT, 'src/main/java')
LINKS = os.path.join(TARGET, 'src-java')
CLASSES = os.path.join(TARGET, 'classes')
TEST_CLASSES = os.path.join(TARGET, 'test-classes')
AARS = os.path.join(TARGET, 'aars')
EXPLODED = os.path.join(TARGET, 'aar')
GEN = os.path.join(TARGET, 'generated-sources/r')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
PACKAGE = 'com.galdafen.droid.minovan'
ANDROID_NS = '{http://schemas.android.com/apk/res/android}'


def left_out_patterns():
    patterns = []
    with open(os.path.join(ROOT, 'left-out.txt')) as f:
        for line in f:
            line = line.strip()
            if line and not line.startswith('#'):
                pattern = line.split()[0]
                regex = re.escape(pattern).replace(r'\*\*', '.*').replace(r'\*', '[^/]*').replace(r'\?', '[^/]')
                patterns.append(re.compile(regex + '(/.*)?'))
    return patterns


def link_sources():
    patterns = left_out_patterns()
    kept = []
    for folder, _, files in os.walk(JAVA):
        for name in files:
            path = os.path.relpath(os.path.join(folder, name), JAVA)
            if not any(p.fullmatch(path) for p in patterns):
                kept.append(path)
    kept.sort()
    listing = os.path.join(TARGET, 'src-java.list')
    before = open(listing).read() if os.path.exists(listing) else None
    if before != '\n'.join(kept):
        # a file that left the build must not leave its classes behind: start the class folder anew
        shutil.rmtree(CLASSES, ignore_errors=True)
        shutil.rmtree(LINKS, ignore_errors=True)
        for path in kept:
            link = os.path.join(LINKS, path)
            os.makedirs(os.path.dirname(link), exist_ok=True)
            os.symlink(os.path.join(JAVA, path), link)
        os.makedirs(LINKS, exist_ok=True)
        with open(listing, 'w') as f:
            f.write('\n'.join(kept))
    print(f'android_build: {len(kept)} source files in the build')


def explode(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for info in z.infolist():
            name = info.filename
            if info.is_dir() or name.upper().startswith('META-INF/') and (
                    name.upper().endswith(('.SF', '.RSA', '.DSA', 'MANIFEST.MF')) or '/versions/' in name):
                continue
            z.extract(info, dest)


def explode_aars():
    libraries = []
    for folder, dest in ((AARS, CLASSES), (os.path.join(AARS, 'test'), TEST_CLASSES)):
        if not os.path.isdir(folder):
            continue
        for aar in sorted(f for f in os.listdir(folder) if f.endswith('.aar')):
            out = os.path.join(EXPLODED, aar[:-4])
            if not os.path.isdir(out):
                with zipfile.ZipFile(os.path.join(folder, aar)) as z:
                    z.extractall(out)
            stamp = os.path.join(dest, 'META-INF', 'exploded', aar)
            if not os.path.exists(stamp):
                libs = os.path.join(out, 'libs')
                jars = [os.path.join(libs, j) for j in os.listdir(libs)] if os.path.isdir(libs) else []
                for jar in [os.path.join(out, 'classes.jar')] + jars:
                    if jar.endswith('.jar') and os.path.exists(jar):
                        explode(jar, dest)
                os.makedirs(os.path.dirname(stamp), exist_ok=True)
                open(stamp, 'w').close()
            if dest == CLASSES:
                libraries.append(out)
    return libraries


def framework_attrs():
    cache = os.path.join(TARGET, 'framework-attrs.txt')
    if not os.path.exists(cache):
        dump = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
        with open(cache, 'w') as f:
            f.write('\n'.join(sorted(set(re.findall(r'android:attr/(\w+)', dump)))))
    return set(open(cache).read().split())


def rewrite_res(src, dest, known, macros):
    """Copies one AAR's res folder, rewritten so that aapt1 (API 29) takes it."""
    for qualified in sorted(os.listdir(src)):
        version = re.search(r'-v(\d+)(-|$)', qualified)
        if version and int(version.group(1)) >= 30:
            continue
        os.makedirs(os.path.join(dest, qualified), exist_ok=True)
        for name in os.listdir(os.path.join(src, qualified)):
            source, target = os.path.join(src, qualified, name), os.path.join(dest, qualified, name)
            if not name.endswith('.xml'):
                shutil.copyfile(source, target)
                continue
            text = open(source, encoding='utf-8').read()
            text = rewrite_xml(text, known, macros, qualified.startswith('values'))
            with open(target, 'w', encoding='utf-8') as f:
                f.write(text)


def rewrite_xml(text, known, macros, values):
    text = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
    if values:
        text = re.sub(r'<macro\b[^>]*>.*?</macro>\s*', '', text, flags=re.S)
        text = re.sub(r'<id name=', '<item type="id" name=', text)
        text = re.sub(r'(<item type="id" name="[^"]*")\s*/>', r'\1/>', text)
        text = re.sub(r'<dimen (name="[^"]*")>([^<]*%)</dimen>', r'<item type="dimen" \1>\2</item>', text)
        # styleable attributes of the framework: no format, and none that API 29 lacks
        text = re.sub(r'\s*<attr ([^>]*)name="android:(\w+)"([^>]*)/>', lambda m: '' if m.group(2) not in known else
                      re.sub(r'\s*format="[^"]*"', '', m.group(0)), text)
        text = re.sub(r'\s*<item name="android:(\w+)"[^>]*>[^<]*</item>',
                      lambda m: '' if m.group(1) not in known else m.group(0), text)
        text = re.sub(r'\s*<item name="android:(\w+)"[^>]*/>',
                      lambda m: '' if m.group(1) not in known else m.group(0), text)
    else:
        text = re.sub(r'\s+android:(\w+)="[^"]*"',
                      lambda m: '' if m.group(1) not in known else m.group(0), text)
        text = re.sub(r'"@id/', '"@+id/', text)
    return text


def collect_macros(libraries):
    macros = {}
    for out in libraries:
        values = os.path.join(out, 'res', 'values', 'values.xml')
        if os.path.exists(values):
            for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(values).read()):
                macros[name] = value.strip()
    # a macro may name another one
    for _ in range(3):
        macros = {k: macros.get(v[len('@macro/'):], v) if v.startswith('@macro/') else v for k, v in macros.items()}
    return macros


def manifest_package(out):
    text = open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8').read()
    return re.search(r'package="([^"]+)"', text).group(1)


def read_symbols(path):
    symbols = {}
    if os.path.exists(path):
        for line in open(path):
            parts = line.rstrip('\n').split(' ', 3)
            if len(parts) == 4:
                symbols[(parts[1], parts[2])] = (parts[0], parts[3])
    return symbols


def write_r(package, names, app_symbols, own_symbols):
    by_type = {}
    for kind, name in names:
        by_type.setdefault(kind, []).append(name)
    lines = [f'package {package};', '', 'public final class R {']
    for kind in sorted(by_type):
        lines.append(f'  public static final class {kind} {{')
        for name in sorted(by_type[kind]):
            java_type, value = app_symbols.get((kind, name), own_symbols[(kind, name)])
            if (kind, name) not in app_symbols:
                value = '{ }' if java_type == 'int[]' else '0'
            lines.append(f'    public static {java_type} {name} = {value};')
        lines.append('  }')
    lines.append('}')
    path = os.path.join(GEN, *package.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as f:
        f.write('\n'.join(lines) + '\n')


def link_resources(libraries):
    known = framework_attrs()
    macros = collect_macros(libraries)
    res_dirs = []
    for out in libraries:
        res = os.path.join(out, 'res')
        if os.path.isdir(res) and os.listdir(res):
            dest = os.path.join(TARGET, 'aar-res', os.path.basename(out))
            if not os.path.isdir(dest):
                rewrite_res(res, dest, known, macros)
            res_dirs.append(dest)
    manifest = os.path.join(ROOT, 'src/main/AndroidManifest.xml')
    linked_manifest = os.path.join(TARGET, 'AndroidManifest.xml')
    with open(linked_manifest, 'w', encoding='utf-8') as f:
        f.write(rewrite_xml(open(manifest, encoding='utf-8').read(), known, macros, False))
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    symbols_dir = os.path.join(TARGET, 'r-symbols')
    os.makedirs(symbols_dir, exist_ok=True)
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-0', 'tflite',
               '-M', linked_manifest, '-I', FRAMEWORK, '-J', GEN, '-F', os.path.join(TARGET, 'resources.ap_'),
               '--output-text-symbols', symbols_dir, '-S', os.path.join(ROOT, 'src/main/res')]
    for res in res_dirs:
        command += ['-S', res]
    assets = os.path.join(ROOT, 'src/main/assets')
    if os.path.isdir(assets):
        command += ['-A', assets]
    result = subprocess.run(command, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stderr)
        sys.exit('android_build: aapt failed')
    app_symbols = read_symbols(os.path.join(symbols_dir, 'R.txt'))
    packages = {}
    for out in libraries:
        own = read_symbols(os.path.join(out, 'R.txt'))
        if own:
            names, symbols = packages.setdefault(manifest_package(out), (set(), {}))
            names.update(own)
            symbols.update(own)
    for package, (names, own) in packages.items():
        if package != PACKAGE:
            write_r(package, names, app_symbols, own)


def test_config():
    folder = os.path.join(TEST_CLASSES, 'com/android/tools')
    os.makedirs(folder, exist_ok=True)
    lines = [f'android_merged_manifest={ROOT}/src/main/AndroidManifest.xml',
             f'android_resource_apk={TARGET}/resources.ap_',
             f'android_custom_package={PACKAGE}']
    if os.path.isdir(os.path.join(ROOT, 'src/main/assets')):
        lines.append(f'android_merged_assets={ROOT}/src/main/assets')
    with open(os.path.join(folder, 'test_config.properties'), 'w') as f:
        f.write('\n'.join(lines) + '\n')


if __name__ == '__main__':
    link_sources()
    link_resources(explode_aars())
    test_config()
