#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (target/aars/main, target/aars/test), puts their classes on the
# class paths (main: target/classes, test-only: target/test-aar-classes) and runs Debian's aapt v1 over
# the app's and the libraries' resources to write R.java and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target; X=$T/aar-x
rm -rf "$X" "$T/generated-sources/r"; mkdir -p "$X" "$T/classes" "$T/test-aar-classes" "$T/generated-sources/r"
pkgs=(); res=()
for aar in "$T"/aars/main/*.aar "$T"/aars/test/*.aar; do
  [ -e "$aar" ] || continue
  n=$(basename "$aar" .aar); d=$X/$n
  [ -d "$d" ] && continue
  out=$T/classes; case "$aar" in */test/*) [ -e "$T/aars/main/$n.aar" ] && continue; out=$T/test-aar-classes;; esac
  mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d "$out" -x 'META-INF/*' 2>/dev/null || true; done
  [ "$out" = "$T/classes" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 rewrites: <id name=/> items, no format= on android: attrs inside a styleable
    find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' {} +
    res+=(-S "$d/res")
  fi
done
# every @id/x used before it is declared gets declared in a last resource folder
ids=$T/aar-ids/values; mkdir -p "$ids"
{ echo '<resources>'
  grep -rhoE '@id/[A-Za-z0-9_]+' "$X"/*/res 2>/dev/null | sed 's#@id/##' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > "$ids/ids.xml"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -S "$T/aar-ids" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/resources.ap_"
