#!/usr/bin/env bash
# usage: android-res.sh <basedir> <buildDir> <android-all.jar>
set -euo pipefail
BASE=$1; OUT=$2; ANDROID_ALL=$3
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }
extract() { mkdir -p "$2"; if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }
split() { { tr ':' '\n' < "$1"; echo; } | sed '/^$/d'; }
aapt1_compat() {
  [ -d "$1" ] || return 0
  for q in "$1"/*-v[0-9]*; do
    [ -d "$q" ] || continue
    v=$(basename "$q" | grep -oE -- '-v[0-9]+$' | tr -dc 0-9)
    if [ -n "$v" ] && [ "$v" -gt 29 ]; then rm -rf "$q"; fi
  done
  find "$1" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]+)">([^<]*%)</dimen>#<item name="\1" type="dimen">\2</item>#g' {} +
  local macros; macros=$(mktemp)
  grep -rhoE '<macro name="[^"]+">[^<]*</macro>' "$1" --include='*.xml' \
    | sed -E 's#<macro name="([^"]+)">([^<]*)</macro>#s|@macro/\1"|\2"|g\ns|@macro/\1<|\2<|g#' > "$macros" || true
  if [ -s "$macros" ]; then
    grep -rlE '@macro/|<macro ' "$1" --include='*.xml' | xargs sed -i -E -f "$macros" -e 's#<macro name="[^"]+">[^<]*</macro>##g'
  fi
  rm -f "$macros"
  find "$1" -name '*.xml' ! -path '*/values*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
}
mkdir -p "$OUT/classes"
split "$OUT/aar/all.txt" | while read -r aar; do
  d="$OUT/aar/$(basename "$aar" .aar)"
  if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
    rm -rf "$d"; extract "$aar" "$d"
    aapt1_compat "$d/res"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then extract "$j" "$OUT/classes"; fi; done
    touch "$d/.done"
  fi
done
rm -f "$OUT/classes/META-INF/MANIFEST.MF"
rm -rf "$OUT/aar/_app"; mkdir -p "$OUT/aar/_app"; cp -r "$BASE/src/main/res" "$OUT/aar/_app/res"
aapt1_compat "$OUT/aar/_app/res"
S_ARGS=(-S "$OUT/aar/_app/res")
A_ARGS=(); if [ -d "$BASE/src/main/assets" ]; then A_ARGS+=(-A "$BASE/src/main/assets"); fi
PKGS=()
while read -r aar; do
  d="$OUT/aar/$(basename "$aar" .aar)"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then S_ARGS+=(-S "$d/res"); fi
  if [ -d "$d/assets" ]; then A_ARGS+=(-A "$d/assets"); fi
  if [ -s "$d/R.txt" ]; then
    pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*package="\([^"]*\)".*/\1/p')
    if [ -n "$pkg" ]; then PKGS+=("$pkg"); fi
  fi
done < <(split "$OUT/aar/order.txt")
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
STUB="$OUT/aar/_framework-stub"
rm -rf "$STUB"; mkdir -p "$STUB/res/values"
aapt dump resources "$FRAMEWORK" | sed -n -E 's/.*spec resource 0x[0-9a-f]+ android:attr\/([A-Za-z_]+).*/\1/p' | sort -u > "$STUB/known.txt"
RES_DIRS=(); for ((i = 1; i < ${#S_ARGS[@]}; i += 2)); do RES_DIRS+=("${S_ARGS[$i]}"); done
grep -rhoE 'name="android:[A-Za-z_]+"|android:[A-Za-z_]+=|\?android:attr/[A-Za-z_]+' "${RES_DIRS[@]}" --include='*.xml' \
  | sed -E 's/.*android:(attr\/)?([A-Za-z_]+).*/\2/' | sort -u | comm -23 - "$STUB/known.txt" > "$STUB/missing.txt"
{ echo '<resources>'
  if [ -s "$STUB/missing.txt" ]; then
    javap -cp "$ANDROID_ALL" -constants 'android.R$attr' \
      | sed -n -E 's/.*public static final int ([A-Za-z_]+) = ([0-9]+);.*/\1 \2/p' \
      | while read -r name id; do
          if grep -qx "$name" "$STUB/missing.txt"; then
            printf '  <attr name="%s"/><public type="attr" name="%s" id="0x%08x"/>\n' "$name" "$name" "$id"
          fi
        done
  fi
  echo '</resources>'; } > "$STUB/res/values/attrs.xml"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$STUB/AndroidManifest.xml"
aapt package -f -x -M "$STUB/AndroidManifest.xml" -S "$STUB/res" -F "$STUB/stub.apk"
rm -rf "$OUT/generated-sources/r"; mkdir -p "$OUT/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" "${S_ARGS[@]}" "${A_ARGS[@]}" \
  -I "$FRAMEWORK" -I "$STUB/stub.apk" -J "$OUT/generated-sources/r" --extra-packages "$EXTRA" \
  -F "$OUT/resources.ap_" 2> >(grep -v 'ResourceType W' >&2)
