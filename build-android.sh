#!/usr/bin/env bash
# Run by Maven (generate-sources): puts the classes of the AARs on the class path and builds R.java
# and the resource package with Debian's aapt, which Robolectric reads through test_config.properties.
set -euo pipefail
t=target
mkdir -p $t/classes $t/test-aar-classes $t/generated-sources/r
res=()
for aar in $t/aar/main/*.aar $t/aar/test/*.aar; do
  d=$t/aar/x/$(basename "$aar" .aar)
  [ -d "$d" ] || { mkdir -p "$d"; unzip -qo "$aar" -d "$d"; }
  case "$aar" in */main/*) out=$t/classes;; *) out=$t/test-aar-classes;; esac
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
  [ -d "$d/res" ] && case "$aar" in */main/*) res+=(-S "$d/res");; esac
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout \
  -J $t/generated-sources/r -F $t/resources.ap_
