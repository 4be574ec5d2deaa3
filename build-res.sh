#!/bin/sh
# Unpacks the AARs that Maven copied into <build dir>/aar, puts their classes on the class path
# (target/classes) and makes R for the app and each AAR with Debian's aapt.
set -e
T=${1:-target}
mkdir -p $T/classes $T/generated-sources/r
RES=""; PKGS=""
[ -d src/main/assets ] && RES="-A src/main/assets"
for aar in $T/aar/*.aar; do
  d=${aar%.aar}
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && (cd "$d" && jar xf "../$(basename "$aar")")
    [ -f "$d/classes.jar" ] && (cd $T/classes && jar xf "$d/classes.jar")
  fi
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    RES="$RES -S $d/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    PKGS="$PKGS${PKGS:+:}$p"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r --extra-packages "$PKGS" -F $T/resources.ap_
# Robolectric finds the app's resources and manifest through this file on the test class path.
mkdir -p $T/test-classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\n' \
  "$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" "$PWD/src/main/assets" > $T/test-classes/com/android/tools/test_config.properties
# The first commit holds com.hx.jrperson.Manifest already.
rm -f $T/generated-sources/r/com/hx/jrperson/Manifest.java
