#!/usr/bin/env bash
# aapt-link.sh MODULE_DIR SRC_DIR APP_PACKAGE   (SRC_DIR holds AndroidManifest.xml, res/, assets/)
# Links the module's res/ + every AAR's res/ (AARs copied to target/aars by dependency:copy-dependencies)
# with Debian's aapt (aapt1) against framework-res.apk. Produces:
#   target/generated-sources/r/**/R.java   R for the app package and for every AAR's package (same ids)
#   target/resources.ap_                   binary manifest + resources.arsc + res/ + assets/
#   target/generated-test-resources/com/android/tools/test_config.properties   (read by Robolectric)
set -euo pipefail
mod=$(cd "$1" && pwd); src=$(cd "$2" && pwd); app_pkg=$3
t=$mod/target
fw=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
lib=$t/aar-res; rdir=$t/generated-sources/r; assets=$t/merged-assets
cfg=$t/generated-test-resources/com/android/tools
stamp=$t/aapt-link.stamp
# up to date? (no input newer than the last successful run, same AAR set, same scripts)
sig=$( (cd "$t/aars" 2>/dev/null && stat -c '%n %s' -- *.aar 2>/dev/null; md5sum "$0" "$(dirname "$0")/aapt1-compat.py") | md5sum | cut -d' ' -f1)
if [ -f "$stamp" ] && [ "$(cat "$stamp")" = "$sig" ] && [ -f "$t/resources.ap_" ] && [ -d "$rdir" ] &&
   [ -z "$(find "$src/AndroidManifest.xml" "$src/res" "$src/assets" -newer "$stamp" 2>/dev/null | head -1)" ]; then
  echo "aapt-link: resources up to date"; exit 0
fi
rm -f "$stamp"
rm -rf "$lib" "$rdir" "$assets" "$t/aapt1-compat-res"; mkdir -p "$lib" "$rdir" "$assets" "$cfg"
uz() { unzip -qo "$@" || { rc=$?; [ "$rc" -eq 1 ] || [ "$rc" -eq 11 ]; }; }
shopt -s nullglob
S=(); RD=(); pkgs=()
for aar in "$t"/aars/*.aar; do
  d=$lib/$(basename "$aar" .aar); mkdir -p "$d"
  uz "$aar" 'AndroidManifest.xml' 'res/*' 'assets/*' -d "$d" 2>/dev/null
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ "$pkg" != "$app_pkg" ] && pkgs+=("$pkg")
  # the app's own file of a resource wins over a library's of another extension (ms__arrow.png vs .xml), as Gradle's merge has it
  for f in "$d"/res/*/*; do
    n=$(basename "$f"); n=${n%%.*}; dir=$(basename "$(dirname "$f")")
    for g in "$src/res/$dir/$n".*; do [ "$(basename "$g")" != "$(basename "$f")" ] && rm -f "$f"; break; done
  done
  if [ -d "$d/res" ]; then S+=(-S "$d/res"); RD+=("$d/res"); fi
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$assets/"
done
[ -d "$src/assets" ] && cp -r "$src/assets/." "$assets/"

# aapt1 knows only the API 29 framework and aapt1 syntax: rewrite the library res (copies in target/)
if [ ${#RD[@]} -gt 0 ] && [ "${AAPT1_COMPAT:-1}" != 0 ]; then
  python3 "$(dirname "$0")/aapt1-compat.py" "$fw" "$t/aapt1-compat-res" "$src/res" "${RD[@]}"
  if [ -d "$t/aapt1-compat-res" ]; then S+=(-S "$t/aapt1-compat-res"); fi
fi

RES=(); [ -d "$src/res" ] && RES=(-S "$src/res")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$src/AndroidManifest.xml" \
  "${RES[@]}" "${S[@]}" \
  -A "$assets" \
  -I "$fw" \
  -J "$rdir" \
  --custom-package "$app_pkg" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -F "$t/resources.ap_"

cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$src/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=$app_pkg
PROPS
echo "$sig" > "$stamp"
echo "aapt-link: ${#S[@]} library res dirs / 2, ${#pkgs[@]} extra R packages, $(find "$rdir" -name R.java | wc -l) R.java"
