#!/usr/bin/env bash
# Android resource step for the Maven build (run by exec-maven-plugin in generate-sources).
#   android-res.sh <project basedir> <build dir (target)> <framework-res.apk>
# Needs: aapt (Debian package aapt, v1) and framework-res.apk (Debian package android-framework-res).
# Input : <target>/aars/*.aar, copied there by maven-dependency-plugin:copy-dependencies.
# Output: <target>/aar/<name>/...               exploded AARs (res/ patched for aapt v1)
#         <target>/classes/...                  every AAR's classes.jar (+ libs/*.jar) unpacked
#         <target>/generated-sources/r/**/R.java app R + one R per library package (same ids)
#         <target>/resources.ap_                compiled resources (resources.arsc + binary XML)
#         <target>/test-classes/com/android/tools/test_config.properties  (Robolectric binary resources)
set -euo pipefail

BASE=$(cd "$1" && pwd)
OUT=$2
FRAMEWORK=${3:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p "$OUT"
OUT=$(cd "$OUT" && pwd)

command -v aapt >/dev/null || { echo "android-res.sh: aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "android-res.sh: $FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

EXP=$OUT/aar
GEN=$OUT/generated-sources/r
rm -rf "$EXP" "$GEN"
mkdir -p "$EXP" "$GEN" "$OUT/classes" "$OUT/test-classes/com/android/tools"

# unzip when present (fast); the JDK's jar tool otherwise (one JVM start per archive)
extract() { # extract <archive> <dest dir>
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

res_args=()
pkgs=()
shopt -s nullglob
for aar in "$OUT"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$EXP/$name
  mkdir -p "$dir"
  extract "$aar" "$dir"

  # classes: straight into target/classes, which is on every compile and test class path
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    extract "$j" "$OUT/classes"
  done

  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt v1 cannot read three things that aapt2 accepts in AAR sources:
    #  1. <id name="x"/>                      -> <item type="id" name="x"/>
    #  2. <attr name="android:foo" format=".."/> inside a styleable -> drop the format
    #     ("Attribute "android:alpha" has already been defined")
    #  3. "@id/x" used before the "@+id/x" that declares it (forward reference in a layout)
    find "$dir/res" -path "$dir/res/values*" -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
    find "$dir/res" -name '*.xml' ! -path "$dir/res/values*" -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$dir/res")
  fi
  # an R class for every library that has resource symbols (its code reads <package>.R.*)
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)")
  fi
done

extra=()
if [ ${#pkgs[@]} -gt 0 ]; then
  extra=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")
fi

assets=()
[ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")

# app res first: with --auto-add-overlay the first -S wins on duplicates
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  -S "$BASE/src/main/res" "${res_args[@]}" \
  "${assets[@]}" \
  -J "$GEN" \
  -F "$OUT/resources.ap_" \
  "${extra[@]}"


app_pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -n1)
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$app_pkg
EOF
echo "android-res.sh: $(( ${#res_args[@]} / 2 )) AAR res dirs, ${#pkgs[@]} library R packages, resources at $OUT/resources.ap_"
