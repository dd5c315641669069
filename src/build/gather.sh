#!/bin/bash
# Gathers the sources that kotlinc and javac compile: src/main/java and stubs/ (.kt and .java),
# less the files named in build-excludes.txt (a path a line, relative to the project; # comments),
# or in the file that the environment variable BUILD_EXCLUDES names (a trial build of one's own).
#   gather.sh BASEDIR OUTDIR [GENERATED_R_DIR]
set -euo pipefail
BASE=$1; OUT=$2; GENERATED=${3:-}
cd "$BASE"
EXC=$(mktemp); LIST=$(mktemp); trap 'rm -f "$EXC" "$LIST"' EXIT
LISTFILE=${BUILD_EXCLUDES:-build-excludes.txt}
if [ -f "$LISTFILE" ]; then
  sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$LISTFILE" | grep -v '^$' | LC_ALL=C sort -u > "$EXC" || true
fi
rm -rf "$OUT"; mkdir -p "$OUT"
n=0
for root in src/main/java stubs; do
  [ -d "$root" ] || continue
  # a library R class that the sources hold a decompiled copy of (src/main/java/androidx/viewpager2/R.java):
  # one copy is built, the one aapt generates in GENERATED, which has the library's real names and ids
  find "$root" -type f \( -name '*.kt' -o -name '*.java' \) | LC_ALL=C sort | LC_ALL=C comm -23 - "$EXC" \
    | sed "s#^$root/##" | while read -r f; do
      case "$f" in */R.java) [ -n "$GENERATED" ] && [ -f "$GENERATED/$f" ] && continue;; esac; echo "$f"; done > "$LIST"
  if [ -s "$LIST" ]; then tar -C "$root" -cf - -T "$LIST" | tar -C "$OUT" -xf -; fi
  n=$((n + $(wc -l < "$LIST")))
done
echo "gather.sh: $n source files, $(wc -l < "$EXC") excluded"
