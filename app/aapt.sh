#!/usr/bin/env bash
# Makes R (for the app and each support library) and the resource apk with Debian's aapt.
#   $1 src/main (AndroidManifest.xml, res/)   $2 android-libs/target (res-dirs.txt, packages.txt)   $3 app/target
set -euo pipefail
main=$1 libs=$2 out=$3
apk=$out/resources.ap_
if [ -f "$apk" ] && [ -z "$(find "$main/AndroidManifest.xml" "$main/res" "$main/assets" "$libs/res-dirs.txt" -newer "$apk" -print -quit 2>/dev/null)" ]; then
  exit 0
fi
mkdir -p "$out/generated-sources/r"
args=()
while read -r d; do [ -n "$d" ] && args+=(-S "$d"); done < "$libs/res-dirs.txt"
# assets are stored uncompressed where the code opens them with openFd (mp3)
[ -d "$main/assets" ] && args+=(-A "$main/assets" -0 mp3)
pkgs=$(grep -v '^$' "$libs/packages.txt" | sort -u | paste -sd: -)
pkgs="$pkgs:com.videogo"
aapt package -f -m --auto-add-overlay -M "$main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" -F "$apk" -S "$main/res" "${args[@]}" --extra-packages "$pkgs"
