#!/usr/bin/env python3
"""Build step run by the pom (generate-sources): puts each AAR's classes on the class paths
(target/classes; androidx.test's monitor in target/test-classes), jetifying the pre-AndroidX ones,
links src/main/res and the AARs' res with Debian's aapt into R (for the app's and every AAR's
package) and a resource apk, and writes the config Robolectric reads."""
import glob, os, re, shutil, subprocess, sys, zipfile

TARGET = 'target'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
JETIFY = ('emojicon', 'expandablerecyclerview', 'tooltips')
TEST_ONLY = ('monitor',)
APP_PACKAGES = ['za.co.immedia.smartbillboards', 'za.co.immedia.commonresourcekit']


def unpack_classes(aar_dir, dest):
    jars = [os.path.join(aar_dir, 'classes.jar')] + glob.glob(os.path.join(aar_dir, 'libs', '*.jar'))
    for jar in jars:
        if not os.path.exists(jar):
            continue
        with zipfile.ZipFile(jar) as z:
            for n in z.namelist():
                if n.endswith('/') or n.startswith('META-INF/') and not n.endswith('.kotlin_module'):
                    continue
                z.extract(n, dest)


def rewrite_res(src, dest):
    """The rewrites aapt v1 needs in the AARs' res copies."""
    for d in os.listdir(src):
        m = re.search(r'-v(\d+)$', d)
        if m and int(m.group(1)) >= 30:
            continue
        for f in os.listdir(os.path.join(src, d)):
            path = os.path.join(src, d, f)
            os.makedirs(os.path.join(dest, d), exist_ok=True)
            out = os.path.join(dest, d, f)
            if not f.endswith('.xml'):
                shutil.copy(path, out)
                continue
            text = open(path, encoding='utf-8').read()
            if d.startswith('values'):
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', text)
                text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
                text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                              r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
            elif d.startswith('layout'):
                text = re.sub(r'"@id/', '"@+id/', text)
            open(out, 'w', encoding='utf-8').write(text)


def main():
    classes = os.path.join(TARGET, 'classes')
    test_classes = os.path.join(TARGET, 'test-classes')
    res_dirs, packages = [], []
    for aar in sorted(glob.glob(os.path.join(TARGET, 'aars', '*.aar'))):
        name = os.path.basename(aar)[:-4]
        aar_dir = os.path.join(TARGET, 'aar', name)
        if not os.path.isdir(aar_dir):
            if name.startswith(JETIFY):
                jetified = os.path.join(TARGET, 'aar', name + '-jetified.aar')
                os.makedirs(os.path.dirname(jetified), exist_ok=True)
                cp = os.pathsep.join(glob.glob(os.path.join(TARGET, 'jetifier', '*.jar')))
                subprocess.run(['java', '-cp', cp, 'tools/Jetify.java', aar, jetified], check=True)
                aar = jetified
            with zipfile.ZipFile(aar) as z:
                z.extractall(aar_dir)
            unpack_classes(aar_dir, test_classes if name.startswith(TEST_ONLY) else classes)
            if os.path.isdir(os.path.join(aar_dir, 'res')):
                rewrite_res(os.path.join(aar_dir, 'res'), os.path.join(aar_dir, 'res-aapt'))
        if name.startswith(TEST_ONLY):
            continue
        manifest = open(os.path.join(aar_dir, 'AndroidManifest.xml'), encoding='utf-8').read()
        packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
        if os.path.isdir(os.path.join(aar_dir, 'res-aapt')):
            res_dirs.append(os.path.join(aar_dir, 'res-aapt'))

    r_dir = os.path.join(TARGET, 'generated-sources', 'r')
    os.makedirs(r_dir, exist_ok=True)
    apk = os.path.abspath(os.path.join(TARGET, 'app-res.ap_'))
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', 'src/main/AndroidManifest.xml',
           '-I', FRAMEWORK, '-J', r_dir, '-F', apk, '--custom-package', 'za.co.immedia.alchemy',
           '--extra-packages', ':'.join(APP_PACKAGES + sorted(set(packages))), '-S', 'src/main/res']
    for d in res_dirs:
        cmd += ['-S', d]
    if os.path.isdir('src/main/assets'):
        cmd += ['-A', 'src/main/assets']
    subprocess.run(cmd, check=True)

    config = os.path.join(test_classes, 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\n' % apk)
        f.write('android_merged_manifest=%s\n' % os.path.abspath('src/main/AndroidManifest.xml'))
        f.write('android_merged_assets=%s\n' % os.path.abspath('src/main/assets'))
        f.write('android_custom_package=za.co.immedia.alchemy\n')


if __name__ == '__main__':
    sys.exit(main())
