#!/bin/bash
# Unpacks each AAR that copy-dependencies put in target/aar: its res/ and manifest stay in
# target/unpacked/<name> for aapt; its classes.jar and libs/*.jar are merged into target/classes,
# so that this module's jar carries every AAR's classes.
set -e
cd "$(dirname "$0")/target"
rm -rf unpacked && mkdir -p unpacked classes
for aar in aar/*.aar; do
  name=$(basename "$aar" .aar)
  unzip -qo "$aar" -d "unpacked/$name"
  for jar in "unpacked/$name/classes.jar" unpacked/"$name"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d classes -x 'META-INF/*' 'module-info.class'
    # Kotlin finds an AAR's top-level functions (core-ktx's bundleOf) through its .kotlin_module.
    [ -f "$jar" ] && { unzip -qo "$jar" 'META-INF/*.kotlin_module' -d classes 2>/dev/null || true; }
  done
done
exit 0
