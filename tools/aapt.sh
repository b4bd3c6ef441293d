#!/usr/bin/env bash
# Unpacks the AARs (target/aar-files) and links the app's resources with theirs into R classes and
# target/app.ap_, and puts the AARs' classes into target/classes, where javac and the tests find them.
set -euo pipefail
cd "$(dirname "$0")/.."
t="${1:-$PWD/target}"
for a in "$t"/aar-files/*.aar; do
  d="$t/aars/$(basename "$a" .aar)"
  [ -d "$d" ] || (mkdir -p "$d" && cd "$d" && jar xf "$a")
done
res=() pkgs=()
for d in "$t"/aars/*/; do
  [ -d "$d/res" ] || continue
  res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$p" ] && pkgs+=("$p")
done
mkdir -p "$t/generated-sources/r" "$t/classes"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$t/app.ap_"
for j in "$t"/aars/*/classes.jar "$t"/aars/*/libs/*.jar; do
  [ -f "$j" ] && (cd "$t/classes" && jar xf "$j")
done
exit 0
