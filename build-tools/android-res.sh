#!/usr/bin/env bash
# Turns the AARs that Maven copied into target/aar-files/{main,test} into what javac,
# surefire and Robolectric need, and runs aapt over the app's and the libraries' res/.
#
# usage: android-res.sh BASEDIR BUILD_DIR R_PACKAGE JAVA_HOME
#   BASEDIR    project folder (has src/main/AndroidManifest.xml, src/main/res, src/main/assets)
#   BUILD_DIR  target/
#   R_PACKAGE  Java package of the app's R class (aapt --custom-package)
#   JAVA_HOME  JDK whose bin/jar is used
# outputs:
#   BUILD_DIR/aars/{main,test}/<repo layout>/<artifact>/   unpacked AARs
#   BUILD_DIR/aar-libs/main/aar-classes.jar                 classes.jar + libs/*.jar of main AARs, merged
#   BUILD_DIR/aar-libs/test/aar-test-classes.jar            same for test-scope AARs (androidx.test:monitor ...)
#   BUILD_DIR/generated-sources/r/                          R.java of the app and of every library package
#   BUILD_DIR/resources.ap_                                 binary resources + assets + manifest (Robolectric: android_resource_apk)
set -euo pipefail
BASE=$1; T=$2; RPKG=$3; JDK=$4
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}

command -v "$AAPT" >/dev/null || { echo "android-res.sh: aapt not found (apt-get install aapt)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-res.sh: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }
command -v unzip >/dev/null || { echo "android-res.sh: unzip not found (apt-get install unzip)" >&2; exit 1; }

# 1. unpack every AAR into its own folder (maven-dependency-plugin has no 'aar' unarchiver)
unpack_all() { # $1 = folder of .aar files (repository layout), $2 = destination
  rm -rf "$2"; mkdir -p "$2"
  [ -d "$1" ] || return 0
  find "$1" -name '*.aar' | sort | while read -r aar; do
    rel=${aar#"$1"/}; dest="$2/${rel%.aar}"
    mkdir -p "$dest"; unzip -q -o "$aar" -d "$dest"
  done
}
unpack_all "$T/aar-files/main" "$T/aars/main"
unpack_all "$T/aar-files/test" "$T/aars/test"

# 2. one jar per scope holding the classes of all AARs of that scope
merge_jars() { # $1 = unpacked AAR root, $2 = jar to write
  local tmp; tmp=$(mktemp -d "$T/merge.XXXXXX")
  find "$1" \( -path '*/classes.jar' -o -path '*/libs/*.jar' \) 2>/dev/null | sort | while read -r j; do
    # exit 11: the jar holds nothing but META-INF (umbrella AARs such as support-v4)
    unzip -q -o "$j" -d "$tmp" -x 'META-INF/*' || [ $? -eq 11 ]
  done
  mkdir -p "$(dirname "$2")"; rm -f "$2"
  "$JDK/bin/jar" cf "$2" -C "$tmp" .
  rm -rf "$tmp"
}
merge_jars "$T/aars/main" "$T/aar-libs/main/aar-classes.jar"
merge_jars "$T/aars/test" "$T/aar-libs/test/aar-test-classes.jar"

# 3. aapt: app res first (wins), then every library's res; R for the app package and each library package
res_args=(-S "$BASE/src/main/res")
pkgs=()
while read -r manifest; do
  dir=$(dirname "$manifest")
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(tr '\n' ' ' < "$manifest" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  [ -n "$pkg" ] && pkgs+=("$pkg")
done < <(find "$T/aars/main" -name AndroidManifest.xml | sort)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx "$RPKG" | paste -sd: -)

rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
asset_args=(); [ -d "$BASE/src/main/assets" ] && asset_args=(-A "$BASE/src/main/assets")
set -x
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" "${asset_args[@]}" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_" \
  --custom-package "$RPKG" \
  --extra-packages "$extra"
set +x
# aapt writes a Manifest.java into every R package when the manifest declares a <permission>;
# the app keeps its own hand-written com/calvevex/earnapps/Manifest.java, so drop the generated ones.
find "$T/generated-sources/r" -name Manifest.java -delete
