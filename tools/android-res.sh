#!/usr/bin/env bash
# Unpacks the AAR dependencies (lists written by maven-dependency-plugin) into target/aar, puts their classes on
# the class paths (target/classes, test-only ones in target/test-classes) and makes R with Debian's aapt.
set -euo pipefail
target=$1 framework=$2
cd "$(dirname "$0")/.."
aar=$target/aar
main_list=$aar/main.list test_list=$aar/test.list
stamp=$aar/unpacked.stamp
lists=$(cat "$main_list" "$test_list")

unpack() { # aar-file dest-classes-dir
  local name dir
  name=$(basename "$1" .aar) dir=$aar/x/$name
  rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$1" -d "$dir"
  if [ -d "$dir/res" ]; then # aapt1 reads <item type="id"> where some AARs write <id>
    find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
  fi
  mkdir -p "$2"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
  done
  return 0
}

if [ ! -f "$stamp" ] || [ "$(cat "$stamp")" != "$lists" ] || [ ! -d "$target/classes" ]; then
  rm -rf "$aar/x"
  tr ':' '\n' < "$main_list" | grep . | while read -r f; do unpack "$f" "$target/classes"; done
  tr ':' '\n' < "$test_list" | grep . | while read -r f; do
    grep -qxF "$f" <(tr ':' '\n' < "$main_list") || unpack "$f" "$target/test-classes"
  done
  echo "$lists" > "$stamp"
fi

res=() pkgs=()
while read -r f; do
  dir=$aar/x/$(basename "$f" .aar)
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done < <(tr ':' '\n' < "$main_list" | grep .)
extra=$(IFS=:; echo "${pkgs[*]}")
out=$target/generated-sources/aapt
rm -rf "$out" && mkdir -p "$out" "$target/aapt"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res[@]}" "${assets[@]}" --extra-packages "$extra" -J "$out" -F "$target/aapt/resources.ap_"
