#!/usr/bin/env bash
# Unpacks each AAR named in $1 (a ':'-separated path list) into $2/aars/NN-name/, copies the classes of
# its classes.jar and libs/*.jar into $3, and writes $2/res-dirs.txt (the AARs' res folders, in order)
# and $2/packages.txt (their manifest packages).
set -euo pipefail
paths=$1 out=$2 classes=$3 stubs=${4:-}
mkdir -p "$out/aars" "$classes"
: > "$out/res-dirs.txt"
: > "$out/packages.txt"
n=0
IFS=: read -ra aars < "$paths" || true
for aar in "${aars[@]}"; do
  [ -n "$aar" ] || continue
  n=$((n + 1))
  dir=$(printf '%s/aars/%02d-%s' "$out" "$n" "$(basename "$aar" .aar)")
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -x 'META-INF/*' -d "$classes" || [ $? -eq 11 ]; fi
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then echo "$dir/res" >> "$out/res-dirs.txt"; fi
  sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1 >> "$out/packages.txt"
done
# A class that stubs/java stands in for (a library class the app used in its own build) is left out.
if [ -n "$stubs" ] && [ -d "$stubs" ]; then
  (cd "$stubs" && find . -name '*.java') | while read -r f; do
    c=${f#./}; c=${c%.java}
    rm -f "$classes/$c.class" "$classes/$c"'$'*.class
  done
fi
