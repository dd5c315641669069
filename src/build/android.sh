#!/bin/bash
# Android build steps that Maven cannot do by itself. Called by exec-maven-plugin:
#   android.sh BASEDIR BUILDDIR ANDROID_PLATFORM   (for aapt -I: an apk/jar, or a folder with
#                                                  resources.arsc + AndroidManifest.xml)
# Inputs : BUILDDIR/aar/{main,test}.list  (AAR paths, written by dependency:build-classpath)
#          BASEDIR/src/main/{AndroidManifest.xml,res}
# Outputs: BUILDDIR/aar/{main,test}/<artifact>-<version>/  each AAR unpacked (res/ made aapt-v1-friendly)
#          BUILDDIR/classes, BUILDDIR/test-classes  the AARs' classes.jar (+ libs/*.jar) extracted
#          BUILDDIR/generated-sources/r/**/R.java  R for the app and for every library package with resources
#          BUILDDIR/resources.ap_                  resources.arsc + compiled XML + manifest, for Robolectric
# Needs: bash, unzip, aapt (Debian), the JDK's java.
set -euo pipefail
BASE=$1; OUT=$2; ANDROID_PLATFORM=$3
AAR=$OUT/aar
JAVA=${JAVA_HOME:+$JAVA_HOME/bin/}java

uz() { unzip -q -o "$@"; }

FRESH_RES=$(mktemp); trap 'rm -f "$FRESH_RES"' EXIT
unpack() {  # unpack LISTFILE DESTDIR CLASSESDIR : unpack each listed AAR unless already done
  local list=$1 dest=$2 classes=$3
  mkdir -p "$dest" "$classes"
  [ -s "$list" ] || return 0
  { tr ':' '\n' < "$list"; echo; } | while read -r f; do
    [ -n "$f" ] || continue
    local name d
    name=$(basename "$f" .aar); d=$dest/$name
    if [ -f "$d/.stamp" ] && [ "$d/.stamp" -nt "$f" ] && [ -f "$classes/.aar-$name" ]; then continue; fi
    rm -rf "$d"; mkdir -p "$d"
    uz "$f" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then uz "$j" -d "$classes"; fi   # incl. META-INF/*.kotlin_module: kotlinc needs them
    done
    if [ -d "$d/res" ]; then echo "$d/res" >> "$FRESH_RES"; fi
    touch "$d/.stamp" "$classes/.aar-$name"
  done
}
unpack "$AAR/main.list" "$AAR/main" "$OUT/classes"
unpack "$AAR/test.list" "$AAR/test" "$OUT/test-classes"
# the app's own res gets the same treatment, in a copy
if [ ! -f "$OUT/res-app/.stamp" ] || [ -n "$(find "$BASE/src/main/res" -newer "$OUT/res-app/.stamp" -print -quit)" ]; then
  rm -rf "$OUT/res-app"; mkdir -p "$OUT/res-app"
  cp -r "$BASE/src/main/res" "$OUT/res-app/res"
  echo "$OUT/res-app/res" >> "$FRESH_RES"
  touch "$OUT/res-app/.stamp"
fi
if [ -s "$FRESH_RES" ]; then
  "$JAVA" "$BASE/src/build/AarRes.java" fix $(cat "$FRESH_RES")
fi

# ---- resources: one aapt run over the app's res and every main AAR's res ----
# skip it when nothing changed since the last run (same AAR list, manifest and res unchanged)
STAMP=$OUT/resources.ap_
if [ -f "$STAMP" ] && [ -f "$AAR/main.list.done" ] && cmp -s "$AAR/main.list" "$AAR/main.list.done" \
   && [ "$STAMP" -nt "$BASE/src/main/AndroidManifest.xml" ] && [ "$STAMP" -nt "$OUT/res-app/.stamp" ] \
   && [ -z "$(find "$BASE/src/main/assets" -newer "$STAMP" -print -quit 2>/dev/null)" ]; then
  echo "android.sh: resources up to date"; exit 0
fi
S_ARGS=(-S "$OUT/res-app/res")   # first -S wins: the app overrides its libraries
A_ARGS=(); if [ -d "$BASE/src/main/assets" ]; then A_ARGS=(-A "$BASE/src/main/assets"); fi
LIBS=()
for d in "$AAR"/main/*/; do
  d=${d%/}
  [ -f "$d/AndroidManifest.xml" ] || continue
  LIBS+=("$d")
  if [ -d "$d/res" ]; then S_ARGS+=(-S "$d/res"); fi
done

rm -rf "$OUT/generated-sources/r" "$STAMP"; mkdir -p "$OUT/generated-sources/r"
# packages of the project's own code that import an R of their own
EXTRA=cn.quarovik.javelin:jp.co.valvilio.pointpartner.partnersdk:jp.cyvotec.sppay.sdk
aapt package -f -m --auto-add-overlay --extra-packages "$EXTRA" \
  -M "$BASE/src/main/AndroidManifest.xml" "${S_ARGS[@]}" ${A_ARGS[@]+"${A_ARGS[@]}"} \
  -I "$ANDROID_PLATFORM" \
  -J "$OUT/generated-sources/r" --output-text-symbols "$OUT" \
  -F "$OUT/resources.ap_.tmp"
# the app's R (above) has every symbol; each library package gets its own slim R
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
"$JAVA" "$BASE/src/build/AarRes.java" r "$OUT/R.txt" "$OUT/generated-sources/r/${APP_PKG//.//}/R.java" \
  "$OUT/generated-sources/r" "$OUT/res-app/res" "${LIBS[@]}"
mv "$OUT/resources.ap_.tmp" "$STAMP"
cp "$AAR/main.list" "$AAR/main.list.done"
echo "android.sh: $(( ${#S_ARGS[@]} / 2 )) res folders compiled into $STAMP"
