#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the support-library AAR classes on the class path, makes the R classes
# with Debian's aapt (the app's resources first, then each AAR's resources under its own package, as the Android
# build does), and builds the JNI stand-in library from stubs/native.
set -euo pipefail
JAVA_HOME_DIR=${1:?java home}
mkdir -p target/classes target/test-classes target/generated-sources/r target/native target/aar-res
for a in target/aar/*.aar; do unzip -p "$a" classes.jar > target/aar/c.jar; unzip -o -q target/aar/c.jar -d target/classes; done
for a in target/test-aar/*.aar; do unzip -p "$a" classes.jar > target/test-aar/c.jar; unzip -o -q target/test-aar/c.jar -d target/test-classes; done
RES="-S src/main/res"; PKGS="com.jalvirex.sj1.im.fcsc:com.jalvirex.mobile.video.controller"
for a in target/aar/*.aar; do
  if unzip -Z1 "$a" | grep '^res/.*\.\(xml\|png\)$' > /dev/null; then
    p=$(unzip -p "$a" AndroidManifest.xml | grep -o 'package="[^"]*"' | cut -d'"' -f2)
    unzip -q -o "$a" 'res/*' -d "target/aar-res/$p"
    RES="$RES -S target/aar-res/$p/res"; PKGS="$PKGS:$p"
  fi
done
aapt package -f -m --auto-add-overlay -J target/generated-sources/r -M src/main/AndroidManifest.xml $RES \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_ --extra-packages "$PKGS"
if ls stubs/native/*.c >/dev/null 2>&1; then
  gcc -shared -fPIC -O2 -I"$JAVA_HOME_DIR/include" -I"$JAVA_HOME_DIR/include/linux" -o target/native/libencrypt.so stubs/native/*.c
fi
