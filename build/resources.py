#!/usr/bin/env python3
"""Unpacks the library AARs, puts their classes in target/classes, makes R with aapt and tells
Robolectric where the compiled resources are. Run by Maven in generate-sources."""
import os
import re
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = sys.argv[1] if len(sys.argv) > 1 else os.path.join(ROOT, 'target')
AARS = os.path.join(TARGET, 'aars')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MANIFEST = os.path.join(ROOT, 'src/main/AndroidManifest.xml')

res_dirs, packages = [], []
classes = os.path.join(TARGET, 'classes')
for name in sorted(os.listdir(AARS)):
    if not name.endswith('.aar'):
        continue
    out = os.path.join(AARS, name[:-4])
    if not os.path.isdir(out):
        with zipfile.ZipFile(os.path.join(AARS, name)) as aar:
            aar.extractall(out)
        jar = os.path.join(out, 'classes.jar')
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as j:
                j.extractall(classes)
    res = os.path.join(out, 'res')
    if os.path.isdir(res) and os.listdir(res):
        res_dirs.append(res)
        manifest = open(os.path.join(out, 'AndroidManifest.xml')).read()
        packages.append(re.search(r'package="([^"]+)"', manifest).group(1))

r_dir = os.path.join(TARGET, 'generated-sources/r')
os.makedirs(r_dir, exist_ok=True)
apk = os.path.join(TARGET, 'resources.ap_')
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', MANIFEST,
       '-S', os.path.join(ROOT, 'src/main/res'), '-I', FRAMEWORK, '-J', r_dir, '-F', apk,
       '--extra-packages', ':'.join(packages)]
for res in res_dirs:
    cmd += ['-S', res]
subprocess.run(cmd, check=True)

config = os.path.join(TARGET, 'test-classes/com/android/tools')
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, 'test_config.properties'), 'w') as f:
    f.write(f'android_resource_apk={apk}\nandroid_merged_manifest={MANIFEST}\n'
            'android_custom_package=com.norvebex.bookmark\n')
